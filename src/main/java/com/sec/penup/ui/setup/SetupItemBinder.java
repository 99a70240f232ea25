/*
 * Fills the setup agreement layout held by a SetupButtonStyler, with one job per mode given at
 * construction. Mode 0 writes the age line from the fragment's minorAge, and every other mode
 * wires and lays out the whole page. The layout pass reads layoutHidden to show or hide the
 * checkbox parts. It then matches the string from a_2.K() against seven codes to choose which
 * title and subtitle show and what text they carry. Finally it sets the action panel's gravity,
 * the button visibility and listeners, and sizes the spacers and buttons from the window size. The
 * fragment's fields are read at each call, so they must be set before accept runs.
 */
package com.sec.penup.ui.setup;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.CheckBoxBaseBinding;

import com.sec.penup.R;
import com.sec.penup.ui.post.OnClickDispatcher;
import com.sec.penup.winset.WinsetAnimatedCheckBox;

import java.util.function.Consumer;

import org.bouncycastle.i18n.a_2;
import org.slf4j.helpers.c_2;

import app.util3.DisplayUtils;
import app.util3.LocaleUtils;

/**
 * Used as a Consumer whose argument must be a SetupButtonStyler; any other type fails with a
 * ClassCastException.
 */
public final class SetupItemBinder implements Consumer {
    /**
     * Fixed for the binder's life: 0 selects the age line, and any other value selects the full
     * layout pass.
     */
    public final int mode;
    public final SetupFragment fragment;

    public SetupItemBinder(SetupFragment setupFragment, int i) {
        this.mode = i;
        this.fragment = setupFragment;
    }

    @Override
    public final void accept(Object arg) {
        SetupFragment setupFragment;
        switch (mode) {
            case 0:
                SetupButtonStyler setupButtonStyler = (SetupButtonStyler) arg;
                // The same number picks the plural form and fills its placeholder: minorAge 14
                // picks the form for 14 and inserts 14. While the field is unset, it is 0.
                int i = fragment.minorAge;
                TextView textView = setupButtonStyler.binding.checkBox;
                textView.setText(setupButtonStyler.context.getResources().getQuantityString(R.plurals.setup_user_agreement_description_year_old, i, new Object[]{Integer.valueOf(i)}));
                return;
            default:
                LinearLayout.LayoutParams layoutParams;
                TextView subtitleText;
                int i2;
                SetupButtonStyler setupButtonStyler2 = (SetupButtonStyler) arg;
                setupFragment = fragment;
                boolean z = setupFragment.layoutHidden;
                CheckBoxBaseBinding checkBoxBaseBinding = setupButtonStyler2.binding;
                // A new listener is attached on every pass, and it captures the hidden flag as it
                // is at this moment.
                checkBoxBaseBinding.checkBox.setOnCheckedChangeListener(new SetupCheckedListener(setupButtonStyler2, z));
                // 8 is View.GONE and 0 is View.VISIBLE, so hiding removes the checkbox, divider
                // and detail panel from the layout instead of leaving blank space.
                int i3 = z ? 8 : 0;
                checkBoxBaseBinding.checkBox.setVisibility(i3);
                checkBoxBaseBinding.divider.setVisibility(i3);
                if (z) {
                    checkBoxBaseBinding.detailPanel.setVisibility(8);
                } else {
                    checkBoxBaseBinding.detailPanel.setVisibility(0);
                }
                String str2 = a_2.K();
                // The string is mapped to an index by switching on hashCode first and then
                // confirming with equals. For example, "BR" hashes to 66*31+82 = 2128 and gives 0.
                // A matching hash with different text, or any unlisted code, gives -1.
                switch (str2.hashCode()) {
                    case 2128:
                        if (str2.equals("BR")) {
                            i2 = 0;
                            break;
                        }
                        i2 = -1;
                        break;
                    case 2224:
                        if (str2.equals("EU")) {
                            i2 = 1;
                            break;
                        }
                        i2 = -1;
                        break;
                    case 2277:
                        if (str2.equals("GL")) {
                            i2 = 2;
                            break;
                        }
                        i2 = -1;
                        break;
                    case 2407:
                        if (str2.equals("KR")) {
                            i2 = 3;
                            break;
                        }
                        i2 = -1;
                        break;
                    case 2686:
                        if (str2.equals("TR")) {
                            i2 = 4;
                            break;
                        }
                        i2 = -1;
                        break;
                    case 2718:
                        if (str2.equals("US")) {
                            i2 = 5;
                            break;
                        }
                        i2 = -1;
                        break;
                    case 2744:
                        if (str2.equals("VN")) {
                            i2 = 6;
                            break;
                        }
                        i2 = -1;
                        break;
                    default:
                        i2 = -1;
                        break;
                }
                // BR, EU and TR show a subtitle unless g_2.f0() is true, while GL, KR, US and VN
                // hide it. For -1, neither view is touched and each keeps its earlier visibility.
                switch (i2) {
                    case 0:
                    case 1:
                    case 4:
                        checkBoxBaseBinding.titleText.setVisibility(0);
                        checkBoxBaseBinding.subtitleText.setVisibility(!androidx.databinding.g_2.f0() ? 0 : 8);
                        break;
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                        checkBoxBaseBinding.titleText.setVisibility(0);
                        checkBoxBaseBinding.subtitleText.setVisibility(8);
                        break;
                }
                // This step must follow the subtitle decision. With the subtitle gone, the action
                // panel is centred vertically (16 is Gravity.CENTER_VERTICAL); otherwise it sits
                // at the top (48 is Gravity.TOP).
                layoutParams = (LinearLayout.LayoutParams) checkBoxBaseBinding.actionPanel.getLayoutParams();
                subtitleText = checkBoxBaseBinding.subtitleText;
                if (subtitleText.getVisibility() == 8) {
                    layoutParams.gravity = 16;
                } else {
                    layoutParams.gravity = 48;
                }
                // Texts are set after the visibility pass; setLinkText writes a subtitle only for
                // the codes that can show one.
                setLinkText(checkBoxBaseBinding);
                setupButtonStyler2.updateButtonState(setupFragment.layoutHidden);
                boolean isUnitedStates = LocaleUtils.isUnitedStates();
                View positiveButton = checkBoxBaseBinding.positiveButton;
                // The positive button shows only for the United States, but it still gets its
                // listener and margin below when gone.
                if (!isUnitedStates) {
                    positiveButton.setVisibility(8);
                }
                OnClickDispatcher clickListener = setupFragment.clickListener;
                positiveButton.setOnClickListener(clickListener);
                checkBoxBaseBinding.negativeButton.setOnClickListener(clickListener);

                // Size the spacers and the button area relative to the window
                Context context = setupButtonStyler2.context;
                int windowHeight = DisplayUtils.getWindowHeight(context);
                ViewGroup.LayoutParams topParams = checkBoxBaseBinding.topSpace.getLayoutParams();
                double height = windowHeight;
                // Spacer heights are fractions of the window height. Top and center use factors
                // from c_2.S and c_2.T, and the bottom is fixed at 10%, so a 2000 px window gives
                // a 200 px bottom space. The int cast truncates any fraction.
                topParams.height = (int) (c_2.S(context) * height);
                checkBoxBaseBinding.centerSpace.getLayoutParams().height = (int) (c_2.T(context) * height);
                checkBoxBaseBinding.bottomSpace.getLayoutParams().height = (int) (height * 0.1);
                ViewGroup.LayoutParams buttonParams = checkBoxBaseBinding.buttonLayout.getLayoutParams();
                int width;
                // The button area is 0 wide without a context. For the United States, a window
                // under 336 dp uses its width less 24 dp (320 dp gives 296 dp). Under 711 dp it
                // fits two 152 dp buttons plus the c_2.H gap, and wider windows fit two 240 dp
                // buttons plus that gap. Other locales take c_2.I.
                if (context == null) {
                    width = 0;
                } else if (LocaleUtils.isUnitedStates()) {
                    int widthDp = DisplayUtils.getWindowWidthDp(context);
                    if (widthDp < 336) {
                        widthDp -= 24;
                        width = DisplayUtils.dpToPx(context, widthDp);
                    } else {
                        int buttonsWidth;
                        int margin;
                        if (widthDp < 711) {
                            buttonsWidth = DisplayUtils.dpToPx(context, 152.0) * 2;
                            margin = c_2.H(context);
                        } else {
                            buttonsWidth = DisplayUtils.dpToPx(context, 240.0) * 2;
                            margin = c_2.H(context);
                        }
                        width = margin + buttonsWidth;
                    }
                } else {
                    width = c_2.I(context);
                }
                buttonParams.width = width;
                ViewGroup.LayoutParams positiveParams = positiveButton.getLayoutParams();
                // The end margin is set only when the params support margins; it uses the same
                // c_2.H value that was counted as the gap in the width above.
                if (positiveParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) positiveParams;
                    params.setMarginEnd(c_2.H(context));
                    positiveButton.setLayoutParams(params);
                }
                LinearLayout contentLayout = checkBoxBaseBinding.contentLayout;
                // The same c_2.N value is applied to the content layout, the divider and the
                // checkbox, so all three get equal side padding.
                DisplayUtils.applySidePadding(c_2.N(context), contentLayout);
                View divider = checkBoxBaseBinding.divider;
                DisplayUtils.applySidePadding(c_2.N(context), divider);
                WinsetAnimatedCheckBox checkBox = checkBoxBaseBinding.checkBox;
                DisplayUtils.applySidePadding(c_2.N(context), checkBox);
                return;
        }
    }

    /**
     * Chooses the link texts by the same code match as the layout pass and makes them tappable,
     * since LinkMovementMethod lets link spans in a TextView respond to clicks. The title comes
     * from a_2.z with 3 for BR and EU, 4 for TR, and 1 for GL, KR, US and VN. BR, EU and TR also
     * set a_2.z with 2 as the subtitle unless g_2.f0() is true. An unmatched code leaves both
     * views untouched.
     */
    private void setLinkText(CheckBoxBaseBinding view) {
        int i2;
        String regionCode = a_2.K();
        // This match repeats the one in accept, so a code added to only one of them would leave
        // visibility and texts out of step.
        switch (regionCode.hashCode()) {
            case 2128:
                if (regionCode.equals("BR")) {
                    i2 = 0;
                    break;
                }
                i2 = -1;
                break;
            case 2224:
                if (regionCode.equals("EU")) {
                    i2 = 1;
                    break;
                }
                i2 = -1;
                break;
            case 2277:
                if (regionCode.equals("GL")) {
                    i2 = 2;
                    break;
                }
                i2 = -1;
                break;
            case 2407:
                if (regionCode.equals("KR")) {
                    i2 = 3;
                    break;
                }
                i2 = -1;
                break;
            case 2686:
                if (regionCode.equals("TR")) {
                    i2 = 4;
                    break;
                }
                i2 = -1;
                break;
            case 2718:
                if (regionCode.equals("US")) {
                    i2 = 5;
                    break;
                }
                i2 = -1;
                break;
            case 2744:
                if (regionCode.equals("VN")) {
                    i2 = 6;
                    break;
                }
                i2 = -1;
                break;
            default:
                i2 = -1;
                break;
        }
        switch (i2) {
            case 0:
            case 1:
                view.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                view.titleText.setText(a_2.z(fragment, 3));
                if (!androidx.databinding.g_2.f0()) {
                    view.subtitleText.setMovementMethod(LinkMovementMethod.getInstance());
                    view.subtitleText.setText(a_2.z(fragment, 2));
                }
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                view.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                view.titleText.setText(a_2.z(fragment, 1));
                break;
            case 4:
                view.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                view.titleText.setText(a_2.z(fragment, 4));
                if (!androidx.databinding.g_2.f0()) {
                    view.subtitleText.setMovementMethod(LinkMovementMethod.getInstance());
                    view.subtitleText.setText(a_2.z(fragment, 2));
                    break;
                }
                break;
        }
    }
}
