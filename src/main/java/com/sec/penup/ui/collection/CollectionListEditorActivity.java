/*
 * Shows the signed-in artist's collection list in reorder mode inside the activity_popup layout
 * and sends the new order when the done button is pressed. onCreate throws when there is no
 * account or no account id. It then reuses a fragment the fragment manager already holds, or
 * creates one with the artist id and view type arguments. The done button starts disabled unless a
 * saved state flag enables it. Pressing it asks the fragment to send the reorder, or first shows a
 * failure dialog when no network is available.
 */
package com.sec.penup.ui.collection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import com.sec.penup.R;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.ui.common.ButtonBarActivity;
import com.sec.penup.ui.common.dialog.DialogBuilder;

public class CollectionListEditorActivity extends ButtonBarActivity {

    private CollectionListFragment mEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.collection_menu_reorder);

        setContentView(R.layout.activity_popup);

        if (!mSsoManager.hasAccount()) {
            throw new IllegalStateException("Artist should be signed in");
        }

        // Only the signed-in artist may edit the collection
        String artistId = mSsoManager.getAccount().getId();

        if (TextUtils.isEmpty(artistId)) {
            throw new IllegalStateException("Artist id must not be null");
        }

        // After recreation the fragment manager already holds the restored fragment, so a second
        // one is not added.
        mEditor = (CollectionListFragment) mFragmentManager.findFragmentById(R.id.fragment);

        if (mEditor == null) {
            mEditor = new CollectionListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("artistId", artistId);
            bundle.putInt("view_type", 1);

            mEditor.setArguments(bundle);

            mFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment, mEditor)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // A fresh start keeps the button disabled; after recreation the saved flag restores its
        // previous state.
        if (mSavedInstancedState == null) {
            setPositiveButtonEnabled(false);
        } else {
            setPositiveButtonEnabled(mSavedInstancedState.getBoolean(STATE_POSITIVE));
        }

        return true;
    }

    @Override
    protected void onPositiveClick() {
        if (NetworkUtil.isAvailable(this)) {
            mEditor.requestReorder();
        } else {
            new DialogBuilder(this)
                    .setTitle(R.string.error_dialog_failure_to_save_changes)
                    .setMessage(R.string.error_dialog_unable_perform)
                    .setPositiveButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Retry calls requestReorder without checking the network again.
                            mEditor.requestReorder();
                        }
                    }).show();
        }
    }
}
