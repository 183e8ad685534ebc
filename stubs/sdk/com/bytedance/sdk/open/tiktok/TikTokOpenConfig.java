package com.bytedance.sdk.open.tiktok;

// Stand-in for the TikTok open SDK's TikTokOpenConfig: the app's client key.
public class TikTokOpenConfig {
    final String clientKey;

    public TikTokOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
