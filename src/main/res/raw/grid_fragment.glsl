// Floor fragment shader: lit floor colour with light grid lines every 5 units, fading with distance.
precision mediump float;

varying vec4 v_Color;
varying vec3 v_WorldPos;

void main() {
    vec2 cell = abs(fract(v_WorldPos.xz / 5.0) - 0.5);
    float edge = 0.5 - max(cell.x, cell.y);
    float line = 1.0 - smoothstep(0.0, 0.03, edge);
    float depth = gl_FragCoord.z / gl_FragCoord.w;
    float fade = clamp(1.0 - depth / 90.0, 0.0, 1.0);
    gl_FragColor = mix(v_Color, vec4(1.0, 1.0, 1.0, 1.0), line * fade * 0.8);
}
