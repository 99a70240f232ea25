/*
 * Draws a mesh gradient in a View by driving a platform image filter entirely through reflection.
 * Construction looks up the filter's methods by name and attaches the filter to the view. It then
 * validates the grid size and fills the per-point positions, colors and handles, using the
 * caller's arrays or defaults. Finally it pushes the whole mesh to the filter. After that, setters
 * only change the local arrays and raise per-point dirty flags, and onDraw sends each flagged
 * point to the filter before the view draws, so edits reach the filter only on the next draw.
 */
package com.samsung.android.sesl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.util.Log
import android.view.View
import com.samsung.android.graphics.SemGfxImageFilter
import java.lang.reflect.Method
import java.util.Random

/*
 * MeshGradientView 클래스는 View를 상속받아 메시 그라디언트를 렌더링합니다.
 */
class MeshGradientView(
        context: Context,
        numWidthPoints: Int,
        numHeightPoints: Int,
        pos: Array<PointF>? = null,
        col: IntArray? = null
) : View(context) {

    /*
     * 메소드 및 필드 선언
     */
    private val imageFilterClass: Class<*>? = runCatching {
        // runCatching turns a missing class into null, which in turn leaves imageFilter and
        // methods null.
        Class.forName("com.samsung.android.graphics.SemGfxImageFilter")
    }.getOrNull()

    /**
     * Every reflected call targets this instance. A failing constructor is logged and rethrown, so
     * construction fails with it.
     */
    private val imageFilter: Any? =
            if (imageFilterClass != null) {
                try {
                    imageFilterClass.getDeclaredConstructor().newInstance()
                } catch (e: Exception) {
                    Log.e("MeshGradientView", "Failed to create Instance for SemGfxImageFilter", e)
                    throw e
                }
            } else {
                null
            }

    /**
     * declaredMethods holds only methods declared on that class itself, not inherited ones, and
     * findMethod searches only this array.
     */
    private val methods: Array<Method>? = imageFilterClass?.declaredMethods

    /**
     * Set in init by initGfxImageFilterMethods. A name that is not found leaves null here, and the
     * ?.invoke calls on it then do nothing.
     */
    private var applyMeshGradientMethod: Method? = null
    private var setIndexedPointMethod: Method? = null
    private var setIndexedColorMethod: Method? = null
    private var setIndexedMeshHandlesMethod: Method? = null
    private var applyToBitmapMethod: Method? = null

    /**
     * Grid size; every per-point array is indexed row-major as y * numWidthPoints + x.
     */
    private var numWidthPoints: Int = 0
    private var numHeightPoints: Int = 0

    lateinit var positions: Array<PointF>

    lateinit var colors: IntArray

    /**
     * Per-point handle offsets, which are doubled whenever they are sent to the filter.
     */
    lateinit var topControlPoints: Array<PointF>

    lateinit var leadingControlPoints: Array<PointF>

    /**
     * Dirty flags set by the setters and read and cleared by updateNativePoint.
     */
    lateinit var pointPositionUpdated: BooleanArray
    lateinit var pointColorUpdated: BooleanArray
    lateinit var pointHandleUpdated: BooleanArray

    /*
     * 비트맵을 반환합니다.
     */
    fun getBitmap(): Bitmap {
        // Sized to the current view, so it needs a laid-out view, because createBitmap rejects
        // zero width or height.
        val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        return applyToBitmapMethod?.invoke(imageFilter, bitmap) as Bitmap
    }

    /*
     * 초기화 블록입니다.
     */
    init {

        /*
         * 네이티브 함수를 초기화합니다.
         */
        initGfxImageFilterMethods()

        /*
         * 리플렉션을 사용하여 View에 SemGfxImageFilter 객체를 설정합니다.
         */
        try {
            // Property initializers above run before this init block, so imageFilter and methods
            // are ready here. A reflection failure is logged and rethrown.
            val method =
                    View::class.java.getDeclaredMethod(
                            "semSetGfxImageFilter",
                            SemGfxImageFilter::class.java
                    )
            method.isAccessible = true
            method.invoke(this, imageFilter)
        } catch (e: Exception) {
            Log.e("MeshGradientView", "Failed to call semSetGfxImageFilter using reflection", e)
            throw e
        }

        /*
         * 유효성을 검사합니다.
         */
        checkInitBounds(numWidthPoints, numHeightPoints)

        /*
         * 예외를 처리하고 멤버 변수를 초기화합니다.
         */
        this.numWidthPoints = numWidthPoints
        this.numHeightPoints = numHeightPoints
        // For example, a 3 x 4 grid gives 12 points, and each per-point array has that length.
        val size = numWidthPoints * numHeightPoints
        if (pos != null) {
            require(pos.size == size) {
                "The size of 'pos' array must be equal to the number of points (w * h)."
            }
            // clone copies the array but shares its PointF objects with the caller.
            positions = pos.clone()
        } else {
            initNormalPositions(size)
        }
        if (col != null) {
            require(col.size == size) {
                "The size of 'col' array must be equal to the number of points (w * h)."
            }
            colors = col.clone()
        } else {
            initRandomColors(size)
        }
        // Handles always start at their defaults, even when pos is given.
        initControlPoints(size)

        /*
         * 네이티브 메시 그라디언트를 초기화합니다.
         */
        initNativeMeshGradient()

        // Flags start false because initNativeMeshGradient has already sent every initial value.
        pointPositionUpdated = BooleanArray(size) { false }
        pointColorUpdated = BooleanArray(size) { false }
        pointHandleUpdated = BooleanArray(size) { false }
    }

    /*
     * 화면을 그립니다.
     */
    public override fun onDraw(canvas: Canvas) {
        // Every point is checked on each draw, but only flagged ones are sent. Setters do not
        // request a redraw themselves.
        for (i in 0 until numWidthPoints * numHeightPoints) {
            updateNativePoint(i)
        }
        super.onDraw(canvas)
    }

    /*
     * index의 유효성을 체크합니다.
     */
    private fun checkIndexBounds(index: Int) {
        // For a 3 x 3 grid, valid indices are 0..8.
        require(index in 0 until numWidthPoints * numHeightPoints) {
            "The index must be between 0 and (w * h)- 1."
        }
    }

    /*
     * 생성자의 매개변수 값의 유효성을 체크합니다.
     */
    private fun checkInitBounds(numWidthPoints: Int, numHeightPoints: Int) {
        // Keeping both sizes at least 2 also keeps the divisors (n - 1) in initNormalPositions and
        // initControlPoints nonzero.
        require(numWidthPoints in 2..6 && numHeightPoints in 2..6) {
            "The width and height must be between [2 , 6]."
        }
    }

    /*
     * 이름으로 SemGfxImageFilter의 Method 인스턴스를 찾습니다.
     */
    private fun findMethod(methodName: String): Method? {
        // Takes the first method with that name, whatever its parameters.
        val method = methods?.find { it.name == methodName }
        if (method != null) {
            method.isAccessible = true
            return method
        }
        Log.w("MeshGradientView", "$methodName method not found")
        return method
    }

    /*
     * 네이티브 메소드를 사용하여 그라디언트를 그리기 위한 메소드들을 초기화합니다.
     */
    private fun initGfxImageFilterMethods() {
        applyMeshGradientMethod = findMethod("applyMeshGradient")
        setIndexedPointMethod = findMethod("setIndexedPoint")
        setIndexedColorMethod = findMethod("setIndexedColor")
        setIndexedMeshHandlesMethod = findMethod("setIndexedMeshHandles")
        applyToBitmapMethod = findMethod("applyToBitmap")
    }

    /*
     * 기본 위치를 생성합니다.
     */
    private fun initNormalPositions(size: Int) {
        // Points span 0..1; with width 3, intervalX is 0.5, giving x values 0, 0.5 and 1.
        val intervalX = 1.0f / (numWidthPoints - 1)
        val intervalY = 1.0f / (numHeightPoints - 1)
        positions = Array(size) { PointF() }
        for (i in 0 until size) {
            // With width 3, i = 4 gives x = 1, y = 1, so with 3 rows the point is (0.5, 0.5).
            val x = i % numWidthPoints
            val y = i / numWidthPoints
            positions[i] = PointF(x * intervalX, y * intervalY)
        }
    }

    /*
     * 무작위 색상을 생성합니다.
     */
    private fun initRandomColors(size: Int) {
        colors =
                IntArray(size) {
                    // Each color is fully opaque with random red, green and blue in 0..255.
                    val random = Random()
                    Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256))
                }
    }

    /*
     * 제어점들을 초기화합니다.
     */
    private fun initControlPoints(size: Int) {
        // With 3 rows, the top handle is (0, -1/6), a third of the 0.5 row spacing upward; leading
        // handles likewise point left by a third of the column spacing.
        topControlPoints = Array(size) { PointF(0f, -1f / ((numHeightPoints - 1) * 3.0f)) }
        leadingControlPoints = Array(size) { PointF(-1f / ((numWidthPoints - 1) * 3.0f), 0f) }
    }

    /*
     * 네이티브 메시 그라디언트를 초기화합니다.
     */
    private fun initNativeMeshGradient() {
        applyMeshGradientMethod?.invoke(
                imageFilter,
                numWidthPoints,
                numHeightPoints,
                colors,
                positions.toCollection(ArrayList())
        )
        val size = numWidthPoints * numHeightPoints
        for (i in 0 until size) {
            // This uses !!, so if setIndexedMeshHandles was not found, construction throws here.
            setIndexedMeshHandlesMethod!!.invoke(
                    imageFilter,
                    i,
                    PointF(topControlPoints[i].x * 2, topControlPoints[i].y * 2),
                    PointF(leadingControlPoints[i].x * 2, leadingControlPoints[i].y * 2)
            )
        }
    }

    /*
     * 네이티브 함수를 사용하여 지정된 포인트의 위치, 색상, 핸들을 업데이트합니다.
     */
    private fun updateNativePoint(i: Int) {
        if (pointPositionUpdated[i]) {
            setIndexedPointMethod?.invoke(imageFilter, i, positions[i])
            // Each flag is cleared once its value is sent, so a point is resent only after another
            // setter marks it.
            pointPositionUpdated[i] = false
        }
        if (pointColorUpdated[i]) {
            setIndexedColorMethod?.invoke(imageFilter, i, colors[i])
            pointColorUpdated[i] = false
        }
        if (pointHandleUpdated[i]) {
            setIndexedMeshHandlesMethod!!.invoke(
                    imageFilter,
                    i,
                    PointF(topControlPoints[i].x * 2, topControlPoints[i].y * 2),
                    PointF(leadingControlPoints[i].x * 2, leadingControlPoints[i].y * 2)
            )
            pointHandleUpdated[i] = false
        }
    }

    /*
     * 지정된 포인트의 위치, 색상, 핸들을 업데이트해야 한다고 표시합니다.
     * 해당 동작은 View의 onDraw가 호출 될 때 updateNativePoint에 의하여 순차적으로 처리됩니다.
     */
    fun setPointPos(index: Int, pos: PointF) {
        checkIndexBounds(index)
        // The PointF object itself is stored, not a copy.
        positions[index] = pos
        pointPositionUpdated[index] = true
    }

    fun setPointColor(index: Int, color: Int) {
        checkIndexBounds(index)
        colors[index] = color
        pointColorUpdated[index] = true
    }

    /**
     * leftPos becomes the leading handle and upPos becomes the top handle.
     */
    fun setHandlesPos(index: Int, leftPos: PointF, upPos: PointF) {
        checkIndexBounds(index)
        topControlPoints[index] = upPos
        leadingControlPoints[index] = leftPos
        pointHandleUpdated[index] = true
    }

    /**
     * Replaces only the top handle; the leading handle is kept.
     */
    fun setTopContolPointPos(index: Int, pos: PointF) {
        checkIndexBounds(index)
        val tcPoint = leadingControlPoints[index]
        topControlPoints[index] = pos
        pointHandleUpdated[index] = true
    }

    fun setLeadingControlPointPos(index: Int, pos: PointF) {
        checkIndexBounds(index)
        val lcPoint = topControlPoints[index]
        leadingControlPoints[index] = pos
        pointHandleUpdated[index] = true
    }

    fun setBottomControlPointPos(index: Int, pos: PointF) {
        checkIndexBounds(index)
        val tcPoint = leadingControlPoints[index]
        // The given point is negated and stored as the top handle, so (0, 0.1) is stored as (0,
        // -0.1).
        topControlPoints[index] = PointF(-pos.x, -pos.y)
        pointHandleUpdated[index] = true
    }

    fun setTailingControlPointPos(index: Int, pos: PointF) {
        checkIndexBounds(index)
        val lcPoint = topControlPoints[index]
        // The given point is negated and stored as the leading handle, so (0.1, 0) is stored as
        // (-0.1, 0).
        leadingControlPoints[index] = PointF(-pos.x, -pos.y)
        pointHandleUpdated[index] = true
    }
}
