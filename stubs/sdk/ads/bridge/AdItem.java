// Stand-in for the ad SDK's internal disposable ad item (ads.bridge.AdItem, part of the ad SDK):
// an ad that can be destroyed; the SDK's express ad is one.
package ads.bridge;

public interface AdItem {
    void destroy();
}
