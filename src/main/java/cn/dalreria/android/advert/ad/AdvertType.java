package cn.dalreria.android.advert.ad;

/**
 * Placement of an AdView; only BANNER is reloaded by its refresh task.
 */
public enum AdvertType {
    SCREEN, // 开屏
    BANNER, // 横幅
    FLOW, // 流量
    REWARD_VIDEO; // 激励视频
}
