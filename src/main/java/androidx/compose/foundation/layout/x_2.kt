/*
 * One callback class that routes each invoke call by the tag in a to one of eighteen numbered
 * behaviours or a fallback, using the two captured values c and b and the two call-time arguments.
 * Most branches treat first as the composer and second as an Int change mask, and either emit
 * layout content or delegate to another composable function. Branch 0 builds a
 * BoxWithConstraintsScopeImpl and wraps the content in a new x_2 with tag 1, so measuring runs
 * branch 0 and composing that content later runs branch 1. Branch 5 reads first as a slot index
 * and acts on second by its runtime type. Several branches emit a node with the same fixed
 * sequence of composer calls.
 */
package androidx.compose.foundation.layout

import androidx.compose.material3.w3_2
import androidx.compose.runtime.x2_2
import callbacks.AccessTokenCallback
import callbacks.Callback
import com.google.android.exoplayer2.ui.PlayerView
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.PopupType
import kotlin.coroutines.CombinedContext
import kotlin.jvm.internal.Ref.IntRef

/**
 * a is the branch selector read on every invoke; c and b hold whatever that branch casts them to,
 * so a value of the wrong type fails with ClassCastException only when invoke runs.
 */
class x_2(
    val a: Int,
    val c: Any?,
    val b: Any?,
) : AccessTokenCallback {

    /**
     * Fixes the tag at 1 and stores the scope in c and the content in b, matching the casts that
     * branch 1 applies.
     */
    constructor(content: androidx.compose.runtime.internal.e, scope: BoxWithConstraintsScopeImpl) : this(1, scope, content)

    /**
     * The third Int parameter is ignored; the fourth becomes the tag, the first becomes c and the
     * second becomes b.
     */
    constructor(captured: Any?, content: Any?, unused: Int, tag: Int) : this(tag, captured, content)

    override fun invoke(first: Any?, second: Any?): Any? {
        // Tags 0 to 17 have their own branches; any other value, including a negative one, falls
        // to CombinedContext.b with c, b, first and second cast to the types that call expects.
        when (a) {
            0 -> {
                val measurePolicy = c as androidx.compose.ui.layout.r0_2
                val content = b as androidx.compose.runtime.internal.e
                val measureScope = first as androidx.compose.ui.layout.o1_2
                val constraints = second as units.Constraints
                // The scope is rebuilt from the current measure scope and constraints on each
                // measure call, so the content always sees the constraints passed to this call.
                val scope = BoxWithConstraintsScopeImpl(measureScope, constraints.value)
                // The content and scope are wrapped as a tag-1 x_2, then wrapped again in an e
                // with a fixed key before being handed to H; the result of H goes on to
                // measurePolicy.b with the same constraints value.
                val scopedContent = x_2(content, scope)
                val lambda = androidx.compose.runtime.internal.e(-431986394, true, scopedContent)
                return measurePolicy.b(measureScope, measureScope.H(Unit, lambda), constraints.value)
            }
            1 -> {
                val content = b as androidx.compose.runtime.internal.e
                val scope = c as BoxWithConstraintsScopeImpl
                val composer = first as androidx.compose.runtime.k_2
                val changed = second as Int
                // mustCompose is false only when the low two bits of changed equal 2: for changed
                // = 6, 6 and 3 is 2, so it is false; for changed = 1 it is true and changedFlag is
                // 1.
                val mustCompose = (changed and 3) != 2
                val changedFlag = changed and 1
                val composerImpl = composer as androidx.compose.runtime.h0_2
                // When O returns true, the content runs with the captured scope and a changed
                // value of 0; otherwise R is called and the content does not run.
                if (composerImpl.O(changedFlag, mustCompose)) {
                    content.invoke(scope, composer, 0)
                } else {
                    composerImpl.R()
                }
                return Unit
            }
            // Emits one node whose modifier applies a minimum width and height from material3.j,
            // then the captured padding, and runs the content inside it.
            2 -> {
                val padding = c as u1_2
                val content = b as androidx.compose.runtime.internal.e
                val composer = first as androidx.compose.runtime.k_2
                val changed = second as Int
                val mustCompose = (changed and 3) != 2
                val changedFlag = changed and 1
                val composerImpl = composer as androidx.compose.runtime.h0_2
                if (composerImpl.O(changedFlag, mustCompose)) {
                    val minWidth = androidx.compose.material3.j.c
                    val minHeight = androidx.compose.material3.j.d
                    // The padding from c is applied after the minimum-size modifier, so the order
                    // of these two calls sets how they combine.
                    val modifier = k_2.u(g2_2.a(androidx.compose.ui.n_2.a, minWidth, minHeight), padding)
                    val measurePolicy = a2_2.a(i_2.c, androidx.compose.ui.b_2.k, composer, 54)
                    // The sequence below is the same in branches 2, 3, 4 and 11: read the hash and
                    // local map, materialize the modifier, call Z, then k with the factory when S
                    // is true or j0 when it is false, then store the policy, map, hash and
                    // modifier through q_2.S and q_2.N, run the content, and finish with p(true).
                    // A change to one of these branches should keep that order intact.
                    val hashCode = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = androidx.compose.ui.a_2.c(composer, modifier)
                    val factory: Function0<*> = androidx.compose.ui.node.f_2.b
                    composerImpl.Z()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.j0()
                    }
                    // These writes come after k or j0 and before the content runs, so the node
                    // they target exists before any child content is emitted.
                    androidx.compose.runtime.q_2.S(composer, measurePolicy, androidx.compose.ui.node.f_2.f)
                    androidx.compose.runtime.q_2.S(composer, localMap, androidx.compose.ui.node.f_2.e)
                    androidx.compose.runtime.q_2.S(composer, hashCode, androidx.compose.ui.node.f_2.g)
                    androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h)
                    androidx.compose.runtime.q_2.S(composer, materialized, androidx.compose.ui.node.f_2.d)
                    // The content receives e2_2.a as its receiver and a changed value of 6.
                    content.invoke(e2_2.a, composer, 6)
                    // Each branch that calls Z ends with p(true) only after its content has run.
                    composerImpl.p(true)
                } else {
                    composerImpl.R()
                }
                return Unit
            }
            // Emits a weighted node with an end padding that depends on whether a trailing
            // callback was captured.
            3 -> {
                val trailing = c as AccessTokenCallback?
                val content = b as androidx.compose.runtime.internal.e
                val composer = first as androidx.compose.runtime.k_2
                val changed = second as Int
                val spacing = androidx.compose.material3.p1_2.c
                val mustCompose = (changed and 3) != 2
                val changedFlag = changed and 1
                val composerImpl = composer as androidx.compose.runtime.h0_2
                if (composerImpl.O(changedFlag, mustCompose)) {
                    if (!(1.0f > 0.0)) {
                        checks.Preconditions.fail("invalid weight; must be greater than zero")
                    }
                    // The end padding is spacing when trailing is non-null and 0 when it is null;
                    // the other padding arguments are 0.
                    val modifier = k_2.z(k1_2(1.0f, true), 0, 0.0f, if (trailing == null) 0.0f else spacing, 0.0f, 10)
                    val measurePolicy = r_2.d(androidx.compose.ui.b_2.a, false)
                    val hashCode = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = androidx.compose.ui.a_2.c(composer, modifier)
                    val factory: Function0<*> = androidx.compose.ui.node.f_2.b
                    composerImpl.Z()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.j0()
                    }
                    androidx.compose.runtime.q_2.S(composer, measurePolicy, androidx.compose.ui.node.f_2.f)
                    androidx.compose.runtime.q_2.S(composer, localMap, androidx.compose.ui.node.f_2.e)
                    androidx.compose.runtime.q_2.S(composer, hashCode, androidx.compose.ui.node.f_2.g)
                    androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h)
                    androidx.compose.runtime.q_2.S(composer, materialized, androidx.compose.ui.node.f_2.d)
                    // Here the content takes only the composer and a changed value of 0; it gets
                    // no receiver.
                    content.invoke(composer, 0)
                    composerImpl.p(true)
                } else {
                    composerImpl.R()
                }
                return Unit
            }
            // Emits a node whose modifier carries a callback built from the captured state, then
            // runs the content inside it.
            4 -> {
                val state = c as androidx.compose.runtime.e1_2
                val content = b as androidx.compose.runtime.internal.e
                val composer = first as androidx.compose.runtime.k_2
                val changed = second as Int
                val mustCompose = (changed and 3) != 2
                val changedFlag = changed and 1
                val composerImpl = composer as androidx.compose.runtime.h0_2
                if (composerImpl.O(changedFlag, mustCompose)) {
                    // The value from L is compared with the j.a sentinel; only on that match is a
                    // new w3_2 built from the state and stored with g0. Any other value from L is
                    // used as it stands.
                    var cached = composerImpl.L()
                    if (cached == androidx.compose.runtime.j.a) {
                        cached = w3_2(state, 0)
                        composerImpl.g0(cached)
                    }
                    val callback = cached as Callback
                    val modifier = androidx.compose.ui.layout.a0_2.o(androidx.compose.ui.n_2.a, callback)
                    val measurePolicy = r_2.d(androidx.compose.ui.b_2.a, false)
                    val hashCode = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = androidx.compose.ui.a_2.c(composer, modifier)
                    val factory: Function0<*> = androidx.compose.ui.node.f_2.b
                    composerImpl.Z()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.j0()
                    }
                    androidx.compose.runtime.q_2.S(composer, measurePolicy, androidx.compose.ui.node.f_2.f)
                    androidx.compose.runtime.q_2.S(composer, localMap, androidx.compose.ui.node.f_2.e)
                    androidx.compose.runtime.q_2.S(composer, hashCode, androidx.compose.ui.node.f_2.g)
                    androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h)
                    androidx.compose.runtime.q_2.S(composer, materialized, androidx.compose.ui.node.f_2.d)
                    content.invoke(composer, 0)
                    composerImpl.p(true)
                } else {
                    composerImpl.R()
                }
                return Unit
            }
            // Branch 5 reads first as a slot index and acts on second by its runtime type,
            // returning Unit in every case.
            5 -> {
                val tracker = c as androidx.compose.runtime.internal.k_2
                val slots = b as androidx.compose.runtime.composer.gapbuffer.k_2
                val index = first as Int
                // The type checks run in this order: an i_2 goes to tracker.f.b; an h2 is skipped;
                // an e2_2 or a w1_2 is passed to q_2.Q with the slots and index. Any other type
                // does nothing.
                if (second is androidx.compose.runtime.i_2) {
                    tracker.f.b(second)
                } else if (second !is androidx.compose.runtime.h2) {
                    if (second is androidx.compose.runtime.e2_2) {
                        androidx.compose.runtime.q_2.Q(slots, index, second)
                        // After Q runs, an e2_2 is passed to tracker.d, while a w1_2 instead has
                        // its own d called.
                        tracker.d(second)
                    } else if (second is androidx.compose.runtime.w1_2) {
                        androidx.compose.runtime.q_2.Q(slots, index, second)
                        second.d()
                    }
                }
                return Unit
            }
            // Calls f_2.d again with the captured modifier and content; the incoming Int is cast
            // but discarded, and q_2.V(1) is passed in its place.
            6 -> {
                val modifier = c as androidx.compose.ui.q_2
                val content = b as AccessTokenCallback
                val composer = first as androidx.compose.runtime.k_2
                second as Int
                com.samsung.sesl.compose.ui.window.f_2.d(modifier, content, composer, androidx.compose.runtime.q_2.V(1))
                return Unit
            }
            // Builds a modifier from two cached callbacks and passes it, with the current content
            // held in the state, to f_2.d.
            7 -> {
                val window = c as com.samsung.sesl.compose.ui.window.y_2
                val content: x2_2 = b as androidx.compose.runtime.e1_2
                val composer = first as androidx.compose.runtime.k_2
                val changed = second as Int
                val mustCompose = (changed and 3) != 2
                val changedFlag = changed and 1
                val composerImpl = composer as androidx.compose.runtime.h0_2
                if (composerImpl.O(changedFlag, mustCompose)) {
                    // Two values are read from L in a fixed order. The first is replaced only when
                    // it equals the sentinel. The second is also replaced when h(window) returns
                    // true, so a different window yields a new a_2 callback.
                    var cached = composerImpl.L()
                    val empty = androidx.compose.runtime.j.a
                    if (cached == empty) {
                        cached = com.samsung.sesl.compose.ui.window.l_2(1)
                        composerImpl.g0(cached)
                    }
                    val callback = cached as Callback
                    val modifier = androidx.compose.ui.semantics.p_2.a(androidx.compose.ui.n_2.a, false, callback)
                    val windowChanged = composerImpl.h(window)
                    var cachedCallback = composerImpl.L()
                    if (windowChanged || cachedCallback == empty) {
                        cachedCallback = com.samsung.sesl.compose.ui.window.a_2(window, 0)
                        composerImpl.g0(cachedCallback)
                    }
                    // content.getValue() is read at this point, so the AccessTokenCallback passed
                    // on is whatever the state holds during this pass.
                    com.samsung.sesl.compose.ui.window.f_2.d(
                        androidx.compose.ui.layout.a0_2.o(modifier, cachedCallback as Callback),
                        content.getValue() as AccessTokenCallback, composer, 0
                    )
                } else {
                    composerImpl.R()
                }
                return Unit
            }
            // Calls f_2.a again with the captured modifier and content, passing q_2.V(49) in place
            // of the discarded incoming Int.
            8 -> {
                val modifier = c as androidx.compose.ui.q_2
                val content = b as androidx.compose.runtime.internal.e
                val composer = first as androidx.compose.runtime.k_2
                second as Int
                com.samsung.sesl.compose.ui.window.f_2.a(modifier, content, composer, androidx.compose.runtime.q_2.V(49))
                return Unit
            }
            // Follows the same two-cache pattern as branch 7, but with l_2(4) and j(window, 1),
            // and it attaches the callback through a0_2.p rather than a0_2.o.
            9 -> {
                val window = c as com.samsung.sesl.compose.ui.window.u_2
                val state = b as androidx.compose.runtime.e1_2
                val composer = first as androidx.compose.runtime.k_2
                val changed = second as Int
                val mustCompose = (changed and 3) != 2
                val changedFlag = changed and 1
                val composerImpl = composer as androidx.compose.runtime.h0_2
                if (composerImpl.O(changedFlag, mustCompose)) {
                    var cached = composerImpl.L()
                    val empty = androidx.compose.runtime.j.a
                    if (cached == empty) {
                        cached = com.samsung.sesl.compose.ui.window.l_2(4)
                        composerImpl.g0(cached)
                    }
                    val callback = cached as Callback
                    val modifier = androidx.compose.ui.semantics.p_2.a(androidx.compose.ui.n_2.a, false, callback)
                    val windowChanged = composerImpl.h(window)
                    var cachedCallback = composerImpl.L()
                    if (windowChanged || cachedCallback == empty) {
                        cachedCallback = com.samsung.sesl.compose.ui.window.j(window, 1)
                        composerImpl.g0(cachedCallback)
                    }
                    // The content given to f_2.a is an x_2-style p_2 wrapper of the state with tag
                    // 5, keyed by a fixed number through internal.j.d, and is passed with a
                    // changed value of 48.
                    com.samsung.sesl.compose.ui.window.f_2.a(
                        androidx.compose.ui.layout.a0_2.p(modifier, cachedCallback as Callback),
                        androidx.compose.runtime.internal.j.d(-778463699, p_2(state, 5), composer), composer, 48
                    )
                } else {
                    composerImpl.R()
                }
                return Unit
            }
            // Calls preview.Content again with the captured modifier and q_2.V(1); the incoming
            // Int is ignored.
            10 -> {
                val preview = c as com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushPreview
                val modifier = b as androidx.compose.ui.q_2
                val composer = first as androidx.compose.runtime.k_2
                second as Int
                preview.Content(modifier, composer, androidx.compose.runtime.q_2.V(1))
                return Unit
            }
            // Emits a node with no added modifier and places a painter inside it, with c supplying
            // the painter and b the content description.
            11 -> {
                val painter = c as androidx.compose.ui.graphics.painter.c_2
                val description = b as String
                val composer = first as androidx.compose.runtime.k_2
                val changed = second as Int
                val mustCompose = (changed and 3) != 2
                val changedFlag = changed and 1
                val composerImpl = composer as androidx.compose.runtime.h0_2
                if (composerImpl.O(changedFlag, mustCompose)) {
                    val measurePolicy = r_2.d(androidx.compose.ui.b_2.e, false)
                    val hashCode = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val baseModifier = androidx.compose.ui.n_2.a
                    val materialized = androidx.compose.ui.a_2.c(composer, baseModifier)
                    val factory: Function0<*> = androidx.compose.ui.node.f_2.b
                    composerImpl.Z()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.j0()
                    }
                    androidx.compose.runtime.q_2.S(composer, measurePolicy, androidx.compose.ui.node.f_2.f)
                    androidx.compose.runtime.q_2.S(composer, localMap, androidx.compose.ui.node.f_2.e)
                    androidx.compose.runtime.q_2.S(composer, hashCode, androidx.compose.ui.node.f_2.g)
                    androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h)
                    androidx.compose.runtime.q_2.S(composer, materialized, androidx.compose.ui.node.f_2.d)
                    // The tint is one of two fixed colour values, chosen by
                    // foundation.j.k(composer); the size modifier and the flags 392 and 0 are
                    // passed unchanged.
                    androidx.compose.material3.c1_2.a(
                        painter, description, g2_2.k(baseModifier, 18),
                        if (androidx.compose.foundation.j.k(composer)) androidx.compose.ui.graphics.b0_2.e(4293519852L)
                        else androidx.compose.ui.graphics.b0_2.e(4280624424L),
                        composer, 392, 0
                    )
                    composerImpl.p(true)
                } else {
                    composerImpl.R()
                }
                return Unit
            }
            // Calls labeledButton again with the captured label and click callback and q_2.V(1).
            12 -> {
                val label = c as String
                val onClick = b as Function0<*>
                val composer = first as androidx.compose.runtime.k_2
                second as Int
                com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsComponents.labeledButton(
                    label, onClick, composer, androidx.compose.runtime.q_2.V(1)
                )
                return Unit
            }
            // Shows the attribute view that matches the captured PopupType, passing the screen's
            // brushAttributes to each one.
            13 -> {
                val popupType = c as PopupType
                val screen = b as com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsScreen
                val composer = first as androidx.compose.runtime.k_2
                val changed = second as Int
                val mustCompose = (changed and 3) != 2
                val changedFlag = changed and 1
                val composerImpl = composer as androidx.compose.runtime.h0_2
                if (composerImpl.O(changedFlag, mustCompose)) {
                    // Each case opens with W and its own integer key and closes with p(false), so
                    // each popup type uses a different key.
                    when (popupType) {
                        PopupType.STROKE_SIZE -> {
                            composerImpl.W(-2047975054)
                            com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushAttributeViews.strokeSizeView(screen.brushAttributes, composer, 0)
                            composerImpl.p(false)
                        }
                        PopupType.OPACITY -> {
                            composerImpl.W(-2047972497)
                            com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushAttributeViews.colorOpacityView(screen.brushAttributes, composer, 0)
                            composerImpl.p(false)
                        }
                        PopupType.STROKE_PATH -> {
                            composerImpl.W(-2047969902)
                            com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushAttributeViews.strokePathView(screen.brushAttributes, composer, 0)
                            composerImpl.p(false)
                        }
                        PopupType.SHAPE -> {
                            composerImpl.W(-2047967411)
                            com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushAttributeViews.shapeAttributeView(screen.brushAttributes, composer, 0)
                            composerImpl.p(false)
                        }
                        PopupType.GRAIN -> {
                            composerImpl.W(-2047965075)
                            com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushAttributeViews.grainAttributeView(screen.brushAttributes, composer, 0)
                            composerImpl.p(false)
                        }
                        PopupType.TAPER -> {
                            composerImpl.W(-2047962739)
                            com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushAttributeViews.penTaperView(screen.brushAttributes, composer, 0)
                            composerImpl.p(false)
                        }
                        PopupType.PRESSURE -> {
                            composerImpl.W(-2047960304)
                            com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushAttributeViews.penPressureView(screen.brushAttributes, composer, 0)
                            composerImpl.p(false)
                        }
                        PopupType.TILT -> {
                            composerImpl.W(-2047957908)
                            com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushAttributeViews.penTiltView(screen.brushAttributes, composer, 0)
                            composerImpl.p(false)
                        }
                        else -> {
                            // Any PopupType value not listed above reaches this branch, which
                            // still calls W and p(false) before throwing
                            // NoWhenBranchMatchedException.
                            composerImpl.W(-2047976990)
                            composerImpl.p(false)
                            throw NoWhenBranchMatchedException()
                        }
                    }
                } else {
                    composerImpl.R()
                }
                return Unit
            }
            // Calls screen.ItemList again with the captured selection callback and q_2.V(1).
            14 -> {
                val screen = c as com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsScreen
                val onSelect = b as Callback
                val composer = first as androidx.compose.runtime.k_2
                second as Int
                screen.ItemList(onSelect, composer, androidx.compose.runtime.q_2.V(1))
                return Unit
            }
            // Calls screen.BrushItemView again with the captured item and q_2.V(1).
            15 -> {
                val screen = c as com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsScreen
                val item = b as BrushItem
                val composer = first as androidx.compose.runtime.k_2
                second as Int
                screen.BrushItemView(item, composer, androidx.compose.runtime.q_2.V(1))
                return Unit
            }
            // Calls popup.GuideCard again with the captured content; this is the only branch here
            // that passes q_2.V(7).
            16 -> {
                val popup = c as com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingGuidePopup
                val content = b as androidx.compose.runtime.internal.e
                val composer = first as androidx.compose.runtime.k_2
                second as Int
                popup.GuideCard(content, composer, androidx.compose.runtime.q_2.V(7))
                return Unit
            }
            // Calls videoPlayer again with the captured player view and modifier and q_2.V(1); the
            // incoming Int is ignored.
            17 -> {
                val playerView = c as PlayerView
                val modifier = b as androidx.compose.ui.q_2
                val composer = first as androidx.compose.runtime.k_2
                second as Int
                video.VideoPlayerViews.videoPlayer(playerView, modifier, composer, androidx.compose.runtime.q_2.V(1))
                return Unit
            }
            else -> return CombinedContext.b(
                c as Array<kotlin.coroutines.h_2>,
                b as IntRef,
                first as Unit,
                second as kotlin.coroutines.f_2
            )
        }
    }
}
