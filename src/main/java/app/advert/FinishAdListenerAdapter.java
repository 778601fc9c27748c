/*
 * AdFinishListener whose four callbacks all do nothing. Override only the ones needed.
 */
package app.advert;

public class FinishAdListenerAdapter implements AdFinishListener {

    @Override
    public void onFinish() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onError(int code, String msg) {
    }
}
