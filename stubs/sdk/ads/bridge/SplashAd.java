// Stand-in for the ad SDK's internal splash ad type (ads.bridge.SplashAd, part of the ad SDK); the
// SDK's TTSplashAd is one.
package ads.bridge;

public interface SplashAd {
}
