package com.obdera.prettycamera.filter

import android.content.res.Resources

/**
 * A colour matrix that cools the image.
 */
@Suppress("UNUSED_PARAMETER")
class MatrixFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "const mat4 colorMatrix = mat4(0.9, 0.0, 0.1, 0.0, 0.0, 1.0, 0.1, 0.0, 0.0, 0.0, 1.1, 0.0, 0.0, 0.0, 0.0, 1.0);",
    """
    c = vec4(clamp((colorMatrix * c).rgb, 0.0, 1.0), c.a);
    """
)) 
