package com.obdera.prettycamera.filter

import android.content.res.Resources

/**
 * Midtones shifted toward red and yellow.
 */
@Suppress("UNUSED_PARAMETER")
class ColorBalanceFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "",
    """
    float l = dot(c.rgb, $LUMA);
    float mid = 1.0 - abs(l - 0.5) * 2.0;
    c = vec4(clamp(c.rgb + vec3(0.08, 0.03, -0.08) * mid, 0.0, 1.0), c.a);
    """
)) 
