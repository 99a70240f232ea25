package com.sec.penup.ui.challenge

import androidx.viewpager2.widget.ViewPager2

/**
 * The challenge tabs' page callback: the selected page is remembered, and the floating toolbar
 * follows that page's list (ChallengeLayoutRunnable type 1).
 */
class ChallengePageChangeCallback(val activity: ChallengeActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        activity.savedPagePosition = position
        activity.binding.viewpager.post(ChallengeLayoutRunnable(activity, 1))
    }
}
