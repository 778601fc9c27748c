/*
 * Picks which repository call BookListFragment uses to load books.
 */
package cn.dalreria.android.comic.main

enum class BookListType {
    TOPIC,
    CATEGORY
}
