/*
 * Reacts to the post settings switches and writes each new checked state into the owner fragment,
 * with the index naming the switch this listener serves. Indices 1 to 3 store the flag, mirror it
 * onto a switch and ask the fragment to refresh its post state, while index 0 and the default go
 * through the fragment's setters. Some turn-offs show a short snackbar, and only while the
 * fragment is resumed, so changes made before that stay silent.
 */
package com.sec.penup.ui.post;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.snackbar.Snackbar;

public final class PostSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int index;
    public final BasePostFragment owner;

    public PostSwitchListener(BasePostFragment complexArtworkFragment, int index) {
        this.index = index;
        this.owner = complexArtworkFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        BasePostFragment owner = this.owner;
        switch (index) {
            case 0:
                owner.setFirstOption(b);
                if (owner.isResumed() && !b) {
                    Snackbar.make(compoundButton, 2132018728, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // Index 1 drives the third option field and the third switch.
                owner.thirdOptionChecked = b;
                owner.binding.thirdSwitch.setChecked(b);
                owner.refreshPostState();
                break;
            case 2: {
                SwitchCompat fourthSwitch = owner.binding.fourthSwitch;
                // If the binding holds no such switch, nothing is stored or refreshed.
                if (fourthSwitch != null) {
                    owner.fourthOptionChecked = b;
                    fourthSwitch.setChecked(b);
                    owner.refreshPostState();
                }
                break;
            }
            case 3: {
                SwitchCompat fifthSwitch = owner.binding.fifthSwitch;
                if (fifthSwitch != null) {
                    owner.fifthOptionChecked = b;
                    fifthSwitch.setChecked(b);
                    owner.refreshPostState();
                }
                if (owner.isResumed()) {
                    PostArtworkBuilder postController = owner.postController;
                    // The warning is shown only once, when the option is turned off
                    if ((postController == null ? false : postController.shouldWarnFifthOption()) && !b
                            && owner.fifthOptionWarningPending) {
                        // Clearing the pending flag limits the snackbar to one showing until the
                        // flag is set again.
                        owner.fifthOptionWarningPending = false;
                        Snackbar.make(compoundButton, 2132018712, Snackbar.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default: {
                owner.setSixthOption(b);
                if (owner.isResumed()) {
                    PostArtworkBuilder postController = owner.postController;
                    // This uses the same once-only rule as the fifth option, with the sixth
                    // pending flag and the controller's own check. A null controller means no
                    // warning.
                    if ((postController == null ? false : postController.shouldWarnSixthOption()) && !b
                            && owner.sixthOptionWarningPending) {
                        owner.sixthOptionWarningPending = false;
                        Snackbar.make(compoundButton, 2132017263, Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
