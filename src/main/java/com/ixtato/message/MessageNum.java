/*
 * Maps each reply message id from MessageConstant to the message class that reads the reply and
 * the action that handles it. Each constant stores its action by calling that action's static
 * getInstance, or getAction for CS_REWARD, while the enum class is initialised. Every action
 * singleton therefore exists once MessageNum is first used, and it is the same object that
 * callback setters reach through getInstance. getMessage builds a new, empty message on each call
 * by reflection, and getAction returns the stored action, which is null for four ids.
 */
package com.ixtato.message;

import com.ixtato.action.AbstractAction;
import com.ixtato.common.MessageConstant;
import com.ixtato.message.user.LoginMACMessage;
import com.ixtato.action.user.LoginMACMessageAction;
import com.ixtato.message.user.HeartbeatMessage;
import com.ixtato.action.user.HeartbeatMessageAction;
import com.ixtato.message.user.CompleteInfoMessage;
import com.ixtato.action.user.CompleteInfoMessageAction;
import com.ixtato.message.user.AlterMessage;
import com.ixtato.action.user.AlterMessageAction;
import com.ixtato.message.friend.FriendsListMessage;
import com.ixtato.action.friend.FriendsListMessageAction;
import com.ixtato.message.friend.AddFriendMessage;
import com.ixtato.action.friend.AddFriendMessageAction;
import com.ixtato.message.friend.DeleteFriendMessage;
import com.ixtato.action.friend.DeleteFriendMessageAction;
import com.ixtato.message.friend.ConfirmAddFriendMessage;
import com.ixtato.action.friend.ConfirmAddFriendMessageAction;
import com.ixtato.message.friend.FindFriendMessage;
import com.ixtato.action.friend.FindFriendMessageAction;
import com.ixtato.message.user.LoginOutMessage;
import com.ixtato.message.chat.SendChatMessage;
import com.ixtato.action.chat.SendChatMessageAction;
import com.ixtato.message.ad.PushAdMessage;
import com.ixtato.action.ad.PushAdMessageAction;
import com.ixtato.message.friend.RandomFriendMessage;
import com.ixtato.action.friend.RandomFriendMessageAction;
import com.ixtato.message.ad.ClickAdMessage;
import com.ixtato.message.system.SystemMessage;
import com.ixtato.action.system.SystemMessageAction;
import com.ixtato.message.user.UserDetailMessage;
import com.ixtato.action.user.UserDetailMessageAction;
import com.ixtato.message.user.SignUpMessage;
import com.ixtato.action.user.SignUpMessageAction;
import com.ixtato.message.system.LogActionMessage;
import com.ixtato.message.task.TaskMessage;
import com.ixtato.action.task.TaskMessageAction;
import com.ixtato.message.ranking.CyberMessage;
import com.ixtato.action.ranking.CyberMessageAction;
import com.ixtato.message.exchange.ExchangeMessage;
import com.ixtato.action.exchange.ExchangeMessageAction;
import com.ixtato.message.system.ServerTimeMessage;
import com.ixtato.action.system.ServerTimeMessageAction;
import com.ixtato.message.user.UserServerInfoMessage;
import com.ixtato.action.user.UserServerInfoMessageAction;
import com.ixtato.message.user.GetFriendServerInfoMessage;
import com.ixtato.action.user.GetFriendServerInfoMessageAction;
import com.ixtato.message.ranking.SumitGamePointMessage;
import com.ixtato.action.ranking.SumitGamePointMessageAction;
import com.ixtato.message.ranking.ShowRankingMessage;
import com.ixtato.action.ranking.ShowRankingMessageAction;
import com.ixtato.message.activity.GameActivityHolidayMessage;
import com.ixtato.action.activity.GameActivityHolidayMessageAction;
import com.ixtato.message.activity.GameActivityPhoneMessage;
import com.ixtato.action.activity.GameActivityPhoneMessageAction;
import com.ixtato.message.cs.CsRankingMessage;
import com.ixtato.action.cs.CsRankingMessageAction;
import com.ixtato.message.cs.CsPvpMessage;
import com.ixtato.action.cs.CsPvpMessageAction;
import com.ixtato.message.cs.CsRewardMessage;
import com.ixtato.action.cs.CsRewardMessageAction;
import com.ixtato.sanxiao.message.SXRegularUpMessage;
import com.ixtato.sanxiao.action.SXRegularUpMessageAction;
import com.ixtato.sanxiao.message.SXSmitImpInfoMessage;
import com.ixtato.sanxiao.action.SXSmitImpInfoMessageAction;
import com.ixtato.sanxiao.message.SXGetAllInfoMessage;
import com.ixtato.sanxiao.action.SXGetAllInfoMessageAction;
import com.ixtato.message.cs.FriedNianMessage;
import com.ixtato.action.cs.FriedNianMessageAction;
import com.ixtato.sanxiao.message.SXSignUpMessage;
import com.ixtato.sanxiao.action.SxSignUpMessageAction;
import com.ixtato.fish.message.GiftFlowMessage;
import com.ixtato.fish.action.GiftFlowMessageAction;
import com.ixtato.sanxiao.message.SXShareInfoMsg;
import com.ixtato.sanxiao.action.SXShareInfoMsgAction;
import com.ixtato.activity.message.ActivityMessage;
import com.ixtato.activity.action.ActivityMsgAction;
import com.ixtato.fish.message.GiftStageMessage;
import com.ixtato.fish.action.GiftStageMessageAction;
import com.ixtato.message.newrank.SubmitPointMessage;
import com.ixtato.message.newrank.GetRankingMessage;
import com.ixtato.action.newrank.GetRankingMessageAction;
import com.ixtato.message.newrank.GetFriendRankListMessage;
import com.ixtato.action.newrank.GetFriendRankListMessageAction;
import com.ixtato.mfnt.message.MfntSubmitPoint;
import com.ixtato.mfnt.action.MfntSubmitPointAction;
import com.ixtato.mfnt.message.MfntGetRankList;
import com.ixtato.mfnt.action.MfntGetRankListAction;
import com.ixtato.mfnt.message.MfntGetPoint;
import com.ixtato.mfnt.action.MfntGetPointAction;
import com.ixtato.mfnt.message.MfntSignUpMessage;
import com.ixtato.mfnt.action.MfntSignUpAction;
import com.ixtato.mfnt.message.MfntGetSignUpInfo;
import com.ixtato.mfnt.action.MfntGetSignUpInfoAction;
import com.ixtato.newfj.message.GetTaskListMessage;
import com.ixtato.newfj.action.GetTaskListMessageAction;
import com.ixtato.newfj.message.SubmitTaskMessage;
import com.ixtato.newfj.action.SubmitTaskMessageAction;
import com.ixtato.message.newrank.GetRankTopMessage;
import com.ixtato.action.newrank.GetRankTopMessageAction;
import com.ixtato.message.cs.CsBuyItemMessage;
import com.ixtato.action.cs.CsBuyItemMessageAction;
import com.ixtato.newfj.message.GetRandomNickNameMessage;
import com.ixtato.newfj.action.GetRandomNickNameMessageAction;
import com.ixtato.message.notice.NoticeMessage;
import com.ixtato.message.notice.NoticeMessageAction;

/**
 * 回复消息号：每个消息号对应一个读回复的消息类和处理它的 action（可以没有）
 */
public enum MessageNum {

	// 用户、好友、聊天、系统、广告、任务、网吧、兑换码
	LOGIN_MAC(MessageConstant.LOGIN_MAC, LoginMACMessage.class, LoginMACMessageAction.getInstance()),
	/**
	 * As with every entry, the first argument is what getMessageId returns. The message class
	 * needs an accessible no-argument constructor for getMessage to work.
	 */
	HEART_BEAT_MSG(MessageConstant.HEART_BEAT_MSG, HeartbeatMessage.class, HeartbeatMessageAction.getInstance()),
	COMPLETE_INFO_MSG(MessageConstant.COMPLETE_INFO_MSG, CompleteInfoMessage.class, CompleteInfoMessageAction.getInstance()),
	ALTER_MSG(MessageConstant.ALTER_MSG, AlterMessage.class, AlterMessageAction.getInstance()),
	ALL_FRIENDS_MSG(MessageConstant.ALL_FRIENDS_MSG, FriendsListMessage.class, FriendsListMessageAction.getInstance()),
	ADD_FRIEND_MSG(MessageConstant.ADD_FRIEND_MSG, AddFriendMessage.class, AddFriendMessageAction.getInstance()),
	DELETE_FRIEND_MSG(MessageConstant.DELETE_FRIEND_MSG, DeleteFriendMessage.class, DeleteFriendMessageAction.getInstance()),
	CONFIRM_ADD_FREIEND(MessageConstant.CONFIRM_ADD_FREIEND, ConfirmAddFriendMessage.class, ConfirmAddFriendMessageAction.getInstance()),
	FIND_FRIEND_MSG(MessageConstant.FIND_FRIEND_MSG, FindFriendMessage.class, FindFriendMessageAction.getInstance()),
	/**
	 * No action here: getAction returns null for this id, so a caller that invokes doAction on the
	 * result has to check for null first.
	 */
	LOGIN_OUT_MSG(MessageConstant.LOGIN_OUT_MSG, LoginOutMessage.class, null),
	SEND_CHAT_MSG(MessageConstant.SEND_CHAT_MSG, SendChatMessage.class, SendChatMessageAction.getInstance()),
	PUSH_AD_MSG(MessageConstant.PUSH_AD_MSG, PushAdMessage.class, PushAdMessageAction.getInstance()),
	RNADON_RRIEND(MessageConstant.RNADON_RRIEND, RandomFriendMessage.class, RandomFriendMessageAction.getInstance()),
	/**
	 * Has a message class but a null action, like LOGIN_OUT_MSG.
	 */
	CLICK_AD(MessageConstant.CLICK_AD, ClickAdMessage.class, null),
	SYSTEN_MSG(MessageConstant.SYSTEN_MSG, SystemMessage.class, SystemMessageAction.getInstance()),
	/**
	 * The action stored here is the same object UserDetailMessageAction.getInstance returns, so
	 * setting its IUserDetailDo callback anywhere reaches replies handled through this entry.
	 */
	USER_DETAIL_MSG(MessageConstant.USER_DETAIL_MSG, UserDetailMessage.class, UserDetailMessageAction.getInstance()),
	/**
	 * Likewise shares SignUpMessageAction's single instance, whose ISignUpDo callback must be set
	 * before doAction is called or it throws NoInitDoActionException.
	 */
	SIGN_UP_MSG(MessageConstant.SIGN_UP_MSG, SignUpMessage.class, SignUpMessageAction.getInstance()),
	/**
	 * Another entry with a message class but a null action.
	 */
	LOG_ACTION_MSG(MessageConstant.LOG_ACTION_MSG, LogActionMessage.class, null),
	GAME_TASK_MSG(MessageConstant.GAME_TASK_MSG, TaskMessage.class, TaskMessageAction.getInstance()),
	GAME_CYBER_MSG(MessageConstant.GAME_CYBER_MSG, CyberMessage.class, CyberMessageAction.getInstance()),
	GAME_EXCHANGE_CODE_MSG(MessageConstant.GAME_EXCHANGE_CODE_MSG, ExchangeMessage.class, ExchangeMessageAction.getInstance()),
	GET_SERVER_TIME(MessageConstant.GET_SERVER_TIME, ServerTimeMessage.class, ServerTimeMessageAction.getInstance()),
	/**
	 * The callback for this entry is registered through setCallBack on
	 * UserServerInfoMessageAction, not through a setXxxDoImpl method.
	 */
	USER_SERVER_DATA_MSG(MessageConstant.USER_SERVER_DATA_MSG, UserServerInfoMessage.class, UserServerInfoMessageAction.getInstance()),
	GET_FRIEND_SERVER_INFO(MessageConstant.GET_FRIEND_SERVER_INFO, GetFriendServerInfoMessage.class, GetFriendServerInfoMessageAction.getInstance()),
	// 排行、cs、活动、渔场、冒泡赛、任务、三消
	SUMIT_POINT_MSG(MessageConstant.SUMIT_POINT_MSG, SumitGamePointMessage.class, SumitGamePointMessageAction.getInstance()),
	SHOW_RANKING_MSG(MessageConstant.SHOW_RANKING_MSG, ShowRankingMessage.class, ShowRankingMessageAction.getInstance()),
	GAME_HOLIDAY(MessageConstant.GAME_HOLIDAY, GameActivityHolidayMessage.class, GameActivityHolidayMessageAction.getInstance()),
	SUMIT_PHONE(MessageConstant.SUMIT_PHONE, GameActivityPhoneMessage.class, GameActivityPhoneMessageAction.getInstance()),
	CS_PVP_RANKING(MessageConstant.CS_PVP_RANKING, CsRankingMessage.class, CsRankingMessageAction.getInstance()),
	CS_PVP_SUBMIT(MessageConstant.CS_PVP_SUBMIT, CsPvpMessage.class, CsPvpMessageAction.getInstance()),
	/**
	 * The only entry that obtains its action through a static getAction call instead of
	 * getInstance; that call is separate from MessageNum's own instance method of the same name.
	 */
	CS_REWARD(MessageConstant.CS_REWARD, CsRewardMessage.class, CsRewardMessageAction.getAction()),
	SX_GOLD(MessageConstant.SX_GOLD, SXRegularUpMessage.class, SXRegularUpMessageAction.getInstance()),
	SX_STARS(MessageConstant.SX_STARS, SXSmitImpInfoMessage.class, SXSmitImpInfoMessageAction.getInstance()),
	SX_ALLINFO(MessageConstant.SX_ALLINFO, SXGetAllInfoMessage.class, SXGetAllInfoMessageAction.getInstance()),
	Fried_Nian_MSG(MessageConstant.Fried_Nian_MSG, FriedNianMessage.class, FriedNianMessageAction.getInstance()),
	SX_SIGN_UP(MessageConstant.SX_SIGN_UP, SXSignUpMessage.class, SxSignUpMessageAction.getInstance()),
	/**
	 * GiftFlowMessage's constructor passes this same MessageConstant id, so a message made by
	 * getMessage reports the id it was looked up by.
	 */
	FISH_GIFT_FLOW_MSG(MessageConstant.FISH_GIFT_FLOW_MSG, GiftFlowMessage.class, GiftFlowMessageAction.getInstance()),
	SX_IS_SHARE(MessageConstant.SX_IS_SHARE, SXShareInfoMsg.class, SXShareInfoMsgAction.getInstance()),
	ACTIVITY_LIST(MessageConstant.ACTIVITY_LIST, ActivityMessage.class, ActivityMsgAction.getInstance()),
	/**
	 * The reply is read by GiftStageMessage.encode, a flag byte and then text, and its action
	 * forwards both values to IGiftStageDo.
	 */
	FISH_STAGE_GIFT_MSG(MessageConstant.FISH_STAGE_GIFT_MSG, GiftStageMessage.class, GiftStageMessageAction.getInstance()),
	/**
	 * A null action; submitting points here has no callback side.
	 */
	NEW_RANK_SUBMIT_POINT(MessageConstant.NEW_RANK_SUBMIT_POINT, SubmitPointMessage.class, null),
	NEW_RANK_SHOW_RANKING(MessageConstant.NEW_RANK_SHOW_RANKING, GetRankingMessage.class, GetRankingMessageAction.getInstance()),
	NEW_RANK_SHOW_FRIEND_RANKING(MessageConstant.NEW_RANK_SHOW_FRIEND_RANKING, GetFriendRankListMessage.class, GetFriendRankListMessageAction.getInstance()),
	MFNT_SUBMIT_POINT(MessageConstant.MFNT_SUBMIT_POINT, MfntSubmitPoint.class, MfntSubmitPointAction.getInstance()),
	MFNT_GET_RANK_LIST(MessageConstant.MFNT_GET_RANK_LIST, MfntGetRankList.class, MfntGetRankListAction.getInstance()),
	MFNT_GET_POINT(MessageConstant.MFNT_GET_POINT, MfntGetPoint.class, MfntGetPointAction.getInstance()),
	MFNT_SIGN_UP(MessageConstant.MFNT_SIGN_UP, MfntSignUpMessage.class, MfntSignUpAction.getInstance()),
	MFNT_GET_SIGN_UP_INFO(MessageConstant.MFNT_GET_SIGN_UP_INFO, MfntGetSignUpInfo.class, MfntGetSignUpInfoAction.getInstance()),
	GET_TASK_LIST(MessageConstant.GET_TASK_LIST, GetTaskListMessage.class, GetTaskListMessageAction.getInstance()),
	SUBMIT_TASK(MessageConstant.SUBMIT_TASK, SubmitTaskMessage.class, SubmitTaskMessageAction.getInstance()),
	GET_RANK_TOP(MessageConstant.GET_RANK_TOP, GetRankTopMessage.class, GetRankTopMessageAction.getInstance()),
	CS_BUYITEM_MESSAGE(MessageConstant.CS_BUYITEM_MESSAGE, CsBuyItemMessage.class, CsBuyItemMessageAction.getInstance()),
	GET_RANDOM_NICKNAME(MessageConstant.GET_RANDOM_NICKNAME, GetRandomNickNameMessage.class, GetRandomNickNameMessageAction.getInstance()),
	/**
	 * The semicolon ends the constant list. A new reply type becomes another constant above it,
	 * with its id, its message class, and an action or null.
	 */
	GET_EVENT_NOTICE(MessageConstant.GET_EVENT_NOTICE, NoticeMessage.class, NoticeMessageAction.getInstance());

	/**
	 * The id this entry answers to, as passed in from MessageConstant.
	 */
	private int messageId;
	/**
	 * Has to be instantiable by reflection; see getMessage.
	 */
	private Class<? extends AbstractMessage> messageClass;
	/**
	 * Shared singleton action, or null where the reply has none. The wildcard type lets actions
	 * for different message classes share one field.
	 */
	private AbstractAction<?> action;

	/**
	 * Enum constructors run once per constant during class initialisation, so each action's
	 * getInstance is called at that moment.
	 */
	private MessageNum(int messageId, Class<? extends AbstractMessage> messageClass,
			AbstractAction<?> action) {
		this.messageId = messageId;
		this.messageClass = messageClass;
		this.action = action;
	}

	public int getMessageId() {
		return messageId;
	}

	/**
	 * A fresh message to read a reply into.
	 */
	public AbstractMessage getMessage() {
		try {
			// Runs the no-argument constructor on each call, giving a new object. For
			// GiftStageMessage that means ok is false and msg is null until encode fills them.
			return messageClass.newInstance();
		} catch (Exception e) {
			// Any reflection failure, such as a missing or inaccessible constructor or one that
			// throws, becomes an unchecked IllegalStateException whose message is the class name
			// and whose cause is the original exception.
			throw new IllegalStateException(messageClass.getName(), e);
		}
	}

	/**
	 * The raw return type lets a caller pass any AbstractMessage to doAction without a cast, but
	 * the message must come from the same entry's getMessage. Passing, say, a GiftFlowMessage to
	 * the SignUpMessageAction would fail with ClassCastException.
	 */
	@SuppressWarnings("rawtypes")
	public AbstractAction getAction() {
		return action;
	}
}
