// Amaro: lifted light and a warm overlay.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform sampler2D inputImageTexture3;
uniform sampler2D inputImageTexture4;

void main() {
    vec4 src = texture2D(inputImageTexture, textureCoordinate);
    vec3 c = src.rgb;
    c = mix(c, c * texture2D(inputImageTexture2, textureCoordinate).rgb * 2.0, 0.25);
    c = mix(c, c * texture2D(inputImageTexture3, textureCoordinate).rgb * 2.0, 0.25);
    c = vec3(texture2D(inputImageTexture4, vec2(c.r, 0.5)).r, texture2D(inputImageTexture4, vec2(c.g, 0.5)).g, texture2D(inputImageTexture4, vec2(c.b, 0.5)).b);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), src.a);
}
