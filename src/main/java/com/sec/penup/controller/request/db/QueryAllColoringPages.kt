/*
 * Returns every stored user-designed coloring page, delegating entirely to the shared helper's
 * queryAll.
 */
package com.sec.penup.controller.request.db

import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.model.coloring.UDColoringPageItem

suspend fun queryAllColoringPages(): List<UDColoringPageItem> =
    UDColoringPageDBHelper.getInstance(CommonUtils.getApplication().applicationContext).queryAll()
