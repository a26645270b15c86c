package galbedex.lib.entity

/**
 * A runtime permission as the permission page lists it: its name, title and why the app asks.
 */
class PermissionItem(val name: String, val title: String, val description: String)
