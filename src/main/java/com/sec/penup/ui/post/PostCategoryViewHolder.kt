/*
 * Binds the list row that holds the add button and decides what a click does. The decision depends
 * on permission state. When permission is granted, the click goes through the adapter's listener
 * to the post fragment's add handler. Otherwise the code either requests permission or shows a
 * PermissionDialog kept on the activity.
 */
package com.sec.penup.ui.post

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.common.dialog.PermissionDialog
import kotlin.reflect.ScreenHelpers
import permission.PermissionUtils

class PostCategoryViewHolder(val adapter: ArtworkAdapter, view: View) :
    RecyclerView.ViewHolder(view), View.OnClickListener {
    val rootView: FrameLayout
    init {
        rootView = view.findViewById<View>(R.id.root_view) as FrameLayout
        view.findViewById<ImageView>(R.id.add_button).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val activity = adapter.activity
        if (PermissionUtils.isPermissionGranted(activity)) {
            val l = adapter.listener
            if (l != null) {
                (l.target as AbstractPostFragment).onAddArtworkClicked()
            }
            return
        }

        // 5006 is the permission request code
        if (PermissionUtils.shouldRequestPermission()) {
            PermissionUtils.requestPermission(activity, 5006)
            return
        }

        // This is reached only when permission is neither granted nor requestable. If no rationale
        // is due either, the click has no effect.
        if (PermissionUtils.shouldShowPermissionRationale(activity, 5006)) {
            val f = adapter.fragment.activity as? PostArtworkActivity
            if (f != null) {
                // The dialog is stored on the activity before it is shown, so the activity holds a
                // reference to it.
                f.progressDialog2 = PermissionDialog.newInstance(5006)
                ScreenHelpers.showDialog(f, f.progressDialog2)
            }
        }
    }
}
