/*
 * Signs the stub session in as u1 on emptied storage, then opens SetupActivity under phone-screen
 * qualifiers and inspects the AccountSetupFragment in its R.id.fragment container. The first test
 * checks that the form is shown with its hint, title, avatar, disabled confirm button and full
 * width. The second checks the input class that the name field reports to the keyboard.
 */
package com.sec.penup.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.test.core.app.ApplicationProvider;

import app.databinding.EditProfileBaseBinding;

import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.StubSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The account set-up screen, opened as SignInActivity does after an account-service sign-in. */
@RunWith(StartApp.WithStubServer.class)
public class SetupActivityTest {

    @After
    public void tearDown() {
        StubSession.signOut();
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void showsTheProfileForm() throws Exception {
        StartApp.freeStorage();
        // The session is signed in before the activity is built, since the screen is opened after
        // an account-service sign-in.
        StubSession.signInAs("u1");
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SetupActivity.class)).setup().get();
        StartApp.settle();

        assertFalse(activity.isFinishing());
        AccountSetupFragment form = (AccountSetupFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertNotNull(form);
        EditProfileBaseBinding binding = form.binding;
        assertTrue(binding.getRoot().isShown());
        assertEquals(View.VISIBLE, binding.bioLayout.getVisibility());
        // The field bound as bioLayout is the one expected to carry the user-name hint.
        assertEquals(activity.getString(R.string.user_name_hint_text), binding.bioLayout.getEditText().getHint().toString());
        assertTrue(binding.titleText.getText().length() > 0);
        // Confirm starts disabled while the form has not been filled in.
        assertFalse(binding.confirmButton.isEnabled());
        ScreenLayout.assertShown("the avatar", binding.avatarImage);
        assertTrue("the confirm button says nothing", binding.confirmButton.getText().length() > 0);
        // The form's width is compared with the window's root view, so on a phone layout the form
        // must span the whole screen.
        assertEquals("the form's width", binding.getRoot().getRootView().getWidth(), binding.getRoot().getWidth());
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void theUserNameFieldAsksTheKeyboardForText() throws Exception {
        StartApp.freeStorage();
        StubSession.signInAs("u1");
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SetupActivity.class)).setup().get();
        StartApp.settle();

        AccountSetupFragment form = (AccountSetupFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        EditorInfo keyboard = new EditorInfo();
        // onCreateInputConnection fills the EditorInfo the way a keyboard would receive it.
        form.binding.bioLayout.getEditText().onCreateInputConnection(keyboard);
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so flags do not affect the
        // check: TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_CAP_SENTENCES is 0x4001, which masks to 0x1.
        assertEquals(InputType.TYPE_CLASS_TEXT, keyboard.inputType & InputType.TYPE_MASK_CLASS);
    }
}
