package com.sec.penup.ui.search.spelling

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.u0_2
import io.reactivex.disposables.a_2

/**
 * Both fields are public and are created once for each view model instance.
 */
class SpellingViewModel(application: Application) : AndroidViewModel(application) {
    val results = u0_2()
    val disposables = a_2()
}
