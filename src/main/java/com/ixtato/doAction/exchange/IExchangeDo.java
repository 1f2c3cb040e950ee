package com.ixtato.doAction.exchange;

/**
 * 兑换码回调：returnCode 为 1 表示兑换成功，reward 为奖励，失败时为原因
 */
public interface IExchangeDo {

	public void doExchange(int returnCode, String reward);
}
