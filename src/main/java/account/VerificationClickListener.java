/*
 * Click handler shared by both verification screens: mode 0 checks the typed code, and any other
 * mode opens a dialog for resending it. The dialog class depends on the fragment's subclass, and
 * either dialog receives the fragment's requestCallback and the current email.
 */
package account;

import android.view.View;

import app.dialog.MessageBinder;
import app.dialog.FallbackMessageBinder;

import com.sec.penup.model.ArtistItem;

import account2.SsoAccountManager;

import app.util.AppUtils;

import app.util3.NetworkUtils;

public final class VerificationClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseVerificationFragment fragment;

    public VerificationClickListener(BaseVerificationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BaseVerificationFragment fragment = this.fragment;
        // Only 0 is special; the hint view uses 1, and any non-zero mode takes the resend path.
        switch (mode) {
            case 0 -> fragment.verifyCode();
            default -> {
                // Without a connection only a toast appears and no dialog opens.
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast();
                } else {
                    ArtistItem artist = SsoAccountManager.getInstance(fragment.getActivity()).account;

                    // email stays null when no account is signed in and is passed to the dialog as
                    // is.
                    String email = null;
                    if (artist != null) email = artist.getEmailId();

                    // EmailVerificationFragment gets a MessageBinder; any other subclass, such as
                    // RemoveAccountVerifyFragment, gets a FallbackMessageBinder.
                    if (fragment instanceof EmailVerificationFragment) {
                        MessageBinder fr = new MessageBinder();
                        fr.listener = fragment.requestCallback;
                        fr.currentEmail = email;
                        AppUtils.showWinsetFragment(fragment.getActivity(), fr);
                    } else {
                        FallbackMessageBinder fr = new FallbackMessageBinder();
                        fr.listener = fragment.requestCallback;
                        fr.currentEmail = email;
                        AppUtils.showWinsetFragment(fragment.getActivity(), fr);
                    }
                }
            }
        }
    }
}
