package com.bytedance.sdk.open.tiktok;

// Stand-in for the TikTok open SDK's TikTokOpenApiFactory: init keeps the app's configuration.
// Nothing in the app calls TikTok after that.
public class TikTokOpenApiFactory {
    private static TikTokOpenConfig config;

    public static void init(TikTokOpenConfig config) {
        TikTokOpenApiFactory.config = config;
    }
}
