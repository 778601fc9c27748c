/*
 * Holds two unrelated helpers: the chapter unlock-mask decoder, which UnlockMask also uses, and
 * the HMAC request signature.
 */
package l.a.a.b.g

import java.util.BitSet
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** Small app helpers the reader and the HTTP layer share. */
object AppHelpers {

    /**
     * Decodes a book's unlock mask (GoodsBean.unlock): one character per chapter, in the order of
     * the chapter list, '1' for an unlocked chapter. Null or empty means every chapter is locked.
     */
    @JvmStatic
    fun decodeUnlockMask(mask: String?): BitSet {
        val bits = BitSet()
        // Index i is the i-th chapter, so "101" sets bits 0 and 2. Any other character, and every
        // index past the mask's end, reads as locked.
        mask?.forEachIndexed { index, c -> if (c == '1') bits.set(index) }
        return bits
    }

    /**
     * Signs a request (SignInterceptor): HMAC-SHA256 of [target] (path and query without sign)
     * under [key], as lowercase hex. The stand-in server checks it the same way.
     */
    @JvmStatic
    fun sign(key: String, target: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        // %02x writes each byte as unsigned with two digits, so a byte of -1 becomes "ff" and the
        // 32-byte MAC gives 64 characters.
        return mac.doFinal(target.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }
}
