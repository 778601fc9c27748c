/*
 * Gives onShow an empty body, so implementers write only AdFinishListener's other callbacks.
 */
package app.feature.shared.sdk.advert

import app.advert.AdFinishListener

/**
 * An [AdFinishListener] that needs no show callback.
 */
interface FinishAdListener : AdFinishListener {
    override fun onShow() {}
}
