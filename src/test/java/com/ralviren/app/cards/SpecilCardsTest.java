package com.ralviren.app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.beans.Circle;
import com.ralviren.app.beans.SpecilCard;
import com.ralviren.app.net.AsyncBitmapLoader;
import com.ralviren.app.net.request.APIManager;
import com.ralviren.app.net.request.API_GetACard;
import com.ralviren.app.ui.activities.SpecilCardDetails;
import com.ralviren.app.ui.activities.SpecilCardHistoryList;
import com.ralviren.app.ui.activities.SpecilCardList;
import com.ralviren.app.ui.activities.TabCircle;
import com.ralviren.app.ui.dialog.AlertCustomDialog;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Special cards of a game circle. */
public class SpecilCardsTest extends AppTest {

	@After
	public void resetStatics() {
		// CIRCLE is set by TabCircle's long press and would otherwise carry into the next test.
		SpecilCardList.CIRCLE = null;
		// g2 puts a bitmap under "scard101"; clearing the cache keeps other tests downloading
		// normally.
		AsyncBitmapLoader.getInstance().imageCache.clear();
	}

	@Test
	public void g1GameCircleListsItsGameCardsEndedLast() throws Exception {
		login(USER_PHONE);
		TabCircle tab = Robolectric.buildActivity(TabCircle.class).setup().get();
		ListView circles = (ListView) tab.findViewById(R.id.tab_circle_list);
		int pos = 0;
		// Circle rows come from the server, so the row with circle_id "21" is found by scanning
		// the adapter instead of using a fixed position.
		while (!"21".equals(((Circle) circles.getAdapter().getItem(pos)).circle_id)) {
			pos++;
		}
		// The listener is called directly with a null view and with the position doubling as the
		// row id.
		circles.getOnItemLongClickListener().onItemLongClick(circles, null, pos, pos);
		Intent intent = nextStarted();
		assertEquals(SpecilCardList.class.getName(), intent.getComponent().getClassName());
		// The circle is handed over through the static field, not an intent extra, so it is read
		// there.
		assertEquals("1", SpecilCardList.CIRCLE.source_id);

		SpecilCardList list = Robolectric.buildActivity(SpecilCardList.class, intent).setup().get();
		ListView cards = (ListView) list.findViewById(R.id.card_list);
		waitUntil(() -> cards.getAdapter().getCount() > 0);
		// After the adapter has items, populateItems makes the ListView build its child rows,
		// which visibleTexts and getChildAt need.
		shadowOf(cards).populateItems();
		List<String> texts = visibleTexts(list);
		// The sublist starts at the first card title to skip header texts; the ended card's "已结束"
		// tag comes after the last title, so ended cards are listed last.
		assertEquals(Arrays.asList("新手礼包", "黄金礼包", "限量礼包", "公测纪念卡", "已结束"),
				texts.subList(texts.indexOf("新手礼包"), texts.size()));

		// Child 3 is the fourth row, the ended card, so the extra must carry id 103 with isDelCard
		// set.
		cards.performItemClick(cards.getChildAt(3), 3, 3);
		intent = nextStarted();
		assertEquals(SpecilCardDetails.class.getName(), intent.getComponent().getClassName());
		SpecilCard sent = (SpecilCard) intent.getSerializableExtra("specilCard");
		assertEquals("103", sent.id);
		assertTrue(sent.isDelCard);

		list.findViewById(R.id.card_history).performClick();
		assertEquals(SpecilCardHistoryList.class.getName(), started());
	}

	@Test
	public void g2DetailsShowTheCardAndTheButtonItsStateGives() throws Exception {
		login(USER_PHONE);
		Bitmap logo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// With the logo already cached under "scard" plus the id, the details screen uses that
		// bitmap, and assertSame proves it is the same object rather than a download.
		AsyncBitmapLoader.getInstance().imageCache.put("scard101", new SoftReference<Bitmap>(logo));
		SpecilCardDetails free = details("101", false);
		assertEquals("新手礼包", text(free, R.id.card_title));
		assertEquals("新手专属：金币x1000、体力药水x5。", text(free, R.id.card_content));
		assertSame(logo, ((BitmapDrawable) ((ImageView) free.findViewById(R.id.game_icon)).getDrawable()).getBitmap());
		// The three cards cover the three button states: 101 can be claimed (enabled), 102 was
		// already claimed, and 103 is marked ended by the flag passed in, the last two disabled.
		assertButton(free, "领取", true);
		assertButton(details("102", false), "已领", false);
		assertButton(details("103", true), "结束", false);
	}

	@Test
	public void g3ClaimShowsTheNumberCopiesItAndMarksTheCardClaimed() throws Exception {
		login(USER_PHONE);
		SpecilCardDetails d = details("101", false);
		d.findViewById(R.id.get_card).performClick();
		// The claim reply comes back asynchronously, so the test polls until the result dialog is
		// shown.
		waitUntil(() -> claimDialog() != null);
		Dialog dialog = claimDialog();
		assertEquals("领取成功，您的卡号：\nJX-NEW-0001", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		TextView copy = (TextView) dialog.findViewById(R.id.dialog_positive);
		assertEquals("复制", copy.getText().toString());
		copy.performClick();
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard gets only the card number, without the "领取成功" prefix of the message.
		assertEquals("JX-NEW-0001", cm.getPrimaryClip().getItemAt(0).getText().toString());
		// The button label changes only after the claim is processed, so this waits for it.
		waitUntil(() -> "已领".equals(text(d, R.id.get_card)));
		assertButton(d, "已领", false);
	}

	@Test
	public void claimWithNoCardLeftToastsAndClaimsNothing() throws Exception {
		login(USER_PHONE);
		SpecilCardDetails d = details("104", false);
		d.findViewById(R.id.get_card).performClick();
		waitForToast("该卡已被领完");
		assertEquals(null, claimDialog());
	}

	@Test
	public void g4HistoryListsTheUsersCardsWithOneJustClaimed() throws Exception {
		login(USER_PHONE);
		API_GetACard claim = new API_GetACard();
		claim.id = "101";
		// Command 129 claims card 101 directly through the API, skipping the details screen,
		// before the history is opened.
		APIManager.sendCommand(claim, 129);
		SpecilCardHistoryList history = Robolectric.buildActivity(SpecilCardHistoryList.class).setup().get();
		ListView cards = (ListView) history.findViewById(R.id.card_list);
		waitUntil(() -> cards.getAdapter().getCount() > 0);
		shadowOf(cards).populateItems();
		List<String> texts = visibleTexts(history);
		assertEquals(Arrays.asList("新手礼包", "黄金礼包"), texts.subList(texts.indexOf("新手礼包"), texts.size()));
	}

	/** The details screen as SpecilCardList opens it, once its 126 reply is shown. */
	private SpecilCardDetails details(String id, boolean ended) throws Exception {
		SpecilCard card = new SpecilCard();
		card.id = id;
		card.isDelCard = ended;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecilCardDetails.class).putExtra("specilCard", card);
		SpecilCardDetails d = Robolectric.buildActivity(SpecilCardDetails.class, intent).setup().get();
		// An empty title means the reply has not arrived yet; waiting for text makes the later
		// assertions see the filled screen.
		waitUntil(() -> text(d, R.id.card_title).length() > 0);
		return d;
	}

	private static Dialog claimDialog() {
		// Every dialog shown during the test is searched, not just the latest, and the first
		// AlertCustomDialog wins; null means none was shown.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertCustomDialog) {
				return dialog;
			}
		}
		return null;
	}

	private static void assertButton(SpecilCardDetails d, String text, boolean enabled) {
		assertEquals(text, text(d, R.id.get_card));
		assertEquals(enabled, d.findViewById(R.id.get_card).isEnabled());
	}
}
