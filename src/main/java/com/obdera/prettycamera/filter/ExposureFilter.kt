package com.obdera.prettycamera.filter

import android.content.res.Resources

/**
 * Exposure raised by half a stop.
 */
@Suppress("UNUSED_PARAMETER")
class ExposureFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "",
    """
    c = vec4(min(c.rgb * pow(2.0, 0.5), vec3(1.0)), c.a);
    """
)) 
