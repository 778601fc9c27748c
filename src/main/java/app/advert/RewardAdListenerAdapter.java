/*
 * RewardAdListener whose callbacks all do nothing. onShow is final, so subclasses can't react to
 * show, but they may override the other five.
 */
package app.advert;

public class RewardAdListenerAdapter implements RewardAdListener {

    @Override
    final public void onShow() {
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onVideoReady() {
    }

    @Override
    public void onVideoClose() {
    }
}
