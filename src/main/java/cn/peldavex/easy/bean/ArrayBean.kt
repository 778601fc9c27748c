/*
 * Serializable bean that wraps a list of beans, exposed as itemList.
 */
package cn.peldavex.easy.bean

data class ArrayBean<T:BaseBean>(val itemList:List<T>):BaseBean
