/*
 * Declares an empty abstract class with no members.
 */
package com.ralviren.app.ui.activities.util;

public abstract class SystemUiHider {}
