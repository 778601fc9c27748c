/*
 * Injects the router-delivered book into FastReadActivity by reading the book parcelable from the
 * activity's intent into bookRecord. Any target that is not a FastReadActivity throws
 * ClassCastException.
 */
package cn.dalreria.android.comic.reader

import cn.dalreria.android.comic.main.search.bean.BookWithRecord

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FastReadActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService : SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as FastReadActivity
        activity.bookRecord = activity.intent.getParcelableExtra<BookWithRecord>("book")
    }

}
