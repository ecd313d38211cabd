package com.welderex.log.api;

import android.util.Log;

/**
 * Stand-in for the maker's log module, which cannot be had here: it writes to android.util.Log.
 */
public class WelderexLogApi {
    public static final WelderexLogApi INSTANCE = new WelderexLogApi();
    private static final String TAG = "WelderexLog";

    public void nLog(String message) {
        Log.i(TAG, message);
    }

    public void exception(String tag, Exception e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
