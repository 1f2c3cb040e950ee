/*
 * A serializable chat message is built from a server JSON object by convertJson. It maps each key
 * to a field with fixed defaults and parses the nested message_sender object into a
 * BeanUserInfoOneItem, keeping that object's JSON text for storage. convertJsonList builds one
 * message per array element. getParsedMessageContent renders a short preview line by message type,
 * and isMyMessage compares the sender with the logged-in user.
 */
package com.lorvovia.sdk.bean;

import android.content.Context;

import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionMessageBean implements Serializable {

    // 0=成功；1=发送中；2=失败
    public final static int SUCCESS = 0;
    public final static int SENDING = 1;
    public final static int FAILED = 2;
    public final static int unDeduction = 0;//无须扣费
    public final static int virDeduction = 1;//话费部分不扣除
    public final static int realDeduction = 2;//话费完全扣除
    private static final long serialVersionUID = 4444110465168610172L;
    // for sqlite
    private int id = 0; // 本地数据库自增ID
    // for http and socket
    private int message_id = 0; // 消息ID（服务器分配消息ID）
    private String message_sn_ex = ""; // 消息序列号（客户端分配，用于sqlite数据的更新）
    private String message_session_id = ""; // 消息所属会话id
    private long message_send_time = 0; // 消息发送时间（本地）
    private String message_sender_id = ""; // 消息发送者UID
    /**
     * Set by convertJson from the nested sender object. Its setter does not update
     * str_message_sender, so the two fields match only after parsing.
     */
    private BeanUserInfoOneItem message_sender = null; // 消息发送者信息（本地）
    private String str_message_sender = ""; // 消息发送者信息JSON字符串（转化存于数据库）
    private String message_content = ""; // 消息内容
    private int message_type = 0; // 消息内容分类（0=文字消息，1=图片，2=表情，3=语音消息）
    private String message_pictures_url = ""; // 图片URL
    private int receiver_type = 1; // 会话类型 0系统公告(系统消息) 1双人聊天，2游戏点对点消息, 3游戏组队语音消息，
    // 4游戏buff消息（一触即发）
    // 5群聊消息
    private int message_main = 1; // 默认为1表示普通消息，0为点赞消息(现区别于返回消息主要标志)
    private int message_status = 0; // 消息状态(0=成功；1=发送中；2=失败)
    private int is_read = 1; // 0表示未读
    /**
     * Read from audio_time with a default of 0.
     */
    private int audio_time = 0; // 语音消息的时长，单位是秒，这里的参数和语音一样，必须要语音才有时长

    /**
     * Filled from img_width and img_height, with 0 when either key is missing.
     */
    private int imgHeight = 0;
    private int imgWidth = 0;

    //点赞扣费，和系统消息无关，和返回消息主要标志无关
    private int DeductionStatus = 0;
    private int DeductionNum = 0;
    private int DeductionType = 0;


    public final static int TYPE_TEXT = 0;//文字
    public final static int TYPE_PICTURE = 1;//图片
    public final static int TYPE_EMOTION = 2;//表情
    public final static int TYPE_AUDIO = 3;//语音
    public final static int TYPE_VIDEO = 4;//视频
    public final static int TYPE_REDENVELOPE = 5;//红包
    public final static int TYPE_PROPAGANDA = 6;//宣传
    //目前用于记录当前的是否是推广消息
    public final static String PROPAGANDATAG = "__tag_propaganda__";


    public SessionMessageBean() {

    }

    /**
     * Malformed JSON is caught and printed, leaving every field at its default.
     */
    public SessionMessageBean(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            convertJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public SessionMessageBean(JSONObject json) {
        convertJson(json);
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    private void convertJson(JSONObject json) {
        // A null object leaves all defaults. Some keys differ from the field names: message_sn
        // fills message_sn_ex, receiver fills message_session_id, and picture_url fills
        // message_pictures_url. Missing ints fall back to 0, except receiver_type, message_main
        // and is_read, which fall back to 1.
        if (json != null) {

            message_id = json.optInt("message_id");
            message_sn_ex = json.optString("message_sn");
            message_session_id = json.optString("receiver");
            message_send_time = json.optLong("send_time");
            message_sender_id = json.optString("sender");
            message_content = json.optString("message_content");
            message_content = CharHelper.convertSymbol(message_content);
            message_type = json.optInt("message_type", 0);
            receiver_type = json.optInt("receiver_type", 1);
            message_main = json.optInt("message_main", 1);
            message_pictures_url = json.optString("picture_url");
            message_status = json.optInt("message_status", 0);
            is_read = json.optInt("is_read", 1);
            audio_time = json.optInt("audio_time", 0);

            JSONObject senderJson = json.optJSONObject("message_sender");
            if (senderJson != null) {
                try {
                    // Copies the sender's mac value into userid so BeanUserInfoOneItem's parser
                    // picks it up as the user id. When mac is absent, get throws, the catch runs,
                    // and the sender fields keep their previous values.
                    senderJson.put("userid", senderJson.get("mac") == null ? "" : senderJson.get("mac"));
                    // The stored text already includes the added userid key.
                    str_message_sender = senderJson.toString();
                    message_sender = new BeanUserInfoOneItem(str_message_sender);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                str_message_sender = "";
                message_sender = null;
            }
            imgWidth = json.optInt("img_width");
            imgHeight = json.optInt("img_height");
        }
    }

    public static List<SessionMessageBean> convertJsonList(JSONArray array) {
        List<SessionMessageBean> messages = new ArrayList<SessionMessageBean>();
        // A null or empty array gives an empty list; otherwise the elements are converted in array
        // order.
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                LLog.e("解析对话消息", item.toString());
                messages.add(new SessionMessageBean(item));
            }
            return messages;
        }
        return messages;
    }

    public int getMessage_id() {
        return message_id;
    }

    public String getMessage_sn_ex() {
        return message_sn_ex;
    }

    public String getMessage_session_id() {
        return message_session_id;
    }

    public long getMessage_send_time() {
        return message_send_time;
    }

    public String getMessage_sender_id() {
        return message_sender_id;
    }

    public BeanUserInfoOneItem getMessage_sender() {
        return message_sender;
    }

    public String getMessage_content() {
        return message_content;
    }

    public int getMessage_type() {
        return message_type;
    }

    public String getMessage_pictures_url() {
        return message_pictures_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public void setMessage_sn_ex(String message_sn_ex) {
        this.message_sn_ex = message_sn_ex;
    }

    public void setMessage_session_id(String message_session_id) {
        this.message_session_id = message_session_id;
    }

    public void setMessage_send_time(long message_send_time) {
        this.message_send_time = message_send_time;
    }

    public void setMessage_sender_id(String message_sender_id) {
        this.message_sender_id = message_sender_id;
    }

    public void setMessage_sender(BeanUserInfoOneItem message_sender) {
        this.message_sender = message_sender;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public int getReceiver_type() {
        return receiver_type;
    }

    public void setReceiver_type(int receiver_type) {
        this.receiver_type = receiver_type;
    }

    public int getMessage_main() {
        return message_main;
    }

    public void setMessage_main(int message_main) {
        this.message_main = message_main;
    }

    public void setMessage_pictures_url(String message_pictures_url) {
        this.message_pictures_url = message_pictures_url;
    }

    public int getId() {
        return id;
    }

    public String getStr_message_sender() {
        return str_message_sender;
    }

    public void setStr_message_sender(String str_message_sender) {
        this.str_message_sender = str_message_sender;
    }

    public int getMessage_status() {
        return message_status;
    }

    public void setMessage_status(int message_status) {
        this.message_status = message_status;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getAudio_time() {
        return audio_time;
    }

    public void setAudio_time(int audio_time) {
        this.audio_time = audio_time;
    }

    /**
     * 获取解析后的消息内容
     *
     * @return 解析后的内容
     */
    public String getParsedMessageContent(Context context) {
        StringBuilder sb = new StringBuilder();
        // Picture, emotion, audio and video messages show a bracketed tag; type 1 gives "[图片]".
        // Text shows its content after CharHelper.stringSpace. Every other type, including
        // TYPE_REDENVELOPE and TYPE_PROPAGANDA, uses a string resource looked up by name, which is
        // the only branch that uses context.
        if (this.message_type == TYPE_PICTURE) {
            sb.append("[图片]");
        } else if (this.message_type == TYPE_EMOTION) {
            sb.append("[表情]");
        } else if (this.message_type == TYPE_AUDIO) {
            sb.append("[语音]");
        } else if (this.message_type == TYPE_VIDEO) {
            sb.append("[视频]");
        } else if (this.message_type == TYPE_TEXT) {
            sb.append(CharHelper.stringSpace(message_content));
        } else {
            sb.append(context.getString(ResourceUtils.getResId(context, "string", "weme_session_chat_message_type_unknown")));
        }
        // The whole result is passed through stringSpace again, so text content is processed
        // twice.
        return CharHelper.stringSpace(sb.toString());
    }

    @Override
    public String toString() {
        // Image size, is_read, audio_time and the deduction fields are left out of this text.
        return "SessionMessageBean [id=" + id + ", message_id=" + message_id + ", message_sn_ex=" + message_sn_ex
                + ", message_session_id=" + message_session_id + ", message_send_time=" + message_send_time
                + ", message_sender_id=" + message_sender_id + ", message_sender=" + message_sender
                + ", str_message_sender=" + str_message_sender + ", message_content=" + message_content
                + ", message_type=" + message_type + ", message_pictures_url=" + message_pictures_url
                + ", receiver_type=" + receiver_type + ", message_main=" + message_main + ", message_status="
                + message_status + "]";
    }

    public boolean isMyMessage(Context context) {
        // Compares the sender id taken from the sender key with the id UserHelper gives for the
        // current user.
        return this.message_sender_id.equals(UserHelper.getUserid(context));
    }

    public int getDeductionStatus() {
        return DeductionStatus;
    }

    public void setDeductionStatus(int deductionStatus) {
        DeductionStatus = deductionStatus;
    }

    public int getDeductionNum() {
        return DeductionNum;
    }

    public void setDeductionNum(int deductionNum) {
        DeductionNum = deductionNum;
    }

    public int getDeductionType() {
        return DeductionType;
    }

    public void setDeductionType(int deductionType) {
        DeductionType = deductionType;
    }
}
