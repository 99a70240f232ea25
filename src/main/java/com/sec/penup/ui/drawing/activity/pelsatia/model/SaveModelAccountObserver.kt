package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.sec.penup.common.tools.Logger
import com.sec.penup.internal.observer.AccountDataObserver
import config.AppConfig

/**
 * Refreshes the save model's account info from AppConfig when account info is added.
 */
class SaveModelAccountObserver(private val saveModel: SaveModel) : AccountDataObserver() {
    override fun notifyAccountInfoAdded() {
        saveModel.accountInfo =
            AppConfig.getInstance(Logger.getApp().applicationContext).getAccountInfo()
    }
}
