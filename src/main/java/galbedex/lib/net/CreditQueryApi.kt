package galbedex.lib.net

import galbedex.lib.entity.CompanyFullInfo
import galbedex.lib.entity.PersonalCreditCaseVO
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

/**
 * 征信查询相关接口
 */
interface CreditQueryApi {

    /**
     * 查询企业全量信息
     */
    fun queryCompanyFullInfo(keyword: String, callback: RespDataCallback<CompanyFullInfo>)

    /**
     * 查询剩余个人征信次数
     */
    fun getPersonalCreditAvailableTimes(callback: RespDataCallback<Long>)

    /**
     * 查询个人征信，返回案件信息
     */
    fun queryPersonalCredit(
        idCard: String,
        phone: String,
        name: String,
        callback: RespDataCallback<PersonalCreditCaseVO>,
    )

    /**
     * 完成个人征信查询
     */
    fun completePersonalCreditQuery(session: String, callback: RespCallback? = null)
}
