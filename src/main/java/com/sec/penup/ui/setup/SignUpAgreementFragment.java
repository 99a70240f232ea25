/*
 * Shows the sign-up agreement screen. It builds a message from three localized document titles and
 * turns each title into a clickable span that opens a fixed web page. The agree button hands
 * control to the host IntroActivity through goToSignUp. All setup happens in onViewCreated, which
 * casts the host to IntroActivity, so any other host activity fails with a ClassCastException. The
 * scroll view is pushed to its bottom on creation and again after every layout change, which keeps
 * the message and the agree button in view.
 */
package com.sec.penup.ui.setup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.tool.CSCUtils;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.winset.WinsetFlatButtonLayout;

import java.util.Locale;

public class SignUpAgreementFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = SignUpAgreementFragment.class.getSimpleName();

    private IntroActivity mActivity;
    private ScrollView mScrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves attaching the view to the fragment manager;
        // passing true would add it to the container twice.
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_signup_agreement,
                container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (IntroActivity) getActivity();

        WinsetFlatButtonLayout agree = (WinsetFlatButtonLayout) view.findViewById(R.id.flat_button_agree);
        // The fragment itself is the click listener, so taps arrive in onClick below, which reacts
        // only to R.id.btn_next.
        agree.setNextButton(R.string.agree, R.color.sign_up_agree_text_color, this);
        agree.setLayoutBackgroundColor(R.color.transparent);
        agree.setDividerColor(R.color.intro_divider);

        TextView checkTermsMessage = (TextView) view.findViewById(R.id.check_terms_message);
        // ClickableSpans get touch events only through LinkMovementMethod; without it the spans
        // would still be drawn but taps would do nothing.
        checkTermsMessage.setMovementMethod(LinkMovementMethod.getInstance());

        // The chosen title is inserted into the message and then searched for again by the span
        // and highlight calls, so one variable must serve both uses.
        final String samsungTermsString;
        if (CSCUtils.isJPModel()) {
            samsungTermsString = getString(R.string.galaxy_service_terms_and_conditions);
        } else {
            samsungTermsString = getString(R.string.samsung_service_terms_and_conditions);
        }
        String penupTermsString = getString(R.string.penup_supplementary_terms_of_service);
        // Only the exact locale string "ko_KR" counts; a Korean locale with no country ("ko")
        // falls through to the other branches.
        final boolean isKor = "ko_KR".equals(Locale.getDefault().toString());
        final String privacyPolicyAgreementString;
        // The Korean check comes before the JP-model check, so a Korean locale gets the Korean
        // policy title even on a JP model.
        if (isKor) {
            privacyPolicyAgreementString = getString(R.string.samsung_privacy_policy_kor);
        } else if (CSCUtils.isJPModel()) {
            privacyPolicyAgreementString = getString(R.string.galaxy_privacy_policy);
        } else {
            privacyPolicyAgreementString = getString(R.string.samsung_privacy_policy);
        }
        // A SpannableStringBuilder is needed because the highlight calls below cast agreeMessage
        // to that type.
        Spannable agreeMessage = new SpannableStringBuilder(getString(R.string.signup_agree_message_3, samsungTermsString, penupTermsString, privacyPolicyAgreementString));

        // Each span opens its page with ACTION_VIEW; if no activity resolves the intent, the catch
        // block retries through a chooser whose title is the same address.
        TextUtils.makeClickableSpan(agreeMessage, samsungTermsString, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://account.example/membership/terms"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(Intent.createChooser(intent, "https://account.example/membership/terms"));
                }
            }
        });

        TextUtils.makeClickableSpan(agreeMessage, penupTermsString, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://account.example/membership/etc/specialTC.do?fileName=app.html"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(Intent.createChooser(intent, "https://account.example/membership/etc/specialTC.do?fileName=app.html"));
                }
            }
        });

        TextUtils.makeClickableSpan(agreeMessage, privacyPolicyAgreementString, new Runnable() {
            @Override
            public void run() {
                // The address follows the same isKor flag that chose the title. A JP model in a
                // non-Korean locale therefore shows the JP-specific title but opens the same page
                // as every other non-Korean locale.
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(isKor ? "http://agreement.example/pa-ko-s.html"
                                : "https://account.example/membership/pp"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(Intent.createChooser(intent, isKor ? "http://agreement.example/pa-ko-s.html"
                            : "https://account.example/membership/pp"));
                }
            }
        });

        // All three titles get the same text appearance, applied after the clickable spans exist
        // and before the text is set.
        TextUtils.highlight(getContext(), (SpannableStringBuilder) agreeMessage, samsungTermsString, R.style.TextAppearance_SignUpAgreementMessage);
        TextUtils.highlight(getContext(), (SpannableStringBuilder) agreeMessage, penupTermsString, R.style.TextAppearance_SignUpAgreementMessage);
        TextUtils.highlight(getContext(), (SpannableStringBuilder) agreeMessage, privacyPolicyAgreementString, R.style.TextAppearance_SignUpAgreementMessage);
        checkTermsMessage.setText(agreeMessage);

        mScrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        // The first scroll is posted before the view has been laid out; the listener below repeats
        // it once the real sizes are known.
        scrollToBottom();

        // Every layout change, such as a resize or rotation, scrolls the view back to the bottom.
        mScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                scrollToBottom();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // analytics log
        GoogleAnalyticsSender.sendScreenName(getClass().getName().trim());
    }

    /**
     * The null check covers calls made before mScrollView is assigned. Posting the scroll defers
     * fullScroll until the current layout work on the UI thread has finished.
     */
    private void scrollToBottom() {
        if (mScrollView != null) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Moving to the sign-up screen is delegated to the host activity; this fragment
                // keeps no state about the agreement.
                mActivity.goToSignUp();
                break;
        }
    }
}
