/*
 * The getter reads the system property on every access, so a later change takes effect at the next
 * read; DEFAULT applies only while it is unset.
 */
package app.info

/**
 * The API server's base URL, a setting. Its default is a whitelisted host (UrlWhitelist), so
 * requests are signed; the system property "comics.api.baseUrl" points it elsewhere (tests and the
 * start command use http://api.sample-one.example:<port>/, resolved to this machine by a hosts file).
 */
object ApiHost {
    const val DEFAULT = "https://api.sample-one.example/"

    val baseUrl: String get() = System.getProperty("comics.api.baseUrl") ?: DEFAULT
}
