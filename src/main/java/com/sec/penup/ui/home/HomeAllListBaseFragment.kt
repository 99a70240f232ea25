/*
 * Hosts a home list screen whose list is a child fragment supplied by a subclass. onViewCreated
 * puts that child into result_view, and each onActivityCreated then calls requestData, which shows
 * an error toast when offline or else shows the progress dialog and logs; subclasses may override
 * requestData to fetch data.
 */
package com.sec.penup.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.cache.ApiResponse
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog

abstract class HomeAllListBaseFragment :
    Fragment() {

    val listener: ResponseCallback =
        ResponseCallback(this, 0)

    var title: String? = null

    abstract fun createFragment(): Fragment?

    abstract fun getExistingFragment(): Fragment?

    abstract fun handleServerResponse(type: Int, key: Any?, url: Url?, response: ApiResponse?): Boolean

    /**
     * Final, so every subclass runs requestData on each activity creation; the fragment lifecycle
     * calls this after onViewCreated.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requestData()
    }

    open fun requestData() {
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
        } else {
            androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, true)
            PLog.logInfo("HomeAllListBaseFragment", PLog.LogCategory.COMMON, "request()")
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.home_all_list_fragment, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The cast throws ClassCastException unless the layout's root is a FrameLayout.
        return view as FrameLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentManager: FragmentManager = childFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()

        val existingFragment: Fragment? = getExistingFragment()
        // Skipping the add when getExistingFragment returns a child avoids a second list on top of
        // it; a null from createFragment also adds nothing, and the commit still runs with an
        // empty transaction.
        if (existingFragment == null) {
            createFragment()?.let { transaction.add(R.id.result_view, it, null) }
        }
        transaction.commit()
    }

}
