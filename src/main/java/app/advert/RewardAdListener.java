/*
 * AdListener plus reward video events: video ready, video closed and reward.
 */
package app.advert;

public interface RewardAdListener extends AdListener {

    void onVideoReady();

    void onVideoClose();

    void onReward();
}
