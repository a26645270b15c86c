package galbedex.lib.entity

/**
 * What Alipay's pay call answered: its status ("9000" paid), the result and a memo.
 */
class AliPayResult(raw: Map<String, String>) {
    val resultStatus: String? = raw["resultStatus"]
    val result: String? = raw["result"]
    val memo: String? = raw["memo"]

    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
