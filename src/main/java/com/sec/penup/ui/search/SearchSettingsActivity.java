/*
 * Hosts SearchSettingsFragment under a collapsing app bar. onCreate binds the collapsing_app_bar
 * layout and passes the current multi-window mode to the expandable app bar. It then sets up the
 * toolbar through BaseActivity, passes the search_settings string to the action bar when one
 * exists, and sets that string as the collapsing toolbar's title. Finally it hands a new
 * SearchSettingsFragment with the content frame's id to a fragment transaction, and gives that
 * frame the content background color and a horizontal inset.
 */
package com.sec.penup.ui.search;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.b_2;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import app.databinding.CollapsingAppBarBinding;
import compat.ColorResolver;
import app.util3.DisplayUtils;

import com.sec.penup.R;
import com.sec.penup.ui.common.BaseActivity;

public class SearchSettingsActivity extends BaseActivity {
    public CollapsingAppBarBinding binding;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(256);
        this.binding = DataBindingUtil.setContentView(this, R.layout.collapsing_app_bar);
        this.binding.expandableAppBar.updateMultiWindowMode(this.isInMultiWindowMode());

        super.setupToolbar();

        b_2 actionBar = this.r();
        // With no action bar, only the collapsing toolbar receives the string.
        if (actionBar != null) {
            actionBar.s(true);
            actionBar.z(this.getString(R.string.search_settings));
        }

        this.binding.collapsingToolbar.setTitle(this.getString(R.string.search_settings));
        FragmentManager fm = this.getSupportFragmentManager();
        a_2 transaction = new a_2(fm);
        transaction.f(this.binding.contentFrame.getId(), new SearchSettingsFragment(), null);
        transaction.h(false);
        this.binding.contentFrame
                .setBackgroundColor(ColorResolver.getColor(this.getApplicationContext(), R.color.np_content_bg_color));
        DisplayUtils.applyHorizontalInset(this, this.binding.contentFrame);
    }
}
