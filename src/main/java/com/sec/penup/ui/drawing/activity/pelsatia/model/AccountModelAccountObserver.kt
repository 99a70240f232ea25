package com.sec.penup.ui.drawing.activity.pelsatia.model

import app.web.SignInManager
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.internal.observer.AccountDataObserver

/**
 * Refreshes the model's account id from the sign-in manager when account info is added.
 */
class AccountModelAccountObserver(private val accountModel: AccountModel) : AccountDataObserver() {
    override fun notifyAccountInfoAdded() {
        accountModel.accountId =
            SignInManager.getInstance(CommonUtils.getInstance().applicationContext).getAccountId()
    }
}
