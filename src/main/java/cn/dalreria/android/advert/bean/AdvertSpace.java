/*
 * Describes an advert space and the adverts in it as plain serializable beans. AdvertSpace carries
 * a type string, an int id, an auto-fetch interval and a list of AdvertBean entries. Each
 * AdvertBean holds its display text, time window, order and show time, plus a list of TrackInfo
 * entries and one ContentBean with the SDK-side identifiers. No validation, sorting or conversion
 * happens here.
 */
package cn.dalreria.android.advert.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 广告数据
 */
public class AdvertSpace implements Serializable {

    /**
     * Kept as a raw string; nothing here maps it to AdvertType or AdvertResourceType.
     */
    public String type;
    public int spaceId;
    /**
     * May be null, and getList returns this same reference, so changes made through the getter
     * change this object.
     */
    public List<AdvertBean> list;
    /**
     * An int that starts at 0 when no value is set.
     */
    public int autoFetchIntervalSecond;

    public int getAutoFetchIntervalSecond() {
        return autoFetchIntervalSecond;
    }

    public List<AdvertBean> getList() {
        return list;
    }

    public int getSpaceId() {
        return spaceId;
    }

    public String getType() {
        return type;
    }

    public void setAutoFetchIntervalSecond(int autoFetchIntervalSecond) {
        this.autoFetchIntervalSecond = autoFetchIntervalSecond;
    }

    public void setList(List<AdvertBean> list) {
        this.list = list;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AdvertSpace{" +
                "spaceId=" + spaceId +
                ", list=" + list +
                '}';
    }

    /**
     * <p>
     * 广告信息
     */
    public static class AdvertBean implements Serializable {

        public String label;                // 标签
        public String expiredTimeInfo;      // 截止时间文本展示
        public String startTimeInfo;        // 开始时间文本展示
        public String type;                 // 该推荐位的推荐类型
        /**
         * Stored as raw longs; they are not derived from the startTimeInfo and expiredTimeInfo
         * texts, and those texts are not derived from them.
         */
        public long startTime;            // 开始时间
        public long expiredTime;          // 截止时间
        public int advertId;              // 推荐记录主键
        /**
         * A boxed Long, so null can mean no value. The int fields, by contrast, fall back to 0.
         */
        public Long advertReturnTime;       // 广告返回时间
        public String title;                // 该广告标题
        public String description;          // 该广告描述
        /**
         * Only stored here; nothing in this class sorts entries by it.
         */
        public int displayOrder;          // 显示顺序
        public int showSecond;            // 展示图片等时间(秒)
        public int resourceId;            // 广告资源对象Id
        /**
         * May be null; the list is stored and returned by reference.
         */
        public List<TrackInfo> outsideStatistics; // 第三方统计
        public ContentBean content;

        /**
         * A pair of strings for one third-party statistics entry, with no parsing of either value.
         */
        public static class TrackInfo implements Serializable {
            public String onlineTrack;
            public String type;

            public String getOnlineTrack() {
                return onlineTrack;
            }

            public String getType() {
                return type;
            }

            public void setOnlineTrack(String onlineTrack) {
                this.onlineTrack = onlineTrack;
            }

            public void setType(String type) {
                this.type = type;
            }

            @Override
            public String toString() {
                return "TrackInfo{" +
                        "onlineTrack='" + onlineTrack + '\'' +
                        ", type='" + type + '\'' +
                        '}';
            }
        }


        /**
         * Setters return this for chaining, so new ContentBean().setAppId(a).setSlotId(s) works.
         * setPlacementId is the exception.
         */
        public static class ContentBean implements Serializable {

            public String key;
            public String title;
            public String appId;
            public String slotId;
            public String placementId;

            public String getAppId() {
                return appId;
            }

            public String getKey() {
                return key;
            }

            public String getPlacementId() {
                return placementId;
            }

            public String getSlotId() {
                return slotId;
            }

            public String getTitle() {
                return title;
            }

            public ContentBean setAppId(String appId) {
                this.appId = appId;
                return this;
            }

            public ContentBean setKey(String key) {
                this.key = key;
                return this;
            }

            /**
             * This setter returns void, so it has to come last in a chain.
             */
            public void setPlacementId(String placementId) {
                this.placementId = placementId;
            }

            public ContentBean setSlotId(String slotId) {
                this.slotId = slotId;
                return this;
            }

            public ContentBean setTitle(String title) {
                this.title = title;
                return this;
            }

            @Override
            public String toString() {
                return "ContentBean{" +
                        "key='" + key + '\'' +
                        ", title='" + title + '\'' +
                        ", appId='" + appId + '\'' +
                        ", slotId='" + slotId + '\'' +
                        ", placementId='" + placementId + '\'' +
                        '}';
            }
        }


        public int getAdvertId() {
            return advertId;
        }

        /**
         * Returns null when no return time was set.
         */
        public Long getAdvertReturnTime() {
            return advertReturnTime;
        }

        public ContentBean getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public long getExpiredTime() {
            return expiredTime;
        }

        public String getExpiredTimeInfo() {
            return expiredTimeInfo;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Returns the stored list itself, which may be null.
         */
        public List<TrackInfo> getOutsideStatistics() {
            return outsideStatistics;
        }

        public int getResourceId() {
            return resourceId;
        }

        public int getShowSecond() {
            return showSecond;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getStartTimeInfo() {
            return startTimeInfo;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setAdvertId(int advertId) {
            this.advertId = advertId;
        }

        /**
         * Accepts null, which clears the stored return time.
         */
        public void setAdvertReturnTime(Long advertReturnTime) {
            this.advertReturnTime = advertReturnTime;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public void setExpiredTime(long expiredTime) {
            this.expiredTime = expiredTime;
        }

        public void setExpiredTimeInfo(String expiredTimeInfo) {
            this.expiredTimeInfo = expiredTimeInfo;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Stores the given list itself without copying it.
         */
        public void setOutsideStatistics(List<TrackInfo> outsideStatistics) {
            this.outsideStatistics = outsideStatistics;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public void setShowSecond(int showSecond) {
            this.showSecond = showSecond;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStartTimeInfo(String startTimeInfo) {
            this.startTimeInfo = startTimeInfo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Like the other setters, this stores the value as given.
         */
        public void setType(String type) {
            this.type = type;
        }
    }
}
