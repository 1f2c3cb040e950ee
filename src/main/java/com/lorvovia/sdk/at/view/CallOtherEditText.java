/*
 * Text field that shows @mentions as image chips laid over their text and can rewrite them into
 * mention markup for sending. Each mention lives in listAtInfo, and refreshAtInfo finds its
 * position again by searching the text for its "@name" and reattaches the chip there.
 * beforeTextChanged records the edited range. afterTextChanged then either reads newly typed text
 * or, when the text did not grow, drops the first entry whose chip has left the text. deleteAtStr
 * clears deleteByUser while it rewrites the text, so that watcher pass removes nothing.
 */
package com.lorvovia.sdk.at.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvovia.sdk.at.CallOtherUtil;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.comm.SmallEmotionDefine;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("InflateParams")
public class CallOtherEditText extends EditText implements TextWatcher {

    private Context mContext;

    /**
     * Text added by the most recent edit; it is set only when an edit grows the text.
     */
    private String curInput;

    /**
     * Range of the last edit, recorded before it: the start offset and the end of the replacement
     * text.
     */
    private int start;
    private int end;

    private boolean enableAt = false;
    private boolean manualEnableAt = true; //相当于一个外部开关

    private SpannableString mSpannableString;

    private CallOtherListener mCallback;

    private static final int ID_PASTE = android.R.id.paste;

    public interface CallOtherListener {

        void onPasteAddUser(BeanUserInfoOneItem user);

        void onTriggerAt();

        void onDeleteAtUser(String uid);
    }

    /**
     * Mentions currently known to the field; addToAtInfoList keeps at most one entry per name.
     */
    private List<AtInfo> listAtInfo = new ArrayList<AtInfo>();

    /**
     * False while deleteAtStr rewrites the text, so the watcher does not drop another entry during
     * that rewrite.
     */
    private boolean deleteByUser = true;

    /**
     * One mention together with the offsets found by the last refresh; start is -1 when its name
     * was not found in the text.
     */
    public class AtInfo {

        ImageSpan imageSpan;

        // 是否为被回复人，影响标记颜色
        boolean isReply = true;

        // @名字
        String name = "";

        // 对应 name 用户 ID
        String userId = "";

        // name 开始位置
        int start;

        // name 结束位置
        int end;

    }

    public CallOtherEditText(Context context, AttributeSet attrs) {

        super(context, attrs);

        mContext = context;
        initCall();

    }

    public void setManualEnableAt(boolean manualEnableAt) {
        this.manualEnableAt = manualEnableAt;
        setEnableAt(enableAt);
    }

    public void setInputCallBack(CallOtherListener l) {
        this.mCallback = l;
    }


    public void setEnableAt(boolean enableAt) {
        this.enableAt = enableAt;
    }

    private void initCall() {

        this.addTextChangedListener(this);

    }

    @Override
    public void afterTextChanged(Editable s) {

        // end exceeds start only when the edit inserted more than it removed.
        if (end > start) {

            if (s != null && s.length() >= end) {
                curInput = s.subSequence(start, end).toString();
            }
        } else {
            // 只移除第一个被用户删掉标记的 @ 信息
            Iterator<AtInfo> iterator = listAtInfo.iterator();
            while (iterator != null && iterator.hasNext()) {
                AtInfo atInfo = iterator.next();
                // A chip is detached once the text it covered is gone, so entries whose chip is
                // still attached are skipped.
                if (getText().getSpanStart(atInfo.imageSpan) != -1) continue;
                if (deleteByUser) {
                    iterator.remove();
                    break;
                }
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        this.start = start;
        // This is the end of the new text. Typing one character at 5 gives start 5 and end 6;
        // deleting one at 5 gives end 4, which sends afterTextChanged to its else branch.
        this.end = start - count + after;

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void deleteAtKey() {
        // Removes the range of the last edit, such as a just-typed @. The range is only right
        // while no later edit has happened.
        getText().delete(start, end);
    }

    /**
     * 转发信息，恢复及添加特殊标记界面信息
     */
    public void resumeTextWithAtInfo(String textStr, List<BeanUserInfoOneItem> listAtUser,
                                     boolean isReply) {
        // The new text is set first so refreshAtInfo can find each name; a name absent from it
        // gets start -1 and no chip.
        setText(textStr);
        listAtInfo.clear();
        for (BeanUserInfoOneItem user : listAtUser) {
            AtInfo atInfo = new AtInfo();
            atInfo.name = CallOtherUtil.CALL_KEY_B + CharHelper.convertSymbol(user.get_nickname());
            atInfo.userId = user.get_userid();
            atInfo.isReply = isReply;
            listAtInfo.add(atInfo);
        }
        refreshAtInfo();
    }

    public void deleteAtStr(String atNickId) {
        if (listAtInfo != null && listAtInfo.size() > 0) {
            Iterator<AtInfo> iterator = listAtInfo.iterator();
            while (iterator != null && iterator.hasNext()) {
                AtInfo atInfo = iterator.next();
                // Only the first entry whose name equals @ plus the argument is handled.
                if (!atInfo.name.equals(CallOtherUtil.CALL_KEY_B + atNickId)) continue;
                iterator.remove();
                deleteByUser = false;
                String totalStr = getText().toString();
                // Every occurrence of the name is removed from the text, not only the one under
                // the chip.
                totalStr = totalStr.replace(atInfo.name, "");
                setText(totalStr);
                refreshAtInfo();
                deleteByUser = true;
                break;
            }
        }
    }

    public void insertAtStr(String nickName, String userId, boolean isReply) {
        AtInfo atInfo = new AtInfo();
        atInfo.name = CallOtherUtil.CALL_KEY_B + nickName;
        atInfo.userId = userId;
        atInfo.isReply = isReply;
        atInfo.start = getSelectionStart();
        // Example: cursor at 3 and name @Ann give start 3 and end 7. The trailing space lands at
        // 7, so this cursor sits just before it.
        atInfo.end = getSelectionStart() + atInfo.name.length();
        getText().insert(atInfo.start, atInfo.name + CallOtherUtil.CALL_KEY_E);
        setSelection(atInfo.end);
        // When the name is already listed, the inserted text stays but no chip or refresh follows.
        // Otherwise refreshAtInfo moves the cursor to the end of the text.
        addToAtInfoList(atInfo);
    }

    public void refreshAtInfo() {
        // setSpan on a span already in the copy moves it, so existing chips are repositioned
        // rather than duplicated.
        SpannableStringBuilder spb = new SpannableStringBuilder(getText());
        // Positions come from the first occurrence of each name, so two entries with the same name
        // share one spot.
        refreshListAtInfo();
        for (AtInfo atInfo : listAtInfo) {
            if (atInfo.imageSpan == null) {
                atInfo.imageSpan = getImageSpan(atInfo.name, atInfo.isReply);
            }
            if (atInfo.start >= 0) {
                spb.setSpan(atInfo.imageSpan, atInfo.start, atInfo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spb);
        setSelection(getText().length());
    }

    private void addToAtInfoList(AtInfo atinfo) {
        if (listAtInfo.size() > 0) {
            for (AtInfo info : listAtInfo) {
                if (info.name.equals(atinfo.name)) {
                    return;
                }
            }
            listAtInfo.add(atinfo);
            refreshAtInfo();
        } else {
            listAtInfo.add(atinfo);
            refreshAtInfo();
        }
    }

    /**
     * Reply chips get the themed special-text background; other chips get a white background and
     * 17dip text. RGB_565 has no alpha, so the chip is drawn opaque.
     */
    private ImageSpan getImageSpan(String atName, boolean isReply) {
        LayoutInflater lf = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        TextView textView = (TextView) lf.inflate(ResourceUtils.getResId(mContext, "layout", "weme_chips_edittext"), null);
        textView.setText(atName);
        // 是否为被回复人，影响标记颜色
        if (isReply) {
            textView.setBackgroundColor(getContext()
                    .getResources()
                    .getColor(
                            Utils.getAttributeResourceId(getContext(),
                                    ResourceUtils.getResId(mContext, "attr", "wemeColorSpecialText"))));
        } else {
            textView.setBackgroundColor(getContext().getResources().getColor(
                    ResourceUtils.getResId(mContext, "color", "weme_white")));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        }
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        textView.measure(spec, 100);
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(b);

        canvas.translate(-textView.getScrollX(), -textView.getScrollY());
        textView.draw(canvas);
        textView.setDrawingCacheEnabled(true);
        Bitmap cacheBmp = textView.getDrawingCache();
        Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.RGB_565, true);
        textView.destroyDrawingCache();

        BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), viewBmp);
        bmpDrawable.setBounds(0, 0, bmpDrawable.getIntrinsicWidth(),
                bmpDrawable.getIntrinsicHeight());
        return new ImageSpan(bmpDrawable);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Clipboard text is passed through SmallEmotionDefine with a pattern for bracketed tokens
        // without spaces, then inserted at the selection end. When the clipboard holds no text,
        // the default handling runs.
        if (id == ID_PASTE) {
            final ClipboardManager clip = (ClipboardManager) getContext().getSystemService(
                    Context.CLIPBOARD_SERVICE);
            if (clip != null && clip.getText() != null) {
                mSpannableString = SmallEmotionDefine.getExpressionString(getContext(), clip
                        .getText().toString(), "\\[\\S*?\\]");

                getText().insert(getSelectionEnd(), mSpannableString);
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * Triggering an @ needs both the external switch and the internal flag.
     */
    private boolean enableTriggerAt() {
        return enableAt && manualEnableAt;
    }

    private void refreshListAtInfo() {
        for (AtInfo atInfo : listAtInfo) {
            atInfo.start = getText().toString().indexOf(atInfo.name);
            atInfo.end = atInfo.start + atInfo.name.length();
        }
    }

    public String getReplaceAtMessage() {
        String messageStr = getText().toString();
        // {[_$Uid_^@nickName ^]}
        if (listAtInfo != null && listAtInfo.size() > 0) {
            for (AtInfo atInfo : listAtInfo) {
                // Quoting makes regex characters in names and ids literal. Example: "@Ann hi" with
                // id 42 becomes "{[_42_^@Ann ^]} hi", and each entry wraps only the first
                // occurrence of its name.
                messageStr = messageStr.replaceFirst(Pattern.quote(atInfo.name),
                        Matcher.quoteReplacement(CallOtherUtil.BEGIN1 + atInfo.userId + CallOtherUtil.BEGIN2 + atInfo.name + CallOtherUtil.CALL_KEY_E
                                + CallOtherUtil.END));
            }
        }
        return messageStr;
    }

}
