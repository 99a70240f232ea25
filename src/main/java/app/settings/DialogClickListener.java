/*
 * Handles dialog button clicks for SettingsFragment in one of two ways, fixed by the variant:
 * variant 0 signs the user out, and any other variant requests an account token. The clicked
 * button index is ignored.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final SettingsFragment fragment;

    public DialogClickListener(SettingsFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                // A null context means the fragment is not attached, so the click then does
                // nothing rather than show a dialog or sign out.
                Context context = this.fragment.getContext();
                if (context != null) {
                    SettingsFragment settingsFragment = this.fragment;
                    androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(settingsFragment.getActivity(), true);
                    androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.signOut(context, new org.bouncycastle.jcajce.util.IndexedDialogRequestCallback(settingsFragment, 1));
                    return;
                }
                return;
            default:
                SettingsFragment.requestSamsungAccountToken(this.fragment.getSamsungAccountTokenLauncher());
                return;
        }
    }
}
