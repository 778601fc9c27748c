package cn.dalreria.android.comic.reader.model

import cn.peldavex.easy.bean.BaseBean

/** The pages of one chapter, as the server sends them. */
data class ChapterContent(
    val chapterId: Long,
    val imageList: List<ImageModel>
) : BaseBean
