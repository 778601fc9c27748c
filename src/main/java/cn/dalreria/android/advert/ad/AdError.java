/*
 * Lists the advert failure kinds, each pairing a numeric code with a short Chinese message. The
 * 10001 to 10006 codes cover request, type, content and size failures, and 20001 covers a failed
 * fetch from a third-party source.
 */
package cn.dalreria.android.advert.ad;

/**
 * 自定义的广告异常.
 */
public enum AdError {

    /**
     * 未知
     */
    UNKNOWN(10001, "请求广告失败"),
    /**
     * 请求广告的类型与返回的类型不匹配
     */
    AD_TYPE_ERROR(10002, "获取到的广告类型不匹配"),
    /**
     * 获取到的广告列表为空
     */
    AD_LIST_EMPTY(10003, "广告列表为空"),
    /**
     * 广告内容为空
     */
    AD_CONTENT_EMPTY(10004, "广告内容为空"),
    /**
     * 广告Size问题
     */
    AD_SIZE_ERROR(10005, "广告Size问题"),
    /**
     * 拉取接口失败
     */
    AD_SERVICE_ERROR(10006, "拉取接口失败"),
    /**
     * 第三方广告拉取失败
     */
    THIRD_ERROR(20001, "获取三方广告失败"),
    /**
     * The lone semicolon ends the constant list, so the fields and constructor can follow it.
     */
    ;

    /**
     * Both fields are public, so callers can read the code and message directly or through the
     * getters.
     */
    public int code;
    public String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
