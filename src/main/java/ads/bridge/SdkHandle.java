/*
 * Empty marker type for the handle that SdkManager.init and getStubInstance return.
 */
package ads.bridge;

public interface SdkHandle {
}
