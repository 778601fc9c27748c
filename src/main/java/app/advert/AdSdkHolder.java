/*
 * Hands out the TTAdSdk ad manager through one shared instance, and throws a RuntimeException
 * until some caller has set sdkInit.
 */
package app.advert;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdSdkHolder {

    public static AdSdkHolder instance = new AdSdkHolder();
    public boolean sdkInit;

    public TTAdManager getAdvertSdk() {
        if (!sdkInit) {
        	throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }
}
