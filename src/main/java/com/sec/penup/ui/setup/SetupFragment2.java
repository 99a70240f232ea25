/*
 * Shows one setup screen from a data-bound layout. It fills in a formatted badge text and wires
 * the action button. On newer Android it swaps the icon and texts, then sizes the spacers, the
 * button and its panel to the screen. onCreateView must run before onViewCreated, because the
 * latter uses the binding that the former stores.
 */
package com.sec.penup.ui.setup;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.post.OnClickDispatcher;

import compat.ColorResolver;

import app.databinding.ItemDetailBaseBinding;

import app.util3.DisplayUtils;

public class SetupFragment2 extends Fragment {
    public ItemDetailBaseBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = (ItemDetailBaseBinding) DataBindingUtil.inflate(layoutInflater, 2131624157, viewGroup, false);
        // The binding's root view c is returned as the fragment's view.
        return binding.c;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The badge string is a format resource with another string passed in as its argument.
        String formattedBadge = getString(2132018313, getString(2132017270));
        binding.badgeText.setText(formattedBadge);
        binding.badgeText.sendAccessibilityEvent(8);
        binding.actionButton.setOnClickListener(new OnClickDispatcher(this, 5));

        // API level 33 and above get a different icon, scaled to fit inside its bounds, plus a
        // different title and subtitle.
        if (Build.VERSION.SDK_INT >= 33) {
            binding.iconImage.setImageDrawable(ColorResolver.getDrawable(PenUpApp.instance.getApplicationContext(), 2131231514));
            binding.iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            binding.subtitleText.setText(2132018676);
            binding.titleText.setText(2132018670);
        }

        // Each divider's height is a fraction of the screen height, truncated to int. The bottom
        // one is fixed at 10%, so a 2400 px screen gives 240 px.
        int screenHeight = DisplayUtils.getScreenHeight(getContext());
        ViewGroup.LayoutParams topParams = binding.topDivider.getLayoutParams();
        topParams.height = (int) ((double) screenHeight * org.slf4j.helpers.c_2.S(getContext()));
        binding.middleDivider.getLayoutParams().height = (int) ((double) screenHeight * org.slf4j.helpers.c_2.T(getContext()));
        binding.bottomDivider.getLayoutParams().height = (int) ((double) screenHeight * 0.1d);
        binding.actionButton.getLayoutParams().width = org.slf4j.helpers.c_2.I(getContext());

        LinearLayout buttonPanel = binding.buttonPanel;
        // The button panel's horizontal margins come from the activity, not the fragment's
        // context.
        DisplayUtils.setHorizontalMargins(org.slf4j.helpers.c_2.N(getActivity()), buttonPanel);
    }
}
