/*
 * Stand-in for the Kuaishou ad SDK's SdkConfig (com.kwad.sdk, not served by any registry here):
 * the app id the SDK is started with.
 */
package com.kwad.sdk.api;

public class SdkConfig {

    private final String appId;

    private SdkConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(appId);
        }
    }
}
