/*
 * Drives the retry countdown shown after a code is sent. Each tick writes the remaining whole
 * seconds into the countdown view, and finishing hides it and shows the activity's send button
 * again.
 */
package app.login.verifycode

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import cn.dalreria.android.comic.main.my.LoginByVerifyCodeActivity
import kotlinx.android.synthetic.main.ics__activity_login_by_verify_code.*

class VerifyCodeCountDownTimer(
    private val activity: LoginByVerifyCodeActivity,
    private val countdownView: TextView,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        countdownView.visibility = View.INVISIBLE
        activity.sendVerifyCode.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors, so 59500 ms left shows 59s.
        countdownView.text = "${millisUntilFinished / 1000}s 后重试"
    }
}
