/*
 * Serializable card entry with an id, a title, a logo and a flag marking cards that have ended.
 */
package com.ralviren.app.beans;

import java.io.Serializable;

/**
 * 特卡
 */
public class SpecilCard implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id = "";
	public String card_title = "";
	public String card_logo = "";
	/** 已结束 */
	public boolean isDelCard = false;
}
