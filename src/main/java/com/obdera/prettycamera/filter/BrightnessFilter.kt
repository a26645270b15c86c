package com.obdera.prettycamera.filter

import android.content.res.Resources

/**
 * Brightness raised by 0.15.
 */
@Suppress("UNUSED_PARAMETER")
class BrightnessFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "",
    """
    c = vec4(min(c.rgb + 0.15, vec3(1.0)), c.a);
    """
)) 
