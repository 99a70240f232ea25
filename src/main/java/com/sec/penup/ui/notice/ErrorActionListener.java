/*
 * Handles the two buttons of the notice load-failure dialog: cancelling closes the notice screen,
 * while confirming shows the loading indicator again and asks the same view model to reload the
 * notice, whose result returns through the activity's observer.
 */
package com.sec.penup.ui.notice;

import android.content.Intent;

import com.sec.penup.ui.common.RequestCountHelper;

import listener.ActivityResultListener;

import ui.banner.NoticeDetailViewModel;

public class ErrorActionListener implements ActivityResultListener {
    private final NoticeDetailViewModel viewModel;
    private final NoticeDetailActivity activity;

    public ErrorActionListener(NoticeDetailActivity activity, NoticeDetailViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public void onCancel(int actionId, Intent param) {
        activity.finish();
    }

    @Override
    public void onConfirm(int actionId, Intent param) {
        RequestCountHelper.showLoading(activity, true);
        viewModel.loadNotice();
    }
}
