// Inkwell: black and white through a curve.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;

void main() {
    vec4 src = texture2D(inputImageTexture, textureCoordinate);
    vec3 c = src.rgb;
    float l = dot(c, vec3(0.3, 0.6, 0.1));
    c = vec3(texture2D(inputImageTexture2, vec2(l, 0.5)).r);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), src.a);
}
