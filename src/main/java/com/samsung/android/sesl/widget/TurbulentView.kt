/*
 * Draws up to MAXCIRCLENUM soft-edged colored circles with a runtime shader, distorting each
 * circle's sampling coordinates with an animated noise warp, then blurs the result through a
 * render effect built by REImageFilter. Setters store values, push them into shader uniforms and
 * call update, which rebuilds the render effect and invalidates. A main-thread Handler loop
 * reposts itself at frameRate to invalidate the view, and each onDraw advances uTime from elapsed
 * wall-clock time. clear resets the state, stops the loop and draws one transparent frame.
 */
package com.samsung.android.sesl.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RuntimeShader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.samsung.android.sesl.REImageFilter
import com.samsung.android.sesl.widget.filters.Shaders

class TurbulentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs)

    /**
     * Fixed capacity shared by the uniform arrays below and the shader source, which interpolates
     * it into array sizes and the loop bound.
     */
    private val MAXCIRCLENUM = 5
    private var uEdgeWidth = 0.001f
    private var blurRadius = 500f
    private var speedFactor = 5f
    private var circles: List<CircleData> = emptyList()
    private var frameRate: Long = 60
    /**
     * Flat x,y pairs, one per circle slot; colors holds r,g,b,a quads, while radii and warping
     * hold one value per slot.
     */
    private var positions = FloatArray(MAXCIRCLENUM * 2)
    private var radii = FloatArray(MAXCIRCLENUM)
    private var colors = FloatArray(MAXCIRCLENUM * 4)
    private var warping = FloatArray(MAXCIRCLENUM)
    /**
     * Set only by clear; the next onDraw draws a transparent frame instead of the shader and then
     * resets the flag.
     */
    private var dirty = false
    
    private val reImageFilter = REImageFilter()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True while the timer chain is scheduled; attach and setFrameRate check it so they do not
     * start a second chain.
     */
    private var isRunning = false

    /**
     * Posted so initView runs after layout, when width and height are real values that uResolution
     * can use.
     */
    init {
        post {
            TurbulentView.initView(this)
        }
    }

    private companion object {
        fun initView(v: TurbulentView) {
            v.reImageFilter.setBlurRadius(v.blurRadius)
            v.runtimeShader.run {
                setFloatUniform("uResolution", v.width.toFloat(), v.height.toFloat())
                setFloatUniform("uColorAlpha", 1f)
            }
            v.updateShaderUniforms()
            // Removing first keeps a single timer chain, even if onAttachedToWindow has already
            // posted the runnable.
            v.handler.removeCallbacks(v.timerRunnable)
            v.handler.post(v.timerRunnable)
        }
    }

    private val TAG = "TurbulentView"

    private val declareCode = """
        uniform float2 uResolution;
        uniform float uTime;
        uniform float uEdgeWidth;
        uniform float uColorAlpha;
        uniform int uCircleCount;
        uniform float2 uPositions[$MAXCIRCLENUM];
        uniform float uRadii[$MAXCIRCLENUM];
        uniform float4 uColors[$MAXCIRCLENUM];
        uniform float uWarping[$MAXCIRCLENUM];
    """.trimIndent()

    /**
     * Maps each pixel to coordinates centered on the view, with x scaled by width/height so
     * circles stay round; in a 1000×500 view, pixel (750,250) becomes (0.5,0). Radii are in units
     * of view height. Each active circle's coverage is 1 inside radius−uEdgeWidth and 0 beyond
     * radius+uEdgeWidth, and its color is mixed over earlier circles by coverage×alpha. Total
     * coverage, clamped to 1 and scaled by uColorAlpha, becomes the output alpha.
     */
    private val mainShaderCode = """
        vec4 main(vec2 fragCoord) {
            vec2 st = fragCoord.xy / uResolution;
            st -= 0.5;
            float aspectRatioX = uResolution.x / uResolution.y;            
            float aspectRatio = aspectRatioX;         
            st.x *= aspectRatio;
            
            vec4 color = vec4(0.0);
            float circleSet = 0.0;
            for(int i = 0; i < $MAXCIRCLENUM; i++) {
                if(i >= uCircleCount) break;
                vec2 warpedSt = warp(st, uWarping[i]);
                vec2 center = uPositions[i];
                float radius = uRadii[i];   

                center.x *= aspectRatio;                
                float dist = length(warpedSt - center);
                float circle = smoothstep(radius + uEdgeWidth, radius - uEdgeWidth, dist);
                circleSet += circle;
                float alpha = circle * uColors[i].a;
                color.rgb = mix(color.rgb, uColors[i].rgb, alpha);
            }
            color.a = uColorAlpha * clamp(circleSet, 0.0, 1.0);            
            return color;
        }
    """.trimIndent()


    /**
     * Order matters: warp calls n31 and reads uTime, and main calls warp, so the declarations come
     * first, then n31, then warp, then main.
     */
    private val shaderCode = """
        ${declareCode}
        ${Shaders.n31Code}
        ${Shaders.warpingCode}
        ${mainShaderCode}
    """.trimIndent()

    /**
     * Built from shaderCode during construction; property initializers run in order, so this must
     * stay declared after the strings it concatenates.
     */
    private val runtimeShader = RuntimeShader(shaderCode)
    /**
     * Reference point for uTime; nothing resets it, so time keeps growing across clear and detach.
     */
    private var startTime = System.currentTimeMillis()
    private val timerRunnable = object : Runnable {
        override fun run() {
            // Integer division gives the delay: 60 fps posts every 16 ms and 120 every 8 ms. A
            // rate of 0 ends the chain without reposting and marks it stopped.
            if (frameRate > 0) {
                isRunning = true
                handler.postDelayed(this, 1000 / frameRate)
                invalidate()
            } else {
                isRunning = false
            }
        }
    }

    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Taken once after clear, giving one transparent frame before normal shader drawing
        // resumes.
        if (dirty) { 
            // clear canvas
            canvas.drawColor(Color.TRANSPARENT)
            dirty = false
            return 
        } else {
            // Elapsed seconds are scaled by speedFactor: 2.5 s at the default 5 gives a uTime of
            // 12.5.
            val currentTime = (System.currentTimeMillis() - startTime) / 1000f
            runtimeShader.setFloatUniform("uTime", currentTime * speedFactor)

            val paint = Paint().apply {
                shader = runtimeShader
            }
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The resolution must follow the size, and update rebuilds the render effect with the new
        // dimensions.
        runtimeShader.setFloatUniform("uResolution", width.toFloat(), height.toFloat())
        update()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the invalidation loop after reattachment if it had stopped.
        if (!isRunning) { handler.post(timerRunnable) }
    }

    override fun onDetachedFromWindow() {
        // Drops pending ticks so the handler stops invalidating a detached view.
        handler.removeCallbacks(timerRunnable)
        isRunning = false
        super.onDetachedFromWindow()
    }

    private fun update() {
        setRenderEffect(reImageFilter.build(width, height))
        invalidate()
    }

    /**
     * Fades through the shader's uColorAlpha uniform instead of the View alpha property.
     */
    override fun setAlpha(alpha: Float) {
        runtimeShader.setFloatUniform("uColorAlpha", alpha)
        update()
    }


    fun setFrameRate(rate: Long) {
        // Clamped to 0..120. If the loop is stopped, posting restarts it, or with a rate of 0 that
        // single run just marks it stopped. A running loop picks up the new rate at its next tick.
        frameRate = rate.clamp(0, 120)
        if (!isRunning) { handler.post(timerRunnable) }
        update()
    }

    fun setBlurRadius(radius: Float) {
        this.blurRadius = radius
        reImageFilter.setBlurRadius(radius)
        update()
    }

    /**
     * Takes effect in the next onDraw, when uTime is recomputed.
     */
    fun setSpeedFactor(speedFactor: Float) {
        this.speedFactor = speedFactor
        update()
    }

    private fun Float.clamp(min: Float, max: Float) = Math.min(Math.max(this, min), max)

    private fun Long.clamp(min: Long, max: Long) = Math.min(Math.max(this, min), max)

    /**
     * Callers must pass at most MAXCIRCLENUM circles, each with at least four color components,
     * because the uniform arrays are sized for that.
     */
    fun setCircles(circleList: List<CircleData>) {
        this.circles = circleList
        updateShaderUniforms()
        update()
    }

    fun clear() {
        this.uEdgeWidth = 0.001f
        this.blurRadius = 500f
        this.speedFactor = 5f
        // A rate of zero makes the next timer tick end the loop.
        this.frameRate = 0
        this.circles = emptyList()
        this.positions = FloatArray(MAXCIRCLENUM * 2)
        this.radii = FloatArray(MAXCIRCLENUM)
        this.colors = FloatArray(MAXCIRCLENUM * 4)
        this.warping = FloatArray(MAXCIRCLENUM)
        dirty = true
        reImageFilter.setBlurRadius(blurRadius)
        updateShaderUniforms()
        update()
    }

    /**
     * Writes each circle into its slot of the flat arrays and uploads all four arrays whole. Slots
     * beyond circles.size keep earlier values, but the shader loop stops at uCircleCount and never
     * reads them.
     */
    private fun updateShaderUniforms() {
        // Update circle count
        runtimeShader.setIntUniform("uCircleCount", circles.size)
        // Convert circles to shader uniforms
        circles.forEachIndexed { index, circle ->
            // Set circle position
            positions[index * 2] = circle.x
            positions[index * 2 + 1] = circle.y

            // Set circle radius (clamped to 0-1)
            val normalizeRadius = circle.radius.clamp(0f, 1f)
            radii[index] = normalizeRadius

            // Set circle warping (halved, clamped to 0-0.5)
            val normalizeWarping = (circle.warping / 2).clamp(0f, 0.5f)
            warping[index] = normalizeWarping

            // Set circle color
            colors[index * 4] = circle.color[0]
            colors[index * 4 + 1] = circle.color[1]
            colors[index * 4 + 2] = circle.color[2]
            colors[index * 4 + 3] = circle.color[3]
        }

        // Update uniforms for active circles
        runtimeShader.setFloatUniform("uPositions", positions)
        runtimeShader.setFloatUniform("uRadii", radii)
        runtimeShader.setFloatUniform("uColors", colors)
        runtimeShader.setFloatUniform("uWarping", warping)

        runtimeShader.setFloatUniform("uEdgeWidth", uEdgeWidth)
    }

    /**
     * x and y are in the shader's centered coordinates, where (0,0) is the view center; color is
     * read as r,g,b,a from indices 0 to 3.
     */
    data class CircleData(
        val x: Float,
        val y: Float,
        val radius: Float,
        val color: FloatArray,
        val warping: Float
    )
}
