package app.info

import android.net.Uri
import java.util.regex.Pattern

object UrlWhitelist {
    private val hostPatterns = mutableListOf<String?>()

    init {
        hostPatterns.clear()
        // The full host must match: the domain itself or any subdomain of it. For example,
        // a.b.sample-one.example passes, but sample-one.example.org fails.
        hostPatterns.add("^((.{1,}\\.)?)sample-one\\.example$")
        hostPatterns.add("^((.{1,}\\.)?)sample-two\\.example$")
    }

    /**
     * A null, empty or unparsable URL is rejected, and so is one with no host. A file: URL is
     * rejected too: no local file is trusted.
     */
    fun isWhitelisted(url: String?): Boolean {
        if (url == null || url.isEmpty())
            return false
        val patterns = mutableListOf<String?>()
        // Patterns are copied before iterating, so the loop works on a snapshot of the list.
        patterns.addAll(hostPatterns)
        try {
            val uri = Uri.parse(url)
            if ("file" == uri.scheme) {
                return false
            }
            uri.host?.let { host ->
                for (pattern in patterns) {
                    if (Pattern.compile(pattern).matcher(host).matches()) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            return false
        }
        return false

    }
}
