package com.obdera.prettycamera.filter

import android.content.res.Resources

/**
 * Grey by luminance.
 */
@Suppress("UNUSED_PARAMETER")
class GrayscaleFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "",
    """
    c = vec4(vec3(dot(c.rgb, $LUMA)), c.a);
    """
)) 
