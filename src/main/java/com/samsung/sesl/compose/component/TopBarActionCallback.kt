/*
 * Packs many small composable bodies into one two-argument function object. invoke takes the
 * Composer and the changed flags from its arguments, then runs the branch picked by tag, using
 * arg1 and arg2 as that branch's captured values. Most branches first ask the composer whether to
 * run and otherwise skip to the group end, and several emit a layout node by hand in the same
 * steps a Box takes before running the captured body inside it. The three constructors differ only
 * in which value goes into which field, and each branch casts the fields to the types it expects,
 * so each tag must come with matching arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import app.blur.BlurApplier
import com.samsung.sesl.compose.foundation.shape.SeslRoundedCornerShape
import com.samsung.sesl.compose.template.PaddedClickArea
import com.samsung.sesl.compose.template.TextStyleDefaults
import kotlinx.coroutines.CoroutineScope

/**
 * Composable lambda bodies, selected by [tag], each taking the composer and the changed flags.
 */
class TopBarActionCallback : (Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke: 0 to 7 have their own bodies, and any other value goes to the
     * else branch.
     */
    private val tag: Int
    private val arg1: Any?
    private val arg2: Any?

    constructor(tag: Int, arg1: Any?, arg2: Any?) {
        this.tag = tag
        this.arg1 = arg1
        this.arg2 = arg2
    }

    /**
     * The lambda is stored in arg2, where tags 0, 1, 2, 3, 5 and the else branch read their body.
     * Tag 4 expects its body in arg1 instead, so it needs the first constructor.
     */
    constructor(lambda: ComposableLambda, arg1: Any?, tag: Int) {
        this.tag = tag
        this.arg1 = arg1
        this.arg2 = lambda
    }

    /** Always selects the tooltip wrapper body; [flags] is not used. */
    constructor(text: String, style: TooltipColors, flags: Int) {
        this.tag = 7
        this.arg1 = text
        this.arg2 = style
    }

    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every branch casts p1 to Composer and p2 to Int, so a wrong argument type for the chosen
        // tag throws ClassCastException.
        when (tag) {
            0 -> {
                val applier = arg1 as BlurApplier
                val body = arg2 as ComposableLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                // The first argument is false only when the low two bits of changed equal 2. When
                // shouldExecute returns false, skipToGroupEnd leaves the group's earlier output in
                // place, and the later branches repeat this check.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val view: View = composer.consume(LocalView)
                    // Using or rather than || makes both changedInstance calls run on every pass.
                    // Each call reads and writes a slot, and skipping one would shift the slots
                    // the next pass reads.
                    val invalid = composer.changedInstance(applier) or composer.changedInstance(view)
                    var effect = composer.rememberedValue()
                    // The effect lambda is rebuilt only when the applier or view instance changed
                    // or nothing has been remembered yet, so recompositions with the same pair
                    // reuse it.
                    if (invalid || effect == Composer.Empty) {
                        effect = `Popup_phoneKt$SeslPopup$8$1$1`(applier, view, null)
                        composer.updateRememberedValue(effect)
                    }
                    // view and applier are the effect keys, so a new key cancels the running
                    // coroutine and starts the remembered block again.
                    LaunchedEffect(view, applier, effect as suspend CoroutineScope.() -> Unit, composer)
                    // The body runs after the effect is registered and receives changed flags of
                    // 0.
                    body.invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val sizeSpec = arg1 as TextSizeSpec
                val body = arg2 as ComposableLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Provides a text style holding only sizeSpec's font size to the body, which
                    // is wrapped in ContentLambda with tag 7. rememberComposableLambda under a
                    // fixed key keeps the same wrapper instance across recompositions.
                    ProvideTextStyle(
                        TextStyle(fontSize = sizeSpec.fontSize),
                        rememberComposableLambda(520680838, ContentLambda(body, 7), composer),
                        composer, 48
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val contentPadding = arg1 as PaddingValues
                val body = arg2 as ComposableLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The node emitted below is a full-width Box padded by contentPadding, with
                    // TopStart alignment and no propagation of minimum constraints.
                    val modifier = Modifier.fillMaxWidth(1.0f).padding(contentPadding)
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    // The node steps must run in this order: start the node, create it on first
                    // insertion or reuse the existing one, set its measure policy, composition
                    // locals, key hash and modifier, then compose the body and end the node. This
                    // order makes the body's content the node's children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // BoxScopeInstance is passed as the body's receiver.
                    body.invoke(BoxScopeInstance, composer, 6)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                val body = arg2 as ComposableLambda
                val scope = arg1 as ContentScope
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Uses the same node steps as tag 2 but without a modifier, and the body
                    // receives the captured scope instead of BoxScopeInstance.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    body.invoke(scope, composer, 6)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                // The fields are read in reverse order from the other branches: the body comes
                // from arg1 and the padding from arg2.
                @Suppress("UNCHECKED_CAST")
                val body = arg1 as (Any?, Any?, Any?, Any?) -> Any?
                val contentPadding = arg2 as PaddingValues
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The body gets PaddedClickArea, the padding and the composer; unlike tag 2,
                    // the padding is not applied to the node itself.
                    body.invoke(PaddedClickArea, contentPadding, composer, 48)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                val shape = arg1 as SeslRoundedCornerShape
                val body = arg2 as ComposableLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Clipping to the shape keeps the body's drawing inside the rounded outline of
                    // the node.
                    val modifier = Modifier.clip(shape)
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    body.invoke(composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            6 -> {
                // This is the only branch with no captured body: it composes an empty Box whose
                // look comes from the shape and the properties provider.
                val shape = arg1 as SeslRoundedCornerShape
                @Suppress("UNCHECKED_CAST")
                val properties = arg2 as () -> Any?
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The modifier chain is built in a fixed order: fillMaxWidth, then a
                    // ShapeDrawLambda over shape and properties, then a PropertiesBlock with 1,
                    // and finally, in the Box call, one with 0. Modifier order in Compose decides
                    // how the pieces stack.
                    val modifier = androidx.compose.ui.draw.i_2.e(
                        Modifier.fillMaxWidth(),
                        ShapeDrawLambda(2, properties, shape)
                    ).then(androidx.compose.ui.draw.a_2(shape, PropertiesBlock(properties, 1)))
                    Box(modifier.then(androidx.compose.ui.draw.a_2(shape, PropertiesBlock(properties, 0))), composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            7 -> {
                val text = arg1 as String
                val style = arg2 as TooltipColors
                val composer = p1 as Composer
                // There is no shouldExecute check here, so the wrapper is called on every
                // invocation. p2 must still be an Int to pass the cast, but its value is ignored
                // and the wrapper always receives updateChangedFlags(1).
                p2 as Int
                SeslComposables2.SeslTooltipWrapper(
                    text,
                    style,
                    composer,
                    updateChangedFlags(1)
                )
                return Unit
            }

            else -> {
                // This branch handles tags of 8 and above and any negative tag, and it runs the
                // body with the captured TextStyleDefaults as its receiver.
                val body = arg2 as ComposableLambda
                val style = arg1 as TextStyleDefaults
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    body.invoke(style, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
