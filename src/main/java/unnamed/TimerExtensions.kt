/*
 * Private helpers that wrap an action in a CallbackTimerTask and, except for timerTask, schedule
 * it on a java.util.Timer. Extensions on an existing Timer return the task, and the new* helpers
 * create a Timer through newTimer and return that timer. The variants differ in how they start (a
 * Date or a delay in ms), in one-shot versus repeating runs, and in fixed-delay schedule versus
 * fixed-rate scheduleAtFixedRate.
 */
package unnamed

import java.util.Date
import java.util.Timer
import java.util.TimerTask

private inline fun Timer.timerTaskAt(date: Date,
                             action: Callback1<TimerTask,Unit>): TimerTask {
    val task = CallbackTimerTask(action)
    // A Date already in the past makes the task run at once.
    schedule(task, date)
    return task
}

private inline fun Timer.timerTaskAtRepeating(date: Date, period: Long,
                                      action: Callback1<TimerTask,Unit>): TimerTask {
    val task = CallbackTimerTask(action)
    // Fixed delay: each run is due period ms after the previous run actually started, so one late
    // run shifts every later one.
    schedule(task, date, period)
    return task
}

private inline fun Timer.timerTaskAtFixedRate(
    delay: Long, period: Long,
    action: Callback1<TimerTask,Unit>): TimerTask {
    val task = CallbackTimerTask(action)
    // Fixed rate: runs aim at delay plus n times period, e.g. delay 0 and period 100 target 0,
    // 100, 200; after a stall, the missed runs follow in quick succession.
    scheduleAtFixedRate(task, delay, period)
    return task
}

private inline fun Timer.timerTaskAfter(
    delay: Long,
    action: Callback1<TimerTask,Unit>): TimerTask {
    val task = CallbackTimerTask(action)
    schedule(task, delay)
    return task
}

private inline fun newRepeatingTimer(
    name: String? = null, isDaemon: Boolean = false,
    date: Date, period: Long,
    action: Callback1<TimerTask,Unit>): Timer {
    val timer = newTimer(name, isDaemon)
    val task = CallbackTimerTask(action)
    // period must be greater than 0, otherwise Timer.schedule throws IllegalArgumentException.
    timer.schedule(task, date, period)
    return timer
}

@PublishedApi
internal fun newTimer(name: String?, isDaemon: Boolean): Timer {
    // With a null name, Timer chooses its own thread name; with isDaemon true, the JVM can exit
    // while the timer thread still exists.
    return if (name == null) Timer(isDaemon) else Timer(name, isDaemon)
}

private inline fun newDelayedTimer(
    name: String? = null, isDaemon: Boolean = false,
    delay: Long = 0L, period: Long,
    action: Callback1<TimerTask,Unit>): Timer {
    val timer = newTimer(name, isDaemon)
    val task = CallbackTimerTask(action)
    timer.schedule(task, delay, period)
    return timer
}

private inline fun Timer.timerTaskAfterPeriod(
    delay: Long, period: Long,
    action: Callback1<TimerTask,Unit>): TimerTask {
    val task = CallbackTimerTask(action)
    schedule(task, delay, period)
    return task
}

private inline fun newFixedRateTimer(
    name: String? = null, isDaemon: Boolean = false,
    delay: Long = 0L, period: Long,
    action: Callback1<TimerTask,Unit>): Timer {
    val timer = newTimer(name, isDaemon)
    val task = CallbackTimerTask(action)
    timer.scheduleAtFixedRate(task, delay, period)
    return timer
}

private inline fun timerTask(
    action: Callback1<TimerTask,Unit>): TimerTask =
    CallbackTimerTask(action)

private inline fun newFixedRateTimerAt(
    name: String? = null, isDaemon: Boolean = false,
    startTime: Date, period: Long,
    action: Callback1<TimerTask,Unit>): Timer {
    val timer = newTimer(name, isDaemon)
    val task = CallbackTimerTask(action)
    // With a start time in the past, scheduleAtFixedRate runs the missed periods rapidly to catch
    // up.
    timer.scheduleAtFixedRate(task, startTime, period)
    return timer
}

private inline fun Timer.timerTaskFixedRateAt(
    startTime: Date, period: Long,
    action: Callback1<TimerTask,Unit>): TimerTask {
    val task = CallbackTimerTask(action)
    scheduleAtFixedRate(task, startTime, period)
    return task
}
