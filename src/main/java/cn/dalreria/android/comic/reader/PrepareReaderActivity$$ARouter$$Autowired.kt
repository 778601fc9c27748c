/*
 * Copies the intent extras into a PrepareReaderActivity's routed fields when inject is called; a
 * field keeps its current value when its extra is absent, and a null Long falls back to 0.
 */
package cn.dalreria.android.comic.reader

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PrepareReaderActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if target is anything other than a
        // PrepareReaderActivity.
        val activity = target as PrepareReaderActivity
        activity.bookId =
            activity.intent.getLongExtra("bookID", activity.bookId ?: 0L)

        activity.chapterId =
            activity.intent.getLongExtra("chapterID", activity.chapterId ?: 0L)

        activity.addToShelf = activity.intent.getBooleanExtra("addToShelf",
            activity.addToShelf)

    }
}
