/*
 * Runs the red-envelope dialogs inside the lobby that LobbyTestBase opens, whose Game callback
 * records each call and keeps the gold balance. The first test sends an envelope and waits for it
 * to appear as a new chat row. It then opens the envelope from that row to grab a share and reads
 * the takers' list from the details dialog. The second test swaps in a callback that offers
 * nothing to send and expects a failure toast.
 */
package com.lorvovia.sdk.change.dialog;

import static com.ixtato.GameClientTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvovia.sdk.change.external.Auto_SdkCBManager;
import com.lorvovia.sdk.change.external.RedEnvCBBean;
import com.lorvovia.sdk.home.LobbyTestBase;
import com.lorvovia.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Red envelopes in the lobby: sent (mid 136), grabbed from the chat list (137), their takers (138). */
public class RedEnvelopeTest extends LobbyTestBase {

	@Test
	public void anEnvelopeIsSentGrabbedFromTheListAndListsItsTakers() throws Exception {
		final int before = chatList().getCount();
		SendRedEnvelopeDialog send = new SendRedEnvelopeDialog(home, ResourceUtils.getResId(home, "style", "MyDialogStyle"));
		send.show();
		((EditText) view(send, "id_redenv_theme_edit")).setText("lucky \"7\" \\o/");
		view(send, "id_redenv_send").performClick(); // the defaults: 100 gold for 5 takers
		// The new row only appears once the send has gone round the server, so the count is polled
		// instead of read right after the click.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return chatList().getCount() == before + 1;
			}
		});
		assertTrue(game.calls.contains("send envelope 100"));
		assertTrue(!send.isShowing());
		View row = row(before);
		// Quotes and a backslash in the theme must come back unchanged after the round trip.
		assertEquals("lucky \"7\" \\o/", text(row, "auto_id_redenv_theme"));

		view(row, "auto_id_session_redenv_content").performClick();
		// Tapping the row's content grabs the envelope, and the details dialog only opens once
		// that reply is back.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof redEnvelopeDetailsDialog;
			}
		});
		// With 100 gold for 5 takers, the share asserted here is 20, the same amount that the tips
		// line and the taker row show below.
		assertTrue(game.calls.contains("receive envelope 20"));
		final Dialog details = ShadowDialog.getLatestDialog();
		assertEquals("lobbyer的红包", text(details.getWindow().getDecorView(), "id_auto_sender_nickname"));
		assertEquals("获取20金币", text(details.getWindow().getDecorView(), "id_auto_redenv_details_tips"));
		final ListView takers = (ListView) view(details, "id_auto_get_redenv_list");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return takers.getAdapter().getCount() == 1;
			}
		});
		View taker = takers.getAdapter().getView(0, null, takers);
		assertEquals("lobbyer", text(taker, "id_get_nickname"));
		assertEquals("20个金币", text(taker, "id_get_nums"));
	}

	@Test
	public void withNothingToSendTheDialogOpensAndRefuses() throws Exception {
		// Replacing the callback on the shared Auto_SdkCBManager gives the send dialog an empty
		// list of things it can send.
		Auto_SdkCBManager.GetInstance().setCallback(new Game() {
			public List<RedEnvCBBean> GetRedEnvContentCallBack() {
				return new ArrayList<RedEnvCBBean>();
			}
		});
		SendRedEnvelopeDialog send = new SendRedEnvelopeDialog(home, ResourceUtils.getResId(home, "style", "MyDialogStyle"));
		send.show();
		view(send, "id_redenv_send").performClick();
		assertEquals("发布红包失败", ShadowToast.getTextOfLatestToast());
		// The refusal leaves the dialog open.
		assertTrue(send.isShowing());
	}
}
