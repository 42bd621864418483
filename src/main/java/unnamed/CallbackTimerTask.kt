/*
 * Wraps a callback as a TimerTask and hands it the task itself, so it can cancel itself.
 */
package unnamed

import java.util.TimerTask

class CallbackTimerTask(private val callback: Callback1<TimerTask, Unit>): TimerTask() {
    override fun run() { callback(this) }
}
