/*
 * Builds one bottom-navigation tab by inflating one of two layouts into this LinearLayout and
 * keeping nullable references to its text, icon, inner tab layout and background area. Callers
 * style the tab through applyTabStatus and the setters, and each setter forwards to whichever of
 * those children exists. Click, tag, clickability and background calls on this view are sent to
 * the inner tab layout rather than applied to the outer LinearLayout. So listeners and tags must
 * be read from that inner layout, and every forwarded call does nothing when its target child was
 * not found.
 */
package com.sec.penup.winset

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ButtonAccessibilityDelegate
import com.sec.penup.R
import com.sec.penup.winset.WinsetBottomTab.BottomTabType
import com.sec.penup.winset.WinsetBottomTab.TabStatus
import compat.ColorResolver

class WinsetBottomTabView(context: Context, type: BottomTabType) : LinearLayout(context) {
    val textView: TextView?
    val iconView: ImageView?
    val tabLayout: View?
    val backgroundArea: LinearLayout?
    var defaultColorRes: Int = 0

    init {
        // ICON_TEXT inflates winset_bottom_tab and every other type gets winset_feed_social_view.
        // The children are looked up only after inflation, so any id the chosen layout lacks
        // leaves its field null.
        if (type == BottomTabType.ICON_TEXT) {
            LayoutInflater.from(context).inflate(R.layout.winset_bottom_tab, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.winset_feed_social_view, this)
        }

        textView = findViewById(R.id.text)
        iconView = findViewById(R.id.icon)

        tabLayout = findViewById(R.id.bottom_tab_layout)
        backgroundArea = findViewById(R.id.bottom_tab_bg_area)

        tabLayout?.accessibilityDelegate = ButtonAccessibilityDelegate(0)

        // applyTabStatus reads this for every status except NOT_SELECTED. Because it is a var,
        // callers can change it, and the new color takes effect on the next applyTabStatus call.
        defaultColorRes = R.color.bottom_tab_color_deep
    }

    fun applyTabStatus(tabStatus: TabStatus) {
        // NOT_SELECTED gets the dim color and every other status gets defaultColorRes. The
        // background area, however, is marked selected only for SELECTED, and both the icon filter
        // and the text color take the same resolved color.
        val colorRes = if (tabStatus == TabStatus.NOT_SELECTED) R.color.bottom_tab_color_dim else defaultColorRes
        val color = ColorResolver.getColor(context, colorRes)

        backgroundArea?.isSelected = (tabStatus == TabStatus.SELECTED)
        iconView?.setColorFilter(color)
        textView?.setTextColor(color)
    }

    fun setTabDescription(description: String, selected: Boolean) {
        if (tabLayout == null) {
            return
        }
        if (selected) {
            // The localized "selected" string is put in front with a comma. For example, a
            // description "Home" on a selected tab is announced as "<selected string>, Home".
            tabLayout.contentDescription = "${context.getString(R.string.selected)}, $description"
        } else {
            tabLayout.contentDescription = description
        }
    }

    /**
     * Each of these overrides looks up bottom_tab_layout again instead of using tabLayout, and
     * returns without effect when it is absent.
     */
    override fun setBackgroundResource(resId: Int) {
        val view = findViewById<LinearLayout>(R.id.bottom_tab_layout) ?: return
        view.setBackgroundResource(resId)
    }

    override fun setClickable(clickable: Boolean) {
        val view = findViewById<LinearLayout>(R.id.bottom_tab_layout) ?: return
        view.isClickable = clickable
        // The enabled state follows clickable, so a tab made non-clickable is also disabled.
        view.isEnabled = clickable
    }

    fun setContentDescription(text: String?) {
        tabLayout?.contentDescription = text
    }

    override fun setEnabled(enable: Boolean) {
        textView?.isEnabled = enable
    }

    fun setIcon(drawable: Drawable?) {
        iconView?.setImageDrawable(drawable)
    }

    fun setIconColorFilter(color: Int, mode: PorterDuff.Mode) {
        iconView?.setColorFilter(color, mode)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        val view = findViewById<LinearLayout>(R.id.bottom_tab_layout) ?: return
        view.setOnClickListener(listener)
    }

    override fun setTag(tag: Any) {
        val view = findViewById<LinearLayout>(R.id.bottom_tab_layout) ?: return
        view.tag = tag
    }

    fun setText(text: CharSequence?) {
        textView?.text = text
    }

    fun setTextAppearance(resId: Int) {
        textView?.setTextAppearance(resId)
    }

    fun setTextViewVisibility(visibility: Int) {
        textView?.visibility = visibility
    }
}
