/*
 * Serializable commune entry: id, name, index letter for grouped lists, and flags for selection
 * and a pending join request.
 */
package com.ralviren.app.beans;

import java.io.Serializable;

/**
 * 公社
 */
public class Commune implements Serializable {

	private static final long serialVersionUID = 1L;

	public String comid = "";
	/** 公社名称 */
	public String commune = "";
	/** 首字母A-Z，其他为# */
	public String headChar = "";
	public boolean isSelected = false;
	/** 已申请加入 */
	public boolean isapplyed = false;
}
