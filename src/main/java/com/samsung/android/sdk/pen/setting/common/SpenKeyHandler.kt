/*
 * Sends key events from several kinds of views through one listener. The kind value picks the
 * handler, and owner is cast to the type that handler expects.
 */
package com.samsung.android.sdk.pen.setting.common

import android.view.KeyEvent
import android.view.View
import app.ui.holder.ThumbnailViewHolder
import app.dradafen.setting.SeekBarSettingView

/**
 * Kind 0 needs a SpenSeekBarButtonControl owner, kind 1 a ThumbnailViewHolder, and any other value
 * a SeekBarSettingView; a mismatched owner fails its cast on the first key event.
 */
class SpenKeyHandler(
    @JvmField val owner: Any,
    @JvmField val kind: Int
) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        return when (kind) {
            0 -> SpenSeekBarButtonControl.handleButtonKey(
                owner as SpenSeekBarButtonControl,
                v,
                keyCode,
                event
            )

            1 -> {
                if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    val holder = owner as ThumbnailViewHolder
                    holder.infoLayout.performClick()
                }
                // Returns false even after the click, so the Enter event is not consumed here.
                return false
            }

            else -> {
                val seekBarSettingView = owner as SeekBarSettingView
                // Enter on the title view decrements and on the subtitle view increments; Enter on
                // any other view is still consumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (v.id == seekBarSettingView.mBinding.titleView.id) {
                        seekBarSettingView.decrement()
                    } else if (v.id == seekBarSettingView.mBinding.subtitleView.id) {
                        seekBarSettingView.increment()
                    }
                    return true
                }
                return false
            }
        }
    }
}
