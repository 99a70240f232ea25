/*
 * Wraps a fixed target object and an integer kind as a java.util.function.Consumer, so one class
 * can serve as many different callbacks. accept switches on kind and casts both target and the
 * incoming value to the types that branch expects; a mismatched pair throws. The branches save a
 * brush category, mark the matching brush item selected, and show or hide a delete button by
 * adapter view mode. Others collect brush names, launch activities with built intents, or copy
 * login extras from one intent to another.
 */
package com.samsung.android.sdk.scs.ai.asr.tasks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.BaseBundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.video.IndexedTaskRunnable
import com.sec.penup.R
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategory
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushRepository
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.BelveNiaAdapter
import app.ui.holder.ToolItemViewHolder
import belvevel.DrabeNiaState
import java.util.function.Consumer

// Runs one of several callbacks, chosen by kind, on the accepted value.
class TaskConsumer(@JvmField val target: Any?, @JvmField val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        // A kind not matched below, including 0, 4 and 6, takes the else branch, which casts value
        // to DrabeNiaState and target to Int.
        when (kind) {
            // Kinds 0 (SttRecognitionTask), 4 (ValueHandler) and 6 (SignInPromptController) dropped: those classes stand nowhere and no caller selects them.
            1 -> (target as BrushRepository).saveCategory(value as BrushCategory)
            2 -> {
                val item = value as BrushItem
                // Applied to each item of a list, this sets every item whose id equals the
                // target's id as selected and deselects all the others.
                item.isSelected = item.id == (target as BrushItem).id
            }
            3 -> {
                val holder = value as ToolItemViewHolder
                val adapter = target as BelveNiaAdapter
                // View mode 0 hides the button with GONE, so it takes no layout space; any other
                // mode shows it.
                holder.deleteButton.visibility = if (adapter.viewMode == 0) View.GONE else View.VISIBLE
            }
            5 -> {
                val item = value as BrushItem
                val brushNameList = target as MutableList<String>
                val brushName = item.brushName
                // Items with a null brushName are skipped, so the list can end up shorter than the
                // number of items passed in.
                if (brushName != null) {
                    brushNameList.add(brushName)
                }
            }
            7 -> {
                val activity = value as Activity
                // The value supplies only the app name string. The result returns to the target
                // fragment's onActivityResult with request code 4104.
                val intent = Intent("com.samsung.android.samsungaccount.action.FAMILY_ORGANIZER_CONFIRM_PASSWORD")
                intent.setPackage("com.sybebex.app.signin")
                intent.putExtra("client_id", "YOUR_CLIENT_ID")
                intent.putExtra("app_name", activity.getString(R.string.app_name))
                intent.putExtra("first_launch", true)
                (target as Fragment).startActivityForResult(intent, 4104)
            }
            8 -> {
                val activity2 = value as Activity
                val callerIntent: Intent? = activity2.intent
                if (callerIntent != null) {
                    val bundle: BaseBundle? = callerIntent.extras
                    // Nothing is copied unless the caller's extras hold the login-service key. The
                    // other three extras are copied as they are, and getString gives null for any
                    // that are absent.
                    if (bundle != null && bundle.containsKey("extra_login_service")) {
                        val isLoginService = bundle.getBoolean("extra_login_service")
                        val intent2 = target as Intent
                        intent2.putExtra("extra_login_service", isLoginService)
                        intent2.putExtra("extra_login_service_client_id", bundle.getString("extra_login_service_client_id"))
                        intent2.putExtra("extra_login_service_redirect_url", bundle.getString("extra_login_service_redirect_url"))
                        intent2.putExtra("extra_login_service_scope", bundle.getString("extra_login_service_scope"))
                    }
                }
            }
            9 -> {
                val target = target as Uri
                val value = value as BaseActivity
                try {
                    // The single Uri is sent wrapped in a list under uriListData, with useUriList
                    // set to true.
                    val intent = Intent("com.android.gallery.action.ADD_CONTENTS_TO_SHARED_ALBUM")
                    intent.putExtra("useUriList", true)
                    val uriList: ArrayList<Uri> = ArrayList<Uri>()
                    uriList.add(target)
                    intent.putExtra("uriListData", uriList)
                    // NEW_TASK starts the activity in its own task, and EXCLUDE_FROM_RECENTS keeps
                    // it out of the recents list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    value.startActivityChecked(intent, false)
                } catch (e: Exception) {
                    // Any exception from building or starting the intent is printed and swallowed,
                    // so accept still returns normally.
                    e.printStackTrace()
                }
            }
            else ->                 (value as DrabeNiaState).update(target as Int, false, false)
        }
    }
}
