/*
 * Drives CirclesSetLActivity after logging in and checks that its list shows two circles, with
 * each switch reflecting that circle's privacy. It then flips both switches and reads the circles
 * back through APIManager to confirm that the new types were stored. The box helper reaches each
 * row's switch view.
 */
package com.ralviren.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.net.request.APIManager;
import com.ralviren.app.net.request.API_GetAllCircles;
import com.ralviren.app.net.respons.GetCircleList_Result;
import com.ralviren.app.ui.activities.CirclesSetLActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Circle privacy. */
public class CirclesSetLActivityTest extends AppTest {

	@Test
	public void switchSetsTheCircleType() throws Exception {
		login(USER_PHONE); // 户外运动 private, 美食分享 public
		CirclesSetLActivity screen = Robolectric.buildActivity(CirclesSetLActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.settings_circle_set_list);
		// The rows appear only once the screen's load finishes, so the test waits for both
		// children first; before that, getChildAt returns null.
		waitUntil(() -> list.getChildCount() == 2);
		assertEquals("户外运动", ((TextView) list.getChildAt(0).findViewById(R.id.circle_private_item_name)).getText());
		assertTrue(box(list, 0).isChecked());
		assertFalse(box(list, 1).isChecked());

		// Each click is followed by a wait for its box to flip, so the second change starts only
		// after the first shows in the list.
		box(list, 1).performClick();
		waitUntil(() -> box(list, 1).isChecked());
		box(list, 0).performClick();
		waitUntil(() -> !box(list, 0).isChecked());

		API_GetAllCircles read = new API_GetAllCircles();
		read.cate_id = 3;
		GetCircleList_Result circles = (GetCircleList_Result) APIManager.sendCommand(read, 509);
		// The first circle started checked (private) and ends unchecked, and it reads back as "0".
		// The second ends checked and reads "1".
		assertEquals("0", circles.circlesInfo.get(0).type);
		assertEquals("1", circles.circlesInfo.get(1).type);
	}

	/**
	 * The row must already be laid out, since getChildAt yields null otherwise and the lookup
	 * would throw.
	 */
	private static CheckBox box(ListView list, int row) {
		return list.getChildAt(row).findViewById(R.id.circle_private_item_switch);
	}
}
