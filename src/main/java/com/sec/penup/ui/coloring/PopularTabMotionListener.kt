/*
 * Re-expands the coloring detail app bar for a pointer-class scroll event whose value on axis 9 is
 * positive, but only when the popular tab's artwork list is already at its top. Zero or negative
 * values, and lists that can still scroll up, leave the app bar as it is. The event is never
 * consumed.
 */
package com.sec.penup.ui.coloring

import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import com.sec.penup.databinding.ColoringPageDetailScrollviewBinding
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment
import com.sec.penup.ui.artwork.PageDetailPagerFragment

class PopularTabMotionListener(
    val fragment: ColoringPageDetailPagerFragment,
    val binding: ColoringPageDetailScrollviewBinding
) : View.OnGenericMotionListener {
    override fun onGenericMotion(view: View?, event: MotionEvent): Boolean {
        if (event.getSource() and InputDevice.SOURCE_CLASS_POINTER != 0 && event.getAction() == MotionEvent.ACTION_SCROLL) {
            val axisValue = event.getAxisValue(9)
            val popularFragment = fragment.viewPagerAdapter?.popularFragment2()
            val artworkFragment = popularFragment as? ArtworkRecyclerFragment
            if (axisValue > 0.0f) {
                // A null recycler view makes the comparison with true fail, so it counts as being
                // at the top. A popular fragment that is not an ArtworkRecyclerFragment never
                // expands the app bar.
                if (artworkFragment != null && artworkFragment.recyclerView?.canScrollVertically(-1) != true) {
                    binding.appbarLayout.setExpanded(true, true)
                }
            }
        }
        return false
    }
}
