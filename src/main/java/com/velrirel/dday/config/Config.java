package com.velrirel.dday.config;

import android.os.Environment;

/**
 * Static constants shared by DBManager and widget code; the database path is built from
 * LOCAL_DB_FILE_DIR plus DB_FILE_NAME.
 */
public class Config {
	public static String LOG_TAG = "kokoko";
	
	final public static String DB_FILE_NAME = "dday_db.sqlite";	// DB FILE NAME
	/**
	 * Ends with a slash because DBManager appends DB_FILE_NAME directly to it.
	 */
	final public static String LOCAL_DB_FILE_DIR = Environment.getDataDirectory().getAbsolutePath() + "/data/com.velrirel.dday/db/";	// DB FILE DIR
	
	/**
	 * DAY_PLUS and DAY_MINUS must stay distinct from each other.
	 */
	final public static int DAY_PLUS = 789;		// DAY PLUS STYLE
	final public static int DAY_MINUS = 788;	// DAY MINUS STYLE
	
	final public static int WIDGET_SIZE_1X1 = 77;	// WIDGET 1X1
	final public static int WIDGET_SIZE_2X1 = 78;	// WIDGET 2X1
	final public static boolean isAdView = true;	// Google AdView On/Off Switch
	final public static boolean isGuDangVersion = false;	// Gudang 버전 삐유테쓰
	final public static String ADMOB_KEY = "ca-app-pub-0000000000000000/0000000000";	// Ad Unit Key
	final public static boolean isLogging = false;	// Development Logging ON/OFF
}
