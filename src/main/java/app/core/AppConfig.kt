package app.core

import android.content.pm.ApplicationInfo

object AppConfig {
    /**
     * True when the installed app is debuggable.
     */
    val isDebugBuild: Boolean
        get() = (appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
