/*
 * Formats Date values as strings with SimpleDateFormat patterns, with shortcuts for the current
 * moment in a date-only or a date-time form.
 */
package com.letv.ugc.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class DateUtils {
	
	public static final String DATE_FORMAT = "yyyy-MM-dd";
	public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	public static String formatDate(Date date, String pattern) {
		// A null date or a blank pattern gives null rather than an exception.
		if (date == null || StringUtils.isBlank(pattern))
			return null;

		// A new formatter is built on each call, so no SimpleDateFormat instance (not thread-safe)
		// is shared. The pattern is trimmed first, and an invalid pattern throws
		// IllegalArgumentException.
		SimpleDateFormat df = new SimpleDateFormat(pattern.trim());
		return df.format(date);
	}
	
	public static String formatDate(Date date) {
		// Only this overload swallows exceptions and returns null; the methods that take a pattern
		// let them propagate.
		try {
			return formatDate(date, DATE_FORMAT);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getNowDateTime() {
		return formatDate(new Date(), DATETIME_FORMAT);
	}
	
	public static String getNowDateTime(String pattern) {
		return formatDate(new Date(), pattern);
	}
	
	public static String getTodayDate() {
		return formatDate(new Date(), DATE_FORMAT);
	}
	
	/**
	 * Behaves exactly like getNowDateTime(pattern); the name only suggests a date-only pattern.
	 */
	public static String getTodayDate(String pattern) {
		return formatDate(new Date(), pattern);
	}

}
