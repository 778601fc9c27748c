/*
 * Lists the channel module layouts, each with a fixed itemCount, and turns layout names that
 * arrive as strings into constants.
 */
package cn.dalreria.android.comic.main.model

enum class ChannelModelType(val itemCount: Int) {
    BANNER(-1),
    SPECIAL_BANNER(-1),
    FOUR_ICON(4),
    TOPIC_SIX_BOOK(6),
    TOPIC_ONE_THREE(4),
    TOPIC_TIN_WORD_FORMAT(4),
    LATEST_READ_BOOK(1),
    PLACEHOLDER(1),
    UNKNOWN(-7);                // 不认识的类型

    companion object {
        /**
         * Matches on the exact constant name: "BANNER" maps to BANNER, while "banner", null or any
         * other name becomes UNKNOWN instead of throwing as valueOf would.
         */
        fun fromName(name: String?): ChannelModelType {
            return when (name) {
                BANNER.name -> BANNER
                SPECIAL_BANNER.name -> SPECIAL_BANNER
                FOUR_ICON.name -> FOUR_ICON
                TOPIC_SIX_BOOK.name -> TOPIC_SIX_BOOK
                TOPIC_ONE_THREE.name -> TOPIC_ONE_THREE
                TOPIC_TIN_WORD_FORMAT.name -> TOPIC_TIN_WORD_FORMAT
                LATEST_READ_BOOK.name -> LATEST_READ_BOOK
                PLACEHOLDER.name -> PLACEHOLDER
                else -> UNKNOWN
            }
        }
    }
}
