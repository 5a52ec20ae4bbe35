/*
 * Shared mutable static state: a countdown timer reference plus string settings and flags that
 * start empty or false.
 */
package com.belretec.tracker;

import android.os.CountDownTimer;

public class Utils {
	/**
	 * Starts null until some code assigns it.
	 */
	public static CountDownTimer time;
	public static String SIZE = "";
	public static boolean settingChanged = false;
	public static String THEME = "";
	public static String phoneNo = "";
	public static boolean chk = false;
	public static boolean ring = false;	
}
