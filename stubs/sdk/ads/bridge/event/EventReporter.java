// Stand-in for a piece of the ad SDK's own engine (ads.bridge.event.EventReporter), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.bridge.event;

import ads.bridge.event.model.AdEvent;
import ads.bridge.event.model.LoadStage;

public final class EventReporter {
    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public void send(AdEvent event) {
    }

    public void report(AdEvent event) {
    }

    public void remove(LoadStage stage) {
    }

    public boolean isSent(LoadStage stage) {
        return false;
    }
}
