/*
 * Builds the onboarding permission screen and, when its bottom button is pressed, hands control
 * back to the hosting OnboardingActivity through refreshAgreementFragment. onViewCreated sets the
 * title, picks the permission text from the platform level and the session's isSyncing() result,
 * then sizes spacers, button and margins from SetupLayoutUtils. The host must be
 * OnboardingActivity, since onViewCreated casts getActivity() to it without a check.
 */
package com.sec.penup.ui.setup;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.PermissionBinding;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;

import compat.ColorResolver;

public class OnboardingPermissionFragment extends Fragment {
    public PermissionBinding binding;
    public boolean isChildAccount;

    private void onContinueClicked(View v) {
        if (getActivity() == null) {
            return;
        }
        ((OnboardingActivity) getActivity()).refreshAgreementFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_permission, container, false);
        return binding.q();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String titleText = getString(R.string.onboarding_permission_title, getString(R.string.app_name));
        binding.title.setText(titleText);
        // Sending a focus event for the title lets accessibility services announce it before the
        // rest of the screen.
        binding.title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        binding.bottomButton.setOnClickListener((v) -> onContinueClicked(v));

        isChildAccount = ((OnboardingActivity) getActivity()).getAccountSession().isSyncing();
        // On API 26 or lower with a syncing session only the description changes, to the storage
        // text; on API 33 or higher icon, name and description switch to the notification set; any
        // other combination, such as API 26 or lower without syncing, keeps the layout's own
        // content.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O && isChildAccount) {
            binding.permissionDescription.setText(R.string.permission_description_storage_for_child_account);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.permissionIcon.setImageDrawable(ColorResolver.getDrawable(PenUpApp.getInstance().getApplicationContext(), R.drawable.ic_perm_group_notifications));
            binding.permissionIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            binding.permissionName.setText(R.string.permission_notification);
            binding.permissionDescription.setText(R.string.permission_description_notification);
        }
        applyLayoutSizes();
    }

    public final void applyLayoutSizes() {
        int height = DisplayUtils.getScreenHeightPx(getContext());
        // Spacer heights are fractions of the screen height in pixels: on a 2000 px tall screen
        // under 589 dp wide, space1 gets 0.142 × 2000 = 284 px and space2 0.079 × 2000 = 158 px.
        binding.space1.getLayoutParams().height = (int) (SetupLayoutUtils.getImageRatio(getContext()) * height);
        binding.space2.getLayoutParams().height = (int) (SetupLayoutUtils.getThumbnailRatio(getContext()) * height);
        binding.space3.getLayoutParams().height = (int) (SetupLayoutUtils.getDefaultRatio() * height);

        binding.bottomButton.getLayoutParams().width = SetupLayoutUtils.getPhoneWidth(getContext());
        DisplayUtils.setHorizontalMargins(binding.scrollViewContents, SetupLayoutUtils.getSideMargin(getActivity()));
    }
}
