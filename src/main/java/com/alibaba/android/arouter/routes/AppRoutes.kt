/*
 * Fills ARouter's route tables by hand. The root maps each group name to a group class, and the
 * group fills in the paths with their targets and the extras each target reads. The providers
 * table maps service interfaces to their implementations, and the interceptors table registers
 * LogInterceptor. ARouter calls loadInto on these classes when it needs a table. A path's group
 * must be listed in the root, or its routes are not found.
 */
package com.alibaba.android.arouter.routes

import cn.dalreria.android.comic.main.BookDetailsActivity
import cn.dalreria.android.comic.main.BookListActivity
import cn.dalreria.android.comic.main.category.CategoryActivity
import cn.dalreria.android.comic.main.rank.RankActivity
import cn.dalreria.android.comic.main.search.SearchBookActivity
import cn.dalreria.android.comic.reader.FastReadActivity
import cn.dalreria.android.comic.reader.PrepareReaderActivity
import cn.dalreria.android.comic.router.JsonServiceImpl
import cn.dalreria.android.comic.router.LogInterceptor
import cn.dalreria.android.comic.router.RouterLostService
import cn.dalreria.android.comic.webview.WebViewActivity
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.enums.TypeKind
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.facade.template.IInterceptorGroup
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/*
 * The app's route tables (every @Route and @Interceptor of the tree), in the form arouter-compiler
 * generates. The compiler is not run because it would also generate the X$$ARouter$$Autowired
 * injectors that the tree already holds. ARouter.init finds these classes by their package.
 */

class `ARouter$$Root$$app` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        // All three groups point to the same class, so loading any one group puts every route
        // below into the atlas.
        for (group in arrayOf("book", "open", "miss")) routes[group] = `ARouter$$Group$$app`::class.java
    }
}

/** One table for the three groups; the params are the extras that each target reads (name to TypeKind). */
class `ARouter$$Group$$app` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // Param names must match the extra names that callers put, such as bookID as a long from
        // BookNavigator.
        route(atlas, RouteType.ACTIVITY, BookDetailsActivity::class.java, "/book/detail", "bookID" to TypeKind.LONG)
        route(atlas, RouteType.ACTIVITY, PrepareReaderActivity::class.java, "/book/reader",
            "bookID" to TypeKind.LONG, "chapterID" to TypeKind.LONG, "addToShelf" to TypeKind.BOOLEAN)
        route(atlas, RouteType.ACTIVITY, FastReadActivity::class.java, "/book/fast-read", "book" to TypeKind.PARCELABLE)
        route(atlas, RouteType.ACTIVITY, BookListActivity::class.java, "/book/list/topic",
            "topicID" to TypeKind.LONG, "name" to TypeKind.STRING, "type" to TypeKind.STRING)
        route(atlas, RouteType.ACTIVITY, RankActivity::class.java, "/book/rank")
        route(atlas, RouteType.ACTIVITY, CategoryActivity::class.java, "/book/category")
        route(atlas, RouteType.ACTIVITY, SearchBookActivity::class.java, "/book/search", "searchKey" to TypeKind.STRING)
        route(atlas, RouteType.ACTIVITY, WebViewActivity::class.java, "/open/webview",
            "url" to TypeKind.STRING, "title" to TypeKind.STRING)
        route(atlas, RouteType.PROVIDER, RouterLostService::class.java, "/miss/you")
        route(atlas, RouteType.PROVIDER, JsonServiceImpl::class.java, "/book/json")
    }

    /**
     * The group is the first path segment: "/book/detail" splits to ["", "book", "detail"], giving
     * "book", so every path needs a leading slash. Param kinds are stored as TypeKind ordinals,
     * and all routes share the same priority and extra values.
     */
    private fun route(atlas: MutableMap<String, RouteMeta>, type: RouteType, cls: Class<*>, path: String,
                      vararg params: Pair<String, TypeKind>) {
        val types = HashMap<String, Int>()
        for ((name, kind) in params) types[name] = kind.ordinal
        atlas[path] = RouteMeta.build(type, cls, path, path.split("/")[1], types, -1, Int.MIN_VALUE)
    }
}

class `ARouter$$Providers$$app` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>) {
        // Keyed by the interface's class name, so a lookup of DegradeService or
        // SerializationService by type gets these targets. The path and group match the entries in
        // the group table.
        providers[DegradeService::class.java.name] =
            RouteMeta.build(RouteType.PROVIDER, RouterLostService::class.java, "/miss/you", "miss", null, -1, Int.MIN_VALUE)
        providers[SerializationService::class.java.name] =
            RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl::class.java, "/book/json", "book", null, -1, Int.MIN_VALUE)
    }
}

class `ARouter$$Interceptors$$app` : IInterceptorGroup {
    override fun loadInto(interceptors: MutableMap<Int, Class<out IInterceptor>>) {
        // The key is the interceptor's priority in ARouter; another put under 8 would replace this
        // entry.
        interceptors[8] = LogInterceptor::class.java
    }
}
