/*
 * Handles taps in the generated-page grids, with actionType choosing the branch. A value of 0
 * treats the target as a GeneratedPostedAdapter and starts creation through its delete listener's
 * fragment. Any other value treats the target as a GeneratedSavedAdapter and updates item
 * selection. In the saved grid, each checkbox carries its adapter position in its tag, and a tap
 * on the surrounding row is passed on to that row's checkbox.
 */
package com.sec.penup.ui.artist.generated

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import permission.PermissionUtils
import app.comment.list.BaseGridAdapter
import com.sec.penup.R
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.tools.PLog
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import com.sec.penup.model.coloring.UDColoringPageItem
import com.sec.penup.winset.WinsetAnimatedCheckBox

class ArtistGeneratedClickListener(
    private val target: BaseGridAdapter,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val adapter = (target as GeneratedPostedAdapter).deleteListener
                // Nothing happens when deleteListener is null; otherwise the fragment's state
                // holder is launched and a profile analytics event for creating a coloring page is
                // recorded.
                if (adapter != null) {
                    (adapter.fragment as GeneratedPageListFragment).stateHolder.launch()
                    PermissionUtils.sendProfileEvent(SamsungAnalyticsSender.ProfileEvent.POSTED_CREATE_COLORING_PAGE)
                }
            }

            else -> {
                val savedAdapter = target as GeneratedSavedAdapter
                try {
                    if (view is CheckBox) {
                        val v = view
                        // A checkbox whose tag is not an Int is ignored.
                        val position = v.tag as? Int ?: return
                        val holder = savedAdapter.holdersByPosition[position]

                        // Selection changes only when four things hold: the recycler still has an
                        // adapter, a holder is registered for the position, the position is inside
                        // items, and the item is a UDColoringPageItem. For example, position 5
                        // with 5 items is skipped.
                        if (savedAdapter.recyclerView?.adapter != null && holder != null) {
                            savedAdapter.items?.let { items ->
                                if (position >= 0 && position < items.size) {
                                    val item = items[position] as? UDColoringPageItem ?: return
                                    savedAdapter.setItemSelected(v.isChecked, holder, item)
                                }
                            }
                        }
                    } else if (view is ViewGroup) {
                        val checkBox =
                            view.findViewById<WinsetAnimatedCheckBox>(R.id.checkBox)
                        // performClick toggles the box and fires whatever click listener the
                        // checkbox has.
                        checkBox?.performClick()
                    }
                } catch (e: Exception) {
                    // Errors are logged and not rethrown, so a failed selection update does not
                    // end the click handling with an exception.
                    RegistryHelpers.logMessage(
                        "An error occurred when checkbox: ",
                        e.message,
                        "com.sec.penup.ui.artist.generated.k",
                        PLog.LogCategory.COMMON
                    )
                }
            }
        }
    }
}
