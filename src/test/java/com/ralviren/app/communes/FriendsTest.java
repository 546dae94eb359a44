/*
 * Tests friend finding for a logged-in user: matching address-book contacts to app users, the
 * contact list layout, recommended friends, and nickname search narrowed to one commune. Contacts
 * is a fake provider registered under the real contacts authority, so the app's contact query
 * reads its three rows. ContactFriendList keeps matched users and leftover contacts in static
 * lists, and CommuneList keeps its selection in a static field. All of these are cleared before
 * each test, and then the shared user logs in.
 */
package com.ralviren.app.communes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.beans.Friend;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.ui.activities.CommuneList;
import com.ralviren.app.ui.activities.ContactFriendList;
import com.ralviren.app.ui.activities.FindFriendActivity;
import com.ralviren.app.ui.activities.FriendRecommentActivity;
import com.ralviren.app.ui.activities.SearchFriendActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Finding friends through contacts, recommendations and search. */
public class FriendsTest extends AppTest {

	/** The phone's address book: two users of the app (one written +86 with spaces) and a stranger. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] {Phone.DISPLAY_NAME, Phone.NUMBER});
			c.addRow(new Object[] {"阿飞", "13800000003"});
			// This number can only match an app user if the country code and spaces are stripped
			// first; the test expects it to match.
			c.addRow(new Object[] {"露西", "+86 138 0000 0004"});
			c.addRow(new Object[] {"张三", "13912345678"});
			return c;
		}

		/**
		 * The remaining methods only satisfy ContentProvider and change nothing.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void resetStatics() throws Exception {
		ContactFriendList.ALL_FRIENDS = null;
		ContactFriendList.phoneFriends = null;
		CommuneList.selectedCommune = null;
		login(USER_PHONE);
	}

	@Test
	public void findFriendsMatchesContactsWhenPhoneIsBound() throws Exception {
		// The permission grant and the provider registration come before the activity is built,
		// because the page starts reading contacts as it opens; waitUntil then waits for the
		// result.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Activity find = Robolectric.buildActivity(FindFriendActivity.class).setup().get();
		waitUntil(() -> ContactFriendList.phoneFriends != null);
		// All three contacts land in phoneFriends, whether or not they matched a user.
		assertEquals(3, ContactFriendList.phoneFriends.size());
		find.findViewById(R.id.find_friend_recomment_button).performClick();
		assertEquals(FriendRecommentActivity.class.getName(), started());
		find.findViewById(R.id.find_friend_search_button).performClick();
		assertEquals(SearchFriendActivity.class.getName(), started());

		String phone = UserCache.USER_DATA.my_phone;
		// With an empty bound phone, matching is refused by a toast and the page stays open; the
		// real phone is restored right after because USER_DATA is shared state.
		UserCache.USER_DATA.my_phone = "";
		find.findViewById(R.id.find_friend_phone_address_add_button).performClick();
		waitForToast("请先绑定手机号以匹配通讯录");
		assertFalse(find.isFinishing());

		UserCache.USER_DATA.my_phone = phone;
		find.findViewById(R.id.find_friend_phone_address_add_button).performClick();
		assertEquals(ContactFriendList.class.getName(), started());
		// Only two of the three contacts are app users, and they carry their app nicknames, not
		// their address-book names.
		assertEquals(2, ContactFriendList.ALL_FRIENDS.size());
		assertEquals("阿飞", ContactFriendList.ALL_FRIENDS.get(0).nickname);
		assertEquals("Lucy", ContactFriendList.ALL_FRIENDS.get(1).nickname);
		assertTrue(find.isFinishing());
	}

	@Test
	public void contactListShowsMatchedThenOtherContacts() throws Exception {
		ContactFriendList.ALL_FRIENDS = friends("阿飞", "Lucy");
		ContactFriendList.phoneFriends = friends("张三");
		ListView list = Robolectric.buildActivity(ContactFriendList.class).setup().get().findViewById(R.id.friend_list);
		// Matched friends come first under one header and the other contacts under a second; both
		// headers remain when both lists are null.
		assertEquals(Arrays.asList("已加入的好友", "阿飞", "Lucy", "手机联系人", "张三"), rows(list));

		ContactFriendList.ALL_FRIENDS = null;
		ContactFriendList.phoneFriends = null;
		list = Robolectric.buildActivity(ContactFriendList.class).setup().get().findViewById(R.id.friend_list);
		assertEquals(Arrays.asList("已加入的好友", "手机联系人"), rows(list));
	}

	private static ArrayList<Friend> friends(String... names) {
		ArrayList<Friend> l = new ArrayList<Friend>();
		for (String n : names) {
			Friend f = new Friend();
			f.nickname = n;
			l.add(f);
		}
		return l;
	}

	@Test
	public void recommendedFriendsAreStrangersNotBlocked() throws Exception {
		ListView list = Robolectric.buildActivity(FriendRecommentActivity.class).setup().get().findViewById(R.id.friend_list);
		assertEquals(Arrays.asList("Tom", "Amy"), rows(list));
	}

	@Test
	public void searchByNicknameOptionallyInCommune() throws Exception {
		ActivityController<SearchFriendActivity> controller = Robolectric.buildActivity(SearchFriendActivity.class).setup();
		SearchFriendActivity search = controller.get();
		ListView list = search.findViewById(R.id.friend_list);
		search.findViewById(R.id.search_friend).performClick();
		// An empty nickname is refused by a toast.
		waitForToast("请输入昵称");

		((EditText) search.findViewById(R.id.search_content)).setText("y");
		search.findViewById(R.id.search_friend).performClick();
		assertEquals(Arrays.asList("Lucy", "Amy"), rows(list));

		search.findViewById(R.id.show_select_commune).performClick();
		Activity communes = Robolectric.buildActivity(CommuneList.class, nextStarted()).setup().get();
		ListView communeList = communes.findViewById(R.id.listview);
		// The communes load after the page opens, so the test waits for all four rows before
		// tapping row 1.
		waitUntil(() -> communeList.getAdapter().getCount() == 4);
		shadowOf(communeList).performItemClick(1);
		assertTrue(communes.isFinishing());
		// The chosen commune comes back through CommuneList's static field and shows once the
		// search page resumes.
		controller.pause().resume();
		assertEquals("北斗公社", ((TextView) search.findViewById(R.id.select_commune)).getText().toString());
		search.findViewById(R.id.search_friend).performClick();
		// The same fragment limited to that commune leaves one match, which arrives later, hence
		// the wait.
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("Lucy"), rows(list));
	}
}
