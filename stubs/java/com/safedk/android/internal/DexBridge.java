// Stand-in for the SafeDK SDK's DexBridge (SafeDK is not served by any registry): a plain hook that does nothing.
package com.safedk.android.internal;

import android.content.Context;

public final class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context context) {
    }
}
