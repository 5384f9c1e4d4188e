/*
 * Application class that installs MultiDex when its base context attaches. On creation it records
 * whether the installed app carries the debuggable flag, and isDebuggable exposes that value
 * statically to code such as the Retrofit logging setup.
 */
package kr.co.ixrizo.nametranslator.ui.base

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.multidex.MultiDex
import app.base.ComponentApplication
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger

class BaseApplication : ComponentApplication() {

    companion object {

        /**
         * Stays true until onCreate runs checkDebuggable, so any read made before then treats the
         * build as debuggable.
         */
        private var debuggable = true

        fun isDebuggable() = debuggable
    }

    private fun checkDebuggable(): Boolean {
        try {
            val info = packageManager.getApplicationInfo(packageName, 0)
            return info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Reached only when the package lookup throws; the app is then treated as not debuggable.
        return false
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lkr/co/ixrizo/nametranslator/ui/base/BaseApplication;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        debuggable = checkDebuggable()
    }
}
