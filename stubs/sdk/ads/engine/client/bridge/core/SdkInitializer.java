// Stand-in for a piece of the ad SDK's own engine (ads.engine.client.bridge.core.SdkInitializer), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.engine.client.bridge.core;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkInitializer {
    public static boolean debugMode;
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init(Context context) {
    }
}
