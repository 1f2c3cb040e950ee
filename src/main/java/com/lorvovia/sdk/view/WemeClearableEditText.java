/*
 * Composite input field that inflates an EditText and a clear button from resource names and keeps
 * the two in sync. A text watcher switches the container background between two drawable states
 * and shows the clear button only while the field holds text. Tapping that button empties the
 * field, which runs the watcher again. After the first layout, the button's touch area is widened
 * through a TouchDelegate on its parent. The setters and getters forward to the inner EditText and
 * check that it is not null.
 */
package com.lorvovia.sdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.TextWatcherImpl;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;

public class WemeClearableEditText extends LinearLayout implements View.OnClickListener{
    private static final String TAG = WemeClearableEditText.class.getSimpleName();
    private Context mContext;
	private EditText input;
	private ImageView close;
	public WemeClearableEditText(Context context) {
		this(context, null);
	}
	
	public WemeClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public WemeClearableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.mContext = context;
		init();
	}
	
	private void init() {
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(ResourceUtils.getResId(mContext, "layout", "weme_clearable_edit_text"), this);
		input = (EditText) this.findViewById(ResourceUtils.getResId(mContext, "id", "weme_id_clearable_input"));
		input.addTextChangedListener(new TextWatcherImpl() {
			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
                // Empty text selects the state_first variant of the themed background and any text
                // selects state_last, so the container's look follows whether the field holds
                // input.
                setBackgroundDrawable(Utils.getDrawableWithState(getContext(), ResourceUtils.getResId(getContext(), "attr","wemeDefaultEditTextBackground"),
                        new int[] { TextUtils.isEmpty(s) ? android.R.attr.state_first : android.R.attr.state_last }));
                // INVISIBLE rather than GONE keeps the button's space, so the input width does not
                // shift as the first character is typed or the last one is deleted.
                close.setVisibility(TextUtils.isEmpty(s) ? INVISIBLE : VISIBLE);
			}
		});
		close = (ImageView) this.findViewById(ResourceUtils.getResId(getContext(), "id", "weme_id_clearable_close"));
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				input.setText("");
			}
		});
		// Enlarge the touch area of the clear button
		close.post(new Runnable() {
			@Override
			public void run() {
				Rect hitRect = new Rect();
				close.getHitRect(hitRect);
				LLog.i(TAG, "ORIGIN RECT " + hitRect);
				hitRect.left -= 30;
                hitRect.bottom += 10;
				LLog.i(TAG, "EXPANDED RECT " + hitRect);
				final TouchDelegate touchDelegate = new TouchDelegate(hitRect, close);
				// The delegate is installed on the parent and replaces any delegate the parent
				// already had.
				if (View.class.isInstance(close.getParent())) {
					((View) close.getParent()).setTouchDelegate(touchDelegate);
				}
			}
		});
	}
	
	public void setHint(CharSequence hint){
		if(input != null){
			input.setHint(hint);
		}
	}
	
	public void setHint(int resid) {
		if(input != null) {
			input.setHint(resid);
		}
	}
	
	public void setText(CharSequence text) {
		if(input != null) {
			input.setText(text);
			// Visibility is also set here, so the button matches the new text as soon as this call
			// returns.
			close.setVisibility(TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
		}
	}
	
	public Editable getText(){
		return input == null ? null : input.getText();
	}
	
	public EditText getInput(){
		return input;
	}

	@Override
	public void onClick(View v) {}
	
	
	public void focusInput(){
		if(input!=null){
			// Focuses the field, moves the caret after the last character (position 0 when the
			// text is null) and asks the input method to show.
			input.requestFocus();
			Editable text = input.getText();
			input.setSelection(text==null?0:text.length());
			PhoneHelper.inputMethodShow(getContext(), input, true);
		}
	}
}
