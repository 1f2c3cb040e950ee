package com.ixtato.doAction.cs;

/**
 * 购买道具回调：result 1 为已支付，0 为未支付
 */
public interface CsBuyItemDo {

	public void doBuyItem(int result, int type);
}
