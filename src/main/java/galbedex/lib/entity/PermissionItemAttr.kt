package galbedex.lib.entity

import android.graphics.Color

/**
 * The colours of the permission page's rows.
 */
class PermissionItemAttr {
    var bgColor: Int = Color.WHITE
    var arrowTintColor: Int? = null
    var dividerColor: Int = Color.rgb(0xEE, 0xEE, 0xEE)
    var nameColor: Int = Color.rgb(0x22, 0x22, 0x22)
    var descriptionColor: Int = Color.rgb(0x88, 0x88, 0x88)
    var stateColor: Int = Color.rgb(0x55, 0x55, 0x55)
}
