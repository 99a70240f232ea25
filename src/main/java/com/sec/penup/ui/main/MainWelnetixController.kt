package com.sec.penup.ui.main

import app.welnetix.WelnetixStateListener
import com.samsung.android.sdk.bixby.BixbyApi

/**
 * Holds the Welnetix state listener, null until assigned, and the BixbyApi obtained at construction.
 */
class MainWelnetixController(
    val activity: MainActivity,
    val hostActivity: MainActivity,
    val presenter: MainActivityValueProvider
) {
    var welnetixHelper: WelnetixStateListener? = null
    val welnetixApi: BixbyApi = BixbyApi.getInstance()
}
