/*
 * Names the third-party ad sources by their string form. fromSourceName maps exactly "toutiao" to
 * TOUTIAO and any other value, null included, to UNKNOWN.
 */
package cn.dalreria.android.advert.ad;

public enum ThirdPartyAdSource {
    TOUTIAO("toutiao"),
    UNKNOWN("unknown");

    public String sourceName;

    ThirdPartyAdSource(String sourceName) {
        this.sourceName = sourceName;
    }

    public static ThirdPartyAdSource fromSourceName(String sourceName) {
        if (TOUTIAO.getSourceName().equals(sourceName))
            return TOUTIAO;

        return UNKNOWN;
    }

    public String getSourceName() {
        return sourceName;
    }
}
