package lib.app.base.common.util

import l.a.a.b.g.j
import java.util.BitSet

object ClickTracker {
    /** The unlock mask as bits by chapter index: the same decoding as [j.k0]. */
    fun toBitSet(mask: String?): BitSet = j.k0(mask)
}
