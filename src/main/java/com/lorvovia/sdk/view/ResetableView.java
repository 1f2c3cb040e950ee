package com.lorvovia.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

/**
 * This is implemented by components that go back to a default state, such as collapsing, when the
 * user touches outside them.
 */
public interface ResetableView {
	/**
	 * Give chance to component to reset..
	 * @param activity hosting activity.
	 */
	public void resetView(Activity activity);
	
	/**
	 * to reset a view the touch event should be a event which touch outside the application or touch outside the reseteable compoment.
	 * 
	 * @param context get the context of activity
	 * @param event the action of touching
	 * @return is need reset the view.
	 */
	public boolean shouldResetWhenTouchOutside(Context context,MotionEvent event);
	
	/**
	 * the event out of the view or off-window 
	 * @param context
	 * @param event
	 */
	public boolean isOutOfBounds(Context context,MotionEvent event);
}
