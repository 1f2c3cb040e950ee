/*
 * Backs a chat ListView by turning a list of SessionMessageBean into rows. Messages from the
 * logged-in user use a right-hand layout and all others use a left-hand one, and each row then
 * shows text, picture, red-envelope or fallback content according to the message type.
 * initShowTimes runs from the constructor, setData, add and addAll and records which messages get
 * a time header; getView reads those maps when a row is bound. Sender details come from a
 * per-adapter map, the shared user cache or the message itself. Upload progress, earpiece or
 * speaker playback, and red-envelope claiming over HTTP are also driven from here.
 */
package com.lorvovia.sdk.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovia.sdk.at.CallOtherUtil;
import com.lorvovia.sdk.bean.BeanUserInfoOneItem;
import com.lorvovia.sdk.bean.SessionMessageBean;
import com.lorvovia.sdk.change.bean.RedEnvGetBean;
import com.lorvovia.sdk.change.bean.RedEnvelopeBean;
import com.lorvovia.sdk.change.dialog.redEnvelopeDetailsDialog;
import com.lorvovia.sdk.change.external.Auto_SdkCBManager;
import com.lorvovia.sdk.change.external.RedEnvCBBean;
import com.lorvovia.sdk.comm.SmallEmotionDefine;
import com.lorvovia.sdk.dialog.c_my_dialog;
import com.lorvovia.sdk.helper.CacheUserInfoListHelper;
import com.lorvovia.sdk.helper.CharHelper;
import com.lorvovia.sdk.helper.DisableHelper;
import com.lorvovia.sdk.helper.ImageLoaderHelper;
import com.lorvovia.sdk.helper.PhoneHelper;
import com.lorvovia.sdk.helper.ServerTimeHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.WindowHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;
import com.lorvovia.sdk.interfaces.IHttpClientPost;
import com.lorvovia.sdk.listener.ChatHolderImageLoadingListener;
import com.lorvovia.sdk.task.TaskManager;
import com.lorvovia.sdk.utils.LLog;
import com.lorvovia.sdk.utils.PreferencesUtils;
import com.lorvovia.sdk.utils.ResourceUtils;
import com.lorvovia.sdk.utils.Utils;
import com.ixtato.GameClient;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionChatAdapter extends BaseAdapter {

	private static final String TAG = SessionChatAdapter.class.getSimpleName();
	/**
	 * 消息是我发送的
	 */
	private static final int MESSAGE_FROM_ME = 0;
	/**
	 * 消息接收方是他人发送的
	 */
	private static final int MESSAGE_FROM_OTHERS = 1;

	/**
	 * Five minutes in milliseconds (5 * 60 * 1000 = 300000). initShowTimes uses it to tell recent
	 * messages from older ones, and as the minimum gap between two time headers in older history.
	 */
	private static final long TIME_DIVIDER = 5 * 60 * 1000;

	private Activity context;

	/**
	 * Held by reference, not copied: setData, setMessages and getMessages share this list with the
	 * caller, so outside edits appear on the next notifyDataSetChanged.
	 */
	private List<SessionMessageBean> messages;

	/**
	 * Keyed by sender user id. getView adds each sender it has not seen before, and
	 * setData(messages, map) replaces the whole map with the caller's instance.
	 */
	private HashMap<String, BeanUserInfoOneItem> mSenderUsers = new HashMap<String, BeanUserInfoOneItem>(); // <userid, sender>

	/**
	 * Scratch field that every getView call overwrites; it holds only the sender of the row being
	 * bound at that moment.
	 */
	private BeanUserInfoOneItem sender = null;

	/**
	 * Read once in the constructor; getItemViewType compares each message's sender id with it to
	 * choose the right or left layout.
	 */
	private String userId = "";

	protected DisplayImageOptions options;
	/**
	 * Static, so it is shared by every adapter instance and by the static
	 * AnimateFirstDisplayListener, which shows it as the avatar placeholder; the adapter
	 * constructed last sets it.
	 */
	private static int resId = 0;

	private DisplayImageOptions imgContentOptions;
	/**
	 * Pixel width of 150dp, passed to CharHelper.convertUrl when picture URLs are built; static,
	 * so each new adapter overwrites it.
	 */
	private static int pic_width = 0;

	/**
	 * Used for avatars, so an avatar fades in only the first time its URI is shown.
	 */
	protected ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Used for picture-message content; initImageLoadOptions turns on its scaling.
	 */
	private ChatHolderImageLoadingListener mChatHolderImageLoadingListener = new ChatHolderImageLoadingListener();

	private OnDisplayFailedClickListener onDisplayFailedClickListener;

	private String sessionAvatar = null;

	/**
	 * Upload progress per message serial (getMessage_sn_ex). An in-between value shows the
	 * percentage overlay, -1 hides it, and 100 hides it and removes the entry the next time the
	 * row is bound.
	 */
	private HashMap<String, Integer> showProgress = new HashMap<String, Integer>();

	private ArrayList<String> audioUrls = new ArrayList<String>();

	private int MAX_AUDIO_WIDTH = 0;
	private int MIN_AUDIO_WIDTH = 0;

	private boolean isChatUserLevelDisabled = false;

	/**
	 * destoryAudioManager sets this to null, after which pauseAudioManager and resumeAudioManager
	 * do nothing.
	 */
	private AudioManager mAudioManager = null;

	/**
	 * showTimes maps a formatted chat time to the serial of the first message given a header with
	 * that text, so two messages that format alike share one header. fShowTimes maps serial to
	 * formatted time and only receives the first message of each scanned list. getView shows a
	 * header when a serial is a key of fShowTimes or a value of showTimes.
	 */
	private HashMap<String, String> showTimes = new HashMap<String, String>();
	private HashMap<String, String> fShowTimes = new HashMap<String, String>();

	protected ImageLoader imageLoader;

	private HashCodeFileNameGenerator mHashCodeFileNameGenerator;

	/**
	 * initShowTimes runs last, so time headers for the initial list exist before the ListView
	 * first calls getView. The ListView reference is kept for myHandler, which looks up rows by
	 * tag.
	 */
	public SessionChatAdapter(Activity context, List<SessionMessageBean> messages, ListView mListView) {
		this.context = context;
		this.mListView = mListView;
		this.messages = messages;
		this.isChatUserLevelDisabled = DisableHelper.isDisabled(context, "DISABLE_CHAT_EXPAND");
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		mHashCodeFileNameGenerator = new HashCodeFileNameGenerator();
		// The audio bubble bounds are converted once here from 200dp and 80dp to pixels for this
		// screen's density.
		MAX_AUDIO_WIDTH = PhoneHelper.screenDpToPx(context, 200);
		MIN_AUDIO_WIDTH = PhoneHelper.screenDpToPx(context, 80);
		imageLoader = ImageLoader.getInstance();
		// Must be set before any getView call, since getItemViewType compares sender ids against
		// it.
		userId = UserHelper.getUserid(context);
		initImageLoadOptions();
		// 初始化聊天时间
		initShowTimes(messages);
	}

	/**
	 * Builds two option sets. Avatars use round-rect options from ImageLoaderHelper. Content
	 * pictures show the theme's wemeSessionChatImageDefault drawable while loading, for an empty
	 * URI and on failure, and decode as RGB_565 scaled exactly with memory and disk caching. The
	 * view is reset before each load, so a recycled row does not briefly show its previous
	 * picture.
	 */
	protected void initImageLoadOptions() {
		resId = ResourceUtils.getResId(context, "drawable", "weme_comm_default_head_big");
		options = ImageLoaderHelper.getInstance().getOptions(ImageLoaderHelper.TYPE_ROUNDRECT);

		// The placeholder is a theme attribute resolved to a drawable id, so it follows the
		// activity's theme.
		int failure_resId = Utils.getAttributeResourceId(context,
				ResourceUtils.getResId(context, "attr", "wemeSessionChatImageDefault"));

		imgContentOptions = new DisplayImageOptions.Builder().showImageOnLoading(failure_resId)
				.showImageForEmptyUri(failure_resId).showImageOnFail(failure_resId)
				.displayer(new SimpleBitmapDisplayer()).cacheInMemory(true).cacheOnDisk(true)
				.resetViewBeforeLoading(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		pic_width = PhoneHelper.screenDpToPx(context, 150);
		mChatHolderImageLoadingListener.setNeedScale(true);
	}

	/**
	 * Gives up audio focus and drops the manager. Because later pause and resume calls then do
	 * nothing, this belongs at the end of the screen's life.
	 */
	public void destoryAudioManager() {
		if (this.mAudioManager != null) {
			this.mAudioManager.abandonAudioFocus(null);
			this.mAudioManager = null;
		}
	}

	/** 长按列表中的头像 */
	public void setOnAvatarLongClickListener(OnAvatarLongClickListener onAvatarLongClickListener) {
		this.onAvatarLongClickListener = onAvatarLongClickListener;
	}

	private OnAvatarLongClickListener onAvatarLongClickListener;

	/**
	 * Sets MODE_NORMAL. The speaker choice in showUpdateListenDialog calls this on a worker
	 * thread.
	 */
	public void pauseAudioManager() {
		if (this.mAudioManager != null) {
			this.mAudioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}

	/**
	 * Sets the call-style mode used for earpiece playback. MODE_IN_COMMUNICATION only exists from
	 * Honeycomb (API 11), so older devices get MODE_IN_CALL.
	 */
	public void resumeAudioManager() {
		if (this.mAudioManager != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			} else {
				mAudioManager.setMode(AudioManager.MODE_IN_CALL);
			}
		}
	}

	public void setOnDisplayFailedClickListener(OnDisplayFailedClickListener onDisplayFailedClickListener) {
		this.onDisplayFailedClickListener = onDisplayFailedClickListener;
	}

	/**
	 * Replaces the sender map by reference, then keeps the existing time headers because isLoading
	 * is false.
	 */
	public void setData(List<SessionMessageBean> messages, HashMap<String, BeanUserInfoOneItem> mSenderUsers) {
		this.mSenderUsers = mSenderUsers;
		this.setData(messages, false);
	}

	/**
	 * With isLoading true, both header maps are cleared and rebuilt from the new list. With false,
	 * new headers are added beside the old ones. Neither overload calls notifyDataSetChanged, so
	 * the caller must.
	 */
	public void setData(List<SessionMessageBean> messages, boolean isLoading) {
		this.messages = messages;
		if (isLoading) {
			this.showTimes.clear();
			this.fShowTimes.clear();
		}
		initShowTimes(this.messages);
	}

	/**
	 * Creates the list when there is none, appends, and rescans the whole list for headers. Like
	 * setData, it leaves notifyDataSetChanged to the caller.
	 */
	public void add(SessionMessageBean msg) {
		if (messages == null) {
			messages = new ArrayList<SessionMessageBean>();
		}

		messages.add(msg);
		this.initShowTimes(this.messages);
	}

	/**
	 * Values 0, -1 and 100 are always stored and redrawn, so start, failure and completion are
	 * never skipped. Any other value redraws only when its rise over the stored value is at least
	 * a random 0 to 4, which thins out redraws. For example, stored 40 and new 42 redraw only when
	 * the draw is 0, 1 or 2. A first in-between value counts from 0, and each redraw refreshes the
	 * whole list.
	 */
	public void updateProgress(String messageSN, int progress) {
		Integer currentProgress = showProgress.get(messageSN);
		if (progress == 0 || progress == -1 || progress == 100) {
			showProgress.put(messageSN, progress);
			notifyDataSetChanged();
		} else {
			int offset = progress - (currentProgress == null ? 0 : currentProgress.intValue());
			if (offset >= new Random().nextInt(5)) {
				showProgress.put(messageSN, progress);
				notifyDataSetChanged();
			}
		}
	}

	// 初始化聊天显示时间
	public synchronized void initShowTimes(List<SessionMessageBean> msgs) {

		// The first message of msgs always gets a header. Later messages sent within five minutes
		// of server time get one whenever their formatted text is new. Older messages need a new
		// text and a gap of at least five minutes from the last message that got a header. Example
		// for old messages at 10:00, 10:03 and 10:06 with distinct texts: 10:00 is first, 10:03 is
		// skipped (3 min), and 10:06 gets a header (6 min). The method is synchronized, so
		// concurrent calls do not interleave map writes.
		if (msgs != null && msgs.size() > 0) {
			SessionMessageBean firstMessage = msgs.get(0);
			long serverTime = ServerTimeHelper.getInstance(context).getServerTimeInMillis();
			showTimes.put(ServerTimeHelper.changeChatTime(firstMessage.getMessage_send_time()),
					firstMessage.getMessage_sn_ex());
			fShowTimes.put(firstMessage.getMessage_sn_ex(),
					ServerTimeHelper.changeChatTime(firstMessage.getMessage_send_time()));

			long time = firstMessage.getMessage_send_time();
			int j = msgs.size();

			for (int i = 1; i < j; i++) {
				SessionMessageBean message = msgs.get(i);
				// Recent branch: the gap is not checked here, only whether this formatted text
				// already has a header.
				if ((serverTime - message.getMessage_send_time()) < TIME_DIVIDER) {
					if (!showTimes.containsKey(ServerTimeHelper.changeChatTime(message
							.getMessage_send_time()))) {
						showTimes.put(ServerTimeHelper.changeChatTime(message.getMessage_send_time()),
								message.getMessage_sn_ex());
						time = message.getMessage_send_time();
					}
				} else {
					// time advances only when a header is added, so the gap is measured from the
					// last header, not from the previous message.
					if ((message.getMessage_send_time() - time) >= TIME_DIVIDER) {
						if (!showTimes.containsKey(ServerTimeHelper.changeChatTime(message
								.getMessage_send_time()))) {
							showTimes.put(ServerTimeHelper.changeChatTime(message.getMessage_send_time()),
									message.getMessage_sn_ex());
							time = message.getMessage_send_time();
						}
					}
				}

			}
			return;
		}

	}

	@Override
	public int getCount() {
		// Reads the shared list directly. ListView requires its size to change only on the UI
		// thread and to be followed by notifyDataSetChanged.
		return messages.size();
	}

	@Override
	public SessionMessageBean getItem(int position) {
		return messages.get(position);
	}

	/**
	 * The result is the reference for messages list, not the snapshot.
	 */
	public List<SessionMessageBean> getMessages() {
		return messages;
	}

	public void setMessages(List<SessionMessageBean> messages) {
		this.messages = messages;
	}

	@Override
	public long getItemId(int position) {
		// Ids follow position, so they shift when addAll inserts messages at the top.
		return position;
	}

	/**
	 * Caches a row's child views, found once at inflation. imgDisplayFail and progressBar are
	 * looked up only for the right-hand layout, so they stay null in left-hand rows.
	 */
	private class ViewHolder {
		TextView tv_msg_time;
		ImageView iv_sender_avatar;
		TextView tv_sender_name;
		TextView tv_game_level;
		TextView tv_msg_content;
		ImageView imgDisplayFail;
		TextView tv_msg_system;
		View progressBar;
		View msg_view;

		View redEnv_layout;
		TextView redEnv_theme;

		ImageView imgContentImage;
		ImageView imgContentImageBg;
		View imgLayout;
		TextView imgUploadProgress;
		View uploadProgress;
		View audio_view;
		View audio_bg_view;
		TextView tv_audio_time;
		ImageView img_audio;
		ImageView img_audio_unread;
		ImageView imgManagerIcon;
	}

	/**
	 * Binds one row in order: get or reuse the holder for the sender side, attach click handlers,
	 * resolve the sender, show the views for the message type, then fill avatar, name, level and
	 * time header. The type branches set visibilities explicitly because a recycled row keeps
	 * whatever the previous message left.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final SessionMessageBean message = getItem(position);
		// The type picks the layout, and ListView hands back only a convertView of the same type,
		// so the holder cast below matches the layout.
		int type = getItemViewType(position);

		ViewHolder viewHolder = null;
		switch (type) {
			case MESSAGE_FROM_ME:
				if (view == null) {
					viewHolder = new ViewHolder();
					view = LayoutInflater.from(context).inflate(
							ResourceUtils.getResId(context, "layout", "weme_session_chat_item_right"), null);

					viewHolder.tv_msg_time = (TextView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_time"));
					viewHolder.iv_sender_avatar = (ImageView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_user_head"));
					viewHolder.tv_sender_name = (TextView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_user_name"));
					viewHolder.tv_msg_content = (TextView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_content"));
					viewHolder.tv_game_level = (TextView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_user_game_level"));
					viewHolder.tv_msg_system = (TextView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_system_message"));
					viewHolder.imgDisplayFail = (ImageView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_status"));
					viewHolder.progressBar = view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_progress_loading"));
					viewHolder.msg_view = view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_view"));
					viewHolder.imgContentImage = (ImageView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_image"));
					viewHolder.imgContentImageBg = (ImageView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_image_bg"));
					viewHolder.imgLayout = view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_img_content"));
					viewHolder.imgUploadProgress = (TextView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_img_upload_progress_text"));
					viewHolder.uploadProgress = view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_img_upload_progress_ll"));
					viewHolder.audio_view = view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_audio_content"));
					viewHolder.audio_bg_view = view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_audio_ll"));
					viewHolder.tv_audio_time = (TextView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_audio_time"));
					viewHolder.img_audio = (ImageView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_audio"));
					viewHolder.img_audio_unread = (ImageView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_audio_unread"));
					viewHolder.imgManagerIcon = (ImageView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_user_is_manager"));

					viewHolder.redEnv_layout = view.findViewById(ResourceUtils.getResId(context, "id",
							"auto_id_session_redenv_content"));// 红包
					viewHolder.redEnv_theme = (TextView) view.findViewById(ResourceUtils.getResId(context, "id",
							"auto_id_redenv_theme"));

					view.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) view.getTag();
				}

				// The sending spinner and the failure icon are shown only for the user's own
				// messages, according to the send status.
				if (message.getMessage_status() == SessionMessageBean.SENDING) {
					viewHolder.progressBar.setVisibility(View.VISIBLE);
					viewHolder.imgDisplayFail.setVisibility(View.GONE);
				} else if (message.getMessage_status() == SessionMessageBean.FAILED) {
					viewHolder.progressBar.setVisibility(View.GONE);
					viewHolder.imgDisplayFail.setVisibility(View.VISIBLE);
				} else {
					viewHolder.progressBar.setVisibility(View.GONE);
					viewHolder.imgDisplayFail.setVisibility(View.GONE);
				}

				break;

			case MESSAGE_FROM_OTHERS:
				if (view == null) {
					viewHolder = new ViewHolder();

					view = LayoutInflater.from(context).inflate(
							ResourceUtils.getResId(context, "layout", "weme_session_chat_item_left"), null);

					viewHolder.tv_msg_time = (TextView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_time"));
					viewHolder.iv_sender_avatar = (ImageView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_user_head"));
					viewHolder.tv_sender_name = (TextView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_user_name"));
					viewHolder.tv_msg_content = (TextView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_content"));
					viewHolder.tv_game_level = (TextView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_user_game_level"));
					viewHolder.tv_msg_system = (TextView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_system_message"));
					viewHolder.msg_view = view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_view"));
					viewHolder.imgContentImage = (ImageView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_image"));
					viewHolder.imgContentImageBg = (ImageView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_image_bg"));
					viewHolder.imgLayout = view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_img_content"));
					viewHolder.uploadProgress = view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_img_upload_progress_ll"));
					viewHolder.imgUploadProgress = (TextView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_img_upload_progress_text"));
					viewHolder.audio_view = view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_audio_content"));
					viewHolder.audio_bg_view = view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_audio_ll"));
					viewHolder.tv_audio_time = (TextView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_audio_time"));
					viewHolder.img_audio = (ImageView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_audio"));
					viewHolder.img_audio_unread = (ImageView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_session_chat_audio_unread"));
					viewHolder.imgManagerIcon = (ImageView) view.findViewById(ResourceUtils.getResId(context, "id",
							"weme_id_user_is_manager"));

					viewHolder.redEnv_layout = view.findViewById(ResourceUtils.getResId(context, "id",
							"auto_id_session_redenv_content"));// 红包
					viewHolder.redEnv_theme = (TextView) view.findViewById(ResourceUtils.getResId(context, "id",
							"auto_id_redenv_theme"));

					view.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) view.getTag();
				}
				break;

		}

		// Tagging the audio view with the message's media URL lets myHandler and
		// findViewByPosition find the row that shows a given message.
		viewHolder.audio_view.setTag(message.getMessage_pictures_url());

		// The null check skips left-hand rows, whose layout lookup never sets this icon.
		if (viewHolder.imgDisplayFail != null) {
			// The listener is rebound on each bind so it captures this row's current message, not
			// the one the recycled view showed before.
			viewHolder.imgDisplayFail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onDisplayFailedClickListener != null) {
						onDisplayFailedClickListener.onDisplayFailedClick(v, message);
					}
				}
			});
		}

		// Tapping the avatar only logs the sender id and content.
		viewHolder.iv_sender_avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LLog.d(message.getMessage_sender_id(), message.getMessage_content());
			}
		});

		// A long press on an audio bubble opens the earpiece or speaker choice, and returning true
		// stops a click from following.
		viewHolder.audio_bg_view.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// 显示听筒与扬声器切换的窗口
				showUpdateListenDialog(v, position);
				return true;
			}
		});

		// Consumes long presses on pictures without any action, so they do not reach the list.
		viewHolder.imgLayout.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				return true;
			}
		});

		// Reads the message again by position at press time. Only text messages are copied, after
		// CharHelper.stringSpace and CallOtherUtil.filterCallOther, and the user then gets a tip
		// and a short vibration.
		viewHolder.tv_msg_content.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				SessionMessageBean messagebean = SessionChatAdapter.this.messages.get(position);
				if (messagebean != null && messagebean.getMessage_type() == SessionMessageBean.TYPE_TEXT) {
					String content = CharHelper.stringSpace(messagebean.getMessage_content());
					// 文本消息
					PhoneHelper.copyText2Clipboard(SessionChatAdapter.this.context,
							CallOtherUtil.filterCallOther(content));
					WindowHelper.showTips(SessionChatAdapter.this.context, "复制成功");
					PhoneHelper.startShaking(SessionChatAdapter.this.context, 100, 200);

				}
				return true;
			}

		});

		// Claiming an envelope shows a spinner dialog that is reused across clicks, parses the
		// envelope from the message content, and posts a request with its index key and key, the
		// user account and the game id to the GameClient URL.
		viewHolder.redEnv_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SessionMessageBean msgbean = SessionChatAdapter.this.messages.get(position);
				LLog.e(TAG, msgbean.getMessage_type() + "");
				if (msgbean.getMessage_type() == SessionMessageBean.TYPE_REDENVELOPE) {

					if (progressDialog == null) {
						progressDialog = c_my_dialog.getWeakSpinnerDialog(SessionChatAdapter.this.context);
					}
					if (progressDialog != null && !progressDialog.isShowing()) {
						progressDialog.show();
					}

					final RedEnvelopeBean redEnv = new RedEnvelopeBean();
					redEnv.parseRedEnvelope(msgbean.getMessage_content());

					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("mid", 137);
					map.put("index_key", redEnv.getIndex_key());
					map.put("userid", UserHelper.getWemeAccount(context));
					map.put("gameid", GameClient.getInstance().getGAME_ID()); // 具体的游戏ID
					map.put("type", redEnv.getkey()); // 红包的key值
					HttpClientEx.myhcPost(GameClient.getInstance().getURL(), map, new IHttpClientPost() {

						@Override
						public void hcpoOk(String paramString) {

							// The spinner is dismissed before parsing, so it closes whatever the
							// outcome.
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							RedEnvGetBean hb = SessionChatAdapter.this.GetRedEnvelopeValue(paramString);
							// A null bean means the body was not valid JSON or lacked one of the
							// keys GetRedEnvelopeValue reads, and it is reported as a failed
							// claim.
							if (hb == null) {
								WindowHelper.showTips(SessionChatAdapter.this.context, "领取红包失败！！");
								return;
							}
							// The SDK callback learns which envelope was claimed and the amount
							// received before the details dialog opens.
							RedEnvCBBean mRedEnvCB = new RedEnvCBBean();
							mRedEnvCB.setName(redEnv.getmContent());
							mRedEnvCB.setIcon(redEnv.getmIcon());
							mRedEnvCB.setKey(redEnv.getkey());
							mRedEnvCB.setLqmum(hb.getRedenvnum());
							Auto_SdkCBManager.GetInstance().getCallback().receiveRedEnvelopeCallBack(mRedEnvCB);
							new redEnvelopeDetailsDialog(
									SessionChatAdapter.this.context,
									ResourceUtils.getResId(context, "style", "MyDialogStyle"), redEnv, hb).show();
						}

						@Override
						public void hcpoError(String paramString) {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							WindowHelper.showTips(SessionChatAdapter.this.context, "领取红包失败！！");
						}
					});
				}
			}
		});

		int message_type = 0;
		if (message != null) {
			message_type = message.getMessage_type();
		}
		// A sender already in mSenderUsers is taken from the shared CacheUserInfoListHelper when
		// it holds the id, and from mSenderUsers otherwise. A new sender is taken from the
		// message, stored in mSenderUsers and written to the shared cache.
		String sender_user_id = message.getMessage_sender_id();
		if (this.mSenderUsers.containsKey(sender_user_id)) {
			if (CacheUserInfoListHelper.getInstance().containsKey(sender_user_id)) {
				sender = CacheUserInfoListHelper.getInstance().getUserInfo(context, sender_user_id);
			} else {
				sender = mSenderUsers.get(sender_user_id);
			}
		} else {
			sender = message.getMessage_sender();
			this.mSenderUsers.put(sender_user_id, sender);
			CacheUserInfoListHelper.getInstance().updateUserInfo(context, sender, false);
		}

		// The manager badge is hidden only when getUserIsManage is exactly "0"; any other value
		// shows it.
		viewHolder.imgManagerIcon.setVisibility(sender.getUserIsManage().equals("0") ? View.GONE : View.VISIBLE);

		switch (message_type) {
			case SessionMessageBean.TYPE_TEXT:
				String content = message.getMessage_content();
				viewHolder.redEnv_layout.setVisibility(View.GONE);
				content = CharHelper.stringSpace(content);
				viewHolder.audio_view.setVisibility(View.GONE);
				viewHolder.uploadProgress.setVisibility(View.GONE);
				viewHolder.imgLayout.setVisibility(View.GONE);
				viewHolder.imgContentImageBg.setVisibility(View.GONE);
				viewHolder.tv_msg_content.setVisibility(View.VISIBLE);

				// Sender id "-1" marks a system line: it appears in tv_msg_system with the bubble
				// hidden, and the current user's nickname is replaced by 你. Pattern.quote makes
				// the nickname literal inside the regex of replaceFirst, so a dot or bracket in a
				// nickname is not read as pattern syntax.
				if (message.getMessage_sender_id().equals("-1")) {
					viewHolder.tv_msg_system.setVisibility(View.VISIBLE);
					String user_name = UserHelper.getNickname(context);
					user_name = Pattern.quote(user_name);
					if (!TextUtils.isEmpty(content)) {
						// Three positions are handled: the nickname at the start followed by a
						// space, between spaces, or inside a 、-separated list. Only the first
						// match of each form is replaced.
						if (content.startsWith(UserHelper.getNickname(context) + " ")) {
							content = content.replaceFirst(user_name + " ", "你");
						} else {
							content = content.replaceFirst(" " + user_name + " ", " 你 ");
							content = content.replaceFirst("、 " + user_name + "、", "、 你、");
							// The final replaceAll drops the space after every 、 in the whole
							// line, not only near the nickname.
							content = content.replaceFirst(user_name + "、", "你、").replaceAll("、 ", "、");
						}
					}
					viewHolder.tv_msg_system.setText(content);
					viewHolder.msg_view.setVisibility(View.GONE);
				} else {
					viewHolder.tv_msg_system.setVisibility(View.GONE);
					viewHolder.msg_view.setVisibility(View.VISIBLE);
					// The pattern matches the shortest bracketed token without whitespace, such as
					// [smile], which SmallEmotionDefine turns into an emoticon span.
					this.mSpannableString = SmallEmotionDefine.getExpressionString(context, content,
							"\\[\\S*?\\]");
					viewHolder.tv_msg_content.setText(mSpannableString);
				}

				break;
			case SessionMessageBean.TYPE_PICTURE:
				viewHolder.msg_view.setVisibility(View.VISIBLE);
				viewHolder.redEnv_layout.setVisibility(View.GONE);
				// A picture message with an empty URL hides the picture frame and falls back to
				// the text view.
				viewHolder.imgLayout.setVisibility(
						(TextUtils.isEmpty(message.getMessage_pictures_url()) ? View.GONE : View.VISIBLE));
				viewHolder.imgContentImageBg.setVisibility(
						(TextUtils.isEmpty(message.getMessage_pictures_url()) ? View.GONE : View.VISIBLE));
				viewHolder.tv_msg_content.setVisibility(TextUtils.isEmpty(message.getMessage_pictures_url()) ? View.VISIBLE
						: View.GONE);

				viewHolder.audio_view.setVisibility(View.GONE);
				if (viewHolder.imgLayout.getVisibility() == View.VISIBLE) {
					// The URL is sized to pic_width before decoding and is loaded only when the
					// frame is visible.
					String url = CharHelper.convertUrl(message.getMessage_pictures_url(), pic_width, 0);
					url = Uri.decode(url);
					imageLoader.displayImage(url, viewHolder.imgContentImage, imgContentOptions,
							mChatHolderImageLoadingListener);
				}

				Integer progress = showProgress.get(message.getMessage_sn_ex());
				if (progress == null) {
					viewHolder.uploadProgress.setVisibility(View.GONE);
				} else if (progress == -1) {
					viewHolder.uploadProgress.setVisibility(View.GONE);
				} else if (progress == 100) {
					viewHolder.uploadProgress.setVisibility(View.GONE);
					// The 100 entry is removed on the first bind after completion, so later binds
					// find no entry and keep the overlay hidden.
					showProgress.remove(message.getMessage_sn_ex());
				} else {
					viewHolder.uploadProgress.setVisibility(View.VISIBLE);
					viewHolder.imgUploadProgress.setText(String.valueOf(progress) + "%");
				}
				break;
			case SessionMessageBean.TYPE_REDENVELOPE:

				viewHolder.msg_view.setVisibility(View.VISIBLE);
				viewHolder.uploadProgress.setVisibility(View.GONE);
				viewHolder.imgLayout.setVisibility(View.GONE);
				viewHolder.imgContentImageBg.setVisibility(View.GONE);
				viewHolder.tv_msg_content.setVisibility(View.GONE);
				viewHolder.tv_msg_system.setVisibility(View.GONE);
				viewHolder.audio_view.setVisibility(View.GONE);
				viewHolder.redEnv_layout.setVisibility(View.VISIBLE);
				// Each bind parses the message content again to get the envelope description shown
				// as the theme.
				RedEnvelopeBean redEnv = new RedEnvelopeBean();
				redEnv.parseRedEnvelope(message.getMessage_content());
				viewHolder.redEnv_theme.setText(redEnv.getmDesCripetion());
				break;
			// Unknown types show a fixed "not supported in this version" text in place of content.
			default:
				viewHolder.tv_msg_content.setText("此版本暂不支持");
				viewHolder.tv_msg_content.setVisibility(View.VISIBLE);
				viewHolder.imgLayout.setVisibility(View.GONE);
				viewHolder.audio_view.setVisibility(View.GONE);
				viewHolder.redEnv_layout.setVisibility(View.GONE);

				break;
		}

		// get_pic_for_user_avatar must return non-null, because trim runs before the empty check.
		if (sender != null) {
			if (!TextUtils.isEmpty(sender.get_pic_for_user_avatar().trim())) {
				sessionAvatar = CharHelper.AvatarUrl(context, sender.get_pic_for_user_avatar().trim());
				if (!TextUtils.isEmpty(sessionAvatar)) {
					imageLoader.displayImage(sessionAvatar, viewHolder.iv_sender_avatar, options, animateFirstListener);
				}
			}
			viewHolder.tv_sender_name.setText(sender.get_nickname_convert_symbol());
			viewHolder.tv_game_level.setText("Lv:" + sender.getGame_level());
			viewHolder.tv_game_level.setVisibility(View.VISIBLE);
		}

		// Shows the formatted time when this message was chosen for a header by initShowTimes.
		if (fShowTimes.containsKey(message.getMessage_sn_ex()) || showTimes.containsValue(message.getMessage_sn_ex())) {

			viewHolder.tv_msg_time.setText(ServerTimeHelper.changeChatTime(message.getMessage_send_time()));
			viewHolder.tv_msg_time.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tv_msg_time.setVisibility(View.GONE);
		}
		return view;
	}

	private Dialog progressDialog = null;

	/**
	 * Maps the result, avatarImg, time, nickname, userid, number and mac keys of the claim
	 * response onto a RedEnvGetBean: userid fills setSerindex and mac fills setUserid.
	 * JSONObject.getString throws for a missing key, so any absent key, like a body that is not
	 * JSON, returns null.
	 */
	private RedEnvGetBean GetRedEnvelopeValue(String data) {

		RedEnvGetBean mRedEnvGetBean = new RedEnvGetBean();

		try {

			JSONObject json = new JSONObject(data);

			mRedEnvGetBean.setResult(json.getString("result").toString());
			mRedEnvGetBean.setAvatar(json.getString("avatarImg") == null ? "" : json.getString("avatarImg").toString());
			mRedEnvGetBean.settime(json.getString("time") == null ? "" : json.getString("time").toString());
			mRedEnvGetBean.setNickname(json.getString("nickname") == null ? "" : json.getString("nickname").toString());
			mRedEnvGetBean.setSerindex(json.getString("userid") == null ? "" : json.getString("userid").toString());
			mRedEnvGetBean.setRedenvnum(json.getString("number") == null ? "-1" : json.getString("number").toString());
			mRedEnvGetBean.setUserid(json.getString("mac") == null ? "" : json.getString("mac").toString());

		} catch (JSONException e) {

			e.printStackTrace();
			mRedEnvGetBean = null;
		}
		return mRedEnvGetBean;

	}

	/**
	 * Draws a rounded rectangle as a mask, then draws the source with SRC_IN so only pixels inside
	 * the mask remain. The source rectangle is a square whose side is the source width. The corner
	 * radius is width/20 converted from dp to pixels; a 200px-wide source gives 10dp.
	 */
	public Bitmap toOvalBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getWidth());
		RectF rectF = new RectF(rect);

		int rxy = PhoneHelper.screenDpToPx(context, (bitmap.getWidth() / 20));
		canvas.drawRoundRect(rectF, rxy, rxy, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rectF, paint);
		return output;
	}

	/**
	 * ListView keeps one recycle pool per type; getItemViewType returns only 0 or 1.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@SuppressWarnings("boxing")
	@Override
	public int getItemViewType(int position) {
		// A message goes on the right only when its sender id equals the logged-in user's id
		// exactly.
		SessionMessageBean message = getItem(position);
		return message.getMessage_sender_id().equals(userId) ? MESSAGE_FROM_ME : MESSAGE_FROM_OTHERS;

	}

	protected static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so each URI fades in once across all adapters. synchronizedList synchronizes
		 * each contains and add, and entries are only added here.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			LLog.e(TAG, "取消加载图片");
			super.onLoadingCancelled(imageUri, view);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			LLog.e(TAG, "加载图片失败");
			super.onLoadingFailed(imageUri, view, failReason);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

			LLog.e(TAG, "加载图片完成:" + imageUri);

			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// The first display of a URI fades in over 500 ms; later displays of the same
					// URI appear at once.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			// Before delegating, the view gets the static resId placeholder set in
			// initImageLoadOptions.
			LLog.e(TAG, "加载图片开始");

			((ImageView) view).setImageResource(resId);

			super.onLoadingStarted(imageUri, view);
		}

	}

	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Message what 0 carries a played SessionMessageBean as obj. The handler finds that
			// message by identity and, when the next message is unread audio, looks up its row by
			// URL tag.
			switch (msg.what) {
				case 0:
					SessionMessageBean playedMessage = (SessionMessageBean) msg.obj;
					int position = getPosition(playedMessage);
					// When the played message is no longer in the list, getPosition returns -1 and
					// the check moves on to the first message.
					if (position < messages.size() - 1) {
						position++;
						SessionMessageBean sessionMsg = messages.get(position);

						// 查找下一条未读语音消息的视图
						if (sessionMsg.getIs_read() == 0 && sessionMsg.getMessage_type() == SessionMessageBean.TYPE_AUDIO) {
							mListView.findViewWithTag(sessionMsg.getMessage_pictures_url());
						}
					}

					break;
				default:
					break;
			}
		}

	};

	/**
	 * Matches by identity (==), not equals, so an equal copy of a message is not found. It locks
	 * the list object itself while scanning.
	 */
	public int getPosition(SessionMessageBean message) {
		synchronized (messages) {
			int i = 0;
			for (i = 0; i < messages.size(); i++) {
				if (messages.get(i) == message) {
					return i;
				}
			}
			return -1;
		}
	}

	/**
	 * Scans only the children the list currently shows and compares tags by reference, so it
	 * returns null when the row is off-screen.
	 */
	public View findViewByPosition(AbsListView absListView, Object tag) {
		View found = null;
		for (int i = 0; i < absListView.getChildCount(); i++) {
			View view = (ViewGroup) absListView.getChildAt(i);
			View targetView = view
					.findViewById(ResourceUtils.getResId(context, "id", "weme_id_session_audio_content"));
			if (targetView != null && targetView.getTag() == tag) {
				found = targetView;
				break;
			}
		}
		return found;
	}

	/** 聊天窗中显示消息的ListView */
	private ListView mListView;

	/**
	 * The topDirection flag puts the batch ahead of existing messages. Only the new batch is
	 * scanned, so its first message always gets a header and older headers stay. Unlike add, this
	 * method calls notifyDataSetChanged itself.
	 */
	public void addAll(boolean topDirection, List<SessionMessageBean> list) {

		if (messages == null) {
			messages = new ArrayList<SessionMessageBean>();
		}

		if (topDirection) {
			messages.addAll(0, list);
		} else {
			messages.addAll(list);
		}
		initShowTimes(list);

		notifyDataSetChanged();
	}

	public static abstract interface OnDisplayFailedClickListener {

		/**
		 * Receives the message whose failure icon was tapped, so the caller can retry sending it.
		 */
		public abstract void onDisplayFailedClick(View v, SessionMessageBean msg);
	}

	public static abstract interface OnAvatarLongClickListener {

		/**
		 * Set through setOnAvatarLongClickListener and kept in onAvatarLongClickListener.
		 */
		public abstract void onAvatarLongClick(BeanUserInfoOneItem user);
	}

	/**
	 * Scratch span, overwritten by each text row that getView binds.
	 */
	private SpannableString mSpannableString;

	/**
	 * Reuses a two-choice dialog layout to offer earpiece or speaker playback. The choice is
	 * stored under the is_headphone_sound preference, which is read once when the dialog opens.
	 * Tapping the active option does nothing and leaves the dialog open. Tapping the other saves
	 * it, closes the dialog, shows a tip and changes the audio mode on a worker thread.
	 */
	private void showUpdateListenDialog(View pView, int position) {

		int res = ResourceUtils.getResId(context, "layout", "weme_update_editing_user_sex_dialog");
		final c_my_dialog dialog = new c_my_dialog(context, res);
		dialog.set_show_in_middle();

		TextView dialog_title = (TextView) dialog
				.findViewById(ResourceUtils.getResId(context, "id", "weme_tv_dialog_title"));
		dialog_title.setText("语音播放设置");

		final ImageView maleCheckbox = (ImageView) dialog.findViewById(ResourceUtils.getResId(context, "id",
				"weme_iv_editing_update_user_sex_male_checkbox"));
		final ImageView womenCheckbox = (ImageView) dialog.findViewById(ResourceUtils.getResId(context, "id",
				"weme_iv_editing_update_user_sex_women_checkbox"));

		final boolean isInCall = PreferencesUtils.getBooleanValue(context, "is_headphone_sound", false);

		final TextView male_txt = (TextView) dialog.findViewById(ResourceUtils.getResId(context, "id",
				"weme_tv_editing_update_user_sex_male_txt"));
		male_txt.setText("使用听筒播放");
		final TextView women_txt = (TextView) dialog.findViewById(ResourceUtils.getResId(context, "id",
				"weme_tv_editing_update_user_sex_women_txt"));
		women_txt.setText("使用扬声器播放");
		dialog.findViewById(ResourceUtils.getResId(context, "id", "weme_tv_editing_update_user_sex_male_icon"))
				.setVisibility(View.GONE);
		dialog.findViewById(ResourceUtils.getResId(context, "id", "weme_tv_editing_update_user_sex_women_icon"))
				.setVisibility(View.GONE);

		// The pressed and normal checkbox icons are theme attributes resolved against wemeTheme,
		// so the saved choice shows as checked.
		if (isInCall) {
			maleCheckbox.setImageResource(
					getResId(ResourceUtils.getResId(context, "attr", "wemeDialogItemCheckBoxPressedIcon")));
			womenCheckbox.setImageResource(
					getResId(ResourceUtils.getResId(context, "attr", "wemeDialogItemCheckBoxNormalIcon")));
		} else {
			womenCheckbox.setImageResource(
					getResId(ResourceUtils.getResId(context, "attr", "wemeDialogItemCheckBoxPressedIcon")));
			maleCheckbox.setImageResource(
					getResId(ResourceUtils.getResId(context, "attr", "wemeDialogItemCheckBoxNormalIcon")));
		}

		dialog.findViewById(ResourceUtils.getResId(context, "id", "weme_rl_editing_update_user_sex_male_item"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!isInCall) {
							PreferencesUtils.setBoolean(context, "is_headphone_sound", true);
							dialog.dismiss();
							WindowHelper.showTips(context, "已切换到听筒模式播放");
							TaskManager.getInstance().getworkThreadPool().execute(new Runnable() {
								@Override
								public void run() {
									resumeAudioManager();
								}
							});
						}
					}
				});
		dialog.findViewById(ResourceUtils.getResId(context, "id", "weme_rl_editing_update_user_sex_women_item"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isInCall) {
							PreferencesUtils.setBoolean(context, "is_headphone_sound", false);
							dialog.dismiss();
							WindowHelper.showTips(context, "已切换到扬声器模式播放");
							TaskManager.getInstance().getworkThreadPool().execute(new Runnable() {
								@Override
								public void run() {
									pauseAudioManager();
								}
							});
						}
					}
				});

		dialog.show();

	}

	/**
	 * When playing, any running frame animation is stopped and cleared before the side-specific
	 * animation is set and started. When not playing, the static final frame for that side is
	 * shown. The cast after setImageResource assumes the named drawable is an AnimationDrawable.
	 */
	public void updateVoiceView(ImageView imageView, boolean isPlay, boolean isMy) {

		if (isMy) {
			if (isPlay) {
				Drawable drawable = imageView.getDrawable();
				if (drawable instanceof AnimationDrawable) {
					((AnimationDrawable) drawable).stop();
					imageView.setImageDrawable(null);
				}
				imageView.setImageResource(ResourceUtils.getResId(context, "drawable",
						"weme_session_chat_item_voice_animation_right"));
				((AnimationDrawable) imageView.getDrawable()).start();
			} else {
				imageView.setImageResource(
						ResourceUtils.getResId(context, "drawable", "weme_chat_message_voice_my_3"));
			}

		} else {
			if (isPlay) {
				Drawable drawable = imageView.getDrawable();
				if (drawable instanceof AnimationDrawable) {
					((AnimationDrawable) drawable).stop();
					imageView.setImageDrawable(null);
				}
				imageView.setImageResource(ResourceUtils.getResId(context, "drawable",
						"weme_session_chat_item_voice_animation_left"));
				((AnimationDrawable) imageView.getDrawable()).start();
			} else {
				imageView.setImageResource(
						ResourceUtils.getResId(context, "drawable", "weme_chat_message_voice_other_3"));
			}
		}
	}

	/**
	 * Same mode choice as resumeAudioManager but without the null check, so it expects
	 * destoryAudioManager not to have run yet.
	 */
	public void setAudioInCall() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		} else {
			mAudioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}

	/**
	 * Same as pauseAudioManager without the null check; it needs a live manager too.
	 */
	public void setAudioNormal() {
		mAudioManager.setMode(AudioManager.MODE_NORMAL);
	}

	/**
	 * Resolves a theme attribute to a resource id against the wemeTheme style rather than the
	 * activity's current theme. It returns 0 when that style does not set the attribute.
	 */
	private int getResId(int attrId) {
		TypedArray a = context.getTheme().obtainStyledAttributes(
				ResourceUtils.getResId(context, "style", "wemeTheme"), new int[] { attrId });
		return a.getResourceId(0, 0);
	}
}
