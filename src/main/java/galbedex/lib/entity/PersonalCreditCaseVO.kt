package galbedex.lib.entity

/**
 * The outcome of a personal credit query.
 */
class PersonalCreditCaseVO {
    var session: String? = null
    var name: String? = null
    var caseCount: Int? = null
}
