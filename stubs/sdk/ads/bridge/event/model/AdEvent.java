// Stand-in for a piece of the ad SDK's own engine (ads.bridge.event.model.AdEvent), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.bridge.event.model;

public class AdEvent<T> {
    public int type;
    public String slotId;
    public String requestId;
    public String creativeId;
    public String extra;
    public T payload;
    public int stage;
}
