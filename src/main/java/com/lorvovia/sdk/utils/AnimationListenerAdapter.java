/*
 * Gives all three Animation.AnimationListener callbacks empty bodies, so a subclass that overrides
 * only onAnimationEnd still compiles and ignores the other events.
 */
package com.lorvovia.sdk.utils;

import android.view.animation.Animation;

/**
 * 空实现的动画监听，子类只重写需要的方法。
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
