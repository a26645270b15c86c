package galbedex.lib.entity

/**
 * A user who lets the caller see their place.
 */
class LocationAuthorized {
    var userId: String? = null
    var username: String? = null
}
