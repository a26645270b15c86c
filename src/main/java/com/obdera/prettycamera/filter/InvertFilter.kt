package com.obdera.prettycamera.filter

import android.content.res.Resources

/**
 * Inverts the colours.
 */
@Suppress("UNUSED_PARAMETER")
class InvertFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "",
    """
    c = vec4(1.0 - c.rgb, c.a);
    """
)) 
