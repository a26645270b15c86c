package com.obdera.prettycamera.filter

import android.content.res.Resources

/**
 * White balance toward a warm light.
 */
@Suppress("UNUSED_PARAMETER")
class WhiteBalanceFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "",
    """
    vec3 warm = vec3(0.93, 0.54, 0.0);
    float l = dot(c.rgb, $LUMA);
    vec3 o = vec3(l < 0.5 ? 2.0 * l * warm.r : 1.0 - 2.0 * (1.0 - l) * (1.0 - warm.r), l < 0.5 ? 2.0 * l * warm.g : 1.0 - 2.0 * (1.0 - l) * (1.0 - warm.g), l < 0.5 ? 2.0 * l * warm.b : 1.0 - 2.0 * (1.0 - l) * (1.0 - warm.b));
    c = vec4(mix(c.rgb, o, 0.2), c.a);
    """
)) 
