/*
 * Accepts a log message and discards it, because show has an empty body.
 */
package com.velrirel.dday.helper;

public class Logging {

	public static void show(String log) {
	}
}
