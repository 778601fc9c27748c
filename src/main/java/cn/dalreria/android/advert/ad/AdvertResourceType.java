package cn.dalreria.android.advert.ad;

/**
 * Resource kinds of an ad; each PROXY_ entry covers one placement through a proxy.
 */
public enum AdvertResourceType {
    FLOW, // 信息流广告
    IMAGE, // 图片广告
    PROXY_ENCOURAGE_VIDEO, // 代理广告 - 激励视频
    PROXY_SCREEN, // 代理广告 - 开屏广告
    PROXY_FLOW, // 代理广告 - 信息流广告
    PROXY_BANNER // 代理广告 - Banner
}
