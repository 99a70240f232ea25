/*
 * Base for home card fragments. Each one puts a child fragment into a frame and starts its data
 * request once the activity exists. onCreateView inflates the frame, and onViewCreated adds the
 * subclass's createFragment result only when getCurrentFragment is null. onActivityCreated then
 * calls request, which subclasses extend. Responses come back to the subclass's updateList.
 */
package com.sec.penup.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.cache.ApiResponse;
import app.databinding.FrameBinding2;
import app.util3.NetworkUtils;
import app.util3.PLogger;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;

public abstract class BaseHomeFragment extends Fragment {
    public static final int STATE_DEFAULT = 0;
    public final CallbackDispatcher listener = new CallbackDispatcher(this, 0);

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        request();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ((FrameBinding2) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.frame, container, false)).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A child fragment that already exists is not added again.
        if (getCurrentFragment() == null) {
            ft.add(R.id.frame_container, createFragment(), null);
        }
        // Committed even when nothing was added.
        ft.commit();
    }

    public abstract Fragment getCurrentFragment();

    public abstract Fragment createFragment();

    public void request() {
        // Without a network, only a toast is shown; the return leaves this method alone, so an
        // overriding method that calls it still continues.
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast();
            return;
        }
        androidx.databinding.SharedUtils.S0(getActivity(), true);
        PLogger.logDebug("com.sec.penup.ui.home.c", PLog.LogCategory.COMMON, "request()");
    }

    /**
     * Subclasses pass a response to their list and return whether it was handled.
     */
    public abstract boolean updateList(int requestCode, Object resultCode, Url data, ApiResponse message);
}
