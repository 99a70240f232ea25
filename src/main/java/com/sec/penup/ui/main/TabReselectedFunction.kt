/*
 * Bound reference to MainTabController.handleTabReselected that runs the controller's
 * onTabReselected callback.
 */
package com.sec.penup.ui.main

import kotlin.jvm.internal.FunctionReferenceImpl

internal class TabReselectedFunction(receiver: Any?) : FunctionReferenceImpl(0, receiver, MainTabController::class.java, "handleTabReselected", "handleTabReselected()V", 0), Function0<Unit> {
    override fun invoke() {
        val receiver = this.receiver as MainTabController
        val currentTab = receiver.currentTab
        // Returns early when the current tab is already the selected one. A null current tab goes
        // on to the callback.
        if (currentTab != null && currentTab.position == receiver.tabLayout.selectedTabPosition) {
            return
        }
        receiver.onTabReselected.invoke()
    }
}
