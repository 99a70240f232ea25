/*
 * Hosts the admin brush download screen. It sets its layout, calls setupToolbar, and then makes
 * three calls on the object returned by r(); each call is skipped when that object is null.
 * Finally it commits a new AdminBrushDownloadFragment into container 2131428272, but only when
 * fragmentManager.A returns null for that same id.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view;

import android.os.Bundle;

import androidx.appcompat.app.b_2;
import androidx.datastore.preferences.protobuf.c0_2;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.a_2;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.fragment.AdminBrushDownloadFragment;

import com.sec.penup.ui.common.BaseActivity;

public final class AdminBrushDownloadActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131623946);

        setupToolbar();

        // r() is called again before each of the three steps rather than cached, so each result
        // gets its own null check.
        b_2 actionbar = r();
        if (actionbar != null) {
            actionbar.s(true);
        }

        b_2 actionBar = r();
        if (actionBar != null) {
            actionBar.y(2132017655);
        }

        b_2 subTitleBar = r();

        if (subTitleBar != null) {
            subTitleBar.w(getResources().getString(2132018236));
        }

        // The transaction runs only on this null result, and the id checked here is the same one
        // passed to the transaction below.
        if (fragmentManager.A(2131428272) == null) {
            a0_2 fm = fragmentManager;
            a_2 transaction = c0_2.f(fm, fm);
            transaction.f(2131428272, new AdminBrushDownloadFragment(), null);
            transaction.h(false);
        }
    }
}
