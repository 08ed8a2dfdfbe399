/*
 * Writes a debug-level message to the Android log under tag.
 */
package com.dalronex.component.core.util;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
