package com.ixtato.doAction.cs;

import com.ixtato.pojo.UserGamePoint;

import java.util.List;

/**
 * PVP 对手列表回调（point 为战斗力，place 为 PVP 名次）
 */
public interface ICsRivalListDo {

	public void doRivalList(List<UserGamePoint> rivalList);
}
