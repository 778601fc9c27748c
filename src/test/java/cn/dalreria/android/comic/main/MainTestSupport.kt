/*
 * Shared helpers for the Robolectric tests in this package. backend() prepares the StubServer, the
 * router's context and the first-run state. The other helpers wait for work that finishes on
 * background threads. waitUntil underlies nextStarted, row and loginByPhone: it polls a condition
 * while advancing the main looper, so results posted back to that looper get delivered. Call
 * backend() before building any activity that talks to the server.
 */
package cn.dalreria.android.comic.main

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.peldavex.easy.AppContext
import cn.peldavex.easy.account.AccountManager
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.time.Duration

/**
 * The backend stand-in, with the first run (agreement, permissions) behind unless a test wants it. The
 * router is set up once per JVM, so its default context is pointed at this test's application.
 */
fun backend(agreed: Boolean = true): StubServer {
    val server = StubServer.shared()
    // The router keeps its context in a static field that is set once per JVM. Reflection
    // overwrites it with the current test's application so that started activities land in this
    // Robolectric environment.
    Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
    // The flag is stored as given, so agreed = true skips the agreement dialog.
    AppContext.getSp("sp_comic").edit().putBoolean("sp|show_user_protocol_dialog", agreed).apply()
    // a first run asks for the permissions; later runs have them
    if (agreed) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*MainActivity.permissions)
    return server
}

/** Runs the main looper (and its clock) until the condition holds; answers come on other threads. */
fun waitUntil(what: String, condition: () -> Boolean) {
    // Gives a ten-second wall-clock budget. Each pass sleeps 10 ms so other threads can progress,
    // then advances the looper clock 20 ms so delayed posts also run.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}

/** The next activity the app starts (the router starts them from another thread). */
fun nextStarted(): Intent {
    var intent: Intent? = null
    waitUntil("an activity to start") {
        // nextStartedActivity pops the intent off Robolectric's queue, so successive calls return
        // successive starts and never the same intent twice.
        intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        intent != null
    }
    return intent!!
}

/** Calls the app's repository directly, to set up or read the server's state. */
fun <T> call(block: suspend () -> T): T = runBlocking { block() }

/** The row at [position], laid out. */
fun RecyclerView.row(position: Int): View {
    // Scrolling first makes the layout bind the row; the holder exists only after the looper has
    // run.
    scrollToPosition(position)
    waitUntil("row $position") { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Signs in through the app's phone login, with the code the sign-in stand-in made for the phone. */
fun loginByPhone(phone: String) {
    var sent = false
    // The code request must report success before login, and the code itself is then read from the
    // server for the same phone.
    AccountManager.getPhoneVerifyCode(phone) { sent = it }
    waitUntil("the verify code") { sent }
    AccountManager.loginByPhoneNumber(phone, StubServer.shared().verifyCode(phone))
    // Login completes asynchronously, so wait until the account manager reports a signed-in user.
    waitUntil("the login") { AccountManager.isLoggedIn() }
}
