package com.sec.penup.controller

import android.os.Bundle
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushUpdateConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import com.sec.penup.ui.setup.SetupButtonStyler
import com.sec.penup.ui.setup.SetupFragment
import app.util3.PLogger
import io.reactivex.internal.functions.Functions
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

/**
 * One consumer serves several callbacks, and kind decides how t, target and extra are cast. Kinds
 * 0–3 are handled in turn, and any other kind copies a file. A mismatched pairing fails with
 * ClassCastException.
 */
class DispatchConsumer(val kind: Int, val target: Any?, val extra: Any?): java.util.function.Consumer<Any?> {

    override fun accept(t: Any?) {
        // For kind 0, target is a CommentListController and extra is the flat list being built:
        // the comment first, then its replies.
        if (kind == 0) {
            val item = t as CommentItem
            val controller = target as CommentListController
            @Suppress("UNCHECKED_CAST")
            val list = extra as ArrayList<Any?>
            list.add(item)
            val firstReply = item.firstReply
            if (firstReply != null) {
                val replyListMap = controller.commentsByParent
                // Cached replies for this comment take precedence over firstReply, so replies
                // loaded earlier stay listed.
                val replies = replyListMap[item.id]
                if (replies == null) {
                    val newReplies = ArrayList<CommentItem>()
                    newReplies.add(firstReply)
                    replyListMap[item.id] = newReplies
                    list.add(firstReply)
                    // a null entry follows when not all replies are listed
                    if (item.replyCount > 1) {
                        list.add(null)
                    }
                } else {
                    list.addAll(replies)
                    // Example: replyCount 5 with 2 cached replies adds the null marker, while 2 of
                    // 2 adds none.
                    if (item.replyCount > replies.size) {
                        list.add(null)
                    }
                }
            }
            return
        }
        // Kind 1 copies colour, alpha, size and secondary colour into both the item and its
        // brushInfo before saving.
        if (kind == 1) {
            val item = t as BrushItem
            val library = target as BelveVel
            val info = extra as SpenSettingBrushInfo
            item.setColor(info.color)
            item.setColorAlpha(info.colorAlphaLevel)
            item.setSize(info.sizeLevel)
            item.setSecondaryColor(info.secondaryColor)
            item.brushInfo.color = info.color
            item.brushInfo.sizeLevel = info.sizeLevel
            item.brushInfo.colorAlphaLevel = info.colorAlphaLevel
            item.brushInfo.secondaryColor = info.secondaryColor
            val update = library.dataHandler.updateBrush(item)
            val onComplete = Functions.EMPTY_ACTION
            val onError = Functions.ON_ERROR_MISSING
            update.subscribe(onComplete, onError)
            // The setting is written twice, with false and then true. Each result goes to its own
            // BrushUpdateConsumer, with codes 6 and 7.
            BelveVel.updateBrushSetting(item, false)
                .subscribe(BrushUpdateConsumer(library, 6), onError)
            BelveVel.updateBrushSetting(item, true)
                .subscribe(BrushUpdateConsumer(library, 7), onError)
            return
        }
        if (kind == 2) {
            val type = t as ProDrawingConstants.TOOL_TYPE
            val activity = target as SpenProDrawingActivity
            val toolController = activity.toolController
            if (toolController != null) {
                // Smudge through transform map to 9–13. Any other tool type maps to 8.
                val index = when (type) {
                    ProDrawingConstants.TOOL_TYPE.SMUDGE -> 9
                    ProDrawingConstants.TOOL_TYPE.ERASER -> 10
                    ProDrawingConstants.TOOL_TYPE.FILL -> 11
                    ProDrawingConstants.TOOL_TYPE.SELECTION -> 12
                    ProDrawingConstants.TOOL_TYPE.TRANSFORM -> 13
                    else -> 8
                }
                // The tool is selected only when type equals extra. A null extra never matches,
                // because type is non-null.
                toolController.setToolSelected(index, type == extra as ProDrawingConstants.TOOL_TYPE?)
            }
            return
        }
        // Kind 3 uses count as both the plural quantity and the format argument. The Bundle gives
        // the contentLayout visibility, which is 0 when the key is absent.
        if (kind == 3) {
            val styler = t as SetupButtonStyler
            val count = (target as SetupFragment).count
            val countText = styler.binding.countText
            val resources = styler.context.resources
            countText.text = resources.getQuantityString(2131886099, count, count)
            val visibility = (extra as Bundle).getInt("KEY_LAYOUT_VISIBILITY")
            styler.binding.contentLayout.visibility = visibility
            return
        }
        // For other kinds, file keeps its path relative to source under destination. Example:
        // source /a, file /a/b/c.png and destination /d give /d/b/c.png. An existing file is
        // replaced.
        val destination = target as Path
        val source = extra as Path
        val file = t as Path
        // An IOException, including one from a missing parent directory, is logged and not
        // rethrown.
        try {
            Files.copy(file, destination.resolve(source.relativize(file)), StandardCopyOption.REPLACE_EXISTING)
        } catch (e: IOException) {
            PLogger.logError("x1.b", PLog.LogCategory.COMMON, "Files.copy() failed")
        }
    }

}
