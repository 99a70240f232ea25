/*
 * Sets the sign-in menu item for the current account state. When signed in, it shows the sign-out
 * title. When signed out, it shows the sign-in title and is enabled according to
 * isSignInRequiredMenuEnabled.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import account.AccountHelper
import android.content.Context
import android.view.Menu
import com.sec.penup.R
import kotlin.jvm.internal.Lambda

/** Updates the sign-in menu item depending on whether the user is signed in. */
internal class SignInMenuAction(
    val menu: Menu,
    val context: Context,
    val isNetworkAvailable: Boolean,
    val isSignInRequiredMenuEnabled: Boolean
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(isSignedIn: Boolean) {
        if (isSignedIn) {
            menu.findItem(R.id.menu_main_signin).setTitle(context.getString(R.string.common_sign_out))
            // Visible only when sign-out is available and the network is up. This branch changes
            // only visibility and the other only enabled state, so each branch leaves the other
            // property as it was.
            menu.findItem(R.id.menu_main_signin).setVisible(AccountHelper.isSignOutAvailable() && isNetworkAvailable)
        } else {
            menu.findItem(R.id.menu_main_signin).setTitle(context.getString(R.string.title_sign_in))
            menu.findItem(R.id.menu_main_signin).setEnabled(isSignInRequiredMenuEnabled)
        }
    }
}
