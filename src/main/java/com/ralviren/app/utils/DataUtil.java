/*
 * Provides static helpers for reading, writing and clearing string values in named private
 * SharedPreferences files, along with comparators for sorting the app's lists. Writes use commit,
 * so they finish on the calling thread before returning. The comparators group entries by a key
 * first and then order names within a group ignoring case. This lets adapters that draw a header
 * wherever the key changes see each key only once.
 */
package com.ralviren.app.utils;

import android.content.Context;

import com.ralviren.app.beans.BlackListMember;
import com.ralviren.app.beans.Circle;
import com.ralviren.app.beans.Commune;
import com.ralviren.app.beans.Friend;

import java.util.Comparator;

/**
 * SharedPreferences helpers and the list orders. The orders keep equal group keys (header
 * letters, circle categories) next to each other; "#" sorts after the letters.
 */
public class DataUtil {

	public static void clearDataFromXml(Context context, String name) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear()
				.commit();
	}

	public static void saveStringToXml(Context context, String name, String key,
			String value) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	/** Returns "" when the key is absent. */
	public static String getStringXmlData(Context context, String name, String key) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE)
				.getString(key, "");
	}

	// Sort key for the letter order: empty and "#" sort last.
	private static String headKey(String head) {
		if (head == null || head.length() == 0 || head.equals("#")) {
			return "\uffff";
		}
		return head;
	}

	/**
	 * Null names compare as empty, so they come first: null sorts before "amy".
	 * compareToIgnoreCase makes "bob" and "Bob" tie.
	 */
	private static int compareText(String a, String b) {
		if (a == null) {
			a = "";
		}
		if (b == null) {
			b = "";
		}
		return a.compareToIgnoreCase(b);
	}

	public static Comparator<BlackListMember> BlackListComparator = new Comparator<BlackListMember>() {
		@Override
		public int compare(BlackListMember lhs, BlackListMember rhs) {
			return compareText(lhs.nickname, rhs.nickname);
		}
	};

	public static Comparator<Friend> friendComparator = new Comparator<Friend>() {
		@Override
		public int compare(Friend lhs, Friend rhs) {
			// Header letters are compared case-sensitively with compareTo, while names are
			// compared ignoring case.
			int c = headKey(lhs.headerChar).compareTo(headKey(rhs.headerChar));
			return c != 0 ? c : compareText(lhs.nickname, rhs.nickname);
		}
	};

	public static Comparator<Circle> circleComparator = new Comparator<Circle>() {
		@Override
		public int compare(Circle lhs, Circle rhs) {
			// Category ids are compared as text, not as numbers, so "10" sorts before "9".
			int c = compareText(lhs.cate_id, rhs.cate_id);
			return c != 0 ? c : compareText(lhs.circle_name, rhs.circle_name);
		}
	};

	public static Comparator<Commune> comnueComparator = new Comparator<Commune>() {
		@Override
		public int compare(Commune lhs, Commune rhs) {
			int c = headKey(lhs.headChar).compareTo(headKey(rhs.headChar));
			return c != 0 ? c : compareText(lhs.commune, rhs.commune);
		}
	};
}
