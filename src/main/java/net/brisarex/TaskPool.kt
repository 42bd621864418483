/*
 * Runs callbacks on the main thread through one Handler bound to the main Looper, either at once
 * or after a delay. Every post carries the caller's tag as its token, so cancel removes all
 * still-pending posts that share that tag.
 */
package net.brisarex

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import unnamed.Callback0

class TaskPool {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 取消在 UiThread 上执行的任务
     */
    fun cancel(tag: Any) {
        mainHandler.removeCallbacksAndMessages(tag)
    }

    /**
     * 在 UiThread 上执行该任务
     */
    @JvmOverloads
    fun launchOnUi(tag: Any? = null, callback: Callback0<Unit>) {
        mainHandler.postAtTime(Runnable {
            callback()
        }, tag, 0L)
    }

    /**
     * 在 UiThread 上执行该任务，并且延迟[delayMs]毫秒
     */
    @JvmOverloads
    fun launchOnUiDelayed(delayMs: Long, tag: Any? = null, callback: Callback0<Unit>) {
        // The delay becomes an absolute time on the uptime clock that the Handler compares
        // against, e.g. delayMs 500 at uptime 10000 runs at 10500; uptime pauses in deep sleep, so
        // the wait can stretch.
        mainHandler.postAtTime(Runnable {
            callback()
        }, tag, SystemClock.uptimeMillis() + delayMs)
    }

    /**
     * 在 UiThread 上执行该任务，并且延迟[delayMs]毫秒
     */
    fun launchOnUiDelayed(delayMs: Long, tag: Any? = null, callback: Runnable) {
        mainHandler.postAtTime(callback, tag, SystemClock.uptimeMillis() + delayMs)
    }

    fun launchOnWorker(callback: Callback0<Unit>) {
    }

    fun launchOnWorker(callback: Runnable) {
    }

}
