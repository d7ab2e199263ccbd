/*
 * Wraps java.util.Timer so each action receives its own TimerTask. The Timer extensions schedule
 * on an existing timer and return the task. The new* factories build a timer via newTimer and
 * return the timer. Fixed-delay variants time each run from the previous run's start, and
 * fixed-rate variants time each run from the first scheduled time.
 */
package unnamed

import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * PublishedApi lets the public inline functions call this internal factory at their call sites. A
 * null name selects the unnamed Timer constructor.
 */
@PublishedApi
internal fun newTimer(name: String?, daemon: Boolean) = when {
    name == null -> Timer(daemon)
    else -> Timer(name, daemon)
}

/**
 * Runs the action once after delay milliseconds, and the returned task can be cancelled before it
 * fires.
 */
public inline fun Timer.scheduleOnce(delay: Long, crossinline action: OneArgFunction<in TimerTask, Unit>): TimerTask {
    val task = newTimerTask(action)
    schedule(task, delay)
    return task
}

public inline fun newPeriodicTimer(
    name: String? = null,
    daemon: Boolean = false,
    initialDelay: Long = 0L,
    period: Long,
    crossinline action: OneArgFunction<in TimerTask, Unit>
): Timer {
    val timer = newTimer(name, daemon)
    timer.schedule(newTimerTask(action), initialDelay, period)
    return timer
}
/**
 * 定时循环
 */
public inline fun Timer.scheduleRepeating(delay: Long, period: Long, crossinline action: OneArgFunction<in TimerTask, Unit>): TimerTask {
    val task = newTimerTask(action)
    schedule(task, delay, period)
    return task
}
/**
 * 定时循环
 */
public inline fun Timer.scheduleFixedRateAt(startAt: java.util.Date, period: Long, crossinline action: OneArgFunction<in TimerTask, Unit>): TimerTask {
    val task = newTimerTask(action)
    scheduleAtFixedRate(task, startAt, period)
    return task
}

/**
 * Runs the action once at date, and a date already in the past makes it run right away.
 */
public inline fun Timer.scheduleAt(date: java.util.Date, crossinline action: OneArgFunction<in TimerTask, Unit>): TimerTask {
    val task = newTimerTask(action)
    schedule(task, date)
    return task
}
/**
 * 定时循环
 */
public inline fun Timer.scheduleFixedRateRepeating(delay: Long, period: Long, crossinline action: OneArgFunction<in TimerTask, Unit>): TimerTask {
    val task = newTimerTask(action)
    scheduleAtFixedRate(task, delay, period)
    return task
}
/**
 * 创建一个并开启定时器
 * 循环执行
 */
public inline fun newFixedRateTimerAt(
    name: String? = null,
    daemon: Boolean = false,
    startAt: Date, period: Long,
    crossinline action: OneArgFunction<in TimerTask, Unit>
): Timer {
    val timer = newTimer(name, daemon)
    timer.scheduleAtFixedRate(newTimerTask(action), startAt, period)
    return timer
}
/**
 * 创建一个并开启定时器
 * 循环执行
 */
public inline fun newTimerAt(
    name: String? = null,
    daemon: Boolean = false,
    startAt: Date, period: Long,
    crossinline action: OneArgFunction<in TimerTask, Unit>
): Timer {
    val timer = newTimer(name, daemon)
    // This uses fixed delay, unlike newFixedRateTimerAt, so one late run pushes every later run
    // back.
    timer.schedule(newTimerTask(action), startAt, period)
    return timer
}
/**
 * 创建一个并开启定时器
 * 循环执行
 */
public inline fun newFixedRateTimer(
    name: String? = null,
    daemon: Boolean = false,
    initialDelay: Long = 0L,
    period: Long,
    crossinline action: OneArgFunction<in TimerTask, Unit>
): Timer {
    val timer = newTimer(name, daemon)
    // Fixed rate catches up: if the timer thread stalls 3000 ms with period 1000, the missed runs
    // fire in quick succession.
    timer.scheduleAtFixedRate(newTimerTask(action), initialDelay, period)
    return timer
}
/**
 * 定时 循环执行
 */
public inline fun Timer.scheduleAtDateWithPeriod(date: Date, period: Long, crossinline action: OneArgFunction<in TimerTask, Unit>): TimerTask {
    val task = newTimerTask(action)
    schedule(task, date, period)
    return task
}
public inline fun newTimerTask(crossinline action: OneArgFunction<in TimerTask, Unit>): TimerTask = object : TimerTask() {
    // The action receives this TimerTask, so it can call cancel() to stop further runs.
    override fun run() = action(this)
}
