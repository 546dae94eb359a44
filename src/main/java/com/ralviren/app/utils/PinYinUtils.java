package com.ralviren.app.utils;

/**
 * Group letters for name lists.
 */
public class PinYinUtils {

	/** "abc" gives "A"; text that does not start with a letter A-Z gives "#". */
	public static String getHasLetterToHeadChar(String str) {
		if (str == null || str.trim().length() == 0) {
			return "#";
		}
		char c = Character.toUpperCase(str.trim().charAt(0));
		if (c >= 'A' && c <= 'Z') {
			return String.valueOf(c);
		}
		return "#";
	}
}
