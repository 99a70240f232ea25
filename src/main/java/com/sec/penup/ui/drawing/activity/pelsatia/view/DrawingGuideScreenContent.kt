package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.account.LazyValueFactory
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.DrawingGuideData
import com.sec.penup.model.DrawingGuideStore
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushModelCallback
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsMeasureBlock
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Content lambda for the drawing guide screen. It takes padding values, a composer and change
 * bits, and builds a column that holds the guide canvas box and the settings panel.
 */
class DrawingGuideScreenContent(
    val guideViewModel: l1.c_2,
    val gridState: androidx.compose.runtime.e1_2,
    val opacityState: androidx.compose.runtime.e1_2,
    guideTypeState: androidx.compose.runtime.e1_2,
    val perspectiveState: androidx.compose.runtime.e1_2,
    val symmetryState: androidx.compose.runtime.e1_2,
    val dismissState: androidx.compose.runtime.e1_2,
    val rotationState: androidx.compose.runtime.e1_2,
) : yd.n_2 {
    val guideTypeState: androidx.compose.runtime.x2_2 = guideTypeState

    override fun invoke(
        paddingValuesArg: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        val paddingValues = paddingValuesArg as androidx.compose.foundation.layout.u1_2
        val composer = composerArg as androidx.compose.runtime.k_2
        var changed = changedArg as Int
        // When bits 0x2 and 0x4 hold nothing for paddingValues, one is filled in: 4 if the check
        // on paddingValues returns true, else 2.
        if (changed and 6 == 0) {
            changed =
                changed or
                    if ((composer as androidx.compose.runtime.h0_2).f(paddingValues)) {
                        4
                    } else {
                        2
                    }
        }
        // This is false only when the bits under mask 0x13 equal 18 (0x12). For example, changed =
        // 0x12 (the 2 result plus bit 0x10) skips, while 0x14 (the 4 result plus 0x10) masks to
        // 0x10 and composes.
        val shouldCompose = changed and 0x13 != 18
        val composerImpl = composer as androidx.compose.runtime.h0_2
        if (composerImpl.O(changed and 1, shouldCompose)) {
            // Every slot below follows one rule: its value is built only when the slot read
            // returns this marker, or when a listed check returns true. Otherwise the earlier
            // value is reused.
            val empty = androidx.compose.runtime.j.a
            var dpStateSlot = composerImpl.L()
            if (dpStateSlot === empty) {
                // Starts at 0f. It stays there until the positioned callback writes a measured
                // value.
                dpStateSlot = androidx.compose.runtime.q_2.H(l1.f_2(0f))
                composerImpl.g0(dpStateSlot)
            }
            val measuredDpState: androidx.compose.runtime.x2_2 = dpStateSlot as androidx.compose.runtime.e1_2
            val modifier = androidx.compose.ui.n_2.a
            val paddedModifier =
                androidx.compose.foundation.layout.k_2.u(
                    androidx.compose.foundation.layout.g2_2.c(modifier, 1.0f),
                    paddingValues,
                )
            val density = guideViewModel
            val densityChanged = composerImpl.f(density)
            var positionedCallback = composerImpl.L()
            // Rebuilt when the check on density returns true, so the callback never keeps an older
            // density.
            if (densityChanged || positionedCallback === empty) {
                positionedCallback = ColorSettingsMeasureBlock(5, density, measuredDpState)
                composerImpl.g0(positionedCallback)
            }
            val positionedModifier =
                androidx.compose.ui.layout.a0_2.o(paddedModifier, positionedCallback as yd.j)
            val backgroundColor = lb.c_2.m(composer)
            val rectangleShape = androidx.compose.ui.graphics.b0_2.b
            val backgroundModifier =
                androidx.compose.foundation.j.e(positionedModifier, backgroundColor, rectangleShape)
            val columnAlignment = androidx.compose.ui.b_2.q
            val columnMeasurePolicy =
                androidx.compose.foundation.layout.z_2.a(
                    androidx.compose.foundation.layout.i_2.b,
                    columnAlignment,
                    composer,
                    48,
                )
            // Node setup order is measure policy, local map, key hash, deferred apply, then
            // modifier. The box below repeats this sequence and must keep the same order.
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materializedModifier = androidx.compose.ui.a_2.c(composer, backgroundModifier)
            val constructor = androidx.compose.ui.node.f_2.b
            composerImpl.Z()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.j0()
            }
            val setMeasurePolicy = androidx.compose.ui.node.f_2.f
            androidx.compose.runtime.q_2.S(composer, columnMeasurePolicy, setMeasurePolicy)
            val setLocalMap = androidx.compose.ui.node.f_2.e
            androidx.compose.runtime.q_2.S(composer, localMap, setLocalMap)
            val setCompositeKeyHash = androidx.compose.ui.node.f_2.g
            androidx.compose.runtime.q_2.S(composer, compositeKeyHash, setCompositeKeyHash)
            val applyOnDeferred = androidx.compose.ui.node.f_2.h
            androidx.compose.runtime.q_2.N(composer, applyOnDeferred)
            val setModifier = androidx.compose.ui.node.f_2.d
            androidx.compose.runtime.q_2.S(composer, materializedModifier, setModifier)
            var appliedGuideInit = composerImpl.L()
            if (appliedGuideInit === empty) {
                appliedGuideInit = LazyValueFactory(21)
                composerImpl.g0(appliedGuideInit)
            }
            val appliedGuideState =
                o0.l_2.c(emptyArray<Any>(), appliedGuideInit as Function0<*>, composer, 48)
                    as androidx.compose.runtime.e1_2
            var popupVisibleInit = composerImpl.L()
            if (popupVisibleInit === empty) {
                popupVisibleInit = LazyValueFactory(22)
                composerImpl.g0(popupVisibleInit)
            }
            val popupVisibleState =
                o0.l_2.c(emptyArray<Any>(), popupVisibleInit as Function0<*>, composer, 48)
                    as androidx.compose.runtime.e1_2
            val containerModifier =
                androidx.compose.foundation.layout.c0_2.a(
                    androidx.compose.foundation.j.e(
                        androidx.compose.foundation.layout.g2_2.c(modifier, 1.0f),
                        lb.c_2.m(composer),
                        rectangleShape,
                    ),
                )
            // This group closes at the p(false) right after the inset choice. Both inset branches
            // run inside it.
            composerImpl.W(1282444421)
            val insetModifier: androidx.compose.ui.q_2 =
                if (Build.VERSION.SDK_INT <= 30) {
                    modifier
                } else if (UiUtils.isWideLayout(composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context)) {
                    androidx.compose.foundation.layout.k_2.z(modifier, 0f, 16f, 0f, 0f, 13)
                } else {
                    androidx.compose.foundation.layout.k_2.v(modifier, 6f)
                }
            composerImpl.p(false)
            val boxModifier = containerModifier.S(insetModifier)
            val boxMeasurePolicy =
                androidx.compose.foundation.layout.r_2.d(
                    androidx.compose.ui.b_2.a,
                    false,
                )
            val boxKeyHash = composerImpl.T.hashCode()
            val boxLocalMap = composerImpl.l()
            val boxMaterializedModifier = androidx.compose.ui.a_2.c(composer, boxModifier)
            composerImpl.Z()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.j0()
            }
            androidx.compose.runtime.q_2.S(composer, boxMeasurePolicy, setMeasurePolicy)
            androidx.compose.runtime.q_2.S(composer, boxLocalMap, setLocalMap)
            androidx.compose.runtime.q_2.S(composer, boxKeyHash, setCompositeKeyHash)
            androidx.compose.runtime.q_2.N(composer, applyOnDeferred)
            androidx.compose.runtime.q_2.S(composer, boxMaterializedModifier, setModifier)
            // This group closes in the null branch at its single p(false). In the other branch it
            // closes at the second of the two p(false) calls.
            composerImpl.W(-769159103)
            var canvasViewSlot = composerImpl.L()
            if (canvasViewSlot === empty) {
                // Starts null. It is shared by the canvas factory and the popup content, so both
                // must accept null.
                canvasViewSlot = androidx.compose.runtime.q_2.H(null)
                composerImpl.g0(canvasViewSlot)
            }
            val canvasViewState = canvasViewSlot as androidx.compose.runtime.e1_2
            var canvasStateInit = composerImpl.L()
            if (canvasStateInit === empty) {
                canvasStateInit = LazyValueFactory(23)
                composerImpl.g0(canvasStateInit)
            }
            val canvasState =
                o0.l_2.c(emptyArray<Any>(), canvasStateInit as Function0<*>, composer, 48)
                    as androidx.compose.runtime.e1_2
            val previewBitmap: Bitmap? = DrawingGuideStore.previewBitmap
            // The guide canvas is only shown while a preview bitmap is available
            if (previewBitmap == null) {
                composerImpl.p(false)
            } else {
                val width = previewBitmap.width
                val height = DrawingGuideStore.previewBitmap!!.height
                var scopeSlot = composerImpl.L()
                if (scopeSlot === empty) {
                    scopeSlot = androidx.compose.runtime.q_2.n(EmptyCoroutineContext, composer)
                    composerImpl.g0(scopeSlot)
                }
                val coroutineScope = scopeSlot as kotlinx.coroutines.a0_2
                val fillMaxSize = androidx.compose.foundation.layout.g2_2.c
                // Any input that GuideCanvasFactory captures but this list leaves out would stay
                // stale. canvasViewState is not checked because it comes from its own slot, which
                // is never rebuilt here.
                val factoryChanged =
                    composerImpl.f(guideTypeState) or
                        composerImpl.h(coroutineScope) or
                        composerImpl.d(width) or
                        composerImpl.d(height) or
                        composerImpl.f(gridState) or
                        composerImpl.f(perspectiveState) or
                        composerImpl.f(symmetryState) or
                        composerImpl.f(density) or
                        composerImpl.f(popupVisibleState) or
                        composerImpl.f(canvasState) or
                        composerImpl.f(appliedGuideState) or
                        composerImpl.f(rotationState)
                var canvasFactory = composerImpl.L()
                if (factoryChanged || canvasFactory === empty) {
                    canvasFactory =
                        GuideCanvasFactory(
                            coroutineScope,
                            guideTypeState,
                            width,
                            height,
                            gridState,
                            perspectiveState,
                            symmetryState,
                            density,
                            popupVisibleState,
                            canvasState,
                            appliedGuideState,
                            rotationState,
                            canvasViewState,
                        )
                    composerImpl.g0(canvasFactory)
                }
                var resetCallback = composerImpl.L()
                if (resetCallback === empty) {
                    // Built once. Nothing it depends on is checked, so it is never rebuilt.
                    resetCallback = BrushModelCallback(21)
                    composerImpl.g0(resetCallback)
                }
                // Opacity and dismiss state are checked here but not in the factory list, so
                // changing them rebuilds only the updater.
                val updaterChanged =
                    composerImpl.f(guideTypeState) or
                        composerImpl.f(gridState) or
                        composerImpl.f(opacityState) or
                        composerImpl.h(coroutineScope) or
                        composerImpl.f(perspectiveState) or
                        composerImpl.f(rotationState) or
                        composerImpl.f(canvasState) or
                        composerImpl.f(symmetryState) or
                        composerImpl.f(dismissState)
                var canvasUpdater = composerImpl.L()
                if (updaterChanged || canvasUpdater === empty) {
                    canvasUpdater =
                        GuideCanvasUpdater(
                            coroutineScope,
                            guideTypeState,
                            gridState,
                            opacityState,
                            perspectiveState,
                            rotationState,
                            canvasState,
                            symmetryState,
                            dismissState,
                        )
                    composerImpl.g0(canvasUpdater)
                }
                androidx.compose.ui.viewinterop.g_2.b(
                    canvasFactory as yd.j,
                    fillMaxSize,
                    null,
                    resetCallback as yd.j,
                    canvasUpdater as yd.j,
                    composer,
                    3120,
                    4,
                )
                var anchorHintSlot = composerImpl.L()
                if (anchorHintSlot === empty) {
                    // True only for the perspective guide with exactly one anchor point. It is
                    // evaluated only while the slot is empty, so later guide or anchor changes do
                    // not reset it here.
                    anchorHintSlot =
                        androidx.compose.runtime.q_2.H(
                            guideTypeState.value as SpenPelsaTiaType.DrawingGuideType ==
                                SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE &&
                                (perspectiveState.value as DrawingGuideData.PerspectiveData).anchorPointList.size == 1,
                        )
                    composerImpl.g0(anchorHintSlot)
                }
                val anchorHintVisibleState = anchorHintSlot as androidx.compose.runtime.e1_2
                var anchorHintEffect = composerImpl.L()
                if (anchorHintEffect === empty) {
                    // Built once and passed with Unit, so it is never re-keyed by state changes.
                    anchorHintEffect = `DrawingGuideActivityKt$DrawingGuideScreen$2$2$1$4$1`(anchorHintVisibleState, null)
                    composerImpl.g0(anchorHintEffect)
                }
                androidx.compose.runtime.q_2.f(composer, Unit, anchorHintEffect as yd.m_2)
                val anchorHintVisible = anchorHintVisibleState.value as Boolean
                val enterTransition = androidx.compose.animation.g0_2.f(null, 3)
                val exitTransition = androidx.compose.animation.g0_2.g(null, 3)
                val hintModifier = androidx.compose.foundation.layout.k_2.z(modifier, 0f, 0f, 0f, 10f, 7)
                val hintAlignment = androidx.compose.ui.b_2.h
                androidx.compose.animation.o_2.b(
                    anchorHintVisible,
                    androidx.compose.foundation.layout.w_2.a.a(hintModifier, hintAlignment),
                    enterTransition,
                    exitTransition,
                    null,
                    DrawingGuideComposables.anchorHintContent,
                    composer,
                    200064,
                    16,
                )
                // The current orientation is passed with the effect, which is rebuilt only when
                // popupVisibleState's check returns true.
                val orientation: Int = (composerImpl.j(AndroidCompositionLocals_androidKt.a) as Configuration).orientation
                val popupVisibleChanged = composerImpl.f(popupVisibleState)
                var orientationEffect = composerImpl.L()
                if (popupVisibleChanged || orientationEffect === empty) {
                    orientationEffect = `DrawingGuideActivityKt$DrawingGuideScreen$2$2$1$5$1`(popupVisibleState, null)
                    composerImpl.g0(orientationEffect)
                }
                androidx.compose.runtime.q_2.f(composer, orientation, orientationEffect as yd.m_2)
                var popupSizeSlot = composerImpl.L()
                if (popupSizeSlot === empty) {
                    // Size starts at 0L until sizeCallback reports one.
                    popupSizeSlot = androidx.compose.runtime.q_2.H(l1.l_2(0L))
                    composerImpl.g0(popupSizeSlot)
                }
                val popupSizeState = popupSizeSlot as androidx.compose.runtime.e1_2
                // Both branches open a group with a different key. The first p(false) below closes
                // whichever one was opened.
                if (popupVisibleState.value as Boolean) {
                    composerImpl.W(-749960246)
                    var sizeCallback = composerImpl.L()
                    if (sizeCallback === empty) {
                        sizeCallback = GuideStateCallback(popupSizeState, 1)
                        composerImpl.g0(sizeCallback)
                    }
                    val popupContent =
                        GuidePopupContent(
                            canvasState,
                            perspectiveState,
                            popupVisibleState,
                            canvasViewState,
                            popupSizeState,
                        )
                    DrawingGuideViews.measuredPopup(
                        sizeCallback as yd.j,
                        androidx.compose.runtime.internal.j.d(917955743, popupContent, composer),
                        composer,
                        54,
                    )
                } else {
                    composerImpl.W(-780792474)
                }
                composerImpl.p(false)
                composerImpl.p(false)
            }
            // Closes the box opened by the second Z() call. The column's p(true) comes at the end.
            composerImpl.p(true)
            // These values are read after the box closes, so the panel takes the state values
            // current in this pass.
            val measuredDp = (measuredDpState.value as l1.f_2).a
            val guideType = guideTypeState.value as SpenPelsaTiaType.DrawingGuideType
            val gridSize = (gridState.value as DrawingGuideData.Grid2DData).gridSize
            // Opacity and rotation are read through Number, so any numeric value stored in those
            // states is accepted.
            val opacity = (opacityState.value as Number).toFloat()
            val rotation = (rotationState.value as Number).toFloat()
            val symmetryData = symmetryState.value as DrawingGuideData.SymmetryData
            val gridChanged = composerImpl.f(gridState)
            var gridCallback = composerImpl.L()
            if (gridChanged || gridCallback === empty) {
                gridCallback = GuideStateCallback(gridState, 2)
                composerImpl.g0(gridCallback)
            }
            val sliderChanged =
                composerImpl.f(opacityState) or
                    composerImpl.f(guideTypeState) or
                    composerImpl.f(gridState) or
                    composerImpl.f(perspectiveState) or
                    composerImpl.f(symmetryState)
            var sliderCallback = composerImpl.L()
            if (sliderChanged || sliderCallback === empty) {
                sliderCallback =
                    com.samsung.sesl.compose.component.z1_2(
                        opacityState,
                        guideTypeState,
                        gridState,
                        perspectiveState,
                        symmetryState,
                    )
                composerImpl.g0(sliderCallback)
            }
            val symmetryChanged = composerImpl.f(symmetryState)
            var symmetryCallback = composerImpl.L()
            if (symmetryChanged || symmetryCallback === empty) {
                symmetryCallback = GuideStateCallback(symmetryState, 0)
                composerImpl.g0(symmetryCallback)
            }
            // Apply captures eight states, including popup visibility and the applied guide.
            // Leaving any of them out of this list would keep a stale capture.
            val applyChanged =
                composerImpl.f(dismissState) or
                    composerImpl.f(popupVisibleState) or
                    composerImpl.f(rotationState) or
                    composerImpl.f(guideTypeState) or
                    composerImpl.f(gridState) or
                    composerImpl.f(perspectiveState) or
                    composerImpl.f(appliedGuideState) or
                    composerImpl.f(symmetryState)
            var applyCallback = composerImpl.L()
            if (applyChanged || applyCallback === empty) {
                applyCallback =
                    GuideApplyCallback(
                        dismissState,
                        popupVisibleState,
                        rotationState,
                        guideTypeState,
                        gridState,
                        perspectiveState,
                        appliedGuideState,
                        symmetryState,
                    )
                composerImpl.g0(applyCallback)
            }
            val dismissChanged = composerImpl.f(dismissState)
            var dismissCallback = composerImpl.L()
            if (dismissChanged || dismissCallback === empty) {
                dismissCallback = GuideDismissCallback(dismissState, 0)
                composerImpl.g0(dismissCallback)
            }
            DrawingGuideViews.guideSettingsPanel(
                measuredDp,
                guideType,
                gridSize,
                opacity,
                rotation,
                symmetryData,
                gridCallback as yd.j,
                sliderCallback as yd.j,
                symmetryCallback as yd.j,
                applyCallback as yd.j,
                dismissCallback as Function0<*>,
                composer,
                0,
            )
            // Closes the column node opened by the first Z() call.
            composerImpl.p(true)
            return Unit
        }
        // Skip path taken when O returns false. No nodes are emitted in this pass.
        composerImpl.R()
        return Unit
    }
}
