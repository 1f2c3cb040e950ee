/*
 * Robolectric test of the avatar picker, started with the current avatar "head2.png" as its
 * "useravatar" extra. It checks that the grid offers 8 avatars, taps the image of the fifth one,
 * then presses complete. It expects result code 101, the tapped avatar's name under
 * "new_head_avatar_file", and the activity finishing.
 */
package com.lorvovia.sdk.change.ativity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.lorvovia.sdk.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The avatar picker: a tapped avatar is the one handed back on completion. */
@RunWith(RobolectricTestRunner.class)
public class Auto_SelectUserHeadAvatarTest {

	@Test
	public void handsBackTheTappedAvatar() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Auto_SelectUserHeadAvatar.class)
				.putExtra("useravatar", "head2.png");
		// setup() runs the activity through create, start and resume, so the grid has its adapter
		// before it is read.
		Auto_SelectUserHeadAvatar act = Robolectric.buildActivity(Auto_SelectUserHeadAvatar.class, intent).setup().get();
		GridView grid = (GridView) act.findViewById(ResourceUtils.getResId(act, "id", "id_headavatar_gridView"));
		assertEquals(8, grid.getAdapter().getCount());
		// The expected name comes from the adapter item at position 4 itself, not from a fixed
		// file name.
		String tapped = ((headAvatarBean) grid.getAdapter().getItem(4)).getmPicName();
		grid.getAdapter().getView(4, null, grid).findViewById(ResourceUtils.getResId(act, "id", "id_item_image"))
				.performClick();
		act.findViewById(ResourceUtils.getResId(act, "id", "id_complete")).performClick();
		ShadowActivity shadow = shadowOf(act);
		// The result code and intent are read from the Robolectric shadow, which records what the
		// activity set before finishing.
		assertEquals(101, shadow.getResultCode());
		assertEquals(tapped, shadow.getResultIntent().getStringExtra("new_head_avatar_file"));
		assertTrue(act.isFinishing());
	}
}
