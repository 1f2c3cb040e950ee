/*
 * Abstract base for SDK screens with a title bar. onCreate registers the activity with
 * ActivityStackHelper and makes sure the SDK singleton exists; onPostCreate builds the title bar
 * from the subclass's menu view. When DisableHelper reports "IS_DISMISS", a tap on the content
 * area releases the activity stack, but a drag farther than the 20dp threshold cancels that tap.
 * After each resume, the deepest view in the window is found; once it is about to draw, the stack
 * helper is asked to hide the previous activity's view. finish works in two steps: the first call
 * hands off to the stack helper's exit, and the activity really finishes only on a second call or
 * when exit returns false.
 */
package com.lorvovia.sdk.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovia.InitialWemeSdk;
import com.lorvovia.sdk.helper.ActivityStackHelper;
import com.lorvovia.sdk.helper.DisableHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;

public abstract class ActionbarBaseActivity extends FragmentActivity {
	protected static boolean is_show_root_view = true;
	protected static final String TAG = ActionbarBaseActivity.class.getSimpleName();

    /**
     * Dialog id passed to showDialog when checkLogin finds no logged-in user.
     */
    protected static final int DIALOG_CHECK_LOGIN = 153;
    
    /**
     * Deepest view found by the latest findDepthView walk; onPostResume resets it to null before
     * each walk.
     */
    protected TreeView depthView;
    
    /** 是否显示前一个Activity */
	public boolean isShowPreView = false;
	/**
	 * Set to true by the first finish call, so a second call goes straight to the framework's
	 * finish.
	 */
	public boolean isHidePreView = true; // 该值为真时才能正常调用ActivityStackHelper.getInstance().hidePreActivityView()
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so the helper's stack follows the activity's
        // lifetime.
        ActivityStackHelper.getInstance().add(this);
        // The application context is passed so the long-lived singleton does not hold on to this
        // activity.
        InitialWemeSdk.getinstance(getApplicationContext());
        // Subclasses opt in by overriding isCheckNetwork, which returns false by default.
        if (isCheckNetwork()) {
			PhoneHelper.checkNetworkAndPrompts(getApplicationContext());
		}
    }
 
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the subclass's layout with the title bar ids is already in
        // place.
        initTitlebar();
        
        //设置点击屏幕消失
        if(DisableHelper.isDisabled(this, "IS_DISMISS")){
        	// This listener only measures drag distance and returns false, so the same gesture
        	// still reaches the click listener below.
        	findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
        		private float x;
        		private float y;
        		
    			@Override
    			public boolean onTouch(View v, MotionEvent event) {
    				switch (event.getAction()) {
    				case MotionEvent.ACTION_DOWN:
    					x = event.getX();
    					y = event.getY();
    					break;
    					
					case MotionEvent.ACTION_MOVE:
						// Once a drag has cancelled the tap, later move events skip the distance
						// check.
						if (!isCancel) {
							float dy = event.getY() - y;
							float dx = event.getX() - x;
							double distance = Math.sqrt(dx * dx + dy * dy);
							// Example: dx 12 and dy 16 give a distance of sqrt(144 + 256) = 20;
							// the tap is cancelled only if that is greater than the pixel value
							// returned for 20dp.
							if (distance > PhoneHelper.screenDpToPx(getApplication(), 20.0F)) {
								isCancel = true;
							}
						}
						break;
					default:
						break;
					}
    				return false;
    			}
    		});
            findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// A tap that was not a drag releases the activity stack; after a drag, the
                	// flag is cleared here so the next tap counts again.
                	if(!isCancel){
                		ActivityStackHelper.getInstance().release(true);
                	}else{
                		isCancel = false;
                	}
                    
                }
            });
            
            ViewGroup root = (ViewGroup) this.findViewById(android.R.id.content);
            // The empty click listener on the first child takes taps inside the SDK layout, so
            // only taps outside it reach the content listener; the content view must have at least
            // one child.
            View sdkRoot = root.getChildAt(0);
            sdkRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
 
                }
            });
        }
    }
    
    /**
     * Written by the drag check in the touch listener, and read and reset by the content click
     * listener.
     */
    private boolean isCancel = false;
    /**
     * 用于初始化标题栏
     */
    protected void initTitlebar() {
		// The subclass may return null, in which case no menu is added and only the back icon gets
		// a listener.
		final View menuLayout = inflateMenuView();
    	// 设置菜单的点击事件
	    if(menuLayout instanceof ViewGroup) {
		    int childCount = ((ViewGroup)menuLayout).getChildCount();
		    // Only direct children get a listener, and every one of them routes to
		    // onTitlebarMenuClick.
		    for (int i = 0; i < childCount; i++)
		    {
		    	((ViewGroup)menuLayout).getChildAt(i).setOnClickListener(new View.OnClickListener() {
		    		@Override
		    		public void onClick(View v) {
		    			ActionbarBaseActivity.this.onTitlebarMenuClick(v);
		    		}
		    	});
		    }
	    }
	    if(menuLayout!=null){
	    	menuLayout.post(new Runnable() {
	    	    @Override
	    	    public void run() {
	    	    	LLog.i(TAG, new StringBuilder(String.valueOf(menuLayout.getWidth())).append("#").append(menuLayout.getHeight()).toString());
	    	    }
	    	});
	    	// The container is found by resource name; if the layout lacks it, the cast result is
	    	// null and setVisibility throws.
	    	final FrameLayout menuContainer = (FrameLayout) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_title_bar_menu_layout"));
	    	menuContainer.setVisibility(View.VISIBLE);
	    	menuContainer.addView(menuLayout);
	    }
    	
    	// 设置返回按钮点击事件
    	this.findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_title_bar_back_icon")).setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			ActionbarBaseActivity.this.onTitlebarBackIconClick(v);
    		}
    	});
    }

	/**
     * 用于生成标题栏菜单的布局
     */
    protected abstract View inflateMenuView();
    
    /**
     * Hook for menu taps; the default does nothing.
     */
    protected void onTitlebarMenuClick(View view) {
    
    }

    protected void setTitlebarTitle(CharSequence title) {
    	// Each title bar accessor looks its view up by name on every call and assumes the id
    	// exists in the current layout.
    	TextView titleTV = (TextView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_title_bar_title"));
    	titleTV.setText(title);
    }
    
    protected CharSequence getTitlebarTitle() {
    	TextView titleTV = (TextView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_title_bar_title"));
    	return titleTV.getText();
    }
    
    protected void hideTitlebarTitle(boolean isHide) {
    	View titleTV = findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_title_bar_title"));
    	titleTV.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }
    
    protected void hideBackIcon(boolean isHide) {
    	View backIcon = findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_title_bar_back_icon"));
    	backIcon.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }
    
    protected void hideBottomLine(boolean isHide) {
    	View bottomLine = findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_comm_divider"));
    	bottomLine.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }
    
    protected void hideCompeleteTitle(boolean isHide) {
    	View titleBar = findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_title_bar"));
    	titleBar.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Hook for the back icon; the default does nothing, so the icon has no effect unless a
     * subclass overrides it.
     */
    protected void onTitlebarBackIconClick(View view)
    {
    }

	protected boolean isCheckNetwork() {
		return false;
	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
        ActivityStackHelper.getInstance().remove(this);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Every time an SDK screen comes to the front, all of this app's notifications are
        // cleared.
        manager.cancelAll();
    }
    
    private class TreeView {
    	public int treeDepth;
    	public View view;
    }
    
    /**
     * Depth-first walk that keeps the deepest view; because of <=, among views at equal depth the
     * last one visited wins. Example: decor(0) with children A(1) and B(1), and A with child C(2),
     * ends at C; without C it ends at B.
     */
    public void findDepthView(View decorView, int deep){
    	TreeView treeView = new TreeView();
    	treeView.treeDepth = deep;
    	treeView.view = decorView;
    	
    	if (depthView == null) {
    		depthView = treeView;
    	}else {
    		if(depthView.treeDepth <= deep){
    			depthView = treeView;
    		}
    	}
    	
    	if (decorView instanceof ViewGroup) {
    		ViewGroup group = (ViewGroup) decorView;
    		for (int i = 0; i < group.getChildCount(); i++) {
    			View view = group.getChildAt(i);
    			findDepthView(view, deep + 1);
			}
    	}
    	
    }

    /**
     * Checks only one axis: x in landscape and y in portrait, with edges counted as inside.
     * Example: portrait, hitRect top 100 and bottom 500, y 50 gives true and y 500 gives false.
     */
    public boolean isOutOfBounds(Context context, View view, MotionEvent event) {
    	boolean isOutOfBounds = false;
    	
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        
        Rect hitRect = new Rect();
        view.getHitRect(hitRect);
        LLog.i(TAG, "hitRect # " + hitRect);

        //横屏时检查x，竖屏时检查y
        if (PhoneHelper.isLandscape(this)) {
        	if( x < hitRect.left || x > hitRect.right){
        		isOutOfBounds = true;
        	}
		}else {
			if( y < hitRect.top || y > hitRect.bottom){
				isOutOfBounds = true;
			}
		}
        
        return isOutOfBounds;
    }

	@Override
	protected void onPostResume() {
		super.onPostResume();
		
		// Posted so the walk runs after the resumed window's current layout pass.
		getWindow().getDecorView().post(new Runnable() {
			
			@Override
			public void run() {
				// Cleared first so the walk does not compare against a view from an earlier
				// resume.
				depthView = null;
				findDepthView(getWindow().getDecorView(), 0);
				
				LLog.w("leary11", "view:" + depthView.view + ", " + depthView.treeDepth);
				
				if (depthView != null) {
					if (depthView.view != null) {
						ViewTreeObserver vto = depthView.view.getViewTreeObserver();
						vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
							boolean hasDraw = false;
							@Override
							public boolean onPreDraw() {
								// hasDraw limits scheduling of the hide to this listener's first
								// pre-draw; returning true lets every draw go ahead.
								if (!hasDraw) {
									hasDraw = true;
									
									// A zero delay still posts to the message queue, so the hide
									// runs after the current draw pass.
									depthView.view.postDelayed(new Runnable() {

										@Override
										public void run() {
											// A subclass can set isHidePreView to false to keep
											// the previous activity's view visible.
											if (isHidePreView) {
												ActivityStackHelper.getInstance().hidePreActivityView(ActionbarBaseActivity.this);
											}
										}
									}, 0);
								}
								return hasDraw;
							}
							
						});
					}
				}
			}
		});
	}
    
    /**
     *如果该方法返回TRUE时禁止后续与界面有关操作
     */
    protected boolean isActivityNull() {
        return isFinishing();
    }
    /**
     * 检查是否登录 如果没有则显示未登录的对话框
     */
    protected void checkLogin() {
        if (!UserHelper.isLogin(this)) {
        	showNoLoginDialog();
        }
    }

    private void showNoLoginDialog() {
    	// Shows the dialog with id 153 through the framework's managed-dialog mechanism.
    	showDialog(DIALOG_CHECK_LOGIN);
    }
    
    protected void backToGameNoFinish() {
		// Brings the host app's launch activity to the front while this activity stays alive.
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(launchIntent);
	}
    
    //显示标题栏的指示图标
    public void  showExtraIcon(){
    	ImageView im = (ImageView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_title_bar_extra_icon"));
		if(null != im){
			im.setVisibility(View.VISIBLE);
			// The icon is resolved from a theme attribute, so it follows the current theme.
			im.setImageResource(Utils.getAttributeResourceId(this, ResourceUtils.getResId(getApplicationContext(), "attr", "wemeHomeSessionReminderDown")));
		}
    }
    
    public void  toggleExtraIcon(boolean show){
    	ImageView im = null;
    	if(!show){
    		im = (ImageView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_title_bar_extra_icon"));  
    		im.setVisibility(View.GONE);
    	}else{
    		im = (ImageView) findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_title_bar_extra_icon"));
			im.setImageResource(Utils.getAttributeResourceId(this, ResourceUtils.getResId(getApplicationContext(), "attr", "wemeHomeSessionReminderDown")));
    		im.setVisibility(View.VISIBLE);
    	}
		
    }
    
    @Override
    public void finish() {
	    if(this.isShowPreView) {
	    	super.finish();
	    } else {
	    	this.isShowPreView = true;
		    exitActivityShowPreView();
	    }
    }
    
    private void exitActivityShowPreView() {
    	// A false result means the helper did not take over the exit, so the activity finishes at
    	// once.
    	if( !ActivityStackHelper.getInstance().exit(this) ) {
        	super.finish();
        }
    }
    
    public View getRootView() {
		View rootview = this.findViewById(ResourceUtils.getResId(getApplicationContext(), "id", "weme_root_view_id"));
		// Falls back to the window's decor view when the layout has no view named
		// weme_root_view_id.
		if( rootview == null ) {
			rootview = this.getWindow().getDecorView();
		}
		return rootview;
	}
}
