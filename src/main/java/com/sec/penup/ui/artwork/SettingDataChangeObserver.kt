/*
 * Closes the artwork detail screen whenever the setting observer reports an artwork launch.
 */
package com.sec.penup.ui.artwork

import com.sec.penup.internal.observer.SettingDataObserver

class SettingDataChangeObserver(private val activity: ArtworkDetailBaseActivity) :
    SettingDataObserver() {
    override fun onArtworkLaunch() {
        activity.finish()
    }
}
