// Floor vertex shader: diffuse light from u_LightPos (eye space), world position for the grid.
uniform mat4 u_Model;
uniform mat4 u_MVMatrix;
uniform mat4 u_MVP;
uniform vec3 u_LightPos;

attribute vec4 a_Position;
attribute vec4 a_Color;
attribute vec3 a_Normal;

varying vec4 v_Color;
varying vec3 v_WorldPos;

void main() {
    v_WorldPos = (u_Model * a_Position).xyz;
    vec3 eyePos = (u_MVMatrix * a_Position).xyz;
    vec3 eyeNormal = normalize((u_MVMatrix * vec4(a_Normal, 0.0)).xyz);
    vec3 toLight = u_LightPos - eyePos;
    float dist = length(toLight);
    float diffuse = max(dot(eyeNormal, toLight / dist), 0.4);
    diffuse *= 1.0 / (1.0 + 0.0001 * dist * dist);
    v_Color = vec4(a_Color.rgb * diffuse, a_Color.a);
    gl_Position = u_MVP * a_Position;
}
