package com.obdera.prettycamera.filter

import android.content.res.Resources

/**
 * Contrast raised by 1.5.
 */
@Suppress("UNUSED_PARAMETER")
class ContrastFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "",
    """
    c = vec4(clamp((c.rgb - 0.5) * 1.5 + 0.5, 0.0, 1.0), c.a);
    """
)) 
