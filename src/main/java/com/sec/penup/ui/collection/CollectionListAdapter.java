/*
 * Binds an artist's collections to a reorderable list, showing each collection's name, artwork
 * count and a row of thumbnails. The reorder and option controls are hidden unless the auth
 * manager reports the artist as the current user. Row views carry their list index as a tag, and
 * the shared click, touch and menu listeners read it back to open the collection, its slide show,
 * the editor or a delete confirmation. Thumbnails come from the artwork list cached on each item
 * or, when that is missing or too short, from a per-row server request whose token is matched
 * against the holder's current position. Deleting goes through a confirmation dialog whose
 * listener records the id and sends the request with the fragment as result listener. A drag-drop
 * rewrites every item's order before asking the fragment to send the new order.
 */
package com.sec.penup.ui.collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.ArtworkSimpleListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CollectionController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.CollectionCreatorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.CollectionDeleteAlertDialogFragment;
import com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnCommonListener;
import com.sec.penup.ui.common.dialog.listener.OnDeleteListener;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.common.recyclerview.AddCollectionViewHolder;
import com.sec.penup.ui.common.recyclerview.CollectionViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.widget.baserecyclerview.Reordering.ReorderableAdapter;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class CollectionListAdapter extends ListRecyclerAdapter implements ReorderableAdapter {
    private static final String TAG = CollectionListAdapter.class.getSimpleName();

    /**
     * When getItemCount() is at or below this value, the delete menu action shows a
     * last-collection notice instead of the delete confirmation.
     */
    private static final int MIN_COLLECTION_COUNT = 1;

    private static final int TOKEN_LIST = 0;
    private static final int TOKEN_REORDER = 1;
    private static final int TOKEN_FOLLOW = 2;
    private static final int TOKEN_UNFOLLOW = 3;
    /**
     * Token passed with the delete request, whose result goes to the fragment set as request
     * listener.
     */
    private static final int TOKEN_DELETE = 5;
    private static final int TOKEN_EDIT = 6;
    private static final int TOKEN_COLLECTION_DETAILS = 7;

    private static final int ACTIVITY_REQUEST_REORDER = 2;
    /**
     * Request codes passed to startActivityForResult on the fragment for the collection screen and
     * the editor, so the fragment's result handling can tell which screen returned.
     */
    private static final int ACTIVITY_REQUEST_COLLECTION = 3;
    private static final int ACTIVITY_REQUEST_COLLECTION_EDIT = 4;

    private ArtistController mArtistController;
    private AuthManager mAuthManager;
    /**
     * Set once in the constructor from the auth manager; it gates the owner-only controls, the
     * owner empty placeholder and the reorder and more tags.
     */
    private boolean mIsMe = false;
    private String mArtistId;
    /**
     * Id of the collection last confirmed for deletion, kept for the fragment to read through
     * getDeleteCollectionId.
     */
    private String mDeleteCollectionId;

    /**
     * Starts a drag on the reorder handle using the adapter position stored under
     * R.id.key_position. While the recycler view has touch disabled it returns true, so the event
     * is consumed and no drag starts; otherwise it returns false so the touch still propagates.
     */
    private final View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result;
            if (!mFragment.getRecyclerView().isTouchEnable()) {
                result = true;
            } else {
                Object object = v.getTag(R.id.key_position);
                if (object != null) {
                    mFragment.getRecyclerView().startReorder((Integer) object);
                }
                result = false;
            }
            return result;
        }
    };

    /**
     * Opens the tapped collection for result. When offline it shows a network error dialog whose
     * positive button re-runs this same handler, so the network check repeats before anything
     * opens.
     */
    private final View.OnClickListener mCollectionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mFragment.getRecyclerView().isTouchEnable()) {

                PLog.d(TAG, PLog.LogCategory.COMMON, "Open collection activity");
                if (!NetworkUtil.isAvailable(mContext)) {
                    ErrorAlertDialogFragment errorDialog = ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                                @Override
                                public void onPositiveClick(int token, Intent args) {
                                    onClick(v);
                                }

                                @Override
                                public void onNegativeClick(int token, Intent args) {
                                }
                            }
                    );
                    WinsetBaseAlertDialogFragment.showDialog((FragmentActivity) mContext, errorDialog);
                } else {
                    // The tag is the list index (adapter position minus HEADER_COUNT) set in
                    // onBindViewHolder; taps that are out of range or land on an empty list are
                    // ignored.
                    int position = (int) v.getTag();

                    if (position >= getItemCount() || position < 0 || mList == null || mList.size() == 0) {
                        return;
                    }
                    CollectionItem collection = (CollectionItem) mList.get(position);

                    Intent intent = new Intent(mContext, CollectionActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("collectionItemInfo", collection);
                    intent.putExtra("collection", bundle);
                    // The screen receives a 1-based position, e.g. list index 0 is sent as 1,
                    // whereas the editor gets the raw index.
                    intent.putExtra("collection_position", position + 1);

                    // Sent only when getItemCount() is exactly 1.
                    if (getItemCount() == 1) {
                        intent.putExtra("last_collection", true);
                    }

                    mFragment.startActivityForResult(intent, ACTIVITY_REQUEST_COLLECTION);
                }
            }
        }
    };

    /**
     * Opens the slide show for the tapped collection with the same offline retry dialog as the
     * collection click, but starts it without waiting for a result.
     */
    private final View.OnClickListener mOnSliceShowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (mFragment.getRecyclerView().isTouchEnable()) {

                PLog.d(TAG, PLog.LogCategory.COMMON, "Open slide show activity");

                if (!NetworkUtil.isAvailable(mContext)) {
                    ErrorAlertDialogFragment errorDialog = ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                                @Override
                                public void onPositiveClick(int token, Intent args) {
                                    onClick(v);
                                }

                                @Override
                                public void onNegativeClick(int token, Intent args) {
                                }
                            }
                    );
                    WinsetBaseAlertDialogFragment.showDialog((FragmentActivity) mContext, errorDialog);
                } else {
                    int position = (int) v.getTag();

                    // As with the collection click, stale positions are dropped.
                    if (mList == null || position < 0 || position >= mList.size()) {
                        return;
                    }
                    CollectionItem collection = (CollectionItem) mList.get(position);
                    Intent intent = new Intent(v.getContext(), SlideShowActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("collectionItemInfo", collection);
                    intent.putExtra("collection", bundle);

                    if (mFragment != null) {
                        mFragment.startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * Shows the edit/delete popup for the row whose list index is in the view's tag, but only
     * while touch is enabled and the list is non-empty.
     */
    private final View.OnClickListener mOnMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mFragment.getRecyclerView().isTouchEnable()) {

                if (v != null && v.getTag() != null
                        && mList != null && mList.size() > 0) {
                    showOptionPopup(v,
                            (CollectionItem) mList.get((Integer) v.getTag()), (Integer) v.getTag());
                }
            }
        }
    };

    /**
     * Receives the confirmation from the delete dialog. Touch is disabled first, so the click,
     * more and drag listeners, which all check isTouchEnable, do nothing while the delete is
     * pending. The id is then recorded and the request is sent.
     */
    private final OnDeleteListener mOnDeleteListener = new OnDeleteListener() {

        @Override
        public void onDelete(String deleteId) {
            mFragment.getRecyclerView().disableTouch();
            mDeleteCollectionId = deleteId;

            requestToDeleteCollection(deleteId);
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * After a new collection is created, the artist profile is requested again through the artist
     * controller.
     */
    private final CollectionCreatorAlertDialogFragment.OnCollectionCreatedListener mOnCollectionCreatedListener = new CollectionCreatorAlertDialogFragment.OnCollectionCreatedListener() {
        @Override
        public void onCollectionCreated(CollectionItem item) {
            mArtistController.requestProfile(0);
        }
    };

    /**
     * Resolves ownership once, so mIsMe keeps its value for the adapter's lifetime; the artist
     * controller is built with the same context and artist id.
     */
    public CollectionListAdapter(Context context, ListRecyclerFragment fragment, String artistId) {
        super(context, fragment);

        mArtistId = artistId;
        mAuthManager = AuthManager.getInstance(mContext);
        mIsMe = mAuthManager.isMe(mArtistId);
        if (mArtistController == null) {
            mArtistController = new ArtistController(mContext, mArtistId);
        }
    }

    /**
     * View type 0 is a collection row; every other type is created by the superclass.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.collection_list_item, parent, false);
            holder = new CollectionViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row's list index is position minus HEADER_COUNT. A position falling outside mList is
        // logged and left unbound, and the superclass bind is skipped for it as well.
        if (holder instanceof CollectionViewHolder) {
            if (position - HEADER_COUNT < 0 || position - HEADER_COUNT >= mList.size()) {
                PLog.e(TAG, PLog.LogCategory.COMMON, " Invalid position = " + position);
                return;
            }
            final CollectionItem item = (CollectionItem) mList.get(position - HEADER_COUNT);
            final CollectionViewHolder itemHolder = (CollectionViewHolder) holder;

            itemHolder.mCollectionItem.setOnClickListener(mCollectionClickListener);
            // The plain tags hold the list index for the click listeners, while the reorder handle
            // also keeps the adapter position under R.id.key_position for startReorder.
            itemHolder.mCollectionItem.setTag(position - HEADER_COUNT);
            itemHolder.mReorder.setOnTouchListener(mTouchListener);
            itemHolder.mReorder.setTag(R.id.key_position, position);
            itemHolder.mSlideShow.setOnClickListener(mOnSliceShowClickListener);
            itemHolder.mMore.setOnClickListener(mOnMoreClickListener);

            if (mIsMe) {
                itemHolder.mReorder.setVisibility(View.VISIBLE);
            }

            final int artworkCount = item.getArtworkCount();
            // Recorded so that an async thumbnail response can check whether this holder still
            // shows the same row.
            itemHolder.mPosition = position - HEADER_COUNT;

            if (mIsMe) {
                itemHolder.mSlideShow.setVisibility(View.VISIBLE);
                itemHolder.mReorder.setTag(position - HEADER_COUNT);
                itemHolder.mSlideShow.setVisibility(View.GONE);
                itemHolder.mMore.setTag(position - HEADER_COUNT);
            } else {
                itemHolder.mReorder.setVisibility(View.GONE);
                itemHolder.mMore.setVisibility(View.GONE);
                itemHolder.mSlideShow.setVisibility(View.VISIBLE);
            }
            itemHolder.mSlideShow.setTag(position - HEADER_COUNT);
            itemHolder.mMore.setTag(position - HEADER_COUNT);

            Utility.setHoverText(mFragment.getActivity(), itemHolder.mSlideShow);
            Utility.setHoverText(mFragment.getActivity(), itemHolder.mReorder);
            Utility.setHoverText(mFragment.getActivity(), itemHolder.mMore);

            itemHolder.mName.setText(item.getName());
            // artworkCount picks the plural form and also fills in the number in the text.
            String strPostCount = mContext.getResources().getQuantityString(R.plurals.count_of_post, artworkCount, artworkCount);

            SpannableString spanCount = new SpannableString(strPostCount);
            itemHolder.mCount.setText(spanCount);

            // For the owner, an empty collection shows the placeholder sized to the thumbnail
            // row's height, so the row keeps the same size as a filled one.
            if (artworkCount <= 0 && mIsMe) {

                itemHolder.mNoArtworks.setVisibility(View.VISIBLE);
                itemHolder.mNoArtworks.setHeight(itemHolder.mThumbnailsRow.calculateHeight());

            } else {
                // Clears earlier thumbnails, since a recycled holder may still show another row's
                // images.
                itemHolder.mThumbnailsRow.reset();

                if (artworkCount > 0) {
                    List<ArtworkSimpleItem> artworkList = item.getArtworkList();

                    // A fetch is needed when no artwork list is cached, or when there are enough
                    // artworks to fill every column but the cache holds fewer. With 4 columns, a
                    // count of 10 with 2 cached triggers a request, while a count of 3 with 2
                    // cached just shows the 2 cached.
                    boolean needRequestThumbnail = false;
                    int requestCount = itemHolder.mThumbnailsRow.getNumColumns();

                    itemHolder.mThumbnailsRow.setVisibility(View.VISIBLE);

                    if (artworkList == null) {
                        needRequestThumbnail = true;
                    } else {
                        PLog.i(TAG, PLog.LogCategory.UI, "artworkList is not null. > count : " + artworkCount + ", artworkList size : " + artworkList.size());
                        if (artworkCount >= requestCount && artworkList.size() < requestCount) {
                            needRequestThumbnail = true;
                        }
                    }
                    PLog.i(TAG, PLog.LogCategory.UI, "position : " + position + ", needRequestThumbnail : " + needRequestThumbnail);

                    if (needRequestThumbnail) {
                        requestArtworkThumbnail(position - HEADER_COUNT, requestCount, itemHolder);
                    } else {
                        setCollectionItem(artworkList, itemHolder);
                    }
                    itemHolder.mSlideShow.setVisibility(View.VISIBLE);
                    itemHolder.mNoArtworks.setVisibility(View.GONE);

                } else {
                    itemHolder.mNoArtworks.setVisibility(View.VISIBLE);
                    itemHolder.mNoArtworks.setHeight(itemHolder.mThumbnailsRow.calculateHeight());
                }
            }
            // A zero count hides the thumbnail row and the slide-show button, whatever the
            // branches above set.
            if (artworkCount == 0) {
                itemHolder.mThumbnailsRow.setVisibility(View.GONE);
                itemHolder.mSlideShow.setVisibility(View.GONE);
            }
        } else if (holder instanceof AddCollectionViewHolder) {
            AddCollectionViewHolder itemHolder = (AddCollectionViewHolder) holder;
            // The add tile opens the create-collection dialog.
            itemHolder.mAddCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddCollectionDialog();
                }
            });
        }
        // Runs for every holder type that reaches this point, after this adapter's own binding.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Replaces any create dialog already showing under the tag with a fresh one that keeps the
     * name typed so far. The listener is attached after show, so a creation reports back through
     * mOnCollectionCreatedListener.
     */
    public void showAddCollectionDialog() {
        CollectionCreatorAlertDialogFragment dialogFragment = (CollectionCreatorAlertDialogFragment) mFragment.getFragmentManager().findFragmentByTag("CollectionCreateDialog");

        String newCollectionTitle = null;
        if (dialogFragment != null && dialogFragment.getShowsDialog()) {
            newCollectionTitle = dialogFragment.getNewCollectionName();
            mFragment.getFragmentManager().beginTransaction().remove(dialogFragment).commit();
        }

        dialogFragment = CollectionCreatorAlertDialogFragment.newInstance(newCollectionTitle);
        dialogFragment.show(mFragment.getFragmentManager(), "CollectionCreateDialog");
        dialogFragment.setListener(mOnCollectionCreatedListener);

    }

    /**
     * Fetches up to count thumbnails for the collection at list index position. The controller
     * token is that index, and the response is applied only while holder.mPosition still equals
     * it. A matching non-empty list is cached on the item, so later binds can use it without
     * another request, and is drawn into the row. Errors are ignored, leaving the row as it was
     * reset.
     */
    private void requestArtworkThumbnail(final int position, final int count, final CollectionViewHolder holder) {

        final CollectionItem item = (CollectionItem) mList.get(position);

        final ArtworkSimpleListController controller = CollectionController.createThumbnailListController(mContext, item.getId(), count);

        controller.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onError(int token, Object cookie, BaseController.Error result, String errorMessage) {
            }

            @Override
            public void onComplete(int token, Object cookie, Url url, Response response) {
                // Ignore responses for a holder that has since been rebound to another position
                if (token == holder.mPosition) {
                    ArrayList<ArtworkSimpleItem> list = controller.getList(url, response);
                    if (list != null && position >= 0 && list.size() > 0) {
                        item.setArtworkList(list);
                        setCollectionItem(list, holder);
                    }
                }
            }
        });
        controller.setToken(position);
        controller.request();

    }

    /**
     * Fills thumbnail slots from the left, stopping at the smaller of the list size and the column
     * count; e.g. 2 artworks in 4 columns fill slots 0 and 1 only. An empty list leaves the row
     * untouched.
     */
    private void setCollectionItem(List<ArtworkSimpleItem> artworkList, CollectionViewHolder holder) {
        int size = artworkList.size();
        if (size > 0) {

            int k = 0;
            ImageView.ScaleType scaleTypeCenterCrop = ImageView.ScaleType.CENTER_CROP;
            holder.mThumbnailsRow.reset();

            int rowSize = holder.mThumbnailsRow.getNumColumns();
            for (int i = 0; k < size && i < rowSize; ++k, i++) {
                holder.mThumbnailsRow.loadCollectionThumnail(i, artworkList.get(k).getSmallThumbnailUrl(), artworkList.get(k).getRatio(), scaleTypeCenterCrop);
            }
        }
    }

    private static final String COLLECTION_LIST = "collection_list";

    /**
     * Expects mContext to be a BaseActivity; its action bar's themed context is used for the popup
     * when an action bar exists. When offline, the chosen item is not handled, and the error
     * dialog's retry re-runs the click for the same menu item.
     */
    public void showOptionPopup(View view, final CollectionItem collection, final int position) {

        ActionBar bar = ((BaseActivity) mContext).getSupportActionBar();
        Context popupMenuContext = mContext;
        if (bar != null) {
            popupMenuContext = bar.getThemedContext();
        }

        PopupMenu popup = new PopupMenu(popupMenuContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.collection_item_option, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (!NetworkUtil.isAvailable(mContext)) {
                    ErrorAlertDialogFragment errorDialog = ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                                @Override
                                public void onPositiveClick(int token, Intent args) {
                                    onMenuItemClick(item);
                                }

                                @Override
                                public void onNegativeClick(int token, Intent args) {
                                }
                            }
                    );
                    WinsetBaseAlertDialogFragment.showDialog((FragmentActivity) mContext, errorDialog);
                    return false;
                }

                boolean consumed = true;
                switch (item.getItemId()) {
                    case R.id.edit:
                        showEditCollection(collection, position);
                        break;
                    case R.id.delete:
                        // At or below MIN_COLLECTION_COUNT items, a notice is shown instead of the
                        // delete confirmation.
                        if (this != null && getItemCount() <= MIN_COLLECTION_COUNT) {
                            showNotifyAlertDialogFragment(R.string.error_dialog_last_collection_title, R.string.error_dialog_last_collection_msg, CommonNotifyAlertDialogFragment.CommonNotifyType.COMMON, null);
                            break;
                        }
                        showDeleteAlertDialogFragment(collection);
                        break;
                    default:
                        consumed = false;
                        break;
                }

                return consumed;
            }
        });
        popup.show();
    }

    /**
     * Any delete dialog already showing under the same tag is removed first, so only one
     * confirmation is open; its listener is mOnDeleteListener.
     */
    private void showDeleteAlertDialogFragment(final CollectionItem collection) {

        CollectionDeleteAlertDialogFragment dialogFragment = (CollectionDeleteAlertDialogFragment) mFragment.getFragmentManager().findFragmentByTag("DeleteAlertDialogFragment");

        if (dialogFragment != null && dialogFragment.getShowsDialog()) {
            mFragment.getFragmentManager().beginTransaction().remove(dialogFragment).commit();
        }

        dialogFragment = CollectionDeleteAlertDialogFragment.newInstance(collection, mOnDeleteListener, CollectionDeleteAlertDialogFragment.DELETE_TYPE.COLLECTION_DELETE.ordinal());

        dialogFragment.show(mFragment.getFragmentManager(), "DeleteAlertDialogFragment");
    }

    /**
     * Dismisses and removes any notify dialog already showing under the tag before showing the new
     * one.
     */
    private void showNotifyAlertDialogFragment(int titleId, int messageId, CommonNotifyAlertDialogFragment.CommonNotifyType type, OnCommonListener commonNotifyListener) {

        CommonNotifyAlertDialogFragment dialogFragment = (CommonNotifyAlertDialogFragment) mFragment.getFragmentManager().findFragmentByTag("CommonNotifyAlertDialogFragment");

        if (dialogFragment != null && dialogFragment.getShowsDialog()) {
            dialogFragment.dismissAllowingStateLoss();
            mFragment.getFragmentManager().beginTransaction().remove(dialogFragment).commit();
        }

        dialogFragment = CommonNotifyAlertDialogFragment.newInstance(titleId, messageId, type, commonNotifyListener);
        dialogFragment.show(mFragment.getFragmentManager(), "CommonNotifyAlertDialogFragment");
    }

    /**
     * Needs the fragment to be attached; with no activity it only logs. Otherwise it shows a
     * progress dialog and sends the delete with TOKEN_DELETE, and the fragment, as request
     * listener, receives the result.
     */
    public void requestToDeleteCollection(String collectionId) {
        Activity activity = mFragment.getActivity();
        if (activity == null) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "ProfileActivity in null");
        } else {
            CollectionController collectionController = new CollectionController(activity, collectionId);
            collectionController.setRequestListener(mFragment);
            UiCommon.showProgressDialog(activity, true);
            collectionController.delete(TOKEN_DELETE);
        }
    }

    /**
     * Opens the editor for result, with the raw list index as collection_position.
     */
    public void showEditCollection(CollectionItem collection, int position) {

        Intent intent = new Intent(mContext, CollectionEditorActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("collectionItemInfo", collection);
        intent.putExtra("collection", bundle);
        intent.putExtra("collection_position", position);

        mFragment.startActivityForResult(intent, ACTIVITY_REQUEST_COLLECTION_EDIT);
    }

    public String getDeleteCollectionId() {
        return mDeleteCollectionId;
    }

    /**
     * from and to are adapter positions; a drop onto the same spot or outside mList is ignored.
     * The item is moved, then every item's order is rewritten; e.g. moving list index 0 to 2 in
     * [A, B, C] gives [B, C, A] with orders 2, 1, 0. The controller's list is refreshed, and with
     * touch disabled the fragment, which must be a CollectionListFragment, sends the new order.
     */
    @Override
    public void onItemDropped(int from, int to) {
        if (from == to
                || (from - HEADER_COUNT < 0 || from - HEADER_COUNT >= mList.size())
                || (to - HEADER_COUNT < 0 || to - HEADER_COUNT >= mList.size())) {
            return;
        }

        BaseItem item = mList.remove(from - HEADER_COUNT);
        mList.add(to - HEADER_COUNT, item);

        // Orders are assigned in descending order from the top of the list
        int id = mList.size() - 1;
        for (BaseItem baseItem : mList) {
            CollectionItem collectionItem = (CollectionItem) baseItem;
            collectionItem.setOrder(id--);
        }
        mController.refreshList((ArrayList) mList);

        if (mFragment != null) {
            mFragment.getRecyclerView().disableTouch();
            ((CollectionListFragment) mFragment).requestReorder();
        }
    }

    public OnDeleteListener getOnDeleteListener() {
        return mOnDeleteListener;
    }

}
