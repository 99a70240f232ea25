/*
 * Calls SharedHelpers.showConsentDialog with agreement items built from JSON. It finds the
 * ConsentDialog among the activity's fragments and reads the dialog's on-screen texts with
 * ScreenTexts. One test uses terms alone and checks the usage data text and that OK runs the
 * confirm action. The other sets a Brazilian locale, passes terms and policy together, and checks
 * that the usage data text comes straight after the agreement message. StartApp.settle runs
 * between steps, so showing and clicking have finished before anything is read.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.sec.penup.model.AgreementItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenTexts;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The consent dialog that the agreement step shows: it says what the user agrees to, and OK confirms. */
@RunWith(StartApp.WithStubServer.class)
public class ConsentDialogTest {

    @Test
    public void termsConsentShowsItsMessageAndConfirms() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<AgreementItem> agreements = new ArrayList<>();
        // A single item with agreementType TC makes the terms-only case.
        agreements.add(new AgreementItem(new JSONObject().put("agreementType", "TC")));
        AtomicBoolean confirmed = new AtomicBoolean();
        // Both tests pass false and true as the two flags. The last argument is the action that
        // the positive button runs, recorded here in confirmed.
        org.bouncycastle.i18n.SharedHelpers.showConsentDialog(activity, agreements, false, true, () -> confirmed.set(true));
        StartApp.settle();

        // If several ConsentDialog fragments are present, the last one found is used. If there is
        // none, dialog stays null and the reads below throw.
        ConsentDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConsentDialog) {
                dialog = (ConsentDialog) f;
            }
        }
        List<String> texts = ScreenTexts.of(dialog.getDialog().getWindow().getDecorView());
        // Terms without a required policy: the usage data message, its link markers removed.
        assertTrue(texts.toString(), texts.contains("Collection of usage data"));
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();

        assertTrue(confirmed.get());
    }

    /**
     * In Brazil (a GDPR-like country) terms and policy together: the terms message, and below it the usage data
     * consent that only this case shows (check_box_row's binding slots: message, divider, usage text, spacer, box).
     */
    @Test
    public void gdprTermsAndPolicyShowTheUsageDataConsentBelowTheMessage() throws Exception {
        Locale before = Locale.getDefault();
        // The default locale is changed before the activity is built, so the dialog is created
        // under pt-BR.
        Locale.setDefault(new Locale("pt", "BR"));
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ArrayList<AgreementItem> agreements = new ArrayList<>();
            agreements.add(new AgreementItem(new JSONObject().put("agreementType", "TC")));
            agreements.add(new AgreementItem(new JSONObject().put("agreementType", "PP")));
            org.bouncycastle.i18n.SharedHelpers.showConsentDialog(activity, agreements, false, true, () -> { });
            StartApp.settle();

            ConsentDialog dialog = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ConsentDialog) {
                    dialog = (ConsentDialog) f;
                }
            }
            List<String> texts = ScreenTexts.of(dialog.getDialog().getWindow().getDecorView());
            // indexOf gives -1 for a missing text, and the check below rejects that before the
            // order is compared.
            int message = texts.indexOf("I agree to the Terms and Conditions and Privacy Policy.");
            int usage = texts.indexOf("Collection of usage data");
            assertTrue(texts.toString(), message >= 0 && usage >= 0);
            // The usage text must be the very next text after the message. For example, if the
            // message is at index 2, the usage text must be at 3.
            assertEquals(texts.toString(), message + 1, usage);
            // Dismissing and settling closes the dialog before the locale is put back.
            dialog.dismiss();
            StartApp.settle();
        } finally {
            // Restored in finally, so a failed assertion does not leave pt-BR as the default for
            // later tests.
            Locale.setDefault(before);
        }
    }
}
