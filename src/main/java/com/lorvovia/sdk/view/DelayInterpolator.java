/*
 * Keeps an animation at its start for the first 60% of its time, then follows the parent's
 * accelerating curve without rescaling it.
 */
package com.lorvovia.sdk.view;

import android.view.animation.AccelerateInterpolator;

public class DelayInterpolator extends AccelerateInterpolator {

	@Override
	public float getInterpolation(float input) {
		// 前60%是不动的
		if (input < 0.6f) {
			return .0f;
		}
		// 使用Accelerate动画
		return super.getInterpolation(input);
	}

}
