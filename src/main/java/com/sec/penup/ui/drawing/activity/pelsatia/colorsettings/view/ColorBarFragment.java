/*
 * Hosts the color picker bar as one page of the color settings and keeps track of the color picked
 * on it. A picked color goes to selectedColor and setSelectedColor, and selectedColor is saved in
 * the instance state. When the view is created, the fragment links its touch handling to the
 * parent's scroll view and builds a CallbackHandler that targets itself. It then either restores
 * the picker position from the saved bundle or refreshes through that presenter. The refresh also
 * runs each time the fragment is shown again.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import java.util.Optional;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.view.ViewActionConsumer;
import com.sec.penup.ui.home.CallbackHandler;
import app.databinding.ColorPickerBinding;

public class ColorBarFragment extends BaseColorFragment {
    public CallbackHandler presenter;
    public int selectedColor;
    public ColorPickerBinding binding;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.color_picker, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The listener lambda refers to this fragment, so it is removed here to stop the picker
        // from calling into a fragment whose view is gone.
        binding.colorPicker.colorChangeListener = null;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshPresenter();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // This key must match the one read back in onViewCreated.
        bundle.putInt("KEY_SELECTED_COLOR_VALUE", selectedColor);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        Fragment fragment = getParentFragment();
        // The touch listener is attached only when the parent already has a view and is one of the
        // two settings containers. Even then, that view may have no scrollView child.
        if (fragment.getView() != null && (fragment instanceof ColorSettingsTabsFragment || fragment instanceof ColorSettingsFragment2)) {
            ScrollView scrollView = (ScrollView) fragment.getView().findViewById(R.id.scrollView);
            if (scrollView != null) {
                binding.colorPicker.setOnTouchListener(new PanelTouchListener(scrollView, 2));
            }
        }
        // The picked color becomes this page's selection and goes on to the swatch and the
        // sibling pages (ColorCallbackAdapter's index callback is a ColorPopup's).
        binding.colorPicker.setOnColorChangeListener(color -> {
            selectedColor = color;
            setSelectedColor(color);
        });
        // This must be set before refreshPresenter runs, because refreshPresenter does nothing
        // while presenter is null.
        presenter = new CallbackHandler(this, 22);
        if (bundle != null) {
            // If the key is missing, 0 is used and the picker is positioned for color 0.
            selectedColor = bundle.getInt("KEY_SELECTED_COLOR_VALUE", 0);
            if (binding != null) {
                binding.colorPicker.setPositionByColor(selectedColor);
            }
        } else {
            refreshPresenter();
        }
    }

    @Override
    public final void refreshPresenter() {
        if (presenter != null) {
            // The target is cast to this class, and the action consumer with code 11 runs only
            // when that target is non-null.
            Optional.ofNullable((ColorBarFragment) presenter.target).ifPresent(new ViewActionConsumer(11));
        }
    }
}
