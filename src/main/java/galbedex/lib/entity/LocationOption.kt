package galbedex.lib.entity

/**
 * How locations are taken.
 */
class LocationOption
