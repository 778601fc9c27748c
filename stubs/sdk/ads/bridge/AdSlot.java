// Stand-in for a piece of the ad SDK's own engine (ads.bridge.AdSlot), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.bridge;

public class AdSlot {
    public String slotId;
}
