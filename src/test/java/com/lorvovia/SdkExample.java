package com.lorvovia;

import android.app.Application;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lorvovia.sdk.change.external.Auto_SdkCallBack;
import com.lorvovia.sdk.change.external.RedEnvCBBean;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.home.HomeNewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example host of the SDK, on Robolectric as its Android runtime: does a game's part (SDK init, login
 * against the game server of ixtato.server.url, openAutoSdk with the game's money callback, as the
 * screen tests' SdkScreenTestBase does it, without starting stand-ins) and prints what happened.
 * Needs the game-server and chat stand-ins running. Not a test: started only by name, as the README shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

	/** The game's gold, which the SDK reads, deducts and credits through the callback. */
	private int gold = 1000;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SdkScreenTestBase.login("Player");
		System.out.println("SdkExample login: succeed");
		System.out.println("SdkExample user: id " + UserHelper.getUserid(app) + ", nickname "
				+ UserHelper.getNickname(app) + ", avatar " + UserHelper.getHeadUrl(app));

		HomeNewActivity home = SdkScreenTestBase.openHome(new Auto_SdkCallBack() {
			public void receiveRedEnvelopeCallBack(RedEnvCBBean param) {
			}

			public void sendRedEnvelopeCallBack(RedEnvCBBean param) {
			}

			public void returnRedEnvelopeCallBack(List<RedEnvCBBean> param) {
			}

			public List<RedEnvCBBean> GetRedEnvContentCallBack() {
				return new ArrayList<RedEnvCBBean>();
			}

			public boolean deductMoneyCallBack(int type, int sendNum) {
				if (sendNum > gold) {
					return false;
				}
				gold -= sendNum;
				return true;
			}

			public boolean returnMoneyCallBack(int type, int lqsl) {
				gold += lqsl;
				return true;
			}

			public boolean getMoneyNumberCallBack(int type, int value) {
				return gold >= value;
			}
		});
		ViewPager pager = SdkScreenTestBase.pager(home);
		StringBuilder tabs = new StringBuilder();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			Object tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
			tabs.append(i == pager.getCurrentItem() ? " [" : " ").append(tab.getClass().getSimpleName())
					.append(i == pager.getCurrentItem() ? "]" : "");
		}
		System.out.println("SdkExample opened " + home.getClass().getSimpleName() + ", tabs:" + tabs);
		home.finish();
		SdkScreenTestBase.chatService.destroy();
	}
}
