/*
 * Gives the home module its own name for the unlock-mask decoder and adds no behaviour.
 */
package lib.app.base.common.util

import l.a.a.b.g.AppHelpers
import java.util.BitSet

object UnlockMask {
    /** The unlock mask as bits by chapter index: the same decoding as [AppHelpers.decodeUnlockMask]. */
    fun toBitSet(mask: String?): BitSet = AppHelpers.decodeUnlockMask(mask)
}
