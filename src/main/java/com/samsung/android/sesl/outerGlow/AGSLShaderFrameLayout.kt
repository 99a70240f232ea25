/*
 * Draws a shader effect behind a FrameLayout's children by handing view callbacks and a control
 * API to a private AGSLShaderBase that is bound back to this layout. Size, layout and attach
 * events reach the base after the FrameLayout's own handling, while detach reaches it before. Each
 * dispatchDraw lets the base paint before the children draw. Animation, timing, lifecycle and
 * shader-data calls pass straight through, and the properties read or write the base's state.
 */
package com.samsung.android.sesl.outerGlow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RuntimeShader
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner

class AGSLShaderFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IAGSLShaderView {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block runs
     * before shaderBase is assigned and must not touch it.
     */
    init {
        // onDraw/dispatchDraw 호출을 허용
        setWillNotDraw(false)
        // View의 배경색을 투명색으로 설정
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * An anonymous subclass binds the base to this layout. Its draw check is true only while the
     * base's shaderList is non-empty, so assigning an empty list through shaderList below makes
     * the check false.
     */
    private val shaderBase: AGSLShaderBase = object : AGSLShaderBase(context) {
        override fun getView(): View = this@AGSLShaderFrameLayout
        override fun canDrawCheck(): Boolean = shaderList.isNotEmpty()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The base learns the new size only after FrameLayout has recorded it.
        shaderBase.onSizeChanged(w, h, oldw, oldh)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The base paints first, using the current width and height, so the children that super
        // draws land on top of the effect.
        shaderBase.applyShaderEffect(canvas, width, height)
        super.dispatchDraw(canvas)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Layout bounds reach the base after FrameLayout has placed the children.
        shaderBase.onLayout(changed, left, top, right, bottom)
    }

    override fun startInitAnimation() {
        shaderBase.startInitAnimation()
    }

    override fun stopWithClear() {
        shaderBase.stopWithClear()
    }

    override fun startWithClear() {
        shaderBase.startWithClear()
    }

    override fun startInitAnimation(duration: Long) {
        shaderBase.startInitAnimation(duration)
    }

    override fun startSlowDownAnimation(duration: Long) {
        shaderBase.startSlowDownAnimation(duration)
    }

    override fun startUpdateRunnable() {
        shaderBase.startUpdateRunnable()
    }

    override fun stopUpdateRunnable() {
        shaderBase.stopUpdateRunnable()
    }

    override fun onPause() {
        shaderBase.onPause()
    }

    override fun onResume() {
        shaderBase.onResume()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        shaderBase.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // The base is released before super detaches, which reverses the order used in
        // onAttachedToWindow, where super runs first.
        shaderBase.onDetachedFromWindow()
        super.onDetachedFromWindow()
    }

    /**
     * 시간 값을 업데이트합니다 (위임).
     */
    override fun updateITime(value: Float) {
        shaderBase.updateITime(value)
    }

    /**
     * 런타임 셰이더 목록을 반환합니다.
     */
    override fun getRuntimeShaderList(): List<LayerShaderPair>? = shaderBase.runtimeShaderList
    /**
     * Reads and writes go to the base's own list, which is the same list canDrawCheck consults.
     */
    var shaderList: List<LayerShaderPair>
        get() = shaderBase.shaderList
        set(value) { shaderBase.shaderList = value }
    /**
     * 셰이더 목록을 반환합니다.
     */

    val shaders: List<ShaderLayer>
        get() = shaderBase.shaders

    // ============================================
    // Uniform Key List (위임)
    // ============================================

    val uniformKeyList: Map<String, List<Any>>
        get() = shaderBase.uniformKeyList

    // ============================================
    // 프로퍼티 (위임)
    // ============================================

    /**
     * Frame Rate 값을 반환합니다.
     */
    override fun getFrameRate(): Long = shaderBase.frameRate

    /**
     * iStartAnimationProgress 값을 반환하거나 설정합니다.
     */
    var iStartAnimationProgress: Float
        get() = shaderBase.iStartAnimationProgress
        set(value) {
            shaderBase.iStartAnimationProgress = value
        }

    /**
     * iSlowdownAnimationProgress 값을 반환하거나 설정합니다.
     */
    var iSlowdownAnimationProgress: Float
        get() = shaderBase.iSlowdownAnimationProgress
        set(value) {
            shaderBase.iSlowdownAnimationProgress = value
        }

    /**
     * iTime 값을 반환하거나 설정합니다.
     */
    var iTime: Float
        get() = shaderBase.iTime
        set(value) {
            shaderBase.iTime = value
        }

    /**
     * 업데이트 Runnable이 동작 중인지 여부를 반환하거나 설정합니다.
     */
    var isUpdateRunnableWorking: Boolean
        get() = shaderBase.isUpdateRunnableWorking
        set(value) {
            shaderBase.isUpdateRunnableWorking = value
        }

    /**
     * 애니메이션이 중지되었는지 여부를 반환합니다.
     */
    override fun isStopAnimation(): Boolean = shaderBase.isStopAnimation

    /**
     * CanvasLayer 데이터로 초기화합니다.
     */
    override fun initWithCanvasData(canvasData: CanvasLayer?) {
        shaderBase.initWithCanvasData(canvasData)
    }

    /**
     * JSON 파일로 초기화합니다 (리소스 ID 사용).
     */
    override fun initWithRaw(context: Context, fileResourceId: Int) {
        shaderBase.initWithRaw(context, fileResourceId)
    }

    /**
     * The base's result is passed back unchanged to callers of IAGSLShaderView.
     */
    override fun requestInvalidate(): Boolean = shaderBase.requestInvalidate()

    /**
     * 그리기 상태를 초기화합니다.
     */
    override fun resetDrawStatus(): Boolean = shaderBase.resetDrawStatus()

    /**
     * Lifecycle Owner 설정합니다.
     */
    override fun setLifecycleOwner(owner: LifecycleOwner) {
        shaderBase.setLifecycleOwner(owner)
    }

    /**
     * AGSL Shader 가져오기
     */
    override fun getRuntimeShader(): RuntimeShader? = shaderBase.runtimeShader

    /**
     * JSON 문자열을 파싱합니다.
     */
    fun parseCanvasData(jsonString: String) {
        shaderBase.parseCanvasData(jsonString)
    }

    /**
     * 리소스 폴더에서 JSON 파일을 로드합니다.
     */
    fun loadJSONFromRaw(context: Context, fileResourceId: Int): String? {
        // Returns the base's result, which is typed nullable.
        return shaderBase.loadJSONFromRaw(context, fileResourceId)
    }
}
