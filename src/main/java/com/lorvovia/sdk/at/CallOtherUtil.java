/*
 * Builds and strips the inline markup that carries @mentions and replies in message text, renders
 * a mention as an image chip, and records which mention keys are still pending. A mention is
 * stored as BEGIN1, user id, BEGIN2, the "@name " text and END; AT_PATTERN captures the id as
 * group 1 and the visible text as group 2. atMe looks for the current user's "@name " form in
 * parsed message text, and saveAtRecord keeps pending keys in the default SharedPreferences.
 */
package com.lorvovia.sdk.at;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvovia.sdk.bean.BeanSimpleUser;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.bean.SessionMessageBean;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.PreferencesUtils;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.Arrays;
import java.util.HashSet;

public class CallOtherUtil {

	private static final String TAG = CallOtherUtil.class.getSimpleName();

	public final static String BEGIN1 = "{[_";

	public final static String END = "^]}";
	
	public final static String BEGIN2 = "_^";

	public final static String BEGIN_F = "\\{\\[_(.*?)_\\^";

	public final static String END_F = "\\^\\]\\}";

	/**
	 * The non-greedy groups keep each match inside one mention when several appear in a line.
	 */
	public final static String AT_PATTERN = BEGIN_F + "(.*?)" + END_F;

	public static final String CALL_KEY_E = " ";
	public static final String CALL_KEY_B = "@";
	public static final String CALL_KEY_B_CN = "＠";

	public static final String REPLY_BEGIN = "{[^";
	public static final String REPLY_END = "^]}";
	
	public static final String REPLY_NAME_BEGIN = "{<^";	
	public static final String REPLY_NAME_END = "^>}";	
	
	public static final String REPLY_CONTENT_SPLIT = "_";	
	
	/**
	 * Matches a reply header up to and including the first space after its three
	 * underscore-separated fields.
	 */
	public final static String BEGIN_REPLY_F = "\\{\\[\\^(.*?)_(.*?)_(.*?) ";
	
	public final static String REPLY = "\\{\\[\\^(.*?)_(.*?)_(.*?)\\^\\]\\}";  //{[^userid_nickname_微美 ^]}
	
	public static final String REPLY_NAME = "\\{\\<\\^(.*?)\\^\\>\\}";   
	
	public static final String KEY_AT = "atinfo";	


	
    public static boolean isClickingAt = false;

	
	/**
	 * 过滤指定格式的@或回复@字段
	 * @param res  原始数据        
	 * @return  过滤后字符串
	 */
    public static String filterCallOther(String res) {

        // Trace: "{[_42_^@Ann ^]}hi" loses "{[_42_^" and then "^]}", giving "@Ann hi". A reply
        // such as "{[^7_Bo_x ^]}ok" loses its header through the first space and then the end
        // marker, giving "ok".
        return res.replaceAll(BEGIN_F, "").replaceAll(BEGIN_REPLY_F, "")
                .replaceAll(END_F, "");

    }	

	public static class GroupMemeberMatch {

		public String nickName;
		public String userId;
		public boolean isMatch = false;

	}
	
	public final static ImageSpan formatAtSpan(
			Context context, BeanUserInfoOneItem user, boolean isReply) {

		LayoutInflater lf = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		CharSequence s = CallOtherUtil.formatImageSpanSource(user);
		TextView textView = (TextView) lf.inflate(
				ResourceUtils.getResId(context, "layout", "weme_chips_edittext"), null);
		textView.setText(s);
		
		int color = context.getResources().getColor(
				ResourceUtils.getResId(context, "color", "weme_transparent"));
		textView.setBackgroundColor(color);

		// Capture bitmapt of the whole TextView
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// The raw 100 carries no mode bits, so it acts as an unspecified height and the view takes
		// its content height.
		textView.measure(spec, 100);
		textView.layout(0, 0, textView.getMeasuredWidth(),
				textView.getMeasuredHeight());
		Bitmap b = Bitmap.createBitmap(textView.getWidth(),
				textView.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(b);

		canvas.translate(-textView.getScrollX(), -textView.getScrollY());
		textView.draw(canvas);
		textView.setDrawingCacheEnabled(true);
		Bitmap cacheBmp = textView.getDrawingCache();
		Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.ARGB_4444, true);
		textView.destroyDrawingCache(); 

		BitmapDrawable bmpDrawable = new BitmapDrawable(
				context.getResources(), viewBmp);
		// Without bounds the drawable has zero size and the span would draw nothing.
		bmpDrawable.setBounds(0, 0, bmpDrawable.getIntrinsicWidth(),
				bmpDrawable.getIntrinsicHeight());
		return new ImageSpan(bmpDrawable, s.toString());
	}

	public final static CharSequence formatImageSpanSource(BeanUserInfoOneItem user) {

		StringBuilder sb = new StringBuilder();
		sb.append(CallOtherUtil.CALL_KEY_B);
		
		sb.append(user.get_nickname_convert_symbol());
		sb.append(CallOtherUtil.CALL_KEY_E);			

		return sb;

	}	
	
	public final static String formatAtMeSource(BeanSimpleUser user) {

		StringBuilder sb = new StringBuilder();
		sb.append(CallOtherUtil.CALL_KEY_B);

		sb.append(CharHelper.convertSymbol(user.getNickname()));
		sb.append(CallOtherUtil.CALL_KEY_E);				

		return sb.toString();

	}
	

	public final static CharSequence formatAtMeMessage(Context context) {	
		
		return context.getString(ResourceUtils.getResId(context, "string", "weme_chat_at_me"));
	}
	

	public final static boolean atMe(Context context, SessionMessageBean message) {
		
		// The extra space lets a mention at the very end match the trailing-space form: "hi @Ann"
		// becomes "hi @Ann ", which contains "@Ann ".
		StringBuilder sb = new StringBuilder(message.getParsedMessageContent(context)).append(" ");
				
		return sb.toString().contains(formatAtMeSource(
						UserHelper.getUser(context)));

	}
	
	
	/**
	 * Keeps a comma-joined set under KEY_AT: a read mark removes the key and otherwise it is
	 * added, so duplicates collapse and order is not kept. Returns whether commit succeeded. Keys
	 * must not contain a comma, since the stored string is split on it.
	 */
	public final static boolean saveAtRecord(Context context, String key, boolean isRead) {
		
		SharedPreferences sp = PreferencesUtils.getDefaultSp(context);

		String oldSet = sp.getString(KEY_AT, "");
		 
        HashSet<String> sets = new HashSet<String>();	
        
        if (!TextUtils.isEmpty(oldSet)) {
        	
        	String[] sa = oldSet.split(",");
        	sets = new HashSet<String>(Arrays.asList(sa));
        }		

        if (isRead) {
        	sets.remove(key);
        } else {
        	sets.add(key);
        }
       
        StringBuilder sb = new StringBuilder();
        
        if (!sets.isEmpty()){
        	
        	// Each key gets a trailing comma, which split drops on reading, so "a,b," reads back
        	// as a and b. An empty set stores an empty string.
        	for (String s : sets) {
        		
        		sb.append(s).append(",");
        	}
        	
        }
        
        return sp.edit().putString(KEY_AT, sb.toString()).commit();
	
	
	}	

}
