/*
 * Sends credit queries as POST requests through postWithBody from BaseApiImpl, each to its own
 * path with a small map body or none. Replies that carry data go through JsonDataCallback, which
 * reads the data as the requested type. The one call with no result data uses
 * NullableRespCallback, so its callback may be null.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.CompanyFullInfo
import galbedex.lib.entity.JsonResp
import galbedex.lib.entity.PersonalCreditCaseVO
import galbedex.lib.entity.Resp
import galbedex.lib.net.CreditQueryApi
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

/**
 * Company and personal credit queries.
 */
class CreditQueryApiImpl(api: ApiImpl) : BaseApiImpl(api), CreditQueryApi {

    override fun queryCompanyFullInfo(keyword: String, callback: RespDataCallback<CompanyFullInfo>) {
        postWithBody(queryCompanyFullInfoPath(), mapOf("keyword" to keyword), JsonResp::class.java,
            JsonDataCallback(callback, CompanyFullInfo::class.java, gson()))
    }

    override fun getPersonalCreditAvailableTimes(callback: RespDataCallback<Long>) {
        // Long::class.javaObjectType is java.lang.Long, the boxed type, so Gson produces an object
        // that can stand as the generic T; Long::class.java would name the primitive long.
        postWithBody(getPersonalCreditAvailableTimesPath(), null, JsonResp::class.java,
            JsonDataCallback(callback, Long::class.javaObjectType, gson()))
    }

    override fun queryPersonalCredit(idCard: String, phone: String, name: String,
                                     callback: RespDataCallback<PersonalCreditCaseVO>) {
        postWithBody(queryPersonalCreditPath(), mapOf("idCard" to idCard, "phone" to phone, "name" to name),
            JsonResp::class.java, JsonDataCallback(callback, PersonalCreditCaseVO::class.java, gson()))
    }

    override fun completePersonalCreditQuery(session: String, callback: RespCallback?) {
        postWithBody(completePersonalCreditQueryPath(), mapOf("session" to session), Resp::class.java,
            NullableRespCallback(callback, Resp::class.java))
    }
}
