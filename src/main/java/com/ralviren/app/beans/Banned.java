/*
 * Serializable class with no fields, carrying only its serial version.
 */
package com.ralviren.app.beans;

import java.io.Serializable;

/**
 * 被禁言信息
 */
public class Banned implements Serializable {

	private static final long serialVersionUID = 1L;
}
