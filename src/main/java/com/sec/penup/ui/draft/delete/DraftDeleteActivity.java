/*
 * Lets the user pick drafts and delete them after a confirmation dialog. The selection lives in
 * mSelectedList, which is shared with the draft fragment through setParam. Every change to it
 * reaches setSelectedItemCount through mChange, which keeps the select-all box, the count text and
 * the Delete button in step. Across recreation the selection is kept as JSON in shared preferences
 * and read back once. Confirming deletes the image and companion files and the database rows,
 * notifies observers and marks the result as changed. The screen is left once its draft count
 * reaches zero.
 */
package com.sec.penup.ui.draft.delete;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.tool.DrawingUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.common.dialog.listener.OnDeleteListener;
import com.sec.penup.ui.draft.DraftListActivity;
import com.sec.penup.winset.WinsetActionButton;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.WinsetMultipleSelection;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class DraftDeleteActivity extends DraftListActivity {
    private static final String TAG = "DraftDeleteActivity";
    private static final String KEY_SELECTED_DRAFT_ITEMS_LIST = "key_selected_draft_item";

    /**
     * Draft count passed in by the caller as "drawing_count". Each confirmed deletion lowers it,
     * and it is used to hide select-all and to leave the screen at zero.
     */
    private int mDraftCount;
    protected ArrayList<DraftItem> mSelectedList;
    private WinsetMultipleSelection mMultipleSelection;
    private WinsetActionButton mDeleteButton;
    /**
     * Holds the items of one confirmed deletion until they are removed and announced, and is then
     * cleared.
     */
    private ArrayList<DraftItem> mDeleteList;
    private String mArtistId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an account, mArtistId stays null and is passed to the database delete as it is.
        PenUpAccount account = AuthManager.getInstance(getApplicationContext()).getAccount();
        if (account != null) {
            mArtistId = account.getId();
        }

        // The count is read before enableCheckBoxSelectAll, which uses it to show or hide
        // select-all.
        getIntentParcel();
        checkSavedInstance(savedInstanceState);
        enableCheckBoxSelectAll();
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.activity_delete_draft_actionbar);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        initCustomToolBarWidget();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.draft_delete_menu, menu);

        MenuItem item = menu.findItem(R.id.deleteDraft);
        MenuItemCompat.setActionView(item, R.layout.action_button);
        LinearLayout actionView = (LinearLayout) MenuItemCompat.getActionView(item);
        mDeleteButton = (WinsetActionButton) actionView.findViewById(R.id.btnAction);
        mDeleteButton.setText(getResources().getString(R.string.delete));
        mDeleteButton.setTextColor(ContextCompat.getColorStateList(this, R.color.winset_menu_item_color_selector));

        if (isAccessibilityShowMode(getApplicationContext())) {
            mDeleteButton.setBackgroundResource(R.drawable.show_btn_background_in_action_bar_for_grace);
        }

        // The button starts enabled only if a selection already exists, such as one restored after
        // recreation.
        setActionMenuEnable(mSelectedList != null && !mSelectedList.isEmpty());

        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDraft();
            }
        });

        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mDraftFragment != null) {
            ArrayList<DraftItem> selectedItemList = mDraftFragment.getSelectedList();

            if (selectedItemList != null) {
                // The selection is stored in shared preferences as JSON rather than in the Bundle.
                // checkSavedInstance reads it back and removes the key.
                SharedPreferences.Editor editor = Preferences.getBundleArrayListSharedPreferences(this).edit();
                editor.putString(KEY_SELECTED_DRAFT_ITEMS_LIST, new Gson().toJson(selectedItemList));
                editor.apply();
            }
        }
    }

    private void checkSavedInstance(Bundle savedInstanceState) {
        // Only a recreated activity reads the stored list, so a fresh start ignores any leftover
        // entry.
        if (savedInstanceState != null) {
            ArrayList<DraftItem> selectedItems;
            Gson gson = new Gson();
            SharedPreferences pref = Preferences.getBundleArrayListSharedPreferences(this);

            try {
                Type draftItemType = new TypeToken<ArrayList<DraftItem>>() {
                }.getType();
                selectedItems = gson.fromJson(pref.getString(KEY_SELECTED_DRAFT_ITEMS_LIST, null), draftItemType);
                // The key is removed right after reading, so the list is restored at most once.
                pref.edit().remove(KEY_SELECTED_DRAFT_ITEMS_LIST).apply();

                mSelectedList = selectedItems;
                // Notifies the same listener the fragment uses, so the toolbar shows the restored
                // count.
                mChange.onChanged(mSelectedList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initDraftListFragment() {
        super.initDraftListFragment();
        // Hands the fragment the shared listener and list, so the selections made there are the
        // ones deleted here.
        mDraftFragment.setParam(mChange, mSelectedList);
    }

    private void deleteDraft() {
        // The dialog receives only the count for its message. The deletion itself runs in
        // mOnDeleteListener after confirmation.
        WinsetBaseAlertDialogFragment.showDialog(DraftDeleteActivity.this, DraftDeleteAlertDialogFragment.newInstance(mSelectedList.size(),
                mOnDeleteListener, DraftDeleteAlertDialogFragment.DELETE_TYPE.DRAFT_DRAWING_DELETE.ordinal()));
    }

    private void getIntentParcel() {
        Intent intent = getIntent();
        mDraftCount = intent.getIntExtra("drawing_count", 0);
    }

    private final OnDeleteListener mOnDeleteListener = new OnDeleteListener() {
        @Override
        public void onDelete(String id) {
            // Copies the selection before it is cleared below, because deleteDraftList works from
            // this copy.
            for (int i = 0; i < mSelectedList.size(); i++) {
                mDeleteList.add(mSelectedList.get(i));
            }
            // With 5 drafts and 2 selected, the count drops to 3. Deleting all 5 brings it to 0
            // and the screen is left.
            mDraftCount -= mSelectedList.size();
            mDraftFragment.updateDraftList();
            mDraftFragment.updateView();
            mSelectedList.clear();
            deleteDraftList(mDeleteList);
            // Unchecks every item and resets the toolbar to an empty selection.
            onSetCheck(false);

            if (mDraftCount <= 0) {
                onBackPressed();
            }
        }

        @Override
        public void onCancel() {
        }
    };

    public void setSelectedItemCount(int count) {
        if (mDraftFragment != null) {
            // Select-all is checked only when something is selected and every item in the fragment
            // is selected: 3 of 3 checks it, 2 of 3 does not. With no selection the count text is
            // empty.
            mMultipleSelection.setChecked(count > 0 && mDraftFragment.getCount() == count);
        }

        mMultipleSelection.setText((count > 0) ? TextUtils.countFilter(this, count) : "");
        setActionMenuEnable(count > 0);
    }

    private final OnEditListener mChange = new OnEditListener() {
        @Override
        public void onChanged(ArrayList<DraftItem> mSelectedList) {
            setSelectedItemCount(mSelectedList.size());
        }
    };

    private void initCustomToolBarWidget() {
        mMultipleSelection = (WinsetMultipleSelection) findViewById(R.id.multiple_selection);
        mMultipleSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSetCheck(mMultipleSelection.isChecked());
            }
        });
        mDeleteList = new ArrayList<>();
        mSelectedList = new ArrayList<>();
    }

    private void setActionMenuEnable(boolean enable) {
        // Before the options menu is built the button does not exist yet, so the state is only
        // logged. onCreateOptionsMenu sets it later.
        if (mDeleteButton == null) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "  mDeleteButton and mMoveButton is null");
        } else {
            mDeleteButton.setEnabled(enable);
        }
    }

    public void onSetCheck(boolean isCheckAll) {
        // The fragment changes the shared mSelectedList, so its size is read only after the call.
        mDraftFragment.selectAllItem(isCheckAll);
        setSelectedItemCount(mSelectedList.size());
    }

    public void enableCheckBoxSelectAll() {
        // Select-all is hidden when the draft count is zero.
        if (mDraftCount == 0) {
            mMultipleSelection.setVisibility(View.GONE);
        } else {
            mMultipleSelection.setVisibility(View.VISIBLE);
        }
    }

    private void deleteDraftList(final ArrayList<DraftItem> deleteDraftList) {
        if (!deleteDraftList.isEmpty()) {
            for (int i = 0; i < deleteDraftList.size(); i++) {
                File file = new File(deleteDraftList.get(i).getDraftPath());
                // The companion path replaces every "jpg" in the image path with "spp", so
                // drafts/a.jpg becomes drafts/a.spp. Each file is deleted only if it exists.
                String draftPath = deleteDraftList.get(i).getDraftPath().replace("jpg", "spp");
                File sppFile;
                if (file.exists()) {
                    file.delete();
                }
                sppFile = new File(draftPath);
                if (sppFile.exists()) {
                    new File(draftPath).delete();
                }
            }

            // Database rows are deleted after the files, and observers are told only after both.
            DrawingUtils.deleteDraft(mArtistId, deleteDraftList);
            enableCheckBoxSelectAll();

            for (int i = 0; i < mDeleteList.size(); i++) {
                // Each deleted draft is announced to draft observers. Coloring drafts are also
                // announced by id to coloring-page observers, so other screens can refresh.
                PenUpApp.getApplication().getObserverAdapter().getDraftDataObservable()
                        .notifyDraftDelete(mDeleteList.get(i));
                // 2: coloring draft
                if (mDeleteList.get(i).getDraftType() == 2) {
                    PenUpApp.getApplication().getObserverAdapter().getColoringPageObservable()
                            .notifyColoringPageDraftUpdate(mDeleteList.get(i).getId());
                }
            }
            // Cleared so the next confirmation starts with an empty batch.
            mDeleteList.clear();
            showProgressDialog(false);

            // Marks the result OK with "isChange" set to true, so the caller can see that drafts
            // changed.
            setResult();
        }
    }

    /**
     * Called with the current selection whenever it changes.
     */
    public interface OnEditListener {
        void onChanged(ArrayList<DraftItem> selectedItemList);
    }

    public void setResult() {
        Intent intent = getIntent();

        intent.putExtra("isChange", true);
        setResult(RESULT_OK, intent);
    }
}
