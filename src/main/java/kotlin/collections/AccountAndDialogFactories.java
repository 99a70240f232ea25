package kotlin.collections;

import android.os.Bundle;

import app.dialog.CollectionNameDialog;
import app.web.SignInManager;

import com.sec.penup.account.AbstractAccount;
import com.sec.penup.account.AccountType;
import com.sec.penup.account.SamsungAccountController;
import com.sec.penup.account.SnsSignInProvider;

/**
 * Own helpers that their callers reach under this short name (not the library's collections
 * class): the account controller of a sign-in type, the collection name dialog.
 */
public final class AccountAndDialogFactories {
    private AccountAndDialogFactories() {
    }

    /**
     * The controller for the account type: the Samsung account's, or the SNS provider of Google (1),
     * Twitter (2) or Facebook (0). A null type gives null.
     */
    public static AbstractAccount accountController(SignInManager manager, AccountType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case SAMSUNG_ACCOUNT:
                return new SamsungAccountController(manager);
            case GOOGLE:
                return new SnsSignInProvider(manager, 1);
            case TWITTER:
                return new SnsSignInProvider(manager, 2);
            default:
                return new SnsSignInProvider(manager, 0);
        }
    }

    /**
     * The collection name dialog with name as the name being edited (null for a new collection).
     */
    public static CollectionNameDialog collectionNameDialog(String name) {
        CollectionNameDialog dialog = new CollectionNameDialog();
        Bundle args = new Bundle();
        args.putString(CollectionNameDialog.EDITED_COLLECTION_NAME_TAG, name);
        dialog.setArguments(args);
        return dialog;
    }
}
