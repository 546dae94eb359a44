package com.ralviren.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.ralviren.app.beans.Friend;

import java.util.ArrayList;

/**
 * Reads the phone's address book.
 */
public class GetPhoneAddress {

	/**
	 * One Friend per contact phone row, with the contact name as nickname and its letter as
	 * headerChar. Never null: without contacts or permission the list is empty.
	 */
	public static ArrayList<Friend> getAddressBook(Context context) {
		ArrayList<Friend> list = new ArrayList<Friend>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] {
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null,
					null, null);
			if (cursor == null) {
				return list;
			}
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				String number = cursor.getString(1);
				if (number == null) {
					continue;
				}
				// Same cleanup as the numbers sent for matching: no "+86", no spaces.
				number = number.replace("+86", "").replace(" ", "");
				if (number.length() == 0) {
					continue;
				}
				Friend friend = new Friend();
				friend.nickname = R_CommonUtils.isEmpty(name) ? number : name;
				friend.headerChar = PinYinUtils.getHasLetterToHeadChar(friend.nickname);
				list.add(friend);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
}
