/*
 * Plain mutable holder of startup settings that SdkManager.init reads field by field, validating
 * some and copying each into GlobalInfo.instance and, when persistence is allowed, into shared
 * preferences.
 */
package ads.bridge;

import ads.engine.client.common.report.ReportHandler;

public final class AdConfig {
    public ReportHandler statsReporter;
    public LifecycleListener adCallback;
    public String appId;
    public String appName;
    public boolean isPaid = false;
    public int gender = 0;
    /**
     * Must be zero or more; init passes age >= 0 to SdkHelper.checkArgument, so -1 fails the check
     * and 0 passes.
     */
    public int age;
    /**
     * Checked against a 1000-character limit in init only when non-empty.
     */
    public String keywords;
    public String extraData;
    public int titleBarTheme = 0;
    public boolean allowShowNotify = true;
    public boolean enableDebugLog = false;
    public boolean allowLpWhenScreenLock = false;
    public int[] networkStates;
    public boolean useTextureView = false;
    public boolean supportMultiProcess = false;
    public CustomController customController;
    public String[] needClearTaskReset;
    public boolean debugMode = false;

    public AdConfig(AdConfigBuilder builder) {

    }
}
