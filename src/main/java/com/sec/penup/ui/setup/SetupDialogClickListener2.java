/*
 * Dialog click handler whose type chooses the host fragment. Type 0 treats the fragment as an
 * OnboardingAgreementFragment and closes the app's task affinity. Any other type treats it as an
 * AccountSetupFragment and acts on the avatar chooser's item index. Passing the wrong fragment
 * type makes the cast throw ClassCastException.
 */
package com.sec.penup.ui.setup;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.sec.penup.R;
import com.sec.penup.ui.common.dialog.CommonDialogs;

public final class SetupDialogClickListener2 implements DialogInterface.OnClickListener {
    public final Fragment fragment;
    public final int type;

    public SetupDialogClickListener2(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                Activity activity = ((OnboardingAgreementFragment) fragment).getActivity();
                if (activity != null) {
                    // finishAffinity finishes this activity and every activity below it in the
                    // current task that shares its affinity.
                    activity.finishAffinity();
                }

                break;
            default:
                AccountSetupFragment setupFragment = (AccountSetupFragment) fragment;
                // which is the chosen list item. 0 starts the camera with request code 6101, 1
                // starts the image picker with 6102, and 2 resets the avatar. Any other index does
                // nothing.
                switch (which) {
                    case 0:
                        // The path returned by startCameraCapture is kept on the fragment.
                        setupFragment.cameraImagePath = CommonDialogs.startCameraCapture(
                                6101, setupFragment.getActivity());
                        break;
                    case 1:
                        CommonDialogs.startImagePick(
                                6102, setupFragment.getActivity());
                        break;
                    // Load the default profile image
                    case 2:
                        if (setupFragment.binding != null) {
                            setupFragment.binding.avatarImage.setImageResource(R.drawable.contacts_create_id_thumbnail_camera);
                        }
                        // Clear everything related to the old profile image
                        setupFragment.avatarUri = null;
                        setupFragment.hasAvatar = false;
                        // Dropping the dialog reference lets a fresh chooser dialog be built next
                        // time.
                        setupFragment.avatarChooserDialog = null;
                        break;
                }
        }
    }
}
