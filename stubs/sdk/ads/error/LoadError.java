// Stand-in for a piece of the ad SDK's own engine (ads.error.LoadError), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.error;

public class LoadError {
    public Throwable cause;
}
