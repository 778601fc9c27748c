// Stand-in for a piece of the ad SDK's own engine (ads.engine.client.bridge.core.GlobalInfo), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.engine.client.bridge.core;

import java.util.Collection;
import java.util.LinkedHashSet;

import ads.bridge.LifecycleListener;

public final class GlobalInfo {
    public static final GlobalInfo instance = new GlobalInfo();
    public String appId;
    public String name;
    public boolean isPaid;
    public int gender;
    public int age;
    public String keywords;
    public String extraData;
    public int titleBarTheme;
    public boolean allowShowNotify;
    public boolean allowLpWhenScreenLock;
    public final Collection<Integer> networkStates = new LinkedHashSet<>();
    public boolean useTextureView;
    public LifecycleListener lifecycleListener;
    public String[] needClearTaskReset;
}
