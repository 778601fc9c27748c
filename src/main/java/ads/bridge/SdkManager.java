/*
 * Runs SDK startup from an AdConfig: it applies the reporting, debug, logging and multi-process
 * switches, runs SdkInitializer under a lock, validates the app id, name and other fields, and
 * copies each into GlobalInfo.instance, also writing it to shared preferences when
 * SdkHelper.shouldPersist() allows. Config fetching and event upload are started after the app id
 * is stored but before the name is checked. The static initialized flag is set only at the very
 * end, so a call that throws on bad input leaves it false and a later call repeats the sequence.
 * Every call returns the same shared handle from NoOpHolder.
 */
package ads.bridge;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.engine.client.bridge.core.AdManager;
import ads.engine.client.bridge.core.GlobalInfo;
import ads.engine.client.bridge.core.SdkHelper;
import ads.engine.client.bridge.core.SdkInitializer;
import ads.engine.client.bridge.core.config.ConfigFetcher;
import ads.engine.client.bridge.core.config.ConfigListener;
import ads.engine.client.bridge.core.config.ConfigLock;
import ads.engine.client.bridge.core.config.ConfigManager;
import ads.engine.client.bridge.core.config.EventUploader;
import ads.engine.client.bridge.image.ImageLoader;
import ads.engine.client.bridge.multiprocess.prefs.SharedPrefs;
import ads.engine.client.bridge.util.SdkLog;
import lib.shared.android.base.global.ClickTracker;

public final class SdkManager {
    /**
     * Set only after a full pass through init; once true, later init calls do no work.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Returns the shared handle without running any initialization.
     */
    public static SdkHandle getStubInstance() {
        return NoOpHolder.defaultImpl;
    }

    public static SdkHandle init(Context context, AdConfig config) {
        if (!initialized.get()) {
            // 设置上报处理器
            if (config.statsReporter != null) {
                // Assigned only when non-null, so a config without a reporter leaves ImageLoader's
                // current handler in place.
                ImageLoader.reportHandler = config.statsReporter;
            }
            // 检查调试模式
            SdkInitializer.debugMode = config.debugMode;
            // 检查运行日志开关
            if (config.enableDebugLog) {
                // Logging is only ever switched on here, never off, so a false flag leaves any
                // earlier setting untouched.
                SdkLog.enabled = true;
                SdkLog.level = 3;
            }

            // 检查多进程模式
            if (config.supportMultiProcess) {
                // Stored in the separate multi-process prefs file before SdkInitializer runs.
                SharedPrefs.putBoolean("sp_multi_info", "is_support_multi_process", Boolean.TRUE);
                SdkHelper.supportMultiProcess = true;
                SdkHelper.multiProcessEnabled = true;
            }

            // Double-checked under the NoOpHolder class lock so only one thread runs
            // SdkInitializer.init; the flag is set after init returns, so an exception from it
            // leaves the flag false and a later call tries again.
            if (!SdkInitializer.initialized.get()) {
                synchronized (NoOpHolder.class) {
                    if (!SdkInitializer.initialized.get()) {
                        SdkInitializer.init(context);
                        SdkInitializer.initialized.set(true);
                    }
                }
            }

            // Sets the same logging flag and level again, this time after SdkInitializer.init has
            // run.
            if (config.enableDebugLog) {
                SdkLog.enabled = true;
                SdkLog.level = 3;
            }

            String appId = config.appId;
            // Null or empty app id throws IllegalArgumentException before GlobalInfo is touched in
            // this call; initialized stays false.
            if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException("appid\u4e0d\u80fd\u4e3a\u7a7a");
            }
            // Each setting below follows this pattern: write to the sp_global_info prefs only when
            // shouldPersist allows, then set the in-memory GlobalInfo field.
            if (SdkHelper.shouldPersist()) {
                SharedPrefs.putString("sp_global_info", "app_id", appId);
            }
            GlobalInfo.instance.appId = appId;

            // 懒加载配置管理器
            if (AdManager.configManager == null) {
                // Double-checked under the ConfigLock class lock so a single ConfigManager is
                // created, with the image loader set up and the click listener bound to that same
                // manager inside the lock.
                synchronized (ConfigLock.class) {
                    if (AdManager.configManager == null) {
                        AdManager.configManager = new ConfigManager();
                        ConfigManager configManager = AdManager.configManager;
                        ImageLoader.getInstance(AdManager.getContext());
                        ClickTracker.listener = new ConfigListener(configManager);
                    }
                }
            }
            // Fetching and event upload start here, ahead of the name, age, keyword and data
            // checks, so a later throw still leaves them started.
            ConfigFetcher.get(AdManager.configManager).start();
            EventUploader.get(AdManager.getEventSource()).start();

            String appName = config.appName;
            // An empty name throws here, after the app id has already been stored and the fetch
            // and upload started.
            if (TextUtils.isEmpty(appName)) {
                throw new IllegalArgumentException("name\u4e0d\u80fd\u4e3a\u7a7a");
            }
            if (SdkHelper.shouldPersist()) {
                SharedPrefs.putString("sp_global_info", "name", appName);
            }
            GlobalInfo.instance.name = appName;

            boolean isPaid = config.isPaid;
            if (SdkHelper.shouldPersist()) {
                SharedPrefs.putBoolean("sp_global_info", "is_paid", isPaid);
            }
            GlobalInfo.instance.isPaid = isPaid;

            int gender = config.gender;
            if (SdkHelper.shouldPersist()) {
                SharedPrefs.putInt("sp_global_info", "gender", gender);
            }
            GlobalInfo.instance.gender = gender;

            int age = config.age;
            // A negative age fails the condition handed to SdkHelper.checkArgument; age -1 gives
            // false, age 0 gives true.
            SdkHelper.checkArgument(age >= 0, "\u5e74\u9f84\u4e0d\u80fd\u4e3a\u8d1f\u6570");
            if (SdkHelper.shouldPersist()) {
                SharedPrefs.putInt("sp_global_info", "age", age);
            }
            GlobalInfo.instance.age = age;

            String keywords = config.keywords;
            // The limit applies only to non-empty keywords; null or empty ones skip the check and
            // are still persisted and stored as given. Exactly 1000 characters passes, 1001 fails.
            if (!TextUtils.isEmpty(keywords)) {
                SdkHelper.checkArgument(keywords.length() <= 1000, "keyword\u8d85\u957f, \u6700\u957f\u4e3a1000");
            }
            if (SdkHelper.shouldPersist()) {
                SharedPrefs.putString("sp_global_info", "keywords", keywords);
            }
            GlobalInfo.instance.keywords = keywords;

            String extraData = config.extraData;
            // Same rule as keywords: only non-empty data is length-checked against 1000
            // characters.
            if (!TextUtils.isEmpty(extraData)) {
                SdkHelper.checkArgument(extraData.length() <= 1000, "data\u8d85\u957f, \u6700\u957f\u4e3a1000");
            }
            if (SdkHelper.shouldPersist()) {
                SharedPrefs.putString("sp_global_info", "extra_data", extraData);
            }
            GlobalInfo.instance.extraData = extraData;

            int titleBarTheme = config.titleBarTheme;
            if (SdkHelper.shouldPersist()) {
                SharedPrefs.putInt("sp_global_info", "title_bar_theme", titleBarTheme);
            }
            GlobalInfo.instance.titleBarTheme = titleBarTheme;

            boolean allowShowNotify = config.allowShowNotify;
            if (SdkHelper.shouldPersist()) {
                SharedPrefs.putBoolean("sp_global_info", "allow_show_notify", allowShowNotify);
            }
            GlobalInfo.instance.allowShowNotify = allowShowNotify;

            boolean allowLpWhenScreenLock = config.allowLpWhenScreenLock;
            if (SdkHelper.shouldPersist()) {
                SharedPrefs.putBoolean("sp_global_info", "allow_lp_when_screen_lock", allowLpWhenScreenLock);
            }
            GlobalInfo.instance.allowLpWhenScreenLock = allowLpWhenScreenLock;

            int[] networkStates = config.networkStates;
            GlobalInfo networkInfo = GlobalInfo.instance;
            // A null array leaves the existing networkStates untouched; a non-null one replaces
            // its contents, and an empty array clears them without writing anything to prefs.
            if (networkStates != null) {
                try {
                    networkInfo.networkStates.clear();
                    for (int state : networkStates) {
                        networkInfo.networkStates.add(state);
                    }
                    if (SdkHelper.shouldPersist() && !networkInfo.networkStates.isEmpty()) {
                        Iterator<Integer> iterator = networkInfo.networkStates.iterator();
                        // Each value is followed by a comma in the collection's iteration order,
                        // so states 1 and 4 are stored as "1,4," with a trailing comma.
                        StringBuilder builder = new StringBuilder();
                        while (iterator.hasNext()) {
                            builder.append(iterator.next());
                            builder.append(",");
                        }
                        SharedPrefs.putString("sp_global_info", "network_state", builder.toString());
                    }
                } catch (Throwable e) {
                    // Any failure while filling or persisting is printed and swallowed, so init
                    // carries on with whatever the collection then holds.
                    e.printStackTrace();
                }
            }

            boolean useTextureView = config.useTextureView;
            if (SdkHelper.shouldPersist()) {
                SharedPrefs.putBoolean("sp_global_info", "is_use_texture", useTextureView);
            }
            GlobalInfo.instance.useTextureView = useTextureView;

            GlobalInfo globalInfo = GlobalInfo.instance;
            // Copied as given, null included.
            globalInfo.lifecycleListener = config.adCallback;

            String[] needClearTaskReset = config.needClearTaskReset;
            // Only non-empty entries are joined, with commas between them and none trailing: "a",
            // "", "b" becomes "a,b"; if every entry is empty the joined string is empty and
            // nothing is written.
            if (SdkHelper.shouldPersist() && needClearTaskReset != null && needClearTaskReset.length > 0) {
                StringBuilder builder = new StringBuilder();
                int count = 0;
                for (String task : needClearTaskReset) {
                    if (!TextUtils.isEmpty(task)) {
                        if (count > 0) {
                            builder.append(",");
                        }
                        builder.append(task);
                        count++;
                    }
                }
                String joined = builder.toString();
                if (!TextUtils.isEmpty(joined)) {
                    SharedPrefs.putString("sp_global_info", "need_clear_task_reset", joined);
                }
            }
            // The in-memory field gets the original array, empty entries and null included,
            // whether or not anything was persisted.
            globalInfo.needClearTaskReset = needClearTaskReset;

            // Any Throwable from onInitFinished is swallowed so the completion flag below is still
            // set.
            try {
                SdkHelper.onInitFinished();
            } catch(Throwable ignored) {
            }
            initialized.set(true);
        }
        // The same shared handle is returned whether or not this call did any work.
        return NoOpHolder.defaultImpl;
    }
}
