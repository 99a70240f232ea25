package com.sec.penup.ui.drawing.activity.pelsatia.model

import app.web.SignInManager
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.internal.observer.AccountDataObserver

/**
 * When account info is added, the save model's root path is overwritten with the account id from
 * the sign-in manager.
 */
class SaveModelAccountObserver(private val saveModel: SaveModel) : AccountDataObserver() {
    override fun notifyAccountInfoAdded() {
        saveModel.rootPath =
            SignInManager.getInstance(CommonUtils.getInstance().applicationContext).getAccountId().toString()
    }
}
