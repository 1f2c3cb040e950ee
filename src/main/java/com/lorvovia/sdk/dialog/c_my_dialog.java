/*
 * Builds a dialog from a layout resource, anchored to the bottom of the window, with its width
 * taken from a dimension resource and its height wrapping the content. A static factory reuses the
 * constructor to make a 40 dp spinner dialog that asks for centre gravity, does not dim what lies
 * behind it and ignores outside taps. isOutOfBounds tests a touch against the content view, using
 * the system touch slop as a margin.
 */
package com.lorvovia.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.utils.ResourceUtils;

public class c_my_dialog  extends Dialog
{
	//需要show的view
    private View dialogView;
    public c_my_dialog(Context context,int layout_Id) {
        // The theme is found by its resource name at run time through ResourceUtils, not by a
        // generated R constant.
        super(context, ResourceUtils.getResId(context,"style", "weme_MyDialog_alph_Style"));
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        //Dialog位于窗口底部
        wl.gravity = Gravity.BOTTOM    ;
        // 设置属性
        window.setAttributes(wl);

        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with no parent, so the root's own layout_ attributes are dropped and the params
        // built below set its size.
        dialogView = inflater.inflate(layout_Id, null);
        // 设置宽度，使高度包裹内容
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(context.getResources().getDimensionPixelSize(ResourceUtils.getResId(context, "dimen", "wemeReportDialogLayoutWidth")), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(dialogView, lp);       
    }
    
    //显示在窗口中央
    public void set_show_in_middle()
    {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
    }

 public View getDialogView() {
	return dialogView;
}

public static c_my_dialog getWeakSpinnerDialog(final Context context){
	final c_my_dialog dialog = new c_my_dialog(context,ResourceUtils.getResId(context, "layout", "weme_create_chat_progress"));
    View view = LayoutInflater.from(context).inflate(ResourceUtils.getResId(context, "layout", "weme_create_chat_progress"), null);
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
            PhoneHelper.screenDpToPx(context, 40), PhoneHelper.screenDpToPx(context, 40));
    dialog.setContentView(view, lp);
    dialog.set_show_in_middle();
    dialog.setCanceledOnTouchOutside(false);
    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    return dialog;
}

public boolean isOutOfBounds(Context context, MotionEvent event) {
    final int x = (int) event.getX();
    final int y = (int) event.getY();
    final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
    final View contentView = getDialogView();
    // A point counts as inside while it stays within slop pixels of the view's edges. With slop 16
    // and width 300, x of -16 or 316 is inside, and -17 or 317 is outside.
    return (x < -slop) || (y < -slop)
            || (x > (contentView.getWidth() + slop))
            || (y > (contentView.getHeight() + slop));
} 
   
}
