/*
 * Shows a list of categories or collections as radio rows and hands the user's pick back to the
 * host activity as an activity result. `setCategoryItem` or `setCollectionItem` must run before
 * binding, because each stores the current choice and the feed type that `onBindViewHolder` and
 * `onClick` switch on. `setActivity` must run before any click, since results are set on and
 * finish that activity. Binding tags each radio with its item and remembers the checked radio. A
 * click on a radio unchecks that remembered radio, puts the tagged item into an Intent and
 * finishes. The create-collection header and the tip card's close button go through the same
 * `onClick`.
 */
package com.sec.penup.ui.post;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.internal.Preferences;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.common.dialog.CollectionCreatorAlertDialogFragment;
import com.sec.penup.ui.common.recyclerview.CreateCollectionViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.PostSelectedItemViewHolder;
import com.sec.penup.winset.WinsetCardType2ViewHolder;
import com.sec.penup.winset.WinsetRadioButton;

public class PostSelectAdapter extends ListRecyclerAdapter implements View.OnClickListener {
    /**
     * Extra keys for the result Intent: the picked category, the picked or new collection, and a
     * flag marking a newly created collection.
     */
    private static final String CATEGORY_ITEM = "category_item";
    private static final String COLLECTION_ITEM = "collection_item";
    private static final String COLLECTION_CREATED = "collection_created";
    private CategoryItem mCategory;
    private CollectionItem mCollection;
    private Activity mActivity;
    private String mFeedtype;
    /**
     * The radio most recently bound as checked, so a later pick can uncheck it before the activity
     * finishes.
     */
    private WinsetRadioButton mSelectedRadio;

    public PostSelectAdapter(Context context, ListRecyclerFragment fragment) {
        super(context, fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder;
        switch (type) {
            // View type 0 is the selectable row; every other type, such as the header cards, is
            // built by the base adapter.
            case 0:
                View view = LayoutInflater.from(mContext).inflate(R.layout.winset_list_item_avatar, viewGroup, false);
                holder = new PostSelectedItemViewHolder(view);
                break;
            default:
                holder = super.onCreateViewHolder(viewGroup, type);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        if (holder instanceof PostSelectedItemViewHolder) {
            final PostSelectedItemViewHolder itemHolder = (PostSelectedItemViewHolder) holder;
            switch (mFeedtype) {
                case "post_select_category":
                    // With no category chosen, position 0 is a "not selected" row whose radio has
                    // a null tag, so picking it returns a null category extra; `setCategoryItem`
                    // sets `HEADER_COUNT` to 1 to make room for it.
                    if (mCategory == null && position == 0) {
                        itemHolder.mItemName.setText(R.string.not_selected);
                        itemHolder.mRadioButton.setChecked(true);
                        itemHolder.mRadioButton.setTag(null);
                        mSelectedRadio = itemHolder.mRadioButton;
                        break;
                    }
                    // Maps the adapter position to a list index past the headers; for example,
                    // with `HEADER_COUNT` 1, position 3 reads index 2 and needs at least 3 items.
                    // Out-of-range rows return before any listener is attached.
                    if (mList == null || position - HEADER_COUNT < 0 ||
                            mList.size() < position - HEADER_COUNT + 1) {
                        return;
                    }
                    CategoryItem categoryItem = (CategoryItem) mList.get(position - HEADER_COUNT);
                    itemHolder.mItemName.setText(categoryItem.getCategoryName());
                    // The current choice is matched by id, so an equal item from a fresh list
                    // still shows as checked.
                    if (mCategory != null && mCategory.getId().equals(categoryItem.getId())) {
                        itemHolder.mRadioButton.setChecked(true);
                        mSelectedRadio = itemHolder.mRadioButton;
                    } else {
                        itemHolder.mRadioButton.setChecked(false);
                    }
                    // `onClick` reads this tag back as the result item.
                    itemHolder.mRadioButton.setTag(categoryItem);

                    break;
                case "post_select_collection":
                    if (mList == null || position - HEADER_COUNT < 0 ||
                            mList.size() < position - HEADER_COUNT + 1) {
                        return;
                    }
                    CollectionItem collectionItem = (CollectionItem) mList.get(position - HEADER_COUNT);
                    itemHolder.mItemName.setText(collectionItem.getName());
                    if (mCollection != null && collectionItem.getId().equals(mCollection.getId())) {
                        itemHolder.mRadioButton.setChecked(true);
                        mSelectedRadio = itemHolder.mRadioButton;
                    } else {
                        itemHolder.mRadioButton.setChecked(false);
                    }
                    itemHolder.mRadioButton.setTag(collectionItem);

                    break;
            }

            // The row layout forwards its taps to the radio with click sound off, so a row tap and
            // a radio tap take the same path through `onClick`.
            itemHolder.mRadioButton.setOnClickListener(this);
            itemHolder.mListItemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    itemHolder.mRadioButton.setSoundEffectsEnabled(false);
                    itemHolder.mRadioButton.performClick();
                }
            });
        } else if (holder instanceof WinsetCardType2ViewHolder) {
            WinsetCardType2ViewHolder itemHolder = (WinsetCardType2ViewHolder) holder;

            // Fills the tip card from string resources; its close button is handled in `onClick`.
            itemHolder.mWinsetCardType.setTitle(this.mContext.getResources().getString(R.string.tip));
            itemHolder.mWinsetCardType.setDescription(this.mContext.getResources().getString(R.string.guide_dialog_you_can_manage_your_collection));

            Utility.setHoverText(mFragment.getActivity(), itemHolder.mWinsetCardType.getCloseButton());

            itemHolder.mWinsetCardType.setCloseButtonOnClickListener(this);

        } else if (holder instanceof CreateCollectionViewHolder) {
            CreateCollectionViewHolder itemHolder = (CreateCollectionViewHolder) holder;
            itemHolder.mCreateCollection.setOnClickListener(this);
        }
    }

    /**
     * Called when the creator dialog makes a collection. It returns the new item with
     * `COLLECTION_CREATED` set to true, so the caller can tell a new collection from a picked one.
     */
    public CollectionCreatorAlertDialogFragment.OnCollectionCreatedListener mOnCollectionCreatedListener = new CollectionCreatorAlertDialogFragment.OnCollectionCreatedListener() {

        @Override
        public void onCollectionCreated(CollectionItem item) {
            Intent intent = new Intent();
            intent.putExtra(COLLECTION_ITEM, item);
            intent.putExtra(COLLECTION_CREATED, true);
            mActivity.setResult(Activity.RESULT_OK, intent);

            mActivity.finish();
        }
    };

    /**
     * Cancelling the creator dialog does nothing here, so the selection screen stays open.
     */
    public DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
        }
    };

    /**
     * Required before any click or collection creation, because results are set on this activity
     * and it is finished.
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * One handler for radios, the create-collection header and the tip close button, chosen by
     * view id.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        switch (id) {
            case R.id.header_item_create_collection:
                showCollectionCreatorAlertDialog();
                break;
            case R.id.selected_radio:
                // Only a radio still on screen is unchecked.
                if (mSelectedRadio != null && mSelectedRadio.isShown()) {
                    mSelectedRadio.setSoundEffectsEnabled(false);
                    mSelectedRadio.setChecked(false);
                }

                Intent intent = new Intent();
                // The extra key follows the feed type; the "not selected" category row yields a
                // null item.
                if (mFeedtype.equals("post_select_category")) {
                    CategoryItem item = (CategoryItem) view.getTag();
                    intent.putExtra(CATEGORY_ITEM, item);
                } else if (mFeedtype.equals("post_select_collection")) {
                    CollectionItem item = (CollectionItem) view.getTag();
                    intent.putExtra(COLLECTION_ITEM, item);
                }

                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                break;
            case R.id.cardtype_close_button:
                // Hides the tip card and redraws the list, then records in the post preferences
                // that the collection tip was closed.
                setCardtype(false);
                notifyDataSetChanged();
                //save preferences for collection tip
                SharedPreferences preferences = Preferences.getPostSharedPreferences(mActivity);
                preferences.edit().putBoolean("key_select_collection_tip_closed", true).apply();
                break;
        }
    }

    /**
     * A null item adds the "not selected" header row by setting `HEADER_COUNT` to 1; a non-null
     * item leaves `HEADER_COUNT` as it was.
     */
    public void setCategoryItem(CategoryItem item) {
        mCategory = item;
        mFeedtype = "post_select_category";
        if (mCategory == null) {
            HEADER_COUNT = 1;
        }
    }

    /**
     * Sets the collection feed type; `HEADER_COUNT` is left to the base adapter.
     */
    public void setCollectionItem(CollectionItem item) {
        mCollection = item;
        mFeedtype = "post_select_collection";
    }

    /**
     * Show the collection creator alert dialog for adding collection.
     */
    private void showCollectionCreatorAlertDialog() {
        CollectionCreatorAlertDialogFragment dialog = null;
        String text = null;
        // If a dialog is already showing under this tag, its typed name is kept and the old
        // fragment is removed. The new instance then starts with that text, and only one dialog
        // stays under the tag.
        dialog = (CollectionCreatorAlertDialogFragment) mFragment.getFragmentManager().findFragmentByTag("CollectionCreateDialog");
        if (dialog != null && dialog.getShowsDialog()) {
            text = dialog.getNewCollectionName();
            // Delete the existed dialog
            mFragment.getFragmentManager().beginTransaction().remove(dialog).commit();
        }
        dialog = CollectionCreatorAlertDialogFragment.newInstance(text);

        dialog.show(mFragment.getFragmentManager(), "CollectionCreateDialog");
        // Listeners are attached after `show`, so creation results reach
        // `mOnCollectionCreatedListener`.
        dialog.setListener(mOnCollectionCreatedListener, mOnCancelListener);
    }
}
