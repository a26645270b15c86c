// X-Pro II: strong curves and a dark edge.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform sampler2D inputImageTexture3;

void main() {
    vec4 src = texture2D(inputImageTexture, textureCoordinate);
    vec3 c = src.rgb;
    c = vec3(texture2D(inputImageTexture2, vec2(c.r, 0.5)).r, texture2D(inputImageTexture2, vec2(c.g, 0.5)).g, texture2D(inputImageTexture2, vec2(c.b, 0.5)).b);
    c *= mix(1.0, texture2D(inputImageTexture3, textureCoordinate).r, 0.6);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), src.a);
}
