/*
 * Hosts the drawing guide screen as a Compose activity and pads its top inset.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.os.Bundle
import androidx.activity.compose.setContent
import com.samsung.android.sdk.pen.Spen
import com.sec.penup.ui.common.BaseActivity

class DrawingGuideActivity : BaseActivity() {

    /**
     * The guide screen always pads its top inset.
     */
    override fun shouldPadTop(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Spen is initialized before setContent, so it runs before DrawingGuideScreen is first
        // composed.
        Spen().initialize(this)
        this.setContent {
            DrawingGuideScreen()
        }
    }
}
