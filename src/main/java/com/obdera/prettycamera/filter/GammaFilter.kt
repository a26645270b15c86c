package com.obdera.prettycamera.filter

import android.content.res.Resources

/**
 * Gamma 1.5.
 */
@Suppress("UNUSED_PARAMETER")
class GammaFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "",
    """
    c = vec4(pow(c.rgb, vec3(1.5)), c.a);
    """
)) 
