package com.obdera.prettycamera.filter

import android.content.res.Resources

/**
 * Sepia tone.
 */
@Suppress("UNUSED_PARAMETER")
class SepiaFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "",
    """
    vec3 s = vec3(dot(c.rgb, vec3(0.393, 0.769, 0.189)), dot(c.rgb, vec3(0.349, 0.686, 0.168)), dot(c.rgb, vec3(0.272, 0.534, 0.131)));
    c = vec4(min(s, vec3(1.0)), c.a);
    """
)) 
