/*
 * IndexedDispatchFunction0 packs a case number and two untyped operands into one Function0, so a
 * single class can stand for many different deferred actions. invoke branches on kind, casts both
 * operands to the types that case expects and runs the action. Cases 3, 8 to 10, 12 to 15, 17 and
 * 20 return Unit after side effects such as listener calls, deleting a brush or writing brush
 * settings into state flows. Case 7 returns a JsonBody, and the fallback case returns a Boolean
 * found by reflection. Both operands are fixed at construction, and no state is shared between
 * instances.
 */
package androidx.compose.foundation

import permission.PermissionUtils
import android.graphics.Bitmap
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.internal.analytics.SamsungAnalyticsSender.DrawingEvent
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment
import com.sec.penup.ui.draft.DraftListActivity
import com.sec.penup.ui.draft.RenameDraftFolderDialog
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushAttributeViews
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingPresenterHolder
import com.sec.penup.ui.drawing.activity.pelsatia.view.SelectionType
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButton
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TransformType
import requestbody.JsonBody
import app.shared.state.DrawingStateHolder
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * [Function0] that runs one of several small captured actions, chosen by [kind],
 * with its operands held in [first] and [second].
 */
class IndexedDispatchFunction0(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Function0<Any?> {

    /**
     * Always selects case 7, with first as the text to format and second as its substitution map.
     */
    constructor(url: Url, first: String, second: HashMap<*, *>) : this(7, first, second)

    /**
     * Each case casts first and second to the types that case expects, so a mismatched pair throws
     * ClassCastException; any kind outside 3 to 20 reaches the method check at the end (0-2, 4-6
     * and 21 were the bundled libraries' own lambdas).
     */
    override fun invoke(): Any? {
        return when (kind) {
            3 -> {
                val counter = first as androidx.work.impl.model.SearchToolbarHolder
                val onZero = second as () -> Any?
                if ((counter.binding as AtomicInteger).get() == 0) {
                    onZero.invoke()
                }
                Unit
            }
            7 -> {
                val text = first as String
                val map = second as HashMap<*, *>
                val value = JsonBody()
                // The map reaches formatMentions through an unchecked cast to HashMap<String,
                // String>, so keys or values of other types fail only where they are read; the
                // formatted text is stored under the "reply" key.
                val reply = CommonUtils.formatMentions(text, map as HashMap<String, String>)
                value.putValue(reply, "reply")
                value
            }
            8 -> {
                val fragment = first as DraftFolderCreatorAlertDialogFragment
                val name = second as String
                // The safe call makes this case do nothing when the fragment has no listener set.
                fragment.draftFolderCreatorListener?.onFolderNameEntered(name)
                Unit
            }
            9 -> {
                val dialog = first as RenameDraftFolderDialog
                val name = second as String
                // As in case 8, a dialog with no listener makes this a no-op.
                dialog.listener?.onNameEntered(name)
                Unit
            }
            10 -> {
                val activity = first as DraftListActivity
                val item = second as DraftFolderItem
                activity.selectFolder(item, true)
                Unit
            }
            // Kinds 11 (SpenColoringActivity.handleResult), 16 (BrushAttributeViews.action), 18 and 19 (ToolSettingsView) dropped: those members and classes stand nowhere and no caller selects them.
            12 -> {
                (first as (Any?) -> Any?).invoke(second as Bitmap)
                // The callback's own return value is discarded; if second is not a Bitmap, the
                // cast throws before the callback runs.
                Unit
            }
            // Only the Triple's first component reaches the callback, so Triple(a, b, c) passes
            // just a.
            13 -> {
                (first as (Any?) -> Any?).invoke((second as Triple<*, *, *>).first)
                Unit
            }
            14 -> {
                // Deletes the brush's file and record, then refreshes its category.
                val onDeleted = first as Function0<*>
                val brushState = second as androidx.compose.runtime.State<*>
                // The item is read from the State when invoke runs, not when this object was
                // built, so whatever the State holds at that moment is deleted.
                val brushItem = brushState.value as BrushItem
                val dbModel = BrushDbModel.getInstance()
                // Steps run in order: file, then record, then category refresh, then onDeleted; if
                // one throws, none of the later steps run, onDeleted included.
                BrushDbModel.deleteFile(File(brushItem.path))
                dbModel.brushDao.deleteBrush(brushItem.id)
                BrushCache.getInstance().updateCategory(brushItem.categoryName)
                onDeleted.invoke()
                Unit
            }
            15 -> {
                // Copies the current brush configuration into the edited brush item.
                val state = first as androidx.profileinstaller.BrushEditState
                val brushState = second as androidx.compose.runtime.State<*>
                val configuration = DrawingStateHolder.getInstance().paintingHelper
                // When paintingHelper is null, nothing is written and Unit is still returned.
                if (configuration != null) {
                    val brushFlow = state.b as kotlinx.coroutines.flow.MutableStateFlow<Any?>
                    // The stored item starts from copy() of the State's value, with its brush
                    // info, both attribute infos, size and alpha level replaced from the
                    // configuration; a null secondary attribute info stays null.
                    val item = (brushState.value as BrushItem).copy()
                    item.brushInfo = SpenSettingBrushInfo(configuration.brushInfo)
                    item.attributeInfo = SpenSettingBrushAttributeInfo(configuration.attributeInfo)
                    val secondary = configuration.secondaryAttributeInfo
                    item.secondaryAttributeInfo = if (secondary != null) SpenSettingBrushAttributeInfo(secondary) else null
                    item.size = configuration.brushInfo.sizeLevel
                    item.colorAlpha = configuration.brushInfo.colorAlphaLevel
                    brushFlow.value = item
                    // c is read from the flow after the write above, so it takes a copy() of the
                    // item just stored.
                    state.c = ((state.b as kotlinx.coroutines.flow.MutableStateFlow<*>).value as BrushItem).copy()
                    BrushAttributeViews.incrementTwoCounters(state)
                    state.a = true
                    BrushAttributeViews.incrementCounter(state)
                    (state.d as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value = true
                }
                Unit
            }
            17 -> {
                (first as (Any?) -> Any?).invoke(!((second as androidx.compose.runtime.State<*>).value as Boolean))
                Unit
            }
            20 -> {
                (first as (Any?) -> Any?).invoke((second as androidx.compose.runtime.MutableIntState).intValue)
                Unit
            }
            else -> {
                // True when the class exposes a public method with the same signature and return type.
                val targetClass = first as Class<*>
                val method = second as Method
                val name = method.name
                val parameterTypes = method.parameterTypes
                // getMethod finds only public methods and throws NoSuchMethodException when none
                // matches. For example, String.class with Object's toString finds String.toString,
                // whose return type is also String, so the result is true.
                val candidate = targetClass.getMethod(name, *parameterTypes)
                var matches = false
                if (Modifier.isPublic(candidate.modifiers)) {
                    val returnType = method.returnType
                    if (candidate.returnType == returnType) {
                        matches = true
                    }
                }
                matches
            }
        }
    }
}
