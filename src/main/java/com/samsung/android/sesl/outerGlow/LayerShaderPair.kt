package com.samsung.android.sesl.outerGlow

import android.graphics.RuntimeShader

/**
 * ShaderLayer와 RuntimeShader를 쌍으로 묶는 데이터 클래스
 */
data class LayerShaderPair(
    val data: ShaderLayer,
    val shader: RuntimeShader? = null
)
