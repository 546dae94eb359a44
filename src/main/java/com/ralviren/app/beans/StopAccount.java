/*
 * Serializable class with no fields, carrying only its serial version.
 */
package com.ralviren.app.beans;

import java.io.Serializable;

/**
 * 帐号被暂停信息
 */
public class StopAccount implements Serializable {

	private static final long serialVersionUID = 1L;
}
