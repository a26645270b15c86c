package galbedex.lib.entity

/**
 * A company's registration record.
 */
class CompanyFullInfo {
    var name: String? = null
    var creditCode: String? = null
    var legalPerson: String? = null
    var status: String? = null
}
