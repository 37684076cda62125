/*
 * A CountDownTimer that drives the results screen's waiting state through ResultViewmodel's
 * progress, timerRunning and navigation values.
 */
package com.fenlatro.app.result.async

import android.os.CountDownTimer
import com.fenlatro.app.result.ResultViewmodel

/**
 * Counts the seconds spent waiting for the booking link into progress (0 to maxAttempts). It stops
 * once timerRunning is false; when it runs out with no link, navigation gets null, so the screen
 * shows its "try again" message and closes.
 */
class ResultsCountdownTimer(val viewModel: ResultViewmodel, val timeout: Int, val interval: Int) :
    CountDownTimer(timeout.toLong(), interval.toLong()) {

    override fun onTick(millisUntilFinished: Long) {
        if (viewModel.timerRunning.value == false) {
            cancel()
            return
        }
        // Elapsed ticks: a timeout of 30000, an interval of 1000 and 27000 ms left give 3.
        viewModel.progress.value = ((timeout - millisUntilFinished) / interval).toInt()
    }

    override fun onFinish() {
        viewModel.progress.value = viewModel.maxAttempts
        // Here null counts as still running, unlike the false check in onTick; progress is set to
        // maxAttempts either way.
        if (viewModel.timerRunning.value != false) {
            viewModel.timerRunning.value = false
            viewModel.navigation.value = null
        }
    }
}
