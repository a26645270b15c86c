package com.obdera.prettycamera.filter

import android.content.res.Resources

/**
 * One colour (a warm brown) in the luminance of the image.
 */
@Suppress("UNUSED_PARAMETER")
class MonochromeFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "",
    """
    float l = dot(c.rgb, $LUMA);
    vec3 tint = vec3(0.6, 0.45, 0.3);
    vec3 m = l < 0.5 ? 2.0 * l * tint : 1.0 - 2.0 * (1.0 - l) * (1.0 - tint);
    c = vec4(m, c.a);
    """
)) 
