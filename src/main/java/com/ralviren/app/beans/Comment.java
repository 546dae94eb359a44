/*
 * Serializable class with no fields, carrying only its serial version.
 */
package com.ralviren.app.beans;

import java.io.Serializable;

/**
 * 分享的评论
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;
}
