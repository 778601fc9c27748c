/*
 * Common serializable supertype that bean payloads such as ArrayBean's items are bounded by.
 */
package cn.peldavex.easy.bean

import java.io.Serializable

interface BaseBean:Serializable {
}
