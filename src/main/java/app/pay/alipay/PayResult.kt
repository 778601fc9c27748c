/*
 * Reads three fields from a payment result map; each is null when the map is null or lacks that
 * key.
 */
package app.pay.alipay

/**
 * 支付宝 PayTask.payV2 的结果：resultStatus、result、memo
 */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    val memo: String? = rawResult?.get("memo")

    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
