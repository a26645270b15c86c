/*
 * Selects a mirror fragment shader from a rotation in degrees and pairs it with the shared vertex
 * shader asset. The three-argument getInstance reduces a desired orientation and a device
 * orientation to one rotation before delegating.
 */
package com.obdera.prettycamera.filter

import android.content.res.Resources
import com.obdera.prettycamera.gl.GlBitmapUtils

class MirrorFilter(vertexShader: String, fragmentShader: String) :
    BaseFilter(vertexShader, fragmentShader) {
    companion object {
        const val ROTATION_0 = 0
        const val ROTATION_90 = 90
        const val ROTATION_180 = 180
        const val ROTATION_270 = 270

        /**
         * Only exact 90, 180 and 270 pick their own shader. 0 and any other value, such as 360 or
         * -90, fall to right_mirror.frag. Showing 90 on a device at 0 gives bottom_mirror.frag.
         */
        fun getInstance(resources: Resources, srcOrientation: Int): MirrorFilter {
            val fragmentShader = when (srcOrientation) {
                ROTATION_90 -> "bottom_mirror.frag"
                ROTATION_180 -> "left_mirror.frag"
                ROTATION_270 -> "top_mirror.frag"
                else -> "right_mirror.frag"
            }

            val vertexShader = GlBitmapUtils.loadFromAssetsFile("vertex.glsl", resources)
            return MirrorFilter(vertexShader, fragmentShader)
        }

        /**
         * @param showOrientation 期望显示的屏幕方向
         * @param deviceOrientation 当前设备的屏幕方向
         */
        fun getInstance(
            resources: Resources,
            showOrientation: Int,
            deviceOrientation: Int
        ): MirrorFilter {
            // Kotlin's % keeps the sign of the left operand, so 360 is added first: showing 0 on
            // a device at 90 gives 270.
            return getInstance(resources, (showOrientation - deviceOrientation + 360) % 360)
        }
    }
}
