package com.ixtato.mfnt.doAction;

/**
 * 冒泡赛个人最佳成绩回调（没有成绩时 point 和 place 为 0）
 */
public interface IGetPointDo {

	public void doGetPoint(int point, int place);
}
