/*
 * Fills the game server with suggestions and a notice, then opens HomeNewActivity on its second
 * page, the group tab. Tests check the three lists that tab fills, the suggestion dialog, a tab
 * first shown offline and a topic's web page. suggest posts a mid 144 form straight to the server
 * URL. openGroupWithNews builds the usual scene: an answered suggestion from another user, an
 * optional suggestion of the user's own, and one notice.
 */
package com.lorvovia.sdk.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtato.GameClient;
import com.lorvovia.SdkScreenTestBase;
import com.lorvovia.sdk.activity.InteractWebActivity;
import com.lorvovia.sdk.change.Utils.UrlHelper;
import com.lorvovia.sdk.helper.UserHelper;
import com.lorvovia.sdk.helper.http.HttpClientEx;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.gameserver.SdkHandlers;

/** The group tab: notices and answered suggestions from mid 145, a suggestion sent (144), a topic's page. */
public class GroupFragmentTest extends SdkScreenTestBase {

	/**
	 * The user id comes from the caller, so a test can file a suggestion for someone other than
	 * the logged-in user; askUser is always the same fixed value.
	 */
	static void suggest(String indexid, String userid, String text) {
		HashMap<String, Object> form = new HashMap<String, Object>();
		form.put("mid", 144);
		form.put("indexid", indexid);
		form.put("userid", userid);
		form.put("askUser", "someone");
		form.put("gameId", GameClient.getInstance().getGAME_ID());
		form.put("suggest", text);
		HttpClientEx.hcPost(UrlHelper.GetServerUrl(), form);
	}

	/** Another player's suggestion, answered by the game and so public, and a notice. */
	static HomeNewActivity openGroupWithNews(String ownSuggestion) throws Exception {
		login("Gina");
		String gameId = String.valueOf(GameClient.getInstance().getGAME_ID());
		// The id 777 is not the logged-in user's, and the test expects this suggestion in the
		// public list (lv_public), not in the user's own list.
		suggest("s-bob", "777", "More maps please");
		SdkHandlers.answerSuggest("s-bob", "Next month");
		if (ownSuggestion != null) {
			// Filed under the user's account from UserHelper, so it is expected in the user's own
			// list (lv_plan).
			suggest("s-gina", UserHelper.getWemeAccount(app()), ownSuggestion);
		}
		SdkHandlers.addNotice(gameId, "Server update tonight", "22:00");
		// The tab works out its badges as soon as its fetch (mid 145) returns, while what came is still
		// being stored on the SDK's worker thread: an earlier fetch, done with, has stored the news.
		GroupFragment.BigEventGetDataFromSrv(app(), false, null);
		sdkWorkerDone();
		HomeNewActivity home = openHome(new LobbyTestBase.Game());
		// Page 1 is the group tab, as HomeNewActivityTest checks for the default tabs.
		pager(home).setCurrentItem(1);
		return home;
	}

	@Test
	public void noticesAndInteractionsLoad() throws Exception {
		HomeNewActivity home = openGroupWithNews("Fewer ads");
		ListView notices = (ListView) view(home, "lv_notice");
		ListView interact = (ListView) view(home, "lv_public");
		ListView plans = (ListView) view(home, "lv_plan");
		waitForRow(notices, "tv_notice_content", "Server update tonight");
		waitForRow(interact, "tv_notice_content", "More maps please");
		waitForRow(plans, "tv_notice_content", "Fewer ads");
		// Once the fetch has brought a notice, the notice badge must be visible.
		assertEquals(View.VISIBLE, view(home, "imgv_notice_tishi").getVisibility());
	}

	@Test
	public void suggestionIsSubmitted() throws Exception {
		HomeNewActivity home = openGroupWithNews(null);
		view(home, "rl_plan").performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) view(dialog, "edt_ask")).setText("  Add a night mode ");
		// The text was typed with leading and trailing spaces, and the row expected below is the
		// trimmed text.
		view(dialog, "btn_tijiao").performClick();
		ListView plans = (ListView) view(home, "lv_plan");
		waitForRow(plans, "tv_notice_content", "Add a night mode");
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTabFirstShownOfflineLoadsWhenShownOnline() throws Exception {
		login("Gina");
		SdkHandlers.addNotice(String.valueOf(GameClient.getInstance().getGAME_ID()), "Server update tonight", "22:00");
		ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The working network info is kept so it can be put back after the tab has been shown
		// offline.
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		HomeNewActivity home = openHome(new LobbyTestBase.Game());
		pager(home).setCurrentItem(1);
		// Leaving the tab and selecting it again after the network is back must start the load
		// that the offline first showing could not do.
		shadowOf(network).setActiveNetworkInfo(online);
		pager(home).setCurrentItem(0);
		pager(home).setCurrentItem(1);
		waitForRow((ListView) view(home, "lv_notice"), "tv_notice_content", "Server update tonight");
	}

	@Test
	public void interactionOpensItsPage() throws Exception {
		HomeNewActivity home = openGroupWithNews(null);
		ListView interact = (ListView) view(home, "lv_public");
		// The index returned by waitForRow is used as the clicked position.
		interact.performItemClick(null, waitForRow(interact, "tv_notice_content", "More maps please"), 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		InteractWebActivity page = Robolectric.buildActivity(InteractWebActivity.class, intent).setup().get();
		WebView web = (WebView) view(page, "webView1");
		// The page must load the topic URL built from the web base URL and the suggestion's
		// indexid, s-bob.
		assertEquals(UrlHelper.GetWebViewUrl() + "publishTopic.jsp?id=s-bob", shadowOf(web).getLastLoadedUrl());
	}
}
