/*
 * Draws a vertical index bar of 28 labels: an up arrow, A to Z, then #, spaced evenly between the
 * paddings. Touches become OnIndexerChanged calls with the touched label and slot index. While a
 * finger is down, the label is shown in a floating TextView that the constructors add to the
 * WindowManager and that destory removes. indexForCreateChatGroup switches to 29 slots, with a
 * check mark after the arrow.
 */
package com.lorvovia.sdk.home.contact;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;

public class ContactRightView extends View {
  public final static String SCROLL_TO_TOP = "↑";
  /**
   * Gives the slot order. onDraw and dispatchTouchEvent both divide the padded height by its
   * length, so replacing it keeps drawing and hit testing in step.
   */
  private String[] indexers;
  private Drawable indexerDrawable;
  private Paint paint;
  
  public final static String SCROLL_TO_SELECTED = "√";
  public final static String NON_LETTER = "#";
  
  //滑动到对应的字母列表中
  private OnIndexerChangedListener listener;
  /**
   * True from touch down until up or cancel. The bar background is drawn only when both this and
   * isShowBg are true.
   */
  private boolean showBkg = false;
  //被选中的字母下标，也用于标识当前字母是不是选中状态
  private int choose;
  
  private TextView overlay;
  
  private WindowManager windowManager;
  
  //是否需要显示覆盖层
  private boolean isOverlay = true;
  
  private boolean isShowBg = false;

  public ContactRightView(Context context) {
    super(context);
    initIndexerView();
  }

  public ContactRightView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray a = context.obtainStyledAttributes(attrs, 
        context.getResources().getIntArray(ResourceUtils.getResId(getContext(), "styleable", "WemeBasicActivity")));
    // 回收
    a.recycle();
    initIndexerView();
  }

  public ContactRightView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initIndexerView();
  }
  
  /**
   * 初始化覆盖层样式
   */
  private void initOverlay(){
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // The overlay is a separate window, not a child of this view. It floats above the list without
    // taking focus or touches.
    overlay = (TextView) inflater.inflate(ResourceUtils.getResId(getContext(), "layout", "weme_contact_overlay"), null);
	overlay.setVisibility(View.INVISIBLE);
	WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,
	            WindowManager.LayoutParams.TYPE_APPLICATION,
	            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
	            PixelFormat.TRANSLUCENT);

	windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	windowManager.addView(overlay, lp);
  }
  
  /**
   * 初始化索引列表
   */
  private void initIndexerView() {
    showBkg = false;
    choose = -1;
//    初始化索引栏的幕布
    indexerDrawable = getResources().getDrawable(
        ResourceUtils.getResId(getContext(), "drawable", "weme_contact_right_bar_bg"));
//    初始化索引栏的内容
    indexers = new String[28];
    // Slot 0 is the arrow, slots 1 to 26 hold 'A' (0x41) to 'Z', and slot 27 is '#'.
    indexers[0] = SCROLL_TO_TOP;
    indexers[27] = NON_LETTER;
    for(int i = 0; i < 26; i++){
      indexers[i+1] = String.valueOf((char) (i+0x41));
    }
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    // The text size needs the laid-out height, so it is set after layout. Each of the 28 slots
    // gets four fifths of its share; for example, 560 px of height gives 20 px slots and 16 px
    // text.
    post(new Runnable() {
      @Override
      public void run() {
        int textSize = (int) (getHeight() / 28f * 4f / 5f);
        paint.setTextSize(textSize); 
      }
    });
    paint.setColor(getContext().getResources().getColor(
        Utils.getAttributeResourceId(getContext(),
            ResourceUtils.getResId(getContext(), "attr", "wemeColorMinorText"))));
    
    if(isOverlay){
      initOverlay();
    }
  }
  
  public void indexForCreateChatGroup(){
    indexers = new String[29];
    indexers[0] = SCROLL_TO_TOP;
    // The check mark takes slot 1, which moves the letters to slots 2 to 27 and '#' to slot 28.
    indexers[1] = SCROLL_TO_SELECTED;
    indexers[28] = NON_LETTER;
    for(int i = 0; i < 26; i++){
      indexers[i+2] = String.valueOf((char) (i+0x41));
    }
    invalidate();
  }
  
  
  @Override
  protected void onDraw(Canvas canvas) {
	LLog.w("xxx", getPaddingBottom() +"," +getPaddingTop());
    indexerDrawable.setBounds(0, 0, getWidth(), getHeight());
    canvas.save();
    if (showBkg && isShowBg) {
      indexerDrawable.draw(canvas);
    }
    for (int i = 0; i < indexers.length; i++) {
      // Each label is centered across the width, with its baseline at the middle of its slot. For
      // example, with 280 px of padded height and 28 slots, slot 3 sits 3.5 × 10 = 35 px below the
      // top padding.
      canvas.drawText(indexers[i], 
          getWidth() / 2 - paint.measureText(indexers[i]) / 2, 
          ((i + 0.5f) * ((getHeight() - getPaddingTop() - getPaddingBottom()) * 1f / indexers.length))
          + getPaddingTop(), paint);
    }
    canvas.restore();
  }


  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    float y = event.getY();// 点击y坐标
    final int oldChoose = choose;
    // 计算字母范围的区域
    int c = (int) ((y - getPaddingTop())/ 
        ((getHeight() - getPaddingTop() - getPaddingBottom()) ) * indexers.length);
    
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      showBkg = true;
      // The callback fires only when the slot differs from the last one reported, so staying
      // within one slot reports once. Nothing is reported while there is no listener.
      if (oldChoose != c && listener != null) {
        if (c >= 0 && c < indexers.length) {
        	if(overlay != null){
        	    overlay.setText(indexers[c]);
                overlay.setVisibility(View.VISIBLE);
        	}
          listener.OnIndexerChanged(indexers[c], c);
          choose = c;
        }
      }
      invalidate();
      break;

    case MotionEvent.ACTION_MOVE:
      if (oldChoose != c && listener != null) {
        if (c >= 0 && c < indexers.length) {
          if(overlay != null){
              overlay.setText(indexers[c]);
              overlay.setVisibility(View.VISIBLE);
          }
          listener.OnIndexerChanged(indexers[c], c);
          choose = c;
        }
      }
      invalidate();
      break;

    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      // Resetting choose to -1 lets the next press on the same slot report again. A cancelled
      // gesture ends like a lifted finger.
      showBkg = false;
      choose = -1;
      if(overlay != null){
          overlay.setVisibility(View.GONE);
      }
      invalidate();
      break;
    }
    // Returning true consumes the down event, so the gesture's move and up events keep coming to
    // this view.
    return true;
  }
  
  /**
   * The overlay window added in the constructor is removed only here. hideIndexView just hides it.
   */
  public void destory(){
    if(windowManager != null && overlay != null){
      windowManager.removeViewImmediate(overlay);
    }
  }
  
  public void hideIndexView(){
    if(overlay != null){
      overlay.setVisibility(View.GONE);
    }
  }

  /**
   * 向外公开的方法
   * 
   * @param listener
   *          索引变化监听
   */
  public void setOnIndexerChangedListener(
      OnIndexerChangedListener listener) {
    this.listener = listener;
  }

  /**
   * 回调方法及接口
   * 主要是用于当滑动改变位置时触发
   * 等接口实现类重写此方法
   */
  public interface OnIndexerChangedListener {
    void OnIndexerChanged(String text, int index);
  }

}
