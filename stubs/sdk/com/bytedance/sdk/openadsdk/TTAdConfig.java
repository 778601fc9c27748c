// Stand-in for the ad SDK's init settings (com.bytedance.sdk.openadsdk.TTAdConfig): app id and name.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {

    private final String appId;

    private TTAdConfig(Builder builder) {
        this.appId = builder.appId;
    }

    public String getAppId() {
        return appId;
    }

    public static final class Builder {
        private String appId;
        private String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * build() drops the app name; the SDK's config keeps it.
         */
        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
