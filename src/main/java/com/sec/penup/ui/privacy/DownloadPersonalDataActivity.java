package com.sec.penup.ui.privacy;

import account.EmailVerificationFragment;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.a_2;

import com.sec.penup.R;
import com.sec.penup.ui.common.BaseActivity;

/**
 * Screen for downloading personal data. Its only content is an EmailVerificationFragment placed in
 * download_personal_data_container.
 */
public class DownloadPersonalDataActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_download_personal_data);
        super.setupToolbar();
        ActionBar actionBar = r();
        // The action bar may be absent, so the back arrow and title are set only when one exists.
        if (actionBar != null) {
            actionBar.s(true);
            actionBar.z(getString(R.string.download_personal_data));
        }

        EmailVerificationFragment fragment = new EmailVerificationFragment();
        a_2 transaction = new a_2(fragmentManager);
        transaction.f(R.id.download_personal_data_container, fragment, null);
        transaction.h(true);
    }

}
