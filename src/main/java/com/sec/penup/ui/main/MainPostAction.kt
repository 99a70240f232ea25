package com.sec.penup.ui.main

/**
 * Runnable posted by [MainActivity]; [action] selects the task that is run.
 */
class MainPostAction(
    val activity: MainActivity,
    val action: Int,
) : Runnable {
    override fun run() {
        // Codes 4, 6 (MainTabSelectedListener, the only poster) and any other value refresh the
        // current fragment. Codes 0-3 and 5 (another version's floating toolbar and blurred header:
        // floatingGroupLayout, blurView, tabsReady, savedFloatingBackground, dimmedView stand on no
        // kept MainActivity or its layout) are left out; nothing posts them.
        when (action) {
            4 -> {
                activity.refreshCurrentFragment()
            }
            else -> {
                activity.refreshCurrentFragment()
            }
        }
    }
}
