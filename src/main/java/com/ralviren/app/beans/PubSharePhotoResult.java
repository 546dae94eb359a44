/*
 * Serializable class with no fields, carrying only its serial version.
 */
package com.ralviren.app.beans;

import java.io.Serializable;

/**
 * 发布分享图片的结果
 */
public class PubSharePhotoResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
