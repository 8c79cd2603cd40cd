/*
 * Runs two independent one-second timers and exposes their values in milliseconds as read-only
 * StateFlows: one counts down from 180000 and the other counts up from 0. Each timer owns one
 * coroutine job in viewModelScope. Start cancels any running job before launching a new loop, so
 * repeated starts never stack. Pause and stop only cancel the job and keep the value, resume sets
 * a value and then starts, and reset only sets the value without touching the job.
 */
package com.rennerel.transcribe.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TimerViewModel : ViewModel() {
    private val _timer = MutableStateFlow(180000L)
    val timer: StateFlow<Long> = _timer.asStateFlow()

    private val _forwardTimer = MutableStateFlow(0L)
    val forwardTimer: StateFlow<Long> = _forwardTimer.asStateFlow()

    private var timerJob: Job? = null
    private var forwardTimerJob: Job? = null

    fun startTimer() {
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            while (true) {
                // The first change comes one second after start, so 180000 reads 179000 after the
                // first tick and 0 after 180 ticks.
                delay(1000)
                _timer.value -= 1000
            }
        }
    }

    fun pauseTimer() {
        stopTimer()
    }

    fun resumeTimer(timerVal: Long) {
        _timer.value = timerVal
        startTimer()
    }

    fun stopTimer() {
        timerJob?.cancel()
    }

    fun resetTimer() {
        _timer.value = 180000L
    }

    fun startForwardTimer() {
        forwardTimerJob?.cancel()
        forwardTimerJob = viewModelScope.launch {
            while (true) {
                delay(1000)
                _forwardTimer.value += 1000
            }
        }
    }

    fun pauseForwardTimer() {
        forwardTimerJob?.cancel()
    }

    fun resumeForwardTimer(timerVal: Long) {
        _forwardTimer.value = timerVal
        startForwardTimer()
    }

    fun stopForwardTimer() {
        forwardTimerJob?.cancel()
    }

    fun resetForwardTimer() {
        _forwardTimer.value = 0L
    }

    /**
     * Cancelling both jobs here ends the loops when the owner of the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        timerJob?.cancel()
        forwardTimerJob?.cancel()
    }
}
