// Stand-in for the SafeDK SDK's Logger (SafeDK is not served by any registry): writes to Android's log.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String msg) {
        Log.d("SafeDK", msg);
    }
}
