package galbedex.lib.entity

/**
 * What the server knows of a username before login.
 */
class PreLoginCheckData {
    var exists: Boolean? = null
}
