/*
 * Reduces each 4x4-pixel cell to one of four fixed palette colours. The cell's corner sample is
 * compared with each by RGB distance and the nearest wins, with ties going to the earlier colour.
 */
package com.obdera.prettycamera.filter

import android.content.res.Resources
import android.opengl.GLES20

/**
 * The four colours of CGA palette 1, on 4-pixel cells.
 */
@Suppress("UNUSED_PARAMETER")
class CgaColorSpaceFilter(resources: Resources) : BaseFilter(VERTEX_SHADER, colorShader(
    "uniform vec2 texelSize;",
    """
    vec2 cell = floor(textureCoordinate / (texelSize * 4.0)) * texelSize * 4.0;
    vec3 s = texture2D(inputImageTexture, cell).rgb;
    vec3 palette[4];
    palette[0] = vec3(0.0); palette[1] = vec3(0.333, 1.0, 1.0); palette[2] = vec3(1.0, 0.333, 1.0); palette[3] = vec3(1.0);
    vec3 best = palette[0];
    for (int i = 1; i < 4; i++) { if (distance(s, palette[i]) < distance(s, best)) best = palette[i]; }
    c = vec4(best, c.a);
    """
)) {
    /**
     * Sets the cell size: a width of 800 gives 1/800, so a cell is 0.005 wide.
     */
    override fun onDrawArraysPre(width: Int, height: Int) {
        GLES20.glUniform2f(uniform("texelSize"), 1f / width, 1f / height)
    }
}
