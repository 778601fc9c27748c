// Stand-in for the APK channel-block reader (renamed n.e.c.b.d0.c) that app.info.SdkConfig calls.
// It reads the channel JSON written into the APK's signing block; a build here writes none.
package n.e.c.b.d0;

import java.io.File;

public final class c {
    private c() {
    }

    /** The raw channel JSON of the APK, or null when it holds none. */
    public static String r0(File apk) {
        // Always null; the file is never read.
        return null;
    }
}
