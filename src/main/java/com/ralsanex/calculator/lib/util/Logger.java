/*
 * Leveled logging facade whose debug, info and error overloads all pass through one private log
 * method. The single-argument forms supply the fixed tag "calclib".
 */
package com.ralsanex.calculator.lib.util;

public class Logger {

	private enum LogType {
		VERBOSE,
		DEBUG,
		INFO,
		WARN,
		ERROR
	}

	private static int maxLength = 1000;

	// Logging is disabled: messages are discarded.
	private static void log (LogType logType, String tag, String str) {
	}


	public static void debug (String str) {
		log(LogType.DEBUG, "calclib", str);
	}

	public static void debug (String tag, String str) {
		log(LogType.DEBUG, tag, str);
	}

	public static void info (String str) {
		log(LogType.INFO, "calclib", str);
	}

	public static void info (String tag, String str) {
		log(LogType.INFO, tag, str);
	}


	public static void error (String str) {
		log(LogType.ERROR, "calclib", str);
	}

	public static void error (String tag, String str) {
		log(LogType.ERROR, tag, str);
	}

}
