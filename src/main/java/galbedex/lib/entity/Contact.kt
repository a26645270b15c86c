package galbedex.lib.entity

/**
 * A saved call contact.
 */
class Contact {
    var id: Int? = null
    var name: String? = null
    var phone: String? = null
}
