package com.lorvovia.sdk.change.external;

import java.util.List;

/**
 * Implemented by the game. The SDK calls it to read, deduct and add gold or diamonds around red
 * envelopes.
 */
public interface Auto_SdkCallBack {

	public void receiveRedEnvelopeCallBack(RedEnvCBBean param);	// 领取红包回调
	
	public void sendRedEnvelopeCallBack(RedEnvCBBean param);	// 发送红包回调
	
	public void returnRedEnvelopeCallBack(List<RedEnvCBBean> param);
	
	public List<RedEnvCBBean> GetRedEnvContentCallBack();
	
	/**
	 * 需要游戏服务器的具体实现，建议获取当前的数额之后和扣取的数量对比，如果符合标准， 则进行扣款，并成功返回；否则扣款失败。同时使用线程锁中断期间的操作，在锁外返回
	 * @param type       TYPE为DINOSAUR_GOLD_TYPE/DINOSAUR_DIAMONDS_TYPE，分别为金币和钻石<br>
	 * @param sendNum    发送给好友的金币数量<br>
	 */
	public boolean deductMoneyCallBack(int type, int sendNum);	// 领取红包扣取金币
	
	/**
	 * 需要游戏服务器的具体实现<br>
	 * @param type       TYPE为DINOSAUR_GOLD_TYPE/DINOSAUR_DIAMONDS_TYPE，分别为金币和钻石<br>
	 * @param lqsl       领取红包之后增加金额的数量<br>
 	 */
	public boolean returnMoneyCallBack(int type, int lqsl);	// 领取红包增加金币
	
	/**
	 * 需要游戏服务器的具体实现<br>
	 * @param type       TYPE为DINOSAUR_GOLD_TYPE/DINOSAUR_DIAMONDS_TYPE，分别为金币和钻石<br>
 	 * @param value      当前的金币余额<br>
 	 * @return true值表示获取余额成功;false获取余额错误,不会进入后续操作<br>
	 */
	public boolean getMoneyNumberCallBack(int type, int value);// 获取当前金币余额
	
}
