/*
 * Shows an agreement screen with two consent boxes and secondCheckBox, which the shared check
 * listener keeps equal to first AND third, and enables the confirm button only while that box is
 * checked. setupViews fills texts and attaches the listeners, the check listener refreshes the
 * button through updateNextButton, and the confirm click asks
 * SetupLayoutUtils.needsPermissionPrompt which screen OnboardingActivity shows next. The content
 * layout's visibility survives recreation through a bundle key.
 */
package com.sec.penup.ui.setup;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.CheckableOptionsBindingBase;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.ui.common.AgreementUtil;

import compat.ColorResolver;

public class TurkeyAgreementFragment extends Fragment {
    public CheckableOptionsBindingBase binding;

    public final CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.age_agreement_checkbox:
                case R.id.turkey_agreement_checkbox:
                    boolean isAllChecked = binding.firstCheckBox.isChecked() && binding.thirdCheckBox.isChecked();
                    // Detaching the listener keeps this update out of the agree-all branch;
                    // otherwise unchecking third would clear second, and that branch would then
                    // clear first too.
                    binding.secondCheckBox.setOnCheckedChangeListener(null);
                    binding.secondCheckBox.setChecked(isAllChecked);
                    binding.secondCheckBox.setOnCheckedChangeListener(this);
                    break;
                case R.id.agree_all_checkbox:
                    // First is set before third, so when checking all from an empty state the
                    // recomputation after first still sees third unchecked and clears second, and
                    // only the one after third sees both checked and sets second again.
                    binding.firstCheckBox.setChecked(isChecked);
                    binding.thirdCheckBox.setChecked(isChecked);
                    break;
            }
            updateNextButton();
        }
    };

    public final View.OnClickListener clickListener = this::onNextClicked;

    private void onNextClicked(View v) {
        if (getActivity() == null) {
            return;
        }
        // On API 27 to 32, or API 33 and up with a syncing session, the permission screen is
        // skipped and the agreement screen is refreshed directly.
        if (SetupLayoutUtils.needsPermissionPrompt()) {
            ((OnboardingActivity) getActivity()).showPermissionFragment();
        } else {
            ((OnboardingActivity) getActivity()).refreshAgreementFragment();
        }
    }

    public final void setupViews() {
        int minorAge = AgreementUtil.getMinorAge();
        // minorAge serves both as the plural quantity and as the format argument.
        binding.firstCheckBox.setText(getResources().getQuantityString(R.plurals.onboarding_age_agreement_message, minorAge, minorAge));

        // LinkMovementMethod makes link spans in the agreement text respond to taps.
        binding.thirdCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        binding.thirdCheckBox.setText(AgreementUtil.buildAgreementText(this, 5));

        binding.firstCheckBox.setOnCheckedChangeListener(checkChangeListener);
        binding.thirdCheckBox.setOnCheckedChangeListener(checkChangeListener);
        binding.secondCheckBox.setOnCheckedChangeListener(checkChangeListener);
        binding.confirmButton.setOnClickListener(clickListener);
    }

    public final boolean isAgreed() {
        return binding.secondCheckBox.isChecked();
    }

    public final void updateNextButton() {
        TextView confirmButton = binding.confirmButton;
        if (isAgreed()) {
            confirmButton.setEnabled(true);
            confirmButton.setClickable(true);
            // The background needs an activity context, so a detached fragment keeps its old
            // background while enabled state and text style still change.
            if (getActivity() != null) {
                confirmButton.setBackground(ColorResolver.getDrawable(getActivity(), R.drawable.bg_button_blue));
            }
            confirmButton.setTextAppearance(R.style.TextAppearance_PenupRaisedButton);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setClickable(false);
            if (getActivity() != null) {
                confirmButton.setBackground(ColorResolver.getDrawable(getActivity(), R.drawable.bg_button_blue_dim));
            }
            confirmButton.setTextAppearance(R.style.TextAppearance_PenupRaisedButtonDisabled);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_turkey_agreement, container, false);
        return binding.q();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        applyLayoutSizes();
        updateNextButton();
        boolean isSameCountry = getActivity() != null && ((OnboardingActivity) getActivity()).isSameCountry();
        // A fresh start, or a restart after the country changed, forces secondCheckBox off;
        // setChecked notifies the listener only if the box was checked, which then clears both
        // consent boxes.
        if (savedInstanceState == null || !isSameCountry) {
            binding.secondCheckBox.setChecked(false);
        } else {
            // getInt yields 0, which is View.VISIBLE, if the key was never saved.
            binding.contentLayout.setVisibility(savedInstanceState.getInt("KEY_LAYOUT_VISIBILITY"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("KEY_LAYOUT_VISIBILITY", binding.contentLayout.getVisibility());
    }

    public void setLayoutVisibility(int visibility) {
        binding.contentLayout.setVisibility(visibility);
    }

    public final void applyLayoutSizes() {
        int height = DisplayUtils.getScreenHeightPx(getContext());
        binding.divider.getLayoutParams().height = (int) (SetupLayoutUtils.getImageRatio(getContext()) * height);
        binding.dividerBottom.getLayoutParams().height = (int) (SetupLayoutUtils.getThumbnailRatio(getContext()) * height);

        // The confirm button takes the phone width on every device, and footer, title and second
        // box share one side margin.
        binding.confirmButton.getLayoutParams().width = SetupLayoutUtils.getPhoneWidth(getContext());
        DisplayUtils.setHorizontalMargins(binding.footerLayout, SetupLayoutUtils.getSideMargin(getActivity()));

        DisplayUtils.setHorizontalMargins(binding.titleText, SetupLayoutUtils.getSideMargin(getActivity()));
        DisplayUtils.setHorizontalMargins(binding.secondCheckBox, SetupLayoutUtils.getSideMargin(getActivity()));
    }
}
