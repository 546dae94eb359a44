package com.ralviren.app.ui.activities;

import com.ralviren.app.beans.ChatItem;

import java.util.ArrayList;

/**
 * Holds the chat list in memory: ModuleGroup files pushed messages here, TabMain shows it.
 */
public class TabChat {
	public static ArrayList<ChatItem> chatItems = new ArrayList<ChatItem>();
}
