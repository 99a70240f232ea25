/*
 * Shows the personal-data download screen. It sets up the toolbar with an up arrow and a title,
 * then places an EmailVerificationFragment in the screen's container.
 */
package com.sec.penup.ui.privacy;

import emailverification.EmailVerificationFragment;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.sec.penup.R;
import com.sec.penup.ui.common.BaseActivity;

public class DownloadPersonalDataActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_download_personal_data);
        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.download_personal_data));
        }

        EmailVerificationFragment fragment = new EmailVerificationFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.download_personal_data_container, fragment, null);
        // The commit uses commitAllowingStateLoss, so the replace still goes through if onCreate
        // runs after state was saved. The catch is that the transaction may be lost if the
        // activity is later restored from saved state.
        transaction.commitAllowingStateLoss();
    }

}
