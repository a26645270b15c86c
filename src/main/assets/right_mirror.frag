// The right half of the image, mirrored onto the other half.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;

void main() {
    vec2 coord = textureCoordinate.x < 0.5 ? vec2(1.0 - textureCoordinate.x, textureCoordinate.y) : textureCoordinate;
    gl_FragColor = texture2D(inputImageTexture, coord);
}
