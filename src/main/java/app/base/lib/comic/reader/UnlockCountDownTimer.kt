/*
 * A countdown that disables the button and appends the seconds left to its original label on each
 * tick, then restores the label and enables the button at the end.
 */
package app.base.lib.comic.reader

import android.os.CountDownTimer
import android.widget.Button

/** Keeps the unlock page's continue button disabled, showing the seconds left, until it runs out. */
class UnlockCountDownTimer(
    private val button: Button,
    millisInFuture: Long = 4000L,
    countDownInterval: Long = 1000L
) : CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * Captured at construction, so the button must already show its final label then.
     */
    private val label: CharSequence = button.text

    override fun onTick(millisUntilFinished: Long) {
        button.isEnabled = false
        // Rounds up: 3001 ms left shows 4 and 2999 shows 3, so a positive remainder never shows 0.
        button.text = "$label (${(millisUntilFinished + 999) / 1000})"
    }

    override fun onFinish() {
        button.text = label
        button.isEnabled = true
    }
}
