/*
 * Hosts the connected-apps list, revokes app approvals and toggles rows open or closed. onCreate
 * sets up a DeauthorizationController that reports to this fragment, and onViewCreated creates the
 * adapter with this fragment as its click listener. Delete responses remove the item sent as the
 * request cookie; other responses reach the base class only when they carry JSON. A header tap
 * flips the item's expanded flag and restyles the row in place, using the same styling as the
 * adapter's bind.
 */
package com.sec.penup.ui.settings;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.DeauthorizationController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.IClient;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.widget.twowayview.ExListLayoutManager;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import org.json.JSONObject;

public class AppsWithPenupFragment extends
        ListRecyclerFragment<RecyclerView.ViewHolder> implements BaseController.RequestListener,
        View.OnClickListener {
    private static final String TAG = AppsWithPenupActivity.class.getSimpleName();
    /**
     * Token that separates delete responses from list-load responses in onComplete.
     */
    private static final int TOKEN_DELETE = 2;
    private AlertDialog mErrorDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDeauthorizationController();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The recycler's layout manager must be an ExListLayoutManager, or this cast throws.
        mLayoutManager = (ExListLayoutManager) (mRecyclerView.getLayoutManager());
        mLayoutManager.setFragment(this);
        mAdapter = new AppsWithPenupAdapter(getActivity(), this, this);
        mRecyclerView.setAdapter(mAdapter);
        setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        setEmptyText(R.string.no_app);
    }

    private void initDeauthorizationController() {
        // An existing controller is kept, so a second call does not replace it or its listener.
        if (mController == null) {
            setController(new DeauthorizationController(getContext(), false));
            mController.setRequestListener(this);
        }
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response result) {
        if (token == TOKEN_DELETE) {
            if (mAdapter != null) {
                // The cookie is the IClient object the delete request was sent with, so that entry
                // is removed from the adapter.
                mAdapter.remove(cookie);
                // Removing the last app switches the list into its empty state.
                if (mAdapter.getListSize() == 0) {
                    mAdapter.setEmptyFlag(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            final JSONObject json = result.getResult();

            // A response without a JSON body is logged and dropped without updating the list.
            if (json == null) {
                PLog.e(TAG, PLog.LogCategory.UI, "json is null !!! ");
            } else {
                super.onComplete(token, cookie, url, result);
            }
        }
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
        PLog.e(TAG, PLog.LogCategory.NETWORK, error.toString());

        // A missing connection shows a network error dialog; every other error shows a data-load
        // failure dialog.
        if (error == BaseController.Error.CONNECTION_NOT_AVAILABLE) {
            WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(
                    ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, token, null));
        } else {
            WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(
                    ErrorAlertDialogFragment.ERROR_TYPE.DATA_LOAD_FAIL, token, null));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The delete button's tag is the IClient; it is sent as the request cookie, and its
            // client id goes as the argument.
            case R.id.delete:
                ((DeauthorizationController) mController).deleteApproval(TOKEN_DELETE,
                        view.getTag(), ((IClient) view.getTag()).getmClientId());
                break;
            case R.id.apps_item:
                // The clicked view's parent is the row layout, where the title, arrow, description
                // and delete button are looked up; the item comes from the delete button's tag set
                // in the adapter.
                View layout = (View) view.getParent();
                TextView title = (TextView) layout.findViewById(R.id.apps_name);
                ImageView dropDown = (ImageView) layout.findViewById(R.id.apps_dropdown);
                View desc = layout.findViewById(R.id.apps_description);
                View removeBtn = layout.findViewById(R.id.delete);
                IClient item = (IClient) removeBtn.getTag();
                // The flag is changed on the item itself, so a later rebind of the row shows the
                // same state.
                item.setExpanded(!item.getExpanded());

                if (item.getExpanded()) {
                    TextViewCompat.setTextAppearance(title, R.style.TextAppearance_WinsetExpandableListTitleExpand);
                    dropDown.setImageResource(R.drawable.tw_expander_close_mtrl_alpha);
                    dropDown.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.button_pressed));
                    desc.setVisibility(View.VISIBLE);
                } else {
                    TextViewCompat.setTextAppearance(title, R.style.TextAppearance_WinsetExpandableListTitle);
                    dropDown.setImageResource(R.drawable.tw_expander_open_mtrl_alpha);
                    dropDown.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.button_pressed));
                    desc.setVisibility(View.GONE);
                }
                break;
        }
    }

    public AlertDialog getErrorDialog() {
        return mErrorDialog;
    }

    public void setErrorDialog(AlertDialog errorDialog) {
        this.mErrorDialog = errorDialog;
    }
}
