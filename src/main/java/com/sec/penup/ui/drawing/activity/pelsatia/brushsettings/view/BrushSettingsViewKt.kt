package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.view.Window

import androidx.compose.foundation.layout.a2_2
import androidx.compose.foundation.layout.c2
import androidx.compose.foundation.layout.d2_2
import androidx.compose.foundation.layout.g2_2
import androidx.compose.foundation.layout.k1_2
import androidx.compose.foundation.layout.n2_2
import androidx.compose.foundation.layout.o2_2
import androidx.compose.material3.c1_2
import androidx.compose.material3.m1_2
import androidx.compose.material3.m3_2
import androidx.compose.material3.r3_2
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.r1_2
import androidx.compose.runtime.w1_2
import androidx.compose.runtime.y2_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.z0_2
import androidx.compose.ui.unit.LayoutDirection

import com.samsung.sesl.compose.component.h2
import com.samsung.sesl.compose.component.j6_2
import com.samsung.sesl.compose.component.l2_2
import com.sec.penup.R
import com.sec.penup.account.SaveableStateInit
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.dialog.TempFileUtils
import com.sec.penup.ui.drawing.activity.basicpainting.DecorViewRunnable
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushNameFilter

import java.io.File
import java.util.WeakHashMap

import kotlinx.coroutines.flow.p2

/**
 * These top-level values are created once and shared by every call. Lambda1 fills the top bar's
 * first slot and Lambda3 is the More button content.
 */
@JvmField
val Lambda1 = androidx.compose.runtime.internal.e(1643744500, false, androidx.compose.material3.internal.a_2(2))

@JvmField
val Lambda2 = androidx.compose.runtime.internal.e(-263701178, false, androidx.compose.foundation.lazy.d_2(5))

@JvmField
val Lambda3 = androidx.compose.runtime.internal.e(-1643141976, false, androidx.compose.foundation.lazy.d_2(6))

@JvmField
val Lambda4 = androidx.compose.runtime.internal.e(-1525940463, false, androidx.compose.foundation.lazy.d_2(7))

@JvmField
val Lambda5 = androidx.compose.runtime.internal.e(690383085, false, androidx.compose.foundation.lazy.d_2(8))

@JvmField
val Lambda6 = androidx.compose.runtime.internal.e(1348917128, false, androidx.compose.foundation.lazy.d_2(9))

@JvmField
val Lambda7 = androidx.compose.runtime.internal.e(-1703716272, false, androidx.compose.material3.internal.a_2(3))

fun d2_2.MenuGridItem(item: Triple<*, *, *>, onItemClick: yd.j, composer: androidx.compose.runtime.k_2, changed: Int) {
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(-1880032311)
    // When the caller left a slot at 0, its code is worked out here: 4 or 2 for the receiver, 32
    // or 16 for item, and 256 or 128 for onItemClick.
    var dirty = if ((changed and 6) == 0) {
        (if (impl.f(this)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.f(item)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.h(onItemClick)) 256 else 128)
    }
    // 0x93 keeps bit 0 and the low bit of each 3-bit slot. 146 (0x92) is the value when all three
    // slots hold code 2 and bit 0 is clear.
    if (impl.O(dirty and 1, (dirty and 0x93) != 146)) {
        // Taller cells in portrait orientation
        val height = if ((impl.j(AndroidCompositionLocals_androidKt.a) as Configuration).orientation == 1) 63f else 54f
        val layerModifier = androidx.compose.ui.graphics.b0_2.t(g2_2.d(this.a(), height), 0.0f, 0.0f,
                z.g_2.a(12f), true, 518143)
        // The stored click lambda captures item and onItemClick, so it is rebuilt when either slot
        // reports its changed code (32 or 256). Otherwise the stored instance is reused.
        val clickInvalid = (if ((dirty and 0x70) == 32) 1 else 0) or (if ((dirty and 0x380) == 256) 1 else 0)
        // Stored values are read back in the order they were written, so adding, removing or
        // reordering one in this function shifts every later one.
        var onClick = impl.L()
        if (clickInvalid != 0 || onClick === androidx.compose.runtime.j.a) {
            onClick = androidx.compose.foundation.k_2(13, onItemClick, item)
            impl.g0(onClick)
        }
        val clickableModifier = androidx.compose.foundation.j.e(androidx.compose.foundation.j.g(layerModifier, false,
                onClick as Function0<*>, 15), app.ui.components.ComposeWidgets.rippleIndication(impl), androidx.compose.ui.graphics.b0_2.b)
        val centerHorizontally: androidx.compose.ui.f_2 = androidx.compose.ui.b_2.q
        val columnPolicy: androidx.compose.foundation.layout.b0_2 = androidx.compose.foundation.layout.z_2.a(
                androidx.compose.foundation.layout.i_2.c, centerHorizontally, impl, 54)
        val hash = java.lang.Long.hashCode(impl.T)
        val localMap: r1_2 = impl.l()
        val materialized = androidx.compose.ui.a_2.c(impl, clickableModifier)
        val factory = androidx.compose.ui.node.f_2.b
        // The same node setup runs for every layout in this file, and each Z() is closed by a
        // p(true) at the end of its block.
        impl.Z()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.j0()
        }
        androidx.compose.runtime.q_2.S(impl, columnPolicy, androidx.compose.ui.node.f_2.f)
        androidx.compose.runtime.q_2.S(impl, localMap, androidx.compose.ui.node.f_2.e)
        androidx.compose.runtime.q_2.S(impl, hash, androidx.compose.ui.node.f_2.g)
        androidx.compose.runtime.q_2.N(impl, androidx.compose.ui.node.f_2.h)
        androidx.compose.runtime.q_2.S(impl, materialized, androidx.compose.ui.node.f_2.d)
        // item.second and item.third must be Numbers. They are cast and turned into Int ids, so
        // any other type throws ClassCastException.
        c1_2.a(kotlin.reflect.v_2.y0((item.second as Number).toInt(), impl, 0), null,
                g2_2.k(androidx.compose.ui.n_2.a, 24f),
                if (androidx.compose.foundation.j.k(impl)) androidx.compose.ui.graphics.b0_2.e(4293519852L)
                else androidx.compose.ui.graphics.b0_2.e(4280624424L), impl, 440, 0)
        val label = org.slf4j.helpers.c_2.F(impl, (item.third as Number).toInt())
        val style = app.ui.components.FontDefaults.captionStyle
        val fontSize = kotlin.collections.e0_2.D(13)
        r3_2.b(label, null, app.ui.components.ComposeWidgets.primaryTextColor(impl), fontSize, null, 0L, k1.j(3), 0L, 0, false, 0, 0,
                style, impl, 24576, 12582912, 130026)
        impl.p(true)
    } else {
        impl.R()
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        scope.d = androidx.compose.runtime.internal.c_2(this, item, onItemClick, changed, 7)
    }
}

fun BrushSettingsTopBar(state: TopBarState?, onAction: yd.j, composer: androidx.compose.runtime.k_2, changed: Int) {
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(-1483905157)
    val dirty = (if (impl.f(state)) 4 else 2) or changed or (if (impl.h(onAction)) 32 else 16)
    if (impl.O(dirty and 1, (dirty and 0x13) != 18)) {
        val navigationIcon = androidx.compose.runtime.internal.j.d(308494750,
                TopBarNavigationContent(onAction, 0), impl)
        val actions = androidx.compose.runtime.internal.j.d(-707504179,
                TopBarComposables(onAction, state), impl)
        l2_2.n(Lambda1, null, navigationIcon, actions, 0.0f, null, null, null, impl, 3462, 242)
    } else {
        impl.R()
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        scope.d = TopBarComposables(state, onAction, changed, 2)
    }
}

fun SettingsDivider(composer: androidx.compose.runtime.k_2, changed: Int) {
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(2040614223)
    if (impl.O(changed and 1, changed != 0)) {
        androidx.compose.material3.n_2.c(g2_2.d(androidx.compose.foundation.layout.k_2.x(androidx.compose.ui.n_2.a,
                15f, 0.0f, 2), 1f), 0.0f, app.ui.components.ComposeWidgets.lineColor(impl), impl, 6, 2)
    } else {
        impl.R()
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        scope.d = androidx.compose.foundation.lazy.d_2(changed, 4)
    }
}

fun CustomSheet(visible: Boolean, onDismissRequest: Function0<*>, content: androidx.compose.runtime.internal.e,
        composer: androidx.compose.runtime.k_2, changed: Int) {
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(460315845)
    // visible's code is always worked out here, whatever changed holds for that slot.
    var dirty = changed or (if (impl.g(visible)) 4 else 2)
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.h(onDismissRequest)) 32 else 16)
    }
    if (impl.O(dirty and 1, (dirty and 0x93) != 146)) {
        val densityLocal: y2_2 = z0_2.h
        val density = impl.j(densityLocal) as l1.c_2
        val minHeight = 360f
        val configurationLocal: androidx.compose.runtime.v_2 = AndroidCompositionLocals_androidKt.a
        val screenHeight = (impl.j(configurationLocal) as Configuration).screenHeightDp.toFloat()
        val insetsHolders: WeakHashMap<*, *> = o2_2.v
        val systemBars: n2_2 = androidx.compose.foundation.layout.f_2.e(impl).e
        val insetDensity = impl.j(densityLocal) as l1.c_2
        val topInset = insetDensity.f0(systemBars.d(insetDensity))
        // Upper bound for the sheet. With screenHeightDp 800 and a top system-bar inset of 24,
        // maxHeight is 800 - 24 - 8 - 40 = 728.
        var maxHeight = screenHeight - topInset - 8 - 40
        val visibleFlags = dirty and 0xe
        // visibleFlags == 4 marks a change of visible. That recreates the stored height at 360, so
        // each show or hide restarts from the minimum height.
        val heightInvalid = if (visibleFlags == 4) 1 else 0
        var heightValue = impl.L()
        val empty: androidx.compose.runtime.f_2 = androidx.compose.runtime.j.a
        if (heightInvalid != 0 || heightValue === empty) {
            heightValue = androidx.compose.runtime.q_2.H(l1.f_2(minHeight))
            impl.g0(heightValue)
        }
        val sheetHeight = heightValue as e1_2
        var lastHeightValue = impl.L()
        // lastHeightState starts at null and, unlike the height, is kept across changes of
        // visible. The effect and the measure block share this same instance.
        if (lastHeightValue === empty) {
            lastHeightValue = androidx.compose.runtime.q_2.H(null)
            impl.g0(lastHeightValue)
        }
        val lastHeightState = lastHeightValue as e1_2
        // Keep the maximum height within the remembered limit, but never below the minimum
        if ((lastHeightState.value as l1.f_2?) == null) {
            // Lifting maxHeight to minHeight keeps the clamp below from ever getting a maximum
            // under its minimum. On a 340-high screen the bound is 268, which becomes 360.
            if (maxHeight < minHeight) {
                maxHeight = minHeight
            }
        } else {
            val lastHeight = lastHeightState.value as l1.f_2
            // A remembered last height caps the bound. A bound of 728 with a last height of 500
            // gives 500; a last height of 300 gives 360 after the floor.
            maxHeight = Math.min(maxHeight, lastHeight.a)
            if (maxHeight < minHeight) {
                maxHeight = minHeight
            }
        }
        val currentHeight = (sheetHeight.value as l1.f_2).a
        // The drawn height is the stored height held within 360..maxHeight. A stored 900 with a
        // bound of 728 draws at 728.
        val clampedHeight = (g3.d_2.t(l1.f_2(currentHeight), l1.f_2(minHeight), l1.f_2(maxHeight)) as l1.f_2).a
        val visibleKey: Boolean = visible
        val effectInvalid = if (visibleFlags == 4) 1 else 0
        var effect = impl.L()
        if (effectInvalid != 0 || effect === empty) {
            effect = `CustomSheetKt$CustomSheet$1$1`(visible, lastHeightState, null)
            impl.g0(effect)
        }
        androidx.compose.runtime.q_2.f(impl, visibleKey, effect as yd.m_2)
        val backInvalid = if ((dirty and 0x70) == 32) 1 else 0
        var onBack = impl.L()
        if (backInvalid != 0 || onBack === empty) {
            onBack = InvokeCallback(onDismissRequest, 2)
            impl.g0(onBack)
        }
        androidx.activity.compose.d_2.a(visible, onBack as Function0<*>, impl, visibleFlags, 0)
        var measureBlock = impl.L()
        if (measureBlock === empty) {
            measureBlock = androidx.compose.foundation.u0_2(lastHeightState, 1)
            impl.g0(measureBlock)
        }
        val onMeasure = measureBlock as yd.n_2
        val layoutModifier = androidx.compose.ui.layout.a0_2.m(androidx.compose.ui.n_2.a, onMeasure)
        val boxPolicy: androidx.compose.ui.layout.r0_2 = androidx.compose.foundation.layout.r_2.d(androidx.compose.ui.b_2.a,
                false)
        val hash = java.lang.Long.hashCode(impl.T)
        val localMap: r1_2 = impl.l()
        val materialized = androidx.compose.ui.a_2.c(impl, layoutModifier)
        val factory = androidx.compose.ui.node.f_2.b
        impl.Z()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.j0()
        }
        androidx.compose.runtime.q_2.S(impl, boxPolicy, androidx.compose.ui.node.f_2.f)
        androidx.compose.runtime.q_2.S(impl, localMap, androidx.compose.ui.node.f_2.e)
        androidx.compose.runtime.q_2.S(impl, hash, androidx.compose.ui.node.f_2.g)
        androidx.compose.runtime.q_2.N(impl, androidx.compose.ui.node.f_2.h)
        androidx.compose.runtime.q_2.S(impl, materialized, androidx.compose.ui.node.f_2.d)
        content.invoke(impl, Integer.valueOf(6))
        // Landscape gives the sheet half the width and no corner padding; portrait uses the full
        // width and 10 of padding.
        var portrait = 1
        impl.p(true)
        if ((impl.j(configurationLocal) as Configuration).orientation != 1) {
            portrait = 0
        }
        val alignment: androidx.compose.ui.h_2 = if (portrait != 0) androidx.compose.ui.b_2.h else androidx.compose.ui.b_2.i
        val widthFraction = if (portrait != 0) 1.0f else 0.5f
        val cornerPadding = if (portrait != 0) 10f else 0f
        androidx.compose.animation.o_2.b(visible, null, androidx.compose.animation.j0_2.a,
                androidx.compose.animation.l0_2.a, null,
                androidx.compose.runtime.internal.j.d(539917213,
                CustomSheetContent(alignment, cornerPadding, topInset, widthFraction, clampedHeight, sheetHeight,
                        onDismissRequest, maxHeight, density, minHeight, content), impl), impl, visibleFlags or 0x30000, 18)
    } else {
        impl.R()
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        scope.d = restart.SheetRestarter(visible, onDismissRequest, content, changed, 2)
    }
}

fun DeleteBrushDialog(data: androidx.profileinstaller.a_2, dismissDialog: Function0<*>, onBrushDeleted: Function0<*>,
        composer: androidx.compose.runtime.k_2, changed: Int) {
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(1332090880)
    val dirty = changed or (if (impl.h(data)) 4 else 2) or (if (impl.h(dismissDialog)) 32 else 16) or
            (if (impl.h(onBrushDeleted)) 256 else 128)
    if (impl.O(dirty and 1, (dirty and 0x93) != 146)) {
        val state = androidx.compose.runtime.q_2.l(data.b as p2, impl)
        val title = org.slf4j.helpers.c_2.F(impl, R.string.delete_selected_brush)
        val confirm = org.slf4j.helpers.c_2.F(impl, R.string.delete)
        val cancel = org.slf4j.helpers.c_2.F(impl, R.string.dialog_cancel)
        // The confirm action captures the collected state and onBrushDeleted, so it is rebuilt
        // when either changes.
        val confirmInvalid = impl.f(state) or ((dirty and 0x380) == 256)
        var onConfirm = impl.L()
        if (confirmInvalid || onConfirm === androidx.compose.runtime.j.a) {
            onConfirm = androidx.compose.foundation.k_2(14, onBrushDeleted, state)
            impl.g0(onConfirm)
        }
        // (dirty shl 9) and 0xe000 moves dismissDialog's code from slot 2 to slot 5, its position
        // in the call, so 32 becomes 16384.
        app.ui.components.ComposeWidgets.ConfirmDialog(title, confirm, cancel, onConfirm as Function0<*>, dismissDialog, null, impl,
                (dirty shl 9) and 0xe000, 32)
    } else {
        impl.R()
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        scope.d = restart.ThreeArgRestarter(data, dismissDialog, onBrushDeleted, changed, 5)
    }
}

fun MenuItem(label: String, onItemClick: Function0<*>, composer: androidx.compose.runtime.k_2, changed: Int) {
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(1400262159)
    val dirty = changed or (if (impl.f(label)) 4 else 2) or (if (impl.h(onItemClick)) 32 else 16)
    if (impl.O(dirty and 1, (dirty and 0x13) != 18)) {
        val rowModifier = g2_2.e(g2_2.c(androidx.compose.ui.n_2.a, 1.0f), 52f, 0.0f, 2)
        val clickInvalid = if ((dirty and 0x70) == 32) 1 else 0
        var onClick = impl.L()
        if (clickInvalid != 0 || onClick === androidx.compose.runtime.j.a) {
            onClick = InvokeCallback(onItemClick, 1)
            impl.g0(onClick)
        }
        val clickableModifier = androidx.compose.foundation.j.g(rowModifier, false, onClick as Function0<*>, 15)
        val centerVertically: androidx.compose.ui.g_2 = androidx.compose.ui.b_2.k
        val rowPolicy: c2 = a2_2.a(androidx.compose.foundation.layout.i_2.a, centerVertically, impl, 48)
        val hash = java.lang.Long.hashCode(impl.T)
        val localMap: r1_2 = impl.l()
        val materialized = androidx.compose.ui.a_2.c(impl, clickableModifier)
        val factory = androidx.compose.ui.node.f_2.b
        impl.Z()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.j0()
        }
        androidx.compose.runtime.q_2.S(impl, rowPolicy, androidx.compose.ui.node.f_2.f)
        androidx.compose.runtime.q_2.S(impl, localMap, androidx.compose.ui.node.f_2.e)
        androidx.compose.runtime.q_2.S(impl, hash, androidx.compose.ui.node.f_2.g)
        androidx.compose.runtime.q_2.N(impl, androidx.compose.ui.node.f_2.h)
        androidx.compose.runtime.q_2.S(impl, materialized, androidx.compose.ui.node.f_2.d)
        val style = app.ui.components.FontDefaults.bodyStyle
        val fontSize = kotlin.collections.e0_2.D(17)
        r3_2.b(label, null, app.ui.components.ComposeWidgets.primaryTextColor(impl), fontSize, null, 0L, null, 0L, 0, false, 0, 0,
                style, impl, (dirty and 0xe) or 0x6000, 12582912, 131050)
        impl.p(true)
    } else {
        impl.R()
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        scope.d = androidx.compose.foundation.layout.x_2(label, onItemClick, changed, 12)
    }
}

fun DuplicateBrushDialog(data: androidx.profileinstaller.a_2, dismissDialog: Function0<*>, intent: Intent?,
        viewModel: BrushSettingsViewModel, composer: androidx.compose.runtime.k_2, changed: Int) {
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(-1875136003)
    var dirty = if ((changed and 6) == 0) {
        (if (impl.h(data)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.h(dismissDialog)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.h(intent)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (impl.h(viewModel)) 2048 else 1024)
    }
    // 0x493 covers bit 0 and four slots. 1170 (0x492) is the value when all four hold code 2.
    if (impl.O(dirty and 1, (dirty and 0x493) != 1170)) {
        val state = androidx.compose.runtime.q_2.l(data.b as p2, impl)
        val title = org.slf4j.helpers.c_2.F(impl, R.string.duplicate_brush)
        val confirm = org.slf4j.helpers.c_2.F(impl, R.string.duplicate)
        val cancel = org.slf4j.helpers.c_2.F(impl, R.string.dialog_cancel)
        // data, intent and viewModel are compared directly here instead of through the dirty bits.
        // A new instance of any of them, or a new state value, rebuilds the confirm action.
        val confirmInvalid = impl.f(state) or impl.h(data) or impl.h(intent) or impl.h(viewModel)
        var confirmAction = impl.L()
        val empty: androidx.compose.runtime.f_2 = androidx.compose.runtime.j.a
        if (confirmInvalid || confirmAction === empty) {
            confirmAction = com.samsung.sesl.compose.foundation.a_2(viewModel, state, data, intent)
            impl.g0(confirmAction)
        }
        val onConfirm = confirmAction as yd.j
        var filter = impl.L()
        // The name filter captures nothing, so it is created once and kept for as long as the
        // dialog stays composed.
        if (filter === empty) {
            filter = BrushNameFilter(11)
            impl.g0(filter)
        }
        val nameFilter = filter as yd.j
        val stateChanged = impl.f(state)
        var onNameChange = impl.L()
        if (stateChanged || onNameChange === empty) {
            onNameChange = NameStateCallback(state, 2)
            impl.g0(onNameChange)
        }
        app.ui.components.ComposeWidgets.TextInputDialog(title, confirm, cancel, onConfirm, dismissDialog, nameFilter,
                onNameChange as yd.j, impl, ((dirty shl 9) and 0xe000) or 0x30000)
    } else {
        impl.R()
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        scope.d = androidx.compose.material3.internal.o_2(changed, 6, data, dismissDialog, intent, viewModel)
    }
}

fun ChooseImageSourceDialog(takePicture: Function0<*>, openGallery: Function0<*>, closeDialog: Function0<*>,
        composer: androidx.compose.runtime.k_2, changed: Int) {
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(2089007247)
    val dirty = (if (impl.h(takePicture)) 4 else 2) or changed or (if (impl.h(openGallery)) 32 else 16) or
            (if (impl.h(closeDialog)) 256 else 128)
    if (impl.O(dirty and 1, (dirty and 0x93) != 146)) {
        val closeInvalid = if ((dirty and 0x380) == 256) 1 else 0
        var onDismiss = impl.L()
        if (closeInvalid != 0 || onDismiss === androidx.compose.runtime.j.a) {
            onDismiss = InvokeCallback(closeDialog, 0)
            impl.g0(onDismiss)
        }
        l2_2.b(onDismiss as Function0<*>, null, null, null, null, null,
                androidx.compose.runtime.internal.j.d(1719238605,
                        ChooseImageDialogContent(takePicture, 0, closeDialog, openGallery), impl),
                impl, 12582912, 126)
    } else {
        impl.R()
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        scope.d = restart.ThreeArgRestarter(takePicture, openGallery, closeDialog, changed, 3)
    }
}

fun MinusPlusButton(text: String, icon: androidx.compose.ui.graphics.painter.c_2, enabled: Boolean,
        onClick: Function0<*>, composer: androidx.compose.runtime.k_2, changed: Int, defaults: Int) {
    var isEnabled = enabled
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(2105689780)
    val dirty = changed or (if (impl.f(text)) 4 else 2) or (if (impl.h(icon)) 32 else 16)
    val enabledDefault = defaults and 4
    // Defaults bit 4 means enabled was not supplied. Its slot is forced to 0x180 and isEnabled
    // becomes true below, whatever value arrived.
    val dirtyEnabled = if (enabledDefault != 0) {
        dirty or 0x180
    } else {
        dirty or (if (impl.g(isEnabled)) 256 else 128)
    }
    val dirtyAll = dirtyEnabled or (if (impl.h(onClick)) 2048 else 1024)
    if (impl.O(dirtyAll and 1, (dirtyAll and 0x493) != 1170)) {
        if (enabledDefault != 0) {
            isEnabled = true
        }
        val minWidth = 78f
        val modifier = g2_2.o(androidx.compose.ui.n_2.a, minWidth, 0.0f, 2)
        val defaultPadding: androidx.compose.foundation.layout.w1_2 = androidx.compose.material3.j.a
        val colors: androidx.compose.material3.i_2 = androidx.compose.material3.j.a(i8.a_2.n(impl,
                R.color.brush_settings_minus_plus_bg_color), 0L, 0L, impl, 14)
        // onClick's code moves from 0xe00 down to slot 1 (shr 9) and enabled's code stays at
        // 0x380, matching their first and third positions in this call.
        androidx.compose.material3.n_2.a(onClick, modifier, isEnabled, z.g_2.a(999f), colors, null,
                androidx.compose.foundation.layout.k_2.h(10f, 0.0f, 12f, 0.0f, 10),
                androidx.compose.runtime.internal.j.d(1627698372, MinusPlusButtonContent(isEnabled, icon, text), impl), impl,
                (dirtyAll and 0x380) or (((dirtyAll shr 9) and 0xe) or 0x30c00030), 352)
    } else {
        impl.R()
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        // The restart copy captures isEnabled after the default was applied.
        scope.d = com.samsung.sesl.compose.foundation.r_2(text, icon, isEnabled, onClick, changed, defaults)
    }
}

fun TextureImagePreview(texture: Bitmap?, defaultTexture: Bitmap?, setBitmap: yd.j,
        composer: androidx.compose.runtime.k_2, changed: Int) {
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(-2136454621)
    val dirty = changed or (if (impl.h(texture)) 4 else 2) or (if (impl.h(defaultTexture)) 32 else 16) or
            (if (impl.h(setBitmap)) 256 else 128)
    if (impl.O(dirty and 1, (dirty and 0x93) != 146)) {
        val activity = impl.j(androidx.activity.compose.g_2.a) as Activity
        val context = impl.j(AndroidCompositionLocals_androidKt.b) as Context
        val textureChanged = impl.f(texture)
        var preview = impl.L()
        val empty: androidx.compose.runtime.f_2 = androidx.compose.runtime.j.a
        // The preview bitmap is rebuilt only when texture changes. UiUtils.isNightMode() is read
        // at that moment, not on every recomposition.
        if (textureChanged || preview === empty) {
            if (texture != null) {
                val width = texture.width
                val height = texture.height
                val config = Bitmap.Config.ARGB_8888
                // Draw the texture on an opaque black background
                var opaque = Bitmap.createBitmap(width, height, config)
                val canvas = Canvas(opaque)
                // -16777216 is 0xFF000000, opaque black, so transparent pixels of the texture show
                // as black in the preview.
                canvas.drawColor(-16777216)
                canvas.drawBitmap(texture, 0.0f, 0.0f, null)
                if (UiUtils.isNightMode()) {
                    // Invert the colors for night mode
                    val inverted = Bitmap.createBitmap(opaque.width, opaque.height, config)
                    val invertCanvas = Canvas(inverted)
                    val paint = Paint()
                    // Each color channel becomes 255 minus itself while alpha is kept. A black
                    // pixel (0, 0, 0) turns white, and (40, 40, 40) turns (215, 215, 215).
                    val matrix = ColorMatrix(floatArrayOf(-1.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, -1.0f,
                            0.0f, 0.0f, 255.0f, 0.0f, 0.0f, -1.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f))
                    paint.colorFilter = ColorMatrixColorFilter(matrix)
                    invertCanvas.drawBitmap(opaque, 0.0f, 0.0f, paint)
                    opaque = inverted
                }
                preview = if (opaque != null) {
                    androidx.compose.ui.graphics.e(opaque)
                } else {
                    null
                }
            } else {
                preview = null
            }
            impl.g0(preview)
        }
        val previewImage = preview as androidx.compose.ui.graphics.e?
        val chooserInputs = arrayOfNulls<Any>(0)
        var chooserInit = impl.L()
        if (chooserInit === empty) {
            chooserInit = SaveableStateInit(12)
            impl.g0(chooserInit)
        }
        val showChooser = o0.l_2.c(chooserInputs, chooserInit as Function0<*>, impl, 48) as e1_2
        val resetChanged = impl.f(texture)
        var resetEnabled = impl.L()
        if (resetChanged || resetEnabled === empty) {
            // Reset is offered unless texture matches defaultTexture pixel for pixel according to
            // Bitmap.sameAs. A null texture leaves reset enabled.
            resetEnabled = if (texture != null) !texture.sameAs(defaultTexture) else true
            impl.g0(resetEnabled)
        }
        val canReset = resetEnabled as Boolean
        val cropContract = androidx.fragment.app.e1_2(3)
        val cropContextInvalid = impl.h(activity) or impl.h(context)
        val setBitmapFlags = dirty and 0x380
        val cropInvalid = cropContextInvalid or (setBitmapFlags == 256)
        var onCropResult = impl.L()
        if (cropInvalid || onCropResult === empty) {
            onCropResult = com.google.android.material.oneui.common.internal.animation.d_2(activity, 3, context,
                    setBitmap)
            impl.g0(onCropResult)
        }
        // The crop launcher must exist before the camera and gallery launchers, because both of
        // their result callbacks capture it and pass their image into it. The crop result callback
        // captures setBitmap.
        val cropLauncher = androidx.activity.compose.d_2.e(cropContract, onCropResult as yd.j, impl)
        val photoInputs = arrayOfNulls<Any>(0)
        var photoInit = impl.L()
        if (photoInit === empty) {
            photoInit = SaveableStateInit(13)
            impl.g0(photoInit)
        }
        val photoState = o0.l_2.c(photoInputs, photoInit as Function0<*>, impl, 48) as e1_2
        val cameraContract = androidx.fragment.app.e1_2(4)
        val cameraInvalid = impl.h(context) or impl.h(cropLauncher) or impl.f(photoState)
        var onCameraResult = impl.L()
        if (cameraInvalid || onCameraResult === empty) {
            onCameraResult = com.google.android.material.oneui.common.internal.animation.d_2(photoState, 4, context,
                    cropLauncher)
            impl.g0(onCameraResult)
        }
        val cameraLauncher = androidx.activity.compose.d_2.e(cameraContract, onCameraResult as yd.j, impl)
        val galleryContract = androidx.fragment.app.e1_2(3)
        val galleryInvalid = impl.h(context) or impl.h(cropLauncher)
        var onGalleryResult = impl.L()
        if (galleryInvalid || onGalleryResult === empty) {
            onGalleryResult = androidx.compose.foundation.b_2(27, context, cropLauncher)
            impl.g0(onGalleryResult)
        }
        val galleryLauncher = androidx.activity.compose.d_2.e(galleryContract, onGalleryResult as yd.j, impl)
        val base = androidx.compose.ui.n_2.a
        val columnModifier = androidx.compose.foundation.layout.k_2.z(g2_2.c(base, 1.0f), 0.0f, 0.0f, 0.0f,
                10f, 7)
        val centerHorizontally: androidx.compose.ui.f_2 = androidx.compose.ui.b_2.q
        val columnPolicy: androidx.compose.foundation.layout.b0_2 = androidx.compose.foundation.layout.z_2.a(
                androidx.compose.foundation.layout.i_2.g(16f), centerHorizontally, impl, 54)
        val hash = java.lang.Long.hashCode(impl.T)
        val localMap: r1_2 = impl.l()
        val materialized = androidx.compose.ui.a_2.c(impl, columnModifier)
        val factory = androidx.compose.ui.node.f_2.b
        impl.Z()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.j0()
        }
        val setMeasurePolicy: yd.m_2 = androidx.compose.ui.node.f_2.f
        androidx.compose.runtime.q_2.S(impl, columnPolicy, setMeasurePolicy)
        val setLocalMap: yd.m_2 = androidx.compose.ui.node.f_2.e
        androidx.compose.runtime.q_2.S(impl, localMap, setLocalMap)
        val setHash: yd.m_2 = androidx.compose.ui.node.f_2.g
        androidx.compose.runtime.q_2.S(impl, hash, setHash)
        val applyHash: yd.j = androidx.compose.ui.node.f_2.h
        androidx.compose.runtime.q_2.N(impl, applyHash)
        val setModifier: yd.m_2 = androidx.compose.ui.node.f_2.d
        androidx.compose.runtime.q_2.S(impl, materialized, setModifier)
        val boxSize = g2_2.k(base, 80f)
        val corner = 12f
        val clipped = androidx.compose.ui.draw.i_2.b(boxSize, z.g_2.a(corner))
        val backgroundColor = app.ui.components.ComposeWidgets.lineColor(impl)
        val backgroundShape: z.f_2 = z.g_2.a(corner)
        val brush = androidx.compose.ui.graphics.u0_2(backgroundColor)
        val boxModifier = clipped.S(androidx.compose.foundation.v_2(1, brush, backgroundShape))
        val boxPolicy: androidx.compose.ui.layout.r0_2 = androidx.compose.foundation.layout.r_2.d(androidx.compose.ui.b_2.a,
                false)
        val boxHash = java.lang.Long.hashCode(impl.T)
        val boxLocalMap: r1_2 = impl.l()
        val boxMaterialized = androidx.compose.ui.a_2.c(impl, boxModifier)
        impl.Z()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.j0()
        }
        androidx.compose.runtime.q_2.S(impl, boxPolicy, setMeasurePolicy)
        androidx.compose.runtime.q_2.S(impl, boxLocalMap, setLocalMap)
        androidx.compose.runtime.q_2.S(impl, boxHash, setHash)
        androidx.compose.runtime.q_2.N(impl, applyHash)
        androidx.compose.runtime.q_2.S(impl, boxMaterialized, setModifier)
        if (previewImage != null) {
            impl.W(-308228036)
            val fillMaxSize: androidx.compose.foundation.layout.j0_2 = g2_2.c
            val center: androidx.compose.ui.h_2 = androidx.compose.ui.b_2.e
            val imageChanged = impl.f(previewImage)
            var painter = impl.L()
            if (imageChanged || painter === empty) {
                val source = previewImage.a
                val width = source.width
                val height = source.height
                // The size is packed with width in the high 32 bits and height in the low 32: an
                // 80 x 60 bitmap gives (80 shl 32) or 60.
                val bitmapPainter = androidx.compose.ui.graphics.painter.a_2(previewImage,
                        (height.toLong() and 0xffffffffL) or (width.toLong() shl 32))
                painter = bitmapPainter
                bitmapPainter.h = 1
                impl.g0(painter)
            }
            androidx.compose.foundation.j.b(painter as androidx.compose.ui.graphics.painter.a_2, fillMaxSize, center,
                    androidx.compose.ui.layout.l_2.a, 1.0f, null, impl, 440, 0)
        } else {
            impl.W(-321453597)
        }
        impl.p(false)
        impl.p(true)
        val rowModifier = g2_2.c(base, 1.0f)
        val rowPolicy: c2 = a2_2.a(androidx.compose.foundation.layout.i_2.c, androidx.compose.ui.b_2.j, impl, 6)
        val rowHash = java.lang.Long.hashCode(impl.T)
        val rowLocalMap: r1_2 = impl.l()
        val rowMaterialized = androidx.compose.ui.a_2.c(impl, rowModifier)
        impl.Z()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.j0()
        }
        androidx.compose.runtime.q_2.S(impl, rowPolicy, setMeasurePolicy)
        androidx.compose.runtime.q_2.S(impl, rowLocalMap, setLocalMap)
        androidx.compose.runtime.q_2.S(impl, rowHash, setHash)
        androidx.compose.runtime.q_2.N(impl, applyHash)
        androidx.compose.runtime.q_2.S(impl, rowMaterialized, setModifier)
        val resetLabel = org.slf4j.helpers.c_2.F(impl, R.string.reset_image_source_description)
        val resetIcon = kotlin.reflect.v_2.y0(R.drawable.ic_reset_restore_arrow_counterclockwise, impl, 6)
        val setBitmapChanged = setBitmapFlags == 256
        val resetInvalid = impl.h(defaultTexture) or setBitmapChanged
        var onReset = impl.L()
        if (resetInvalid || onReset === empty) {
            onReset = androidx.compose.foundation.k_2(12, setBitmap, defaultTexture)
            impl.g0(onReset)
        }
        MinusPlusButton(resetLabel, resetIcon, canReset, onReset as Function0<*>, impl, 64, 0)
        androidx.compose.foundation.layout.k_2.i(impl, g2_2.n(base, 8f))
        val editLabel = org.slf4j.helpers.c_2.F(impl, R.string.edit)
        val editIcon = kotlin.reflect.v_2.y0(R.drawable.ic_edit_rename_pencil, impl, 6)
        val editInvalid = impl.h(context) or impl.f(showChooser) or impl.h(activity)
        var onEdit = impl.L()
        if (editInvalid || onEdit === empty) {
            onEdit = androidx.compose.foundation.relocation.c_2(context, 5, activity, showChooser)
            impl.g0(onEdit)
        }
        // Defaults bit 4 makes MinusPlusButton ignore the false passed here, so the edit button is
        // always enabled.
        MinusPlusButton(editLabel, editIcon, false, onEdit as Function0<*>, impl, 64, 4)
        // Closes the button row, then the outer column. In this function each Z() is matched by
        // one p(true) and each W() branch by one p(false), and moving either breaks the nesting.
        impl.p(true)
        impl.p(true)
        if (showChooser.value as Boolean) {
            impl.W(6004489)
            val takeInvalid = impl.f(photoState) or impl.h(context) or impl.h(cameraLauncher)
            var onTakePicture = impl.L()
            if (takeInvalid || onTakePicture === empty) {
                onTakePicture = androidx.compose.foundation.relocation.c_2(context, 6, cameraLauncher, photoState)
                impl.g0(onTakePicture)
            }
            val takePicture = onTakePicture as Function0<*>
            val galleryChanged = impl.h(galleryLauncher)
            var onOpenGallery = impl.L()
            if (galleryChanged || onOpenGallery === empty) {
                onOpenGallery = launchers.LaunchCallback(galleryLauncher, 17)
                impl.g0(onOpenGallery)
            }
            val openGallery = onOpenGallery as Function0<*>
            val chooserChanged = impl.f(showChooser)
            var onClose = impl.L()
            if (chooserChanged || onClose === empty) {
                onClose = DismissStateCallback(showChooser, 2)
                impl.g0(onClose)
            }
            ChooseImageSourceDialog(takePicture, openGallery, onClose as Function0<*>, impl, 0)
        } else {
            impl.W(-8986305)
        }
        impl.p(false)
    } else {
        impl.R()
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        scope.d = restart.ThreeArgRestarter(texture, defaultTexture, setBitmap, changed, 4)
    }
}

/**
 * Writes the source image to a before-crop PNG, then launches the crop screen with that path and
 * an output path in the external cache. If the output file can't be prepared, the launch is
 * skipped but the before-crop PNG has already been written.
 */
fun startTextureCrop(context: Context, launcher: androidx.activity.compose.k_2, path: String?) {
    val bitmap = androidx.window.area.f_2.t(context, 1440, path)
    val intent = Intent(context, BrushSettingsTextureImageCropActivity::class.java)
    val beforeCropPath = androidx.window.area.f_2.w("/before_crop_image.png")
    androidx.window.area.f_2.W(Bitmap.CompressFormat.PNG, bitmap, beforeCropPath)
    intent.putExtra("image_path", beforeCropPath)
    val file = File(context.externalCacheDir, "/brush_texture_crop_temp.png")
    if (!TempFileUtils.prepare(file)) {
        return
    }
    // The crop screen receives the output location as a plain file path, not a URI string.
    intent.putExtra("cropped_output_path", Uri.fromFile(file).path)
    launcher.b(intent)
}

fun MoreMenu(state: TopBarState?, onAction: yd.j?, composer: androidx.compose.runtime.k_2, changed: Int) {
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(-1966520710)
    val dirty = (if (impl.f(state)) 4 else 2) or changed or (if (impl.h(onAction)) 32 else 16)
    if (impl.O(dirty and 1, (dirty and 0x13) != 18)) {
        val inputs = arrayOfNulls<Any>(0)
        var init = impl.L()
        val empty: androidx.compose.runtime.f_2 = androidx.compose.runtime.j.a
        if (init === empty) {
            init = SaveableStateInit(11)
            impl.g0(init)
        }
        val expanded = o0.l_2.c(inputs, init as Function0<*>, impl, 48) as e1_2
        val boxPolicy: androidx.compose.ui.layout.r0_2 = androidx.compose.foundation.layout.r_2.d(androidx.compose.ui.b_2.a,
                false)
        val hash = java.lang.Long.hashCode(impl.T)
        val localMap: r1_2 = impl.l()
        val base = androidx.compose.ui.n_2.a
        val materialized = androidx.compose.ui.a_2.c(impl, base)
        val factory = androidx.compose.ui.node.f_2.b
        impl.Z()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.j0()
        }
        androidx.compose.runtime.q_2.S(impl, boxPolicy, androidx.compose.ui.node.f_2.f)
        androidx.compose.runtime.q_2.S(impl, localMap, androidx.compose.ui.node.f_2.e)
        androidx.compose.runtime.q_2.S(impl, hash, androidx.compose.ui.node.f_2.g)
        androidx.compose.runtime.q_2.N(impl, androidx.compose.ui.node.f_2.h)
        androidx.compose.runtime.q_2.S(impl, materialized, androidx.compose.ui.node.f_2.d)
        val buttonModifier = g2_2.n(base, 28f)
        val actionChanged = (dirty and 0x70) == 32
        val openInvalid = impl.f(expanded) or actionChanged
        var onOpen = impl.L()
        if (openInvalid || onOpen === empty) {
            // The open action captures onAction and expanded, so it is rebuilt when either
            // changes.
            onOpen = MoreMenuCallback(onAction, expanded, 4)
            impl.g0(onOpen)
        }
        l2_2.d(onOpen as Function0<*>, buttonModifier, false, null, null, Lambda3, impl, 196656, 28)
        val isExpanded = expanded.value as Boolean
        val expandedChanged = impl.f(expanded)
        var onDismiss = impl.L()
        if (expandedChanged || onDismiss === empty) {
            onDismiss = DismissStateCallback(expanded, 1)
            impl.g0(onDismiss)
        }
        h2.e(isExpanded, onDismiss as Function0<*>, null, null, null, null,
                androidx.compose.runtime.internal.j.d(-1129575141, MoreMenuContent(state, expanded, onAction), impl),
                impl, 12582912)
        impl.p(true)
    } else {
        impl.R()
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        scope.d = TopBarComposables(state, onAction, changed, 0)
    }
}

fun SectionTitle(text: String, composer: androidx.compose.runtime.k_2, changed: Int) {
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(-1699483050)
    val dirty = changed or (if (impl.f(text)) 4 else 2)
    if (impl.O(dirty and 1, (dirty and 3) != 2)) {
        val padding = 12f
        val modifier = androidx.compose.foundation.layout.k_2.z(androidx.compose.ui.n_2.a, padding, 0.0f,
                padding, padding, 2)
        val style = app.ui.components.FontDefaults.titleStyle
        val fontSize = kotlin.collections.e0_2.D(18)
        r3_2.b(text, modifier, app.ui.components.ComposeWidgets.primaryTextColor(impl), fontSize, null, 0L, null, 0L, 0, false, 0, 0,
                style, impl, (dirty and 0xe) or 0x6030, 12582912, 131048)
    } else {
        impl.R()
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        scope.d = com.samsung.sesl.compose.template.b_2(text, changed, 1)
    }
}

fun RenameBrushDialog(data: androidx.profileinstaller.a_2, dismissDialog: Function0<*>,
        composer: androidx.compose.runtime.k_2, changed: Int) {
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(1561647833)
    val dirty = (if (impl.h(data)) 4 else 2) or changed or (if (impl.h(dismissDialog)) 32 else 16)
    if (impl.O(dirty and 1, (dirty and 0x13) != 18)) {
        val state = androidx.compose.runtime.q_2.l(data.b as p2, impl)
        val title = org.slf4j.helpers.c_2.F(impl, R.string.rename_brush)
        val confirm = org.slf4j.helpers.c_2.F(impl, R.string.dialog_ok)
        val cancel = org.slf4j.helpers.c_2.F(impl, R.string.dialog_cancel)
        val confirmInvalid = impl.h(data) or impl.f(state)
        var confirmAction = impl.L()
        val empty: androidx.compose.runtime.f_2 = androidx.compose.runtime.j.a
        if (confirmInvalid || confirmAction === empty) {
            confirmAction = androidx.compose.foundation.b_2(28, data, state)
            impl.g0(confirmAction)
        }
        val onConfirm = confirmAction as yd.j
        val stateChanged = impl.f(state)
        // Unlike the duplicate dialog's fixed filter, this one is built from state and rebuilt
        // whenever the state value changes.
        var filter = impl.L()
        if (stateChanged || filter === empty) {
            filter = NameStateCallback(state, 0)
            impl.g0(filter)
        }
        val nameFilter = filter as yd.j
        val stateChangedAgain = impl.f(state)
        var onNameChange = impl.L()
        if (stateChangedAgain || onNameChange === empty) {
            onNameChange = NameStateCallback(state, 1)
            impl.g0(onNameChange)
        }
        app.ui.components.ComposeWidgets.TextInputDialog(title, confirm, cancel, onConfirm, dismissDialog, nameFilter,
                onNameChange as yd.j, impl, (dirty shl 9) and 0xe000)
    } else {
        impl.R()
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        scope.d = DialogRestarter(data, dismissDialog, changed, 0)
    }
}

fun ResetBrushDialog(data: androidx.profileinstaller.a_2, dismissDialog: Function0<*>,
        composer: androidx.compose.runtime.k_2, changed: Int) {
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(-1433633148)
    val dirty = (if (impl.h(data)) 4 else 2) or changed or (if (impl.h(dismissDialog)) 32 else 16)
    if (impl.O(dirty and 1, (dirty and 0x13) != 18)) {
        val state = androidx.compose.runtime.q_2.l(data.b as p2, impl)
        val title = org.slf4j.helpers.c_2.F(impl, R.string.brush_settings_reset_brush_settings)
        val confirm = org.slf4j.helpers.c_2.F(impl, R.string.reset_image_source_description)
        val cancel = org.slf4j.helpers.c_2.F(impl, R.string.dialog_cancel)
        val confirmInvalid = impl.h(data) or impl.f(state)
        var onConfirm = impl.L()
        if (confirmInvalid || onConfirm === androidx.compose.runtime.j.a) {
            onConfirm = androidx.compose.foundation.k_2(15, data, state)
            impl.g0(onConfirm)
        }
        app.ui.components.ComposeWidgets.ConfirmDialog(title, confirm, cancel, onConfirm as Function0<*>, dismissDialog, null, impl,
                (dirty shl 9) and 0xe000, 32)
    } else {
        impl.R()
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        scope.d = DialogRestarter(data, dismissDialog, changed, 1)
    }
}

fun IconButton(icon: androidx.compose.ui.graphics.painter.c_2, enabled: Boolean, contentDescription: String?,
        onClick: Function0<*>, composer: androidx.compose.runtime.k_2, changed: Int) {
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(1573827442)
    val dirty = changed or (if (impl.h(icon)) 4 else 2) or (if (impl.g(enabled)) 32 else 16) or
            (if (impl.f(contentDescription)) 256 else 128) or (if (impl.h(onClick)) 2048 else 1024)
    if (impl.O(dirty and 1, (dirty and 0x493) != 1170)) {
        // The flags below shift onClick's code from slot 4 to slot 1 (shr 9) and enabled's from
        // slot 2 to slot 3 (shl 3), matching their positions in the call. 0x30 fixes the modifier
        // slot.
        val shape: z.f_2 = z.g_2.a
        // Dimmed background while disabled
        m3_2.b(onClick, g2_2.k(androidx.compose.ui.n_2.a, 24f), enabled, shape,
                androidx.compose.ui.graphics.u_2.b(i8.a_2.n(impl, R.color.brush_settings_minus_plus_bg_color),
                        if (enabled) 1.0f else 0.4f), 0L, 0.0f, null,
                androidx.compose.runtime.internal.j.d(1525641479,
                        androidx.compose.foundation.layout.x_2(11, icon, contentDescription), impl), impl,
                ((dirty shr 9) and 0xe) or 0x30 or ((dirty shl 3) and 0x380), 992)
    } else {
        impl.R()
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        scope.d = m1_2(icon, enabled, contentDescription, onClick, changed, 1)
    }
}

fun SliderSetting(label: String, value: Float, unit: String?, range: de.e?, color: androidx.compose.ui.graphics.u_2?,
        onValueChangeFinished: Function0<*>?, onValueChange: yd.m_2, composer: androidx.compose.runtime.k_2,
        changed: Int, defaults: Int) {
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(2080741496)
    var dirty = (if (impl.f(label)) 4 else 2) or changed or (if (impl.c(value)) 32 else 16)
    val unitDefault = defaults and 4
    if (unitDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.f(unit)) 256 else 128)
    }
    val dirtyRange = dirty or (if ((defaults and 8) == 0 && impl.f(range)) 2048 else 1024)
    val colorDefault = defaults and 0x10
    var dirtyColor: Int
    var sliderColor: androidx.compose.ui.graphics.u_2?
    if (colorDefault != 0) {
        dirtyColor = dirtyRange or 0x6000
        sliderColor = color
    } else {
        sliderColor = color
        dirtyColor = dirtyRange or (if (impl.f(color)) 16384 else 8192)
    }
    val finishedDefault = defaults and 0x20
    var finishedCallback: Function0<*>?
    if (finishedDefault != 0) {
        dirtyColor = dirtyColor or 0x30000
        finishedCallback = onValueChangeFinished
    } else {
        finishedCallback = onValueChangeFinished
        if ((changed and 0x30000) == 0) {
            dirtyColor = dirtyColor or (if (impl.h(onValueChangeFinished)) 131072 else 65536)
        }
    }
    var dirtyAll = dirtyColor or (if (impl.h(onValueChange)) 1048576 else 524288)
    val actualRange: de.e?
    val actualUnit: String?
    if (impl.O(dirtyAll and 1, (dirtyAll and 0x92493) != 599186)) {
        impl.T()
        val empty: androidx.compose.runtime.f_2 = androidx.compose.runtime.j.a
        if ((changed and 1) != 0 && !impl.y()) {
            impl.R()
            // With a default range the range slot is cleared to 0, so every later check re-tests
            // actualRange instead of relying on the caller's bits.
            dirtyAll = if ((defaults and 8) != 0) dirtyAll and 0x1c00.inv() else dirtyAll
            actualUnit = unit
            actualRange = range
        } else {
            // Defaults bits: 4 replaces unit with "", 8 replaces range with 0 to 100, 0x10 drops
            // the color to null, and 0x20 swaps in a finish callback that is created once and
            // stored.
            actualUnit = if (unitDefault != 0) "" else unit
            if ((defaults and 8) != 0) {
                actualRange = de.d_2(0.0f, 100.0f)
                dirtyAll = dirtyAll and 0x1c00.inv()
            } else {
                actualRange = range
            }
            sliderColor = if (colorDefault != 0) null else sliderColor
            if (finishedDefault != 0) {
                var defaultFinished = impl.L()
                if (defaultFinished === empty) {
                    defaultFinished = j6_2(1)
                    impl.g0(defaultFinished)
                }
                finishedCallback = defaultFinished as Function0<*>
            }
        }
        impl.q()
        val valueStyle = androidx.compose.ui.text.m0_2.a(app.ui.components.FontDefaults.bodyStyle, 0L,
                kotlin.collections.e0_2.D(12), null, null, 0L, 0L, null, null, 16777213)
        val fontResolver = impl.j(z0_2.k) as androidx.compose.ui.text.font.k_2
        val densityLocal: y2_2 = z0_2.h
        val density = impl.j(densityLocal) as l1.c_2
        val direction = impl.j(z0_2.n) as LayoutDirection
        // The text measurer is recreated when the font resolver, density or layout direction
        // changes, because measured widths depend on all three.
        val measurerInvalid = impl.f(fontResolver) or impl.f(density) or impl.d(direction.ordinal) or impl.d(8)
        var measurer = impl.L()
        if (measurerInvalid || measurer === empty) {
            measurer = androidx.compose.ui.text.k0_2(fontResolver, density, direction)
            impl.g0(measurer)
        }
        val textMeasurer = measurer as androidx.compose.ui.text.k0_2
        val widthDensity = impl.j(densityLocal) as l1.c_2
        val rangeFlags = dirtyAll and 0x1c00
        // The xor turns the range codes 0x400 and 0x800 into 2048 and 1024. Only other codes rise
        // above 2048 and fall through to impl.f(actualRange), for example 0 after a defaulted
        // range clears the slot.
        val rangeChanged = rangeFlags xor 0xc00
        // The value label width depends on unit, range, density and measurer only, not on value,
        // so moving the slider reuses the stored width instead of measuring text again.
        val widthInvalid = ((dirtyAll and 0x380) == 256) or
                ((rangeChanged > 2048 && impl.f(actualRange)) || (dirtyAll and 0xc00) == 2048) or
                impl.f(widthDensity) or impl.f(textMeasurer)
        var valueWidthValue = impl.L()
        if (widthInvalid || valueWidthValue === empty) {
            // Size the value label to fit the widest possible text
            val samples = arrayOfNulls<String>(3)
            // The widest of three samples sets the value label width: -100 with "%", plus the
            // range's lower and upper bound each followed by the unit.
            samples[0] = CommonUtils.formatNumber(-100) + "%"
            val bounds = actualRange as de.d_2
            samples[1] = androidx.compose.foundation.draganddrop.h_2.B(CommonUtils.formatNumber(bounds.a.toInt()), actualUnit)
            samples[2] = androidx.compose.foundation.draganddrop.h_2.B(CommonUtils.formatNumber(bounds.b.toInt()), actualUnit)
            val iterator = (androidx.compose.foundation.draganddrop.a_2.U(samples) as Iterable<*>).iterator()
            if (!iterator.hasNext()) {
                throw NoSuchElementException()
            }
            // Only the upper 32 bits of the packed measure result are kept, the same width-high
            // layout used for the preview painter size.
            var maxWidth = (androidx.compose.ui.text.k0_2.a(textMeasurer, iterator.next() as String, valueStyle).c shr 32).toInt()
            while (iterator.hasNext()) {
                val width = (androidx.compose.ui.text.k0_2.a(textMeasurer, iterator.next() as String, valueStyle).c shr 32).toInt()
                if (maxWidth < width) {
                    maxWidth = width
                }
            }
            val measuredDp = widthDensity.f0(maxWidth)
            val measured = l1.f_2(measuredDp)
            val minWidth = l1.f_2(52f)
            // The value label is never narrower than 52: a measured 38 becomes 52, a measured 60
            // stays 60.
            val chosen = if (measured.compareTo(minWidth) < 0) minWidth else measured
            valueWidthValue = l1.f_2(chosen.a)
            impl.g0(valueWidthValue)
        }
        val valueWidth = (valueWidthValue as l1.f_2).a
        val base = androidx.compose.ui.n_2.a
        val columnModifier = g2_2.c(base, 1.0f)
        val columnPolicy: androidx.compose.foundation.layout.b0_2 = androidx.compose.foundation.layout.z_2.a(
                androidx.compose.foundation.layout.i_2.b, androidx.compose.ui.b_2.p, impl, 0)
        val hash = java.lang.Long.hashCode(impl.T)
        val localMap: r1_2 = impl.l()
        val materialized = androidx.compose.ui.a_2.c(impl, columnModifier)
        val factory = androidx.compose.ui.node.f_2.b
        impl.Z()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.j0()
        }
        val setMeasurePolicy: yd.m_2 = androidx.compose.ui.node.f_2.f
        androidx.compose.runtime.q_2.S(impl, columnPolicy, setMeasurePolicy)
        val setLocalMap: yd.m_2 = androidx.compose.ui.node.f_2.e
        androidx.compose.runtime.q_2.S(impl, localMap, setLocalMap)
        val setHash: yd.m_2 = androidx.compose.ui.node.f_2.g
        androidx.compose.runtime.q_2.S(impl, hash, setHash)
        val applyHash: yd.j = androidx.compose.ui.node.f_2.h
        androidx.compose.runtime.q_2.N(impl, applyHash)
        val setModifier: yd.m_2 = androidx.compose.ui.node.f_2.d
        androidx.compose.runtime.q_2.S(impl, materialized, setModifier)
        val headerModifier = g2_2.c(androidx.compose.foundation.layout.k_2.w(base, 22f, 14f), 1.0f)
        val spaceBetween: androidx.compose.foundation.layout.c_2 = androidx.compose.foundation.layout.i_2.d
        val centerVertically: androidx.compose.ui.g_2 = androidx.compose.ui.b_2.k
        val headerPolicy: c2 = a2_2.a(spaceBetween, centerVertically, impl, 54)
        val headerHash = java.lang.Long.hashCode(impl.T)
        val headerLocalMap: r1_2 = impl.l()
        val headerMaterialized = androidx.compose.ui.a_2.c(impl, headerModifier)
        impl.Z()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.j0()
        }
        androidx.compose.runtime.q_2.S(impl, headerPolicy, setMeasurePolicy)
        androidx.compose.runtime.q_2.S(impl, headerLocalMap, setLocalMap)
        androidx.compose.runtime.q_2.S(impl, headerHash, setHash)
        androidx.compose.runtime.q_2.N(impl, applyHash)
        androidx.compose.runtime.q_2.S(impl, headerMaterialized, setModifier)
        if (!(1.0f > 0.0)) {
            y.a_2.a("invalid weight; must be greater than zero")
        }
        val weight = k1_2(1.0f, true)
        val labelStyle = app.ui.components.FontDefaults.bodyStyle
        val labelSize = kotlin.collections.e0_2.D(17)
        r3_2.b(label, weight, app.ui.components.ComposeWidgets.primaryTextColor(impl), labelSize, null, 0L, null, 0L, 0, false, 0, 0,
                labelStyle, impl, (dirtyAll and 0xe) or 0x6000, 12582912, 131048)
        val controlsModifier = androidx.compose.foundation.layout.k_2.z(base, 10f, 0.0f, 0.0f, 0.0f, 14)
        val controlsPolicy: c2 = a2_2.a(androidx.compose.foundation.layout.i_2.a, centerVertically, impl, 48)
        val controlsHash = java.lang.Long.hashCode(impl.T)
        val controlsLocalMap: r1_2 = impl.l()
        val controlsMaterialized = androidx.compose.ui.a_2.c(impl, controlsModifier)
        impl.Z()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.j0()
        }
        androidx.compose.runtime.q_2.S(impl, controlsPolicy, setMeasurePolicy)
        androidx.compose.runtime.q_2.S(impl, controlsLocalMap, setLocalMap)
        androidx.compose.runtime.q_2.S(impl, controlsHash, setHash)
        androidx.compose.runtime.q_2.N(impl, applyHash)
        androidx.compose.runtime.q_2.S(impl, controlsMaterialized, setModifier)
        val minusIcon = kotlin.reflect.v_2.y0(R.drawable.ic_minus_seekbar, impl, 6)
        val bounds = actualRange as de.d_2
        // Exact float comparison: minus is disabled only when value equals the range start, and
        // plus only when value equals the range end.
        val canDecrease = !(value == bounds.a)
        val minusDescription = org.slf4j.helpers.c_2.F(impl, R.string.brush_settings_minus)
        val valueFlags = dirtyAll and 0x70
        val onChangeFlags = dirtyAll and 0x380000
        val minusBase = (if (valueFlags == 32) 1 else 0) or (if (onChangeFlags == 1048576) 1 else 0)
        val minusInvalid = (if ((rangeChanged > 2048 && impl.f(actualRange)) || (dirtyAll and 0xc00) == 2048) 1 else 0) or
                minusBase
        var onMinus = impl.L()
        if (minusInvalid != 0 || onMinus === empty) {
            // The step callback captures value, onValueChange and range. It is rebuilt when the
            // value slot reports 32, onValueChange reports 1048576, or the range differs, so a
            // step never starts from an old value.
            onMinus = StepValueCallback(value, onValueChange, actualRange, 0)
            impl.g0(onMinus)
        }
        IconButton(minusIcon, canDecrease, minusDescription, onMinus as Function0<*>, impl, 8)
        r3_2.b(androidx.compose.foundation.draganddrop.h_2.B(CommonUtils.formatNumber(value.toInt()), actualUnit),
                g2_2.n(base, valueWidth), app.ui.components.ComposeWidgets.primaryTextColor(impl), 0L, null, 0L, k1.j(3), 0L, 0, false, 0,
                0, valueStyle, impl, 0, 0, 130040)
        val plusIcon = kotlin.reflect.v_2.y0(R.drawable.ic_plus_seekbar, impl, 6)
        val canIncrease = !(value == bounds.b)
        val plusDescription = org.slf4j.helpers.c_2.F(impl, R.string.brush_settings_plus)
        val plusBase = (if (onChangeFlags == 1048576) 1 else 0) or (if (valueFlags == 32) 1 else 0)
        val rangeInvalid = if ((rangeChanged <= 2048 || !impl.f(actualRange)) && (dirtyAll and 0xc00) != 2048) {
            0
        } else {
            1
        }
        val plusInvalid = plusBase or rangeInvalid
        var onPlus = impl.L()
        if (plusInvalid != 0 || onPlus === empty) {
            onPlus = StepValueCallback(value, onValueChange, actualRange, 1)
            impl.g0(onPlus)
        }
        IconButton(plusIcon, canIncrease, plusDescription, onPlus as Function0<*>, impl, 8)
        impl.p(true)
        impl.p(true)
        val spacerHeight = 5f
        androidx.compose.foundation.layout.k_2.i(impl, g2_2.d(base, spacerHeight))
        val sliderModifier = g2_2.d(g2_2.c(androidx.compose.foundation.layout.k_2.x(base, 24f, 0.0f, 2), 1.0f),
                33f)
        val onChangeInvalid = if (onChangeFlags == 1048576) 1 else 0
        var sliderChange = impl.L()
        if (onChangeInvalid != 0 || sliderChange === empty) {
            sliderChange = callbacks.ValueChangeAdapter(onValueChange, 22)
            impl.g0(sliderChange)
        }
        val onSliderChange = sliderChange as yd.j
        // SettingSlider expects each argument's change code in its own 3-bit slot. shl 3 moves
        // value from 0x70 to 0x380 and color from 0xe000 to 0x70000. The range code stays at
        // 0x1c00, shl 6 moves the finish callback from 0x70000 to 0x1c00000, and 6 fills the
        // modifier slot.
        val shifted = dirtyAll shl 3
        app.ui.components.ComposeWidgets.SettingSlider(sliderModifier, null, value, actualRange, null, sliderColor, onSliderChange,
                finishedCallback, impl,
                (shifted and 0x70000) or ((shifted and 0x380) or 6 or rangeFlags) or (0x1c00000 and (dirtyAll shl 6)), 18)
        androidx.compose.foundation.layout.k_2.i(impl, g2_2.d(base, spacerHeight))
        impl.p(true)
    } else {
        impl.R()
        actualUnit = unit
        actualRange = range
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        // The restart copy gets the resolved unit, range, color and finish callback together with
        // the original changed and defaults masks.
        scope.d = SliderSettingRestarter(label, value, actualUnit, actualRange, sliderColor, finishedCallback,
                onValueChange, changed, defaults)
    }
}

fun SwitchSetting(label: String, checked: Boolean, onSwitchChange: yd.j, composer: androidx.compose.runtime.k_2,
        changed: Int) {
    val impl = composer as androidx.compose.runtime.h0_2
    impl.X(-131786575)
    val dirty = changed or (if (impl.f(label)) 4 else 2) or (if (impl.g(checked)) 32 else 16) or
            (if (impl.h(onSwitchChange)) 256 else 128)
    if (impl.O(dirty and 1, (dirty and 0x93) != 146)) {
        val rowModifier = g2_2.c(androidx.compose.foundation.layout.k_2.w(androidx.compose.ui.n_2.a, 22f,
                14f), 1.0f)
        val centerVertically: androidx.compose.ui.g_2 = androidx.compose.ui.b_2.k
        val rowPolicy: c2 = a2_2.a(androidx.compose.foundation.layout.i_2.a, centerVertically, impl, 48)
        val hash = java.lang.Long.hashCode(impl.T)
        val localMap: r1_2 = impl.l()
        val materialized = androidx.compose.ui.a_2.c(impl, rowModifier)
        val factory = androidx.compose.ui.node.f_2.b
        impl.Z()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.j0()
        }
        androidx.compose.runtime.q_2.S(impl, rowPolicy, androidx.compose.ui.node.f_2.f)
        androidx.compose.runtime.q_2.S(impl, localMap, androidx.compose.ui.node.f_2.e)
        androidx.compose.runtime.q_2.S(impl, hash, androidx.compose.ui.node.f_2.g)
        androidx.compose.runtime.q_2.N(impl, androidx.compose.ui.node.f_2.h)
        androidx.compose.runtime.q_2.S(impl, materialized, androidx.compose.ui.node.f_2.d)
        if (!(1.0f > 0.0)) {
            y.a_2.a("invalid weight; must be greater than zero")
        }
        val weight = k1_2(1.0f, true)
        val style = app.ui.components.FontDefaults.bodyStyle
        val fontSize = kotlin.collections.e0_2.D(17)
        r3_2.b(label, weight, app.ui.components.ComposeWidgets.primaryTextColor(impl), fontSize, null, 0L, null, 0L, 0, false, 0, 0,
                style, impl, (dirty and 0xe) or 0x6000, 12582912, 131048)
        // (dirty shr 3) and 0x7e moves checked from 0x70 to 0xe and onSwitchChange from 0x380 to
        // 0x70, the first two slots of the switch call.
        h2.t(checked, onSwitchChange, null, false, null, null, impl, (dirty shr 3) and 0x7e, 60)
        impl.p(true)
    } else {
        impl.R()
    }
    val scope: w1_2? = impl.r()
    if (scope != null) {
        scope.d = SwitchSettingRestarter(label, checked, onSwitchChange, changed)
    }
}

/**
 * Runs only when UiUtils asks for window adjustment and the device is on API 34 or newer. Posting
 * to the decor view defers the work to a later turn of the main thread's queue instead of running
 * it inline.
 */
fun postDecorViewUpdate(activity: BrushSettingsActivity?, window: Window) {
    if (UiUtils.isWindowAdjustmentNeeded(activity) && Build.VERSION.SDK_INT >= 34) {
        window.decorView.post(DecorViewRunnable(3, window, activity))
    }
}
