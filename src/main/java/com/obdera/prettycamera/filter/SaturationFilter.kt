package com.obdera.prettycamera.filter

import android.content.res.Resources

/**
 * Saturation doubled.
 */
@Suppress("UNUSED_PARAMETER")
class SaturationFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "",
    """
    c = vec4(clamp(mix(vec3(dot(c.rgb, $LUMA)), c.rgb, 2.0), 0.0, 1.0), c.a);
    """
)) 
