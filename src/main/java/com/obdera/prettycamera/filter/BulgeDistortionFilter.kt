package com.obdera.prettycamera.filter

import android.content.res.Resources

/**
 * A bulge at the centre.
 */
@Suppress("UNUSED_PARAMETER")
class BulgeDistortionFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "",
    """
    vec2 d = textureCoordinate - vec2(0.5);
    float r = length(d);
    vec2 coord = textureCoordinate;
    if (r < 0.25) {
        float percent = 1.0 - ((0.25 - r) / 0.25) * 0.5;
        coord = vec2(0.5) + d * percent * percent;
    }
    c = texture2D(inputImageTexture, coord);
    """
)) 
