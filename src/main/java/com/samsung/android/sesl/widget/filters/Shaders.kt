/*
 * Holds SkSL source fragments that TurbulentView concatenates into one runtime shader: a 3D noise
 * function and a coordinate warp built on it. warpingCode relies on n31 being declared before it
 * and on a uTime uniform declared by the including shader.
 */
package com.samsung.android.sesl.widget.filters

class Shaders {
    companion object {
        /**
         * Value noise on a 3D lattice: each of the eight corners of the cell containing p gets a
         * pseudo-random value in [0,1) from fract(sin(...)). These values are blended with the
         * cubic curve f*f*(3−2f), so the result varies smoothly with p and stays in [0,1).
         */
        val n31Code = """
            float n31(vec3 p) {
                vec3 i = floor(p);
                vec3 f = fract(p);
                f = f * f * (3.0 - 2.0 * f);
                float n = i.x + i.y * 57.0 + 113.0 * i.z;
                return mix(
                    mix(mix(fract(sin(n) * 43758.5453),
                           fract(sin(n + 1.0) * 43758.5453), f.x),
                       mix(fract(sin(n + 57.0) * 43758.5453),
                           fract(sin(n + 58.0) * 43758.5453), f.x), f.y),
                    mix(mix(fract(sin(n + 113.0) * 43758.5453),
                           fract(sin(n + 114.0) * 43758.5453), f.x),
                       mix(fract(sin(n + 170.0) * 43758.5453),
                           fract(sin(n + 171.0) * 43758.5453), f.x), f.y),
                    f.z);
            }""".trimIndent()

        /**
         * Displaces p by three noise flows sampled at different scales and time rates, plus
         * angular waves and radial ripples, with each noise term centered by subtracting 0.5.
         * Every term is scaled by amount, so an amount of 0 returns p unchanged; TurbulentView
         * limits amount to 0..0.5.
         */
        val warpingCode = """
            vec2 warp(vec2 p, float amount) {
                float time_offset1 = 0.0;
                float time_offset2 = 1.23;
                float time_offset3 = 2.47;
                float flow1 = n31(vec3(p * 1.2, uTime * 0.4 + time_offset1));
                float flow2 = n31(vec3(p * 1.5 + vec2(50.0, 30.0), uTime * 0.35 + time_offset2));
                float flow3 = n31(vec3(p * 2.0 + vec2(100.0, 60.0), uTime * 0.3 + time_offset3));
                float angle = atan(p.y, p.x);
                float radius = length(p);
                float wave1 = sin(angle * 4.0 + uTime * 0.7 + flow1 * 1.57) * 0.1;
                float wave2 = cos(angle * 6.0 - uTime * 0.5 + flow2 * 1.57) * 0.06;
                float ripple1 = sin(radius * 6.0 - uTime * 1.2) * 0.04;
                float ripple2 = cos(radius * 9.0 + uTime * 0.8) * 0.03;
                vec2 offset = vec2(
                    (flow1 - 0.5) * 0.15 + wave1 + ripple1,
                    (flow2 - 0.5) * 0.15 + wave2 + ripple2
                ) * amount;
                offset += vec2(
                    (flow3 - 0.5) * 0.08,
                    (n31(vec3(p * 3.0 + 150.0, uTime * 0.45)) - 0.5) * 0.08
                ) * amount;
                return p + offset;
            }""".trimIndent()
    }
}
