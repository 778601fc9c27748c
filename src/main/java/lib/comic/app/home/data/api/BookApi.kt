package lib.comic.app.home.data.api

/** The one BookApi, under the name the home screen's repository imports. */
typealias BookApi = app.comic.reader.data.remote.api.BookApi
