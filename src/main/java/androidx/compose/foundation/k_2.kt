package androidx.compose.foundation

import permission.PermissionUtils
import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.compose.runtime.e2_2
import androidx.compose.runtime.y1
import com.google.android.material.oneui.responsivepane.controller.ResponsivePaneControllerImpl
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
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushAttributeViews
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsScreen
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingPresenterHolder
import com.sec.penup.ui.drawing.activity.pelsatia.view.SelectionType
import com.sec.penup.ui.drawing.activity.pelsatia.view.ToolSettingsView
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButton
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TransformType
import component.DrawingComponents
import request.FormRequestValue
import request.JsonRequestValue
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * [Function0] that runs one of several small captured actions, chosen by [a_3],
 * with its operands held in [b] and [c].
 */
class k_2(@JvmField val a_3: Int, @JvmField val b: Any?, @JvmField val c: Any?) : Function0<Any?> {

    /**
     * Always selects case 7, with b as the text to format and c as its substitution map.
     */
    constructor(url: Url, b: String, c: HashMap<*, *>) : this(7, b, c)

    /**
     * Each case casts b and c to the types that case expects, so a mismatched pair throws
     * ClassCastException; any a_3 outside 0 to 21 reaches the method check at the end.
     */
    override fun invoke(): Any? {
        // Read on every call, including cases that never use it.
        val brushSession = DrawingComponents.brushSession
        return when (a_3) {
            0 -> {
                val node = b as l_2
                val scope = c as androidx.compose.ui.node.e0_2
                // The result goes into node.H instead of being returned; l_2.M reads H right after
                // running this case and then clears it.
                node.H = node.w!!.a(scope.a.f(), scope.layoutDirection, scope)
                Unit
            }
            1 -> {
                (b as Ref.ObjectRef<Any?>).element =
                    androidx.compose.ui.node.k_2.h(c as j0_2, androidx.compose.ui.layout.d1_2.a)
                Unit
            }
            2 -> {
                // 0 when either value is missing, otherwise 1-4 by where the offset lies relative to the position.
                val coordinatesState = b as androidx.compose.runtime.MutableState<Any?>
                val offsetState = c as androidx.compose.runtime.MutableState<Any?>
                // Starts at 4, the result when the offset lies right of and not above the
                // position.
                var quadrant = 4
                if (coordinatesState.value != null && offsetState.value != null) {
                    val position = (coordinatesState.value as androidx.compose.ui.layout.x_2).E(0L)
                    val offset = (offsetState.value as p0.b_2).a
                    // Each Long packs two floats: x in the high 32 bits, y in the low 32. With
                    // position (10, 20), offset (5, 8) gives 1, (5, 25) gives 3, (15, 8) gives 2
                    // and (15, 25) stays 4.
                    if (Float.fromBits((offset shr 32).toInt()) <= Float.fromBits((position shr 32).toInt())) {
                        quadrant = if (Float.fromBits((offset and 0xffffffffL).toInt())
                            < Float.fromBits((position and 0xffffffffL).toInt())) 1 else 3
                    } else if (Float.fromBits((offset and 0xffffffffL).toInt())
                        < Float.fromBits((position and 0xffffffffL).toInt())) {
                        quadrant = 2
                    }
                } else {
                    quadrant = 0
                }
                quadrant
            }
            3 -> {
                val counter = b as androidx.work.impl.model.m_2
                val onZero = c as y1
                // Only reads the counter and never decrements it, so onZero runs only if the count
                // is already zero when this is called.
                if ((counter.b as AtomicInteger).get() == 0) {
                    onZero.invoke()
                }
                Unit
            }
            4 -> {
                // Visits every element whose metadata byte marks an occupied slot.
                val set = b as androidx.collection.q0_2
                val composition = c as androidx.compose.runtime.p_2
                val elements = set.b
                val metadata = set.a
                // Each metadata Long holds 8 one-byte slot markers; the final word is never
                // scanned, and an array shorter than 2 words visits nothing.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var slot = metadata[index]
                        // The masked value equals the high-bit mask only when all 8 bytes have bit
                        // 7 set and bit 6 clear, so such a word has no occupied slot and is
                        // skipped.
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Gives 8 while index is below lastIndex and 7 when index equals it,
                            // so the last scanned word covers only its low 7 bytes.
                            val bitCount = 8 - ((index - lastIndex).inv() ushr 31)
                            for (bit in 0 until bitCount) {
                                // A byte below 128 marks an occupied slot; its element sits at
                                // index * 8 + bit, so byte 3 of word 2 maps to element 19.
                                if ((slot and 0xffL) < 128L) {
                                    composition.x(elements[(index shl 3) + bit])
                                }
                                slot = slot shr 8
                            }
                            // Only the last word has 7 slots, so the scan ends here.
                            if (bitCount != 8) {
                                return Unit
                            }
                        }
                        if (index == lastIndex) {
                            return Unit
                        }
                        index++
                    }
                }
                Unit
            }
            5 -> {
                val composition = (b as androidx.compose.runtime.tooling.d_2).a
                val table = composition.c
                val reader = table.a0()
                var location: androidx.compose.runtime.tooling.h_2? = null
                var group = 0
                try {
                    // Finds the first group whose node or one of whose slots is the target.
                    search@ while (group < table.e) {
                        if (reader.l(group)) {
                            val node = reader.n(group)
                            // Matches the target itself or the value an e2_2 wraps.
                            if (node === c || (node as? e2_2)?.a() === c) {
                                location = androidx.compose.runtime.tooling.h_2(group, null)
                                break
                            }
                        }
                        val groups = reader.b
                        val dataStart = androidx.compose.runtime.composer.gapbuffer.j.b(group, groups)
                        val next = group + 1
                        // Each group takes 5 ints in groups. The slot count is the next group's
                        // entry at offset 4 minus this group's data start, or reader.e minus it
                        // for the final group.
                        val slotCount = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - dataStart
                        var slot = 0
                        while (slot < slotCount) {
                            val data = reader.h(group, slot)
                            if (data === c || (data as? e2_2)?.a() === c) {
                                location = androidx.compose.runtime.tooling.h_2(group, slot)
                                break@search
                            }
                            slot++
                        }
                        group = next
                    }
                } finally {
                    // Closed even when the search throws, before a second reader is opened for the
                    // path.
                    reader.c()
                }
                val list: List<Any?> = if (location != null) {
                    val groupIndex = location.a
                    val slotIndex = location.b
                    val pathReader = table.a0()
                    val path = try {
                        a.a_2.Z(pathReader, groupIndex, slotIndex)
                    } finally {
                        pathReader.c()
                    }
                    // Path entries come first, then the composition's own entries; a target not
                    // found gives an empty list.
                    path + (composition.E() as Iterable<*>)
                } else {
                    emptyList()
                }
                androidx.compose.runtime.tooling.a_2(list, composition.C)
            }
            6 -> ResponsivePaneControllerImpl.b(b as ResponsivePaneControllerImpl, c as ViewGroup)
            7 -> {
                val text = b as String
                val map = c as HashMap<*, *>
                val value = JsonRequestValue(false)
                val form = FormRequestValue()
                val reply = CommonUtils.formatText(text, map)
                // Only the formatted text is sent, under the "reply" key.
                form.values.put("reply", reply)
                value.setBody(form)
                value
            }
            8 -> {
                val fragment = b as DraftFolderCreatorAlertDialogFragment
                val name = c as String
                // Does nothing when no listener is set.
                fragment.listener?.onFolderCreated(name)
                Unit
            }
            9 -> {
                val dialog = b as RenameDraftFolderDialog
                val name = c as String
                // Does nothing when no listener is set.
                dialog.listener?.onFolderRenamed(name)
                Unit
            }
            10 -> {
                val activity = b as DraftListActivity
                val item = c as DraftFolderItem
                activity.openFolder(item, true)
                Unit
            }
            11 -> {
                SpenColoringActivity.handleResult(b as SpenColoringActivity, c as String)
                Unit
            }
            12 -> {
                (b as (Any?) -> Any?).invoke(c as Bitmap)
                Unit
            }
            13 -> {
                (b as (Any?) -> Any?).invoke((c as Triple<*, *, *>).first)
                Unit
            }
            14 -> {
                // Deletes the brush's file and record, then refreshes its category.
                val onDeleted = b as Function0<*>
                val brushState = c as androidx.compose.runtime.State<*>
                // The returned value is discarded.
                brushSession.current()
                val brushItem = brushState.value as BrushItem
                val dbModel = BrushDbModel.getInstance()
                // The file goes before the record, and the category refresh and callback run only
                // if neither step throws.
                BrushDbModel.deleteFile(File(brushItem.path))
                dbModel.dao.delete(brushItem.id)
                BrushCache.getInstance().updateCategory(brushItem.categoryName)
                onDeleted.invoke()
                Unit
            }
            15 -> {
                // Copies the current brush configuration into the edited brush item.
                val state = b as androidx.profileinstaller.a_2
                val brushState = c as androidx.compose.runtime.State<*>
                val configuration = brushSession.current().configuration
                // Without a configuration nothing is emitted and the state is left untouched.
                if (configuration != null) {
                    val brushFlow = state.b as kotlinx.coroutines.flow.MutableStateFlow<Any?>
                    val item = (brushState.value as BrushItem).copy()
                    item.brushInfo = SpenSettingBrushInfo(configuration.brushInfo)
                    item.attributeInfo = SpenSettingBrushAttributeInfo(configuration.attributeInfo)
                    val secondary = configuration.secondaryAttributeInfo
                    // A missing secondary attribute stays null instead of being wrapped.
                    item.secondaryAttributeInfo = if (secondary != null) SpenSettingBrushAttributeInfo(secondary) else null
                    item.size = configuration.brushInfo.sizeLevel
                    item.colorAlpha = configuration.brushInfo.colorAlphaLevel
                    brushFlow.value = item
                    // Snapshot taken from the flow after the new item was emitted, so it holds the
                    // values just copied in.
                    state.c = ((state.b as kotlinx.coroutines.flow.MutableStateFlow<*>).value as BrushItem).copy()
                    BrushSettingsScreen.updatePreview(state)
                    // Set before notifyChanged, and d emits true only after both.
                    state.a = true
                    BrushSettingsScreen.notifyChanged(state)
                    (state.d as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value = true
                }
                Unit
            }
            16 -> {
                val views = b as BrushAttributeViews
                val visible = c as androidx.compose.runtime.MutableState<Any?>
                views.action.run()
                // Hidden only after the action returns; if it throws, visibility is unchanged.
                visible.value = false
                Unit
            }
            17 -> {
                (b as (Any?) -> Any?).invoke(!((c as androidx.compose.runtime.State<*>).value as Boolean))
                Unit
            }
            18 -> {
                val settingsView = b as ToolSettingsView
                val type = c as SelectionType
                settingsView.selectedOption.update(type)
                val holder = settingsView.listener as DrawingPresenterHolder?
                if (holder != null) {
                    val position = type.position
                    val presenter = holder.presenter
                    if (presenter != null) {
                        // Positions 1 to 3 pass through, and every other position becomes 0.
                        val selectionType = if (position != 0) {
                            when (position) {
                                1 -> 1
                                2 -> 2
                                3 -> 3
                                else -> 0
                            }
                        } else {
                            0
                        }
                        val context = (presenter as ProDrawingPresenterImpl).contextHolder.context as PelsaTiaPresenterContext
                        val icon = PelsaTiaUtils.getSelectionIcon(selectionType, false)
                        val selectedIcon = PelsaTiaUtils.getSelectionIcon(selectionType, true)
                        // Icons, surface type and stored preference change only when both icons
                        // are valid.
                        if (PelsaTiaUtils.isValidIcon(icon) && PelsaTiaUtils.isValidIcon(selectedIcon)) {
                            context.overlay?.setToolButtonIcons(ToolButton.SELECTION, icon, selectedIcon)
                            context.model.facade.surfaceView?.setSelectionType(selectionType)
                            PreferenceRegistry.defaultPreferences.putInt(selectionType, "KEY_SELECTION_TYPE")
                        }
                    }
                }
                val event = when (type) {
                    SelectionType.LASSO -> DrawingEvent.SELECTION_LASSO
                    SelectionType.RECTANGLE -> DrawingEvent.SELECTION_RECTANGLE
                    SelectionType.CIRCLE -> DrawingEvent.SELECTION_CIRCLE
                    SelectionType.AUTO_SELECT -> DrawingEvent.SELECTION_AUTOSELECT
                }
                // Sent even when there is no holder, no presenter or no valid icon.
                PermissionUtils.sendEvent(event)
                Unit
            }
            19 -> {
                val settingsView = b as ToolSettingsView
                val type = c as TransformType
                settingsView.selectedOption.update(type)
                val event = when (type) {
                    TransformType.SCALE -> DrawingEvent.TRANSFORM_SCALE
                    TransformType.DISTORT -> DrawingEvent.TRANSFORM_DISTORT
                }
                PermissionUtils.sendEvent(event)
                Unit
            }
            20 -> {
                (b as (Any?) -> Any?).invoke((c as androidx.compose.runtime.MutableIntState).intValue)
                Unit
            }
            21 -> {
                // Builds the enum descriptor with one element per constant name.
                val serializer = b as me.s_2
                val serialName = c as String
                val values = serializer.b as Array<Enum<*>>
                val descriptor: me.q0_2 = me.r_2(serialName, values.size)
                for (entry in values) {
                    val name = entry.name
                    // Indices run from d + 1 upward; with three constants they are 0, 1 and 2, and
                    // the name map is built once index 2 is filled.
                    val index = descriptor.d + 1
                    descriptor.d = index
                    val names = descriptor.e
                    names[index] = name
                    descriptor.g[index] = false
                    descriptor.f[index] = null
                    // With no constants this never matches, so h is not set here.
                    if (index == descriptor.c - 1) {
                        val indices = HashMap<String, Int>()
                        for (position in names.indices) {
                            indices[names[position]] = position
                        }
                        descriptor.h = indices
                    }
                }
                descriptor
            }
            else -> {
                // True when the class exposes a public method with the same signature and return type.
                val targetClass = b as Class<*>
                val method = c as Method
                val name = method.name
                val parameterTypes = method.parameterTypes
                // getMethod throws NoSuchMethodException when no matching method exists, instead
                // of giving false.
                val candidate = targetClass.getMethod(name, *parameterTypes)
                var matches = false
                if (Modifier.isPublic(candidate.modifiers)) {
                    val returnType = method.returnType
                    // A public method with the same name and parameters but another return type
                    // still gives false.
                    if (candidate.returnType == returnType) {
                        matches = true
                    }
                }
                matches
            }
        }
    }
}
