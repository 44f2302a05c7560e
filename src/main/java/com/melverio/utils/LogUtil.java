package com.melverio.utils;

import android.util.Log;

/**
 * Provide control of log output.
 */
public class LogUtil {

	/**
	 * Every method is a no-op while this is false, which is the default.
	 */
	public static boolean LOGGABLE = false;

	/** Send an INFO log message. */
	public static void i(String tag, String msg) {
		if (LOGGABLE)
			Log.i(tag, msg);
	}

	/** Send a INFO log message and log the exception. */
	public static void i(String tag, String msg, Throwable tr) {
		if (LOGGABLE) {
			Log.i(tag, msg, tr);
			// With a throwable, the trace also goes to stderr, so it appears twice; null skips
			// that.
			if (null != tr) {
				tr.printStackTrace();
			}
		}
	}

	/** Send a DEBUG log message. */
	public static void d(String tag, String msg) {
		if (LOGGABLE)
			Log.d(tag, msg);
	}

	/** Send a DEBUG log message and log the exception. */
	public static void d(String tag, String msg, Throwable tr) {
		if (LOGGABLE) {
			Log.d(tag, msg, tr);
			if (null != tr) {
				tr.printStackTrace();
			}
		}
	}

	/** Send an ERROR log message. */
	public static void e(String tag, String msg) {
		if (LOGGABLE)
			Log.e(tag, msg);
	}

	/** Send an ERROR log message and log the exception. */
	public static void e(String tag, String msg, Throwable tr) {
		if (LOGGABLE) {
			Log.e(tag, msg, tr);
			if (null != tr) {
				tr.printStackTrace();
			}
		}
	}

	/** Send a WARN log message */
	public static void w(String tag, String msg) {
		if (LOGGABLE)
			Log.w(tag, msg);
	}

	/** Send a WARN log message and log the exception. */
	public static void w(String tag, String msg, Throwable tr) {
		if (LOGGABLE) {
			Log.w(tag, msg, tr);
			if (null != tr) {
				tr.printStackTrace();
			}
		}
	}

	/**
	 * Static methods only; no instances.
	 */
	private LogUtil() {
	}

}
