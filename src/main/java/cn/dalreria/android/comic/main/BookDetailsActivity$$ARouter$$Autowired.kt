/*
 * Fills BookDetailsActivity's bookId from the intent's "bookID" extra when ARouter calls inject
 * with the activity as the target. It looks up SerializationService first.
 */
package cn.dalreria.android.comic.main

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BookDetailsActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if the target is not a BookDetailsActivity.
        val substitute = target as BookDetailsActivity

        // If the extra is absent, it falls back to the current bookId, or to 0 when that is null.
        substitute.bookId = substitute.intent.getLongExtra("bookID", substitute.bookId ?: 0L)
        substitute.intent.getStringExtra("bookName")
    }
}
