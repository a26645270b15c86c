package galbedex.lib.entity

/**
 * A message to the user.
 */
class Msg {
    var id: Int? = null
    var title: String? = null
    var content: String? = null
    var read: Boolean? = null
}
