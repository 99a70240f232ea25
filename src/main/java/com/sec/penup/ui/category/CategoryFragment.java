/*
 * Loads the category list through a CategoryController, stores it with the current locale in the
 * static CategoryListManager, and displays it through CategoryAdapter. onResume asks for a fresh
 * list only when the stored locale differs from the device's. A pending Welnetix state is tried as
 * soon as setPendingStateHandler is called and tried again after every completed load. isReady
 * reports whether categories are available. When the state is handled, its first parameter must
 * have slot type "CategoryType", and its value either opens "All" or a category with that default
 * name.
 */
package com.sec.penup.ui.category;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.R;
import com.sec.penup.controller.CategoryController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.welnetix.WelnetixManager;
import com.sec.penup.internal.welnetix.PendingStateHandleReadyChecker;
import com.sec.penup.internal.welnetix.PendingStateHandleView;
import com.sec.penup.internal.welnetix.PendingStateHandler;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.widget.twowayview.ExListLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists categories and can carry out a pending Welnetix state that names a category to open.
 */
public class CategoryFragment extends ListRecyclerFragment<RecyclerView.ViewHolder>
        implements PendingStateHandleView, PendingStateHandleReadyChecker {

    private final static String TAG = CategoryFragment.class.getSimpleName();

    private CategoryAdapter mAdapter;

    /**
     * Density seen at the last onResume or configuration change; onConfigurationChanged compares
     * against it to decide whether to rebind the rows.
     */
    private int mCurrentDensity;

    private BixbyApi mWelnetixApi = BixbyApi.getInstance();
    /**
     * Null until setPendingStateHandler runs. It stays set afterwards, so every later onComplete
     * calls handlePendingState again.
     */
    private PendingStateHandler mPendingStateHandler;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Activity activity = getActivity();
        mLayoutManager = (ExListLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.setFragment(this);
        mAdapter = new CategoryAdapter(activity, this);
        mRecyclerView.setAdapter(mAdapter);
        setAdapter(mAdapter);
        mController = CategoryController.createCategoryListController(activity);
        setController(mController);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored locale is static and null until the first successful load, so the first
        // resume in a process always reloads. For example, "en_US" against a stored "ko_KR"
        // empties both lists and sends a new request.
        String currentLocale = Locale.getDefault().toString();
        String prevLocale = CategoryListManager.getLocale();
        if (!currentLocale.equals(prevLocale)) {
            mAdapter.clearList();
            if (mList != null) {
                mList.clear();
            }
            mController.request();
        }

        mCurrentDensity = getResources().getConfiguration().densityDpi;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen while a Welnetix rule is only partly done reports it as failed so it
        // does not wait forever.
        if (mWelnetixApi != null && mWelnetixApi.isPartiallyLanded()) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "isPartiallyLanded : Rule is canceled");
            mWelnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                // The refresh spinner is stopped one second after the response instead of at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run () {
                        mRefreshLayout.setRefreshing(false);
                    }
                }, 1000L);
            }
        }
        // The progress dialog is hidden before the null checks, so it also closes when the
        // response is unusable.
        UiCommon.showProgressDialog(getActivity(), false);
        // On a bad response, nothing is stored and no pending state is retried.
        if (getActivity() == null || response == null || response.getResult() == null) {
            PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + "response is null");
            return;
        }

        mUrl = url;
        mList = mController.getList(mUrl, response);
        mNewList = mController.getRefreshList(mUrl, response);
        // The shared manager is updated and stamped with the current locale, so the next onResume
        // in the same locale skips the reload.
        CategoryListManager.setCategoryList((ArrayList) mList);
        CategoryListManager.setLocale(Locale.getDefault().toString());

        boolean isPaging = mController.isPaging(url);
        // A first page replaces the adapter's rows, while a paging response keeps them so update
        // can add to them.
        if (!isPaging) {
            if (mAdapter != null) {
                mAdapter.clearList();
            }
        }

        update();

        // A Welnetix state that came in before the data arrived is tried again now that categories
        // are loaded.
        if (mPendingStateHandler != null) {
            mPendingStateHandler.handlePendingState();
        }
    }

    /**
     * Left empty, so this screen never requests further pages itself.
     */
    @Override
    public void doPaging() {
    }

    @Override
    public void setPendingStateHandler(State state) {
        PLog.d(TAG, PLog.LogCategory.COMMON, "setPendingStateHandler");
        mPendingStateHandler = new PendingStateHandler(state, this) {
            @Override
            public void onPendingStateHandled(State pendingState) {
                PLog.d(TAG, PLog.LogCategory.COMMON, "onPendingStateHandled : " + pendingState.getStateId());

                List<Parameter> params = pendingState.getParameters();
                // Checks only element 0; a missing or empty list is treated the same as a null first element.
                if (params == null || params.isEmpty() || params.get(0) == null) {
                    return;
                }

                Parameter param = params.get(0);
                String slotType = param.getSlotType();
                String value = param.getSlotValue();

                PLog.d(TAG, PLog.LogCategory.COMMON, "SlotType : " + slotType + " / SlotValue : " + value + ", " + (value != null));

                // Either a missing adapter or any other slot type reports STATE_FAILURE.
                if (mAdapter != null && "CategoryType".equals(slotType)) {
                    openCategory(value);
                } else {
                    mWelnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE);
                }
            }
        };
        // Tried at once; onComplete tries again after the categories have loaded.
        mPendingStateHandler.handlePendingState();
    }

    /**
     * "All" opens the unfiltered listing. Any other value must equal a category's default name
     * exactly. A success requests PENUP_3_3 and reports STATE_SUCCESS. An unknown name requests
     * PENUP_3_2 and a null value requests PENUP_3_1, and neither of these sends a response.
     */
    public void openCategory(String value) {
        if (value != null) {
            if ("All".equals(value)) {
                mAdapter.openAllContentCategory();
                WelnetixManager.getInstance().requestNlg(R.string.PENUP_3_3);
                mWelnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_SUCCESS);
            } else {
                CategoryItem categoryItem = findCategoryItem(value);
                if (categoryItem != null) {
                    mAdapter.openCategory(categoryItem);
                    WelnetixManager.getInstance().requestNlg(R.string.PENUP_3_3);
                    mWelnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_SUCCESS);
                } else {
                    WelnetixManager.getInstance().requestNlg(R.string.PENUP_3_2);
                }
            }
        } else {
            WelnetixManager.getInstance().requestNlg(R.string.PENUP_3_1);
        }
    }

    @Override
    public boolean isReady() {
        // getAllCategoryList builds a new copy on each call. It counts the special Themes and
        // Coloring items, so it can be non-empty even when the main list is empty.
        return (mAdapter != null && CategoryListManager.getAllCategoryList().size() != 0);
    }

    /**
     * Case-sensitive comparison against the default name, returning the first match. The search
     * covers the special items too. The value must not be null, which openCategory checks before
     * calling.
     */
    private CategoryItem findCategoryItem(String value) {
        ArrayList<CategoryItem> categoryList = CategoryListManager.getAllCategoryList();
        if (categoryList != null) {
            for (int i = 0; i < categoryList.size(); i++) {
                CategoryItem item = categoryList.get(i);
                if (value.equals(item.getCategoryDefaultName())) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Setting the same adapter again makes the recycler view drop and rebuild every row for
        // the new density.
        if (mCurrentDensity != newConfig.densityDpi) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "CONFIG_DENSITY or CONFIG_FONT_SCALE has been changed.");
            if (mAdapter != null) {
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
            mCurrentDensity = newConfig.densityDpi;
        }
    }
}
