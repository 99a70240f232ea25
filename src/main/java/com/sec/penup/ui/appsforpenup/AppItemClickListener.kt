/*
 * Opens AppDetailActivity with the clicked app stored under the "appItem" extra, using the
 * adapter's context. Both branches of kind do the same thing, so every value of kind opens the
 * same screen.
 */
package com.sec.penup.ui.appsforpenup

import android.content.Intent
import android.view.View
import ui.appsforpenup.adapter.MixedItemAdapter
import com.sec.penup.model.AppItem

class AppItemClickListener(private val owner: MixedItemAdapter, private val appItem: AppItem, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val intent = Intent()
                intent.setClass(owner.context, AppDetailActivity::class.java)
                intent.putExtra("appItem", appItem)
                owner.context.startActivity(intent)
            }
            else -> {
                val intent = Intent()
                intent.setClass(owner.context, AppDetailActivity::class.java)
                intent.putExtra("appItem", appItem)
                owner.context.startActivity(intent)
            }
        }
    }
}
