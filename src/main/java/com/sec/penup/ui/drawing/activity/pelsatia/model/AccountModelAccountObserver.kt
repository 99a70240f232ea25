package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.sec.penup.common.tools.Logger
import com.sec.penup.internal.observer.AccountDataObserver
import config.AppConfig

/**
 * Refreshes the model's account info from AppConfig when account info is added.
 */
class AccountModelAccountObserver(private val accountModel: AccountModel) : AccountDataObserver() {
    override fun notifyAccountInfoAdded() {
        accountModel.accountInfo =
            AppConfig.getInstance(Logger.getApp().applicationContext).getAccountInfo()
    }
}
