package cn.peldavex.easy.location

import java.io.Serializable

/**
 * 城市信息
 * @property [code] 代码
 * @property [name] 名称
 */
data class CityInfo(
    val code: String?,
    val name: String?,
) : Serializable
