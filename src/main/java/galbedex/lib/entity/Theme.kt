package galbedex.lib.entity

/**
 * The colours of the library's own screens.
 */
class Theme
