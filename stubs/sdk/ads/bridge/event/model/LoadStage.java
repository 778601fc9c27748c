// Stand-in for a piece of the ad SDK's own engine (ads.bridge.event.model.LoadStage), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.bridge.event.model;

public class LoadStage {
    public int stage;
    public String requestId;
    public String creativeId;
    public String extra;
    public String eventName;
    public long timestamp;

    public void step(int stage) {
        this.stage = stage;
    }
}
