/*
 * Serializable class with no fields, carrying only its serial version.
 */
package com.ralviren.app.beans;

import java.io.Serializable;

/**
 * 教练车
 */
public class CoachCar implements Serializable {

	private static final long serialVersionUID = 1L;
}
