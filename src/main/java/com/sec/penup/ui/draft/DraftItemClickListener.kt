/*
 * Handles clicks on DraftRecyclerAdapter rows, with kind picking the behaviour: 0 opens a draft
 * folder, 1 opens a draft for drawing or returns it to a caller, 2 passes a draft to the host
 * activity's save handler, and any other value toggles selection of a row. Draft and folder
 * objects travel on the clicked view's tags (R.id.key_draft and R.id.key_draft_folder), while the
 * entry type, context, fragment and selection state come from the adapter. Paths that need a
 * DraftListActivity or an Activity context do nothing when the host is something else.
 */
package com.sec.penup.ui.draft

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.Enums.EntryType
import com.sec.penup.common.tools.PLog
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBelteVanActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import com.sec.penup.winset.WinsetAnimatedCheckBox
import kotlinx.coroutines.launch

class DraftItemClickListener(private val owner: DraftRecyclerAdapter, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val draftFolder = v.getTag(R.id.key_draft_folder)
                if (draftFolder is DraftFolderItem) {
                    // From a profile screen, the folder opens as a new draft list started at that
                    // folder name; inside DraftListActivity, the list switches to the folder in
                    // place, in a coroutine tied to the activity's lifecycle.
                    val profileActivity = owner.context as? ProfileActivity
                    if (profileActivity != null) {
                        val intent = profileActivity.createDraftListIntent()
                        intent.putExtra("keyDraftListEntryFolderName", draftFolder.folderName)
                        intent.putExtra("start_from_profile", true)
                        profileActivity.startActivity(intent)
                    } else {
                        val activity = owner.fragment?.activity as? DraftListActivity
                        // Outside a draft list activity the folder click does nothing.
                        if (activity != null) {
                            activity.lifecycleScope.launch {
                                DraftListActivity.applyFolderSelection(activity, draftFolder, true)
                            }
                        }
                    }
                }
            }
            1 -> {
                val entryType = owner.entryType
                // A click with no draft tag does nothing.
                val draftItem = v.getTag(R.id.key_draft) as DraftItem?
                if (draftItem != null) {
                    val drawingMode = draftItem.getDrawingMode()
                    val bundle = Bundle()
                    // The draft travels as a Parcelable inside a Bundle, which is put under the
                    // DRAFT_ITEM extra.
                    bundle.putParcelable("draftItemInfo", draftItem)
                    // For a challenge entry, only drawing modes 1 and 4 open anything; the drawing
                    // tips screen comes first when DrawingUtils says it should.
                    if (entryType == EntryType.CHALLENGE && (drawingMode == 1 || drawingMode == 4)) {
                        val intent2 = Intent(
                            owner.context,
                            if (DrawingUtils.shouldShowProDrawingTips()) DrawingTipsActivity::class.java else SpenProDrawingActivity::class.java
                        )
                        intent2.putExtra("DRAFT_ITEM", bundle)
                        val activity2 = owner.context as? Activity
                        if (activity2 != null) {
                            // The post-challenge action is set, and the challenge id and title are
                            // copied from the intent that started the current activity, so the
                            // drawing screen receives the challenge context.
                            val startIntent = activity2.intent
                            if (startIntent != null) {
                                intent2.setAction("android.scommunity.intent.action.POST_CHALLENGE")
                                intent2.putExtra("challenge_id", startIntent.getStringExtra("challenge_id"))
                                intent2.putExtra("challenge_title", startIntent.getStringExtra("challenge_title"))
                            }
                        }
                        kotlin.reflect.ScreenHelpers.startDrawing(owner.context, drawingMode, intent2, Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        // The current activity closes once drawing has been started.
                        val activity3 = owner.context as? Activity
                        activity3?.finish()
                    } else if (entryType == EntryType.NORMAL || entryType == EntryType.OFFLINE || entryType == EntryType.PROFILE) {
                        // Modes 1, 4 and 6 share the pro drawing route, 2 and 3 each have their
                        // own screen, and any other mode opens nothing.
                        val intent = when (drawingMode) {
                            1, 4, 6 -> Intent(
                                owner.context,
                                if (DrawingUtils.shouldShowProDrawingTips()) DrawingTipsActivity::class.java else SpenProDrawingActivity::class.java
                            )
                            2 -> Intent(owner.context, SpenColoringActivity::class.java)
                            3 -> Intent(owner.context, SpenBelteVanActivity::class.java)
                            else -> null
                        }
                        if (intent != null) {
                            intent.putExtra("DRAFT_ITEM", bundle)
                            intent.putExtra("DRAWING_MODE", drawingMode)
                            // isFromOfflineDraftList is true only for the OFFLINE entry type.
                            intent.putExtra("isFromOfflineDraftList", entryType == EntryType.OFFLINE)
                            kotlin.reflect.ScreenHelpers.startDrawing(owner.context, drawingMode, intent, Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        }
                    } else if (entryType == EntryType.SPEN_ACTIVITY) {
                        // When the list was opened to pick a draft, the draft is written into the
                        // current activity's own intent, returned as RESULT_OK, and the activity
                        // finishes.
                        val activity4 = owner.context as? Activity
                        if (activity4 != null) {
                            val intent3 = activity4.intent
                            intent3.putExtra("DRAFT_ITEM", bundle)
                            activity4.setResult(Activity.RESULT_OK, intent3)
                            activity4.finish()
                        }
                    }
                }
            }
            2 -> {
                val hostFragment = owner.fragment
                // Saving runs only when the adapter's fragment sits in a DraftListActivity.
                val activity5: Activity? = if (hostFragment != null) hostFragment.activity else null
                val typedOwner = activity5 as? DraftListActivity
                if (typedOwner != null) {
                    val draftItem2 = v.getTag(R.id.key_draft) as? DraftItem
                    if (draftItem2 != null) {
                        // Hand the draft over to the save handler's message queue
                        val handler = typedOwner.sppSaveHelper.handler
                        // The draft is sent as message what 1 with the draft in obj, so the
                        // handler processes it later on its own looper, not within this click.
                        val message = handler.obtainMessage(1)
                        message.obj = draftItem2
                        handler.sendMessage(message)
                    }
                }
            }
            else -> {
                try {
                    if (v is CheckBox) {
                        // The checkbox's Int tag is its position; a position outside the items, or
                        // one with no bound holder, returns without any change.
                        val number = v.getTag() as? Int ?: return
                        val position = number
                        val holder = owner.boundHolders[number] as RecyclerView.ViewHolder?
                        val recyclerView = owner.recyclerView
                        val items = owner.items
                        if (recyclerView?.getAdapter() == null || holder == null || items == null || position < 0 || position >= items.size) return
                        val item = owner.items!![position]!!
                        val isChecked = v.isChecked
                        // setItemSelected applies the change to the holder and the item; the
                        // activity then receives both current selection lists, and this update is
                        // skipped if either list is null.
                        owner.setItemSelected(isChecked, holder, item)
                        val holder2 = owner.fragment?.activity as? DraftListActivity
                        if (holder2 != null) {
                            val selectedItems = owner.selectedItems
                            val selectedFolders = owner.selectedFolders
                            val activity = holder2
                            if (selectedItems != null && selectedFolders != null) {
                                activity.updateSelectionState(selectedItems, selectedFolders)
                            }
                        }
                    } else if (v is ViewGroup) {
                        // A row tap is forwarded as a click on the checkbox inside the row.
                        v.findViewById<WinsetAnimatedCheckBox?>(R.id.checkbox)?.performClick()
                    }
                } catch (e: Exception) {
                    // Errors are logged under the COMMON category instead of being thrown into
                    // click dispatch.
                    RegistryHelpers.logError(
                        "An error occurred: ",
                        e.message,
                        "com.sec.penup.ui.draft.r1",
                        PLog.LogCategory.COMMON
                    )
                }
            }
        }
    }
}
