/*
 * Writes the shared-preferences XML that an earlier login would have left in the app's data
 * folder, and only then lets the lazily created Application start. It then checks that
 * AccountManager.currentUser holds the written token, user id and nickname. Next it launches
 * MainActivity against the stub backend and waits for the channel list request, which must carry
 * the saved token. The preferences have to be on disk before anything touches the Application,
 * because the restore runs only once. The base URL system property is read before the server
 * starts and put back in the finally block.
 */
package cn.dalreria.android.comic.main.my

import cn.dalreria.android.comic.main.MainActivity
import cn.dalreria.android.comic.main.backend
import cn.dalreria.android.comic.main.waitUntil
import cn.peldavex.easy.account.AccountManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.nio.file.Files

/**
 * The app starts on the session that an earlier run saved. AccountManager restores it once, when the
 * Application first touches it: so this test has a sandbox of its own (its own instrumented package)
 * and a lazy Application, created only once the saved preferences are in place.
 */
@Config(instrumentedPackages = ["cn.peldavex.easy.account"])
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class SessionRestoreTest {
    @Test
    fun theAppStartsOnTheSavedSessionAndItsRequestsCarryItsToken() {
        // AccountManager.getPrefs() as an earlier run's login left them in the app's data folder
        val prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("cn.dalreria.android.comic.free-dataDir").resolve("shared_prefs")
        // The shared_prefs folder may not exist yet in a fresh data folder, and Files.write would
        // fail without it; createDirectories does nothing if it is already there.
        Files.createDirectories(prefs)
        // The XML uses Android's SharedPreferences file format, so the platform loads the three
        // entries as the strings authToken, shiwenUserId and nickname.
        Files.write(prefs.resolve("easy__auth_user.xml"), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n" +
            "<string name=\"authToken\">saved0token</string>\n<string name=\"shiwenUserId\">42</string>\n<string name=\"nickname\">老读者</string>\n</map>\n").toByteArray())
        // this sandbox's stand-in moves the base URL setting: the other sandbox's stays in force after this test
        val baseUrl = System.getProperty("comics.api.baseUrl")
        try {
            val server = backend()
            // The !! fails the test outright if no user was restored, and the three fields must
            // equal the values written above.
            assertEquals(listOf("saved0token", "42", "老读者"), AccountManager.currentUser!!.run { listOf(authToken, shiwenUserId, nickname) })
            Robolectric.buildActivity(MainActivity::class.java).setup()
            // Polls the stub server's request log until a request with path channel/list has
            // arrived from the started activity.
            waitUntil("the channels") { server.requests().any { it["path"] == "channel/list" } }
            // Only the first channel/list request is checked, and its authToken parameter must be
            // the restored token.
            assertEquals("saved0token", server.requests().first { it["path"] == "channel/list" }["authToken"])
        } finally {
            // The value is restored only if one existed before; when the property was unset,
            // whatever the server start left stays in place.
            if (baseUrl != null) System.setProperty("comics.api.baseUrl", baseUrl)
        }
    }
}
