/*
 * Handles a click in the DalmeVia screen. It reads the fragment's activity, intent and intent
 * extras, and if all are present it finishes the activity with RESULT_OK. It then launches a
 * coroutine in the fragment's lifecycle scope that runs DalmeViaPostLauncher with those extras.
 */
package com.sec.penup.ui.dalmevia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DalmeViaClickListener implements View.OnClickListener {
    public final DalmeViaActivity dalmeViaActivity;

    public DalmeViaClickListener(DalmeViaActivity dalmeViaActivity) {
        this.dalmeViaActivity = dalmeViaActivity;
    }

    @Override
    public final void onClick(View view) {
        DalmeViaFragment dalmeViaFragment = this.dalmeViaActivity.fragment;
        // If there is no fragment, or it has no activity, intent or extras, the click does
        // nothing.
        if (dalmeViaFragment != null) {
            FragmentActivity activity = dalmeViaFragment.getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = dalmeViaFragment.intent;
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    return;
                }
                // The result is set before finish so the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                // The activity and extras were read before finish, so the launcher gets the values
                // captured here rather than reading them from the fragment later.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dalmeViaFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DalmeViaPostLauncher(activity, dalmeViaFragment, extras).launch(continuation));
            }
        }
    }
}
