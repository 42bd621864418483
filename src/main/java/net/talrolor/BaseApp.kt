/*
 * Application base class that publishes itself in a static instance as soon as its base context is
 * attached, then runs an overridable onInit from onCreate. The default onInit asks
 * ScreenMonitorUtils whether screen monitoring applies and, if it does, registers a listener with
 * the ScreenMonitor singleton. A splash callback can be stored process-wide in the companion
 * through its setter.
 */
package net.talrolor

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.main.ScreenMonitor
import unnamed.Callback1
import unnamed.ScreenMonitorUtils

abstract class BaseApp : Application() {
    companion object {
        lateinit var instance: BaseApp

        fun get(): BaseApp = instance

        private var onSplashStartHome: Callback1<in Activity?, Boolean>? = null

        fun setOnSplashStartHome(onSplashStartHome: Callback1<in Activity?, Boolean>?) {
            this.onSplashStartHome = onSplashStartHome
        }
    }

    override fun attachBaseContext(base: Context?) {
        // Assigned before super so get() already works during attach and for content providers,
        // which are created before onCreate.
        instance = this
        super.attachBaseContext(base)
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        super.startActivity(intent, options)
    }

    override fun onCreate() {
        super.onCreate()
        onInit()
    }

    open fun onInit() {
        if (ScreenMonitorUtils.Companion.shouldMonitorScreen(this)) {
            ScreenMonitor.getInstance().register(
                object : ScreenMonitor.Listener {
                    override fun onUserPresent() {
                    }

                    override fun onScreenOff() {
                    }

                    override fun onScreenOn() {
                    }
                },
                null,
            )
        }
    }
}
