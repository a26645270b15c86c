package com.obdera.prettycamera.filter

import android.content.res.Resources

/**
 * Hue turned by 90 degrees.
 */
@Suppress("UNUSED_PARAMETER")
class HueFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "",
    """
    float a = radians(90.0);
    float y = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    float i = dot(c.rgb, vec3(0.595716, -0.274453, -0.321263));
    float q = dot(c.rgb, vec3(0.211456, -0.522591, 0.31135));
    float i2 = i * cos(a) - q * sin(a);
    float q2 = i * sin(a) + q * cos(a);
    c = vec4(clamp(vec3(y + 0.9563 * i2 + 0.6210 * q2, y - 0.2721 * i2 - 0.6474 * q2, y - 1.1070 * i2 + 1.7046 * q2), 0.0, 1.0), c.a);
    """
)) 
