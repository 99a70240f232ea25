/*
 * Shows the app list in a fast-scroll recycler with swipe turned off, loaded by a controller from
 * AppController.createClientList. onCreate registers a package add/remove receiver on the host
 * activity, and onDestroy unregisters it. Each package event redraws the list. An install whose
 * package matches a listed app also sends an analytics event with that app's name. The horizontal
 * margin is applied when the view is created and again on every configuration change.
 */
package com.sec.penup.ui.appsforpenup;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.controller.AppController;
import com.sec.penup.controller.AppListController;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.model.AppItem;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;

import java.util.List;

import adapters.FastScrollListFragment;

import app.analytics.AnalyticsTracker;

public class AppListFragment extends FastScrollListFragment<RecyclerView.ViewHolder> {
    public AppListController controller;

    public AppListAdapter adapter2;

    public AppInstallReceiver installReceiver;


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Horizontal margins depend on the configuration, so they are applied again here.
        DisplayUtils.setHorizontalMarginForContext(getContext(), recyclerView);
    }

    // Refreshes the list whenever a package is installed or removed.
    public final void registerInstallReceiver() {
        // No receiver is made without an activity; onDestroy then has nothing to unregister.
        if (getActivity() != null) {
            installReceiver = new AppInstallReceiver();
            installReceiver.setListener(new AppInstallReceiver.Listener() {
                @Override
                public void onPackageAdded(String packageName) {
                    // Rebinds all rows before the analytics lookup.
                    getAdapter(AppListFragment.this).notifyDataSetChanged();

                    // Only the first item whose package name matches sends an event; with no
                    // match, or a null list, nothing is sent.
                    List appItems = getAdapter(AppListFragment.this).getItems();
                    if (appItems != null) {
                        for (int i = 0; i < appItems.size(); i++) {
                            if (packageName.equals(((AppItem) appItems.get(i)).getPackageName())) {
                                AnalyticsTracker.sendEvent("AppsForPenup", "INSTALL_APP - %s", ((AppItem) appItems.get(i)).getClientName());
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onPackageRemoved(String packageName) {
                    getAdapter(AppListFragment.this).notifyDataSetChanged();
                }
            });

            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_REMOVED");
            // Package broadcasts carry a package: data URI, so the filter matches them only with
            // this scheme added.
            filter.addDataScheme("package");
            // Registered on the host activity, so it must be unregistered through the activity as
            // well.
            getActivity().registerReceiver(installReceiver, filter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerInstallReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (installReceiver != null) {
            try {
                // With no activity, it returns without unregistering and keeps the field set.
                if (getActivity() == null) {
                    return;
                }
                getActivity().unregisterReceiver(installReceiver);
                installReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        setSwipeEnabled(false);
        // The scroll listener is attached only when the recycler's layout manager exists.
        listLayoutManager = (ExListLayoutManager) recyclerView.getLayoutManager();
        if (listLayoutManager != null) {
            listLayoutManager.setScrollListener(this);
        }

        // One controller per fragment instance; when the view is created again, the existing
        // loader is kept.
        if (controller == null) {
            setLoader(controller = AppController.createClientList(activity));
        }

        // A new adapter is made on every view creation and handed to both the recycler and the
        // base fragment.
        adapter2 = new AppListAdapter(activity, this);
        recyclerView.setAdapter(adapter2);
        setAdapter2(adapter2);
        DisplayUtils.setHorizontalMarginForContext(getContext(), recyclerView);
        adapter2.notifyDataSetChanged();
    }

    /**
     * Static accessor the anonymous receiver listener uses to reach the current adapter.
     */
    public static AppListAdapter getAdapter(AppListFragment fragment) {
        return fragment.adapter2;
    }
}
