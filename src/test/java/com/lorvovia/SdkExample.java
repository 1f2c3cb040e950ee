package com.lorvovia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lorvovia.sdk.change.Auto_ChatService;
import com.lorvovia.sdk.change.external.Auto_SdkCallBack;
import com.lorvovia.sdk.change.external.Auto_SdkInterface;
import com.lorvovia.sdk.change.external.LorvoVia_LoginBean;
import com.lorvovia.sdk.change.external.RedEnvCBBean;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.home.HomeNewActivity;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Example host of the SDK, on Robolectric as its Android runtime: does a game's part (SDK init, login
 * against the game server of ixtato.server.url, openAutoSdk with the game's money callback) and prints
 * what happened. Needs the game-server and chat stand-ins running. Not a test: started only by name,
 * as the README shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

	/** The game's gold, which the SDK reads, deducts and credits through the callback. */
	private int gold = 1000;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		InitialWemeSdk.getinstance(app);
		final String[] result = new String[1];
		Auto_SdkInterface.loginAutoSDK(app, true,
				new LorvoVia_LoginBean("Player", LorvoVia_LoginBean.GENDER_M, "head1.png", "1", "{}"),
				new Auto_SdkInterface.Auto_LoginCallback() {
					public void onLoginSucceed() {
						result[0] = "succeed";
					}

					public void onLoginFailed() {
						result[0] = "failed";
					}
				});
		for (int i = 0; i < 1000 && result[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		System.out.println("SdkExample login: " + result[0]);
		if (!"succeed".equals(result[0])) {
			throw new AssertionError("login " + result[0] + " (is the game-server stand-in running at "
					+ System.getProperty("ixtato.server.url") + "?)");
		}
		System.out.println("SdkExample user: id " + UserHelper.getUserid(app) + ", nickname "
				+ UserHelper.getNickname(app) + ", avatar " + UserHelper.getHeadUrl(app));

		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Auto_SdkInterface.openAutoSdk(game, new Auto_SdkCallBack() {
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
		Intent next = shadowOf(game).getNextStartedActivity();
		// Robolectric binds no service by itself: the chat service is created as BIND_AUTO_CREATE would.
		ServiceController<Auto_ChatService> chat = Robolectric.buildService(Auto_ChatService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Auto_ChatService.class),
				chat.get().onBind(null));
		HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) home.findViewById(ResourceUtils.getResId(home, "id", "weme_home_view_pager"));
		StringBuilder tabs = new StringBuilder();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			Object tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
			tabs.append(i == pager.getCurrentItem() ? " [" : " ").append(tab.getClass().getSimpleName())
					.append(i == pager.getCurrentItem() ? "]" : "");
		}
		System.out.println("SdkExample opened " + home.getClass().getSimpleName() + ", tabs:" + tabs);
		home.finish();
		chat.destroy();
	}
}
