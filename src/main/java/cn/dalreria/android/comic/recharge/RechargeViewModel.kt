/*
 * Holds recharge and VIP state as LiveData fields, and fills each one from a single BookRepository
 * call. Each loader opens a launchOnUI block, runs the repository call inside launchIO and assigns
 * the returned value to its field. Observers then see each result. listRechargeAmount is the one
 * loader that calls the repository without launchIO.
 */
package cn.dalreria.android.comic.recharge

import androidx.lifecycle.MutableLiveData
import cn.peldavex.easy.vm.BaseViewModel
import cn.dalreria.android.comic.main.my.vip.Order
import cn.dalreria.android.comic.main.my.vip.Permission
import cn.dalreria.android.comic.main.my.vip.Product
import cn.dalreria.android.comic.recharge.bean.CoinBean
import cn.dalreria.android.comic.recharge.bean.OrderStatus
import cn.dalreria.android.comic.recharge.bean.RechargeAmountBean
import cn.dalreria.android.comic.recharge.bean.RechargeResultBean
import cn.dalreria.android.comic.reader.repository.BookRepository
import cn.dalreria.android.pay.PayPlatform

class RechargeViewModel : BaseViewModel() {
    val rechargeAmounts = MutableLiveData<List<RechargeAmountBean>>()
    val coin = MutableLiveData<CoinBean>()
    val rechargeResult = MutableLiveData<RechargeResultBean>()
    val vipProducts = MutableLiveData<List<Product>>()
    /**
     * Both createOrder overloads write this field, because the Product overload forwards to the
     * String one.
     */
    val createdOrder = MutableLiveData<Order>()
    val permissions = MutableLiveData<List<Permission>>()
    val orderStatus = MutableLiveData<OrderStatus>()

    fun getUserBookCoin() {
        launchOnUI {
            coin.value = launchIO {
                BookRepository.instance.getCoin()
            }
        }
    }

    fun createOrder(payMode: String, productIdentity: String) {
        launchOnUI {
            createdOrder.value = launchIO {
                BookRepository.instance.createOrder(payMode, productIdentity)
            }
        }
    }

    /**
     * When product.identity is null, this passes an empty string, so the repository always
     * receives a non-null identity. For example, a platform with mode M and a null identity leads
     * to createOrder(M, "").
     */
    fun createOrder(product: Product, payPlatform: PayPlatform) {
        createOrder(payPlatform.mode, product.identity ?: "")
    }

    /**
     * This is an alias of getUserBookCoin, so both names update coin.
     */
    fun userBookCoin() = getUserBookCoin()

    fun listPermission() {
        launchOnUI {
            permissions.value = launchIO {
                BookRepository.instance.listPermission()
            }
        }
    }

    fun listRechargeAmount() {
        launchOnUI {
            // Loaded straight from the repository, without the launchIO wrapper
            rechargeAmounts.value = BookRepository.instance.listRechargePlan()
        }
    }

    fun listVipProduct() {
        launchOnUI {
            vipProducts.value = launchIO {
                BookRepository.instance.listVipProduct()
            }
        }
    }

    /**
     * orderStatus keeps only the most recent result, so queries for different order numbers
     * overwrite each other in this one field.
     */
    fun queryOrderStatus(orderNumber: String) {
        launchOnUI {
            orderStatus.value = launchIO {
                BookRepository.instance.queryOrderStatus(orderNumber)
            }
        }
    }

    /**
     * planId and payType reach the repository unchanged, and the result is stored in
     * rechargeResult.
     */
    fun recharge(planId: String, payType: String) {
        launchOnUI {
            rechargeResult.value = launchIO {
                BookRepository.instance.recharge(planId, payType)
            }
        }
    }
}
