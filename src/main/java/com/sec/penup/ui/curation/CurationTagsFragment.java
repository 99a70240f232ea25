/*
 * Shows a curation card listing trending tags and lets the user follow or unfollow them from the
 * list. On creation the fragment requests trending tags and registers a tag observer that sends
 * the request again on every tag update. Each response in onComplete rebuilds mDescList,
 * preferring tags the user does not follow, and setCurationTag binds that list to TagListAdapter.
 * The adapter shares mDescList as mTagList, which caps the visible rows at two, while its own
 * ArrayAdapter copy supplies the items. Toggling a row's button sends a follow or unfollow request
 * through AccountManager, then flips the item's state and refreshes the artwork observers.
 */
package com.sec.penup.ui.curation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.AccountManager;
import com.sec.penup.account.SsoManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.TagController;
import com.sec.penup.controller.TagListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.tag.TagDataObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.TagItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.search.SearchResultArtworkActivity;
import com.sec.penup.ui.widget.GaussianBlurImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class CurationTagsFragment extends CurationBaseFragment implements BaseController.RequestListener {
    private GaussianBlurImageView mBanner;
    private ListView mListView;

    private TagListAdapter mAdapter;
    private TextView mTitle;

    /**
     * Tokens passed to AccountManager.follow and unfollow; the listener in requestFollow does not
     * read them.
     */
    private static final int TOKEN_FOLLOW = 0;
    private static final int TOKEN_UNFOLLOW = 1;

    private TagDataObserver mTagDataObserver;
    /**
     * Rebuilt from each response in onComplete.
     */
    ArrayList<TagItem> mDescList = new ArrayList();

    /**
     * Created in onCreate; it requests the trending tags and, in onComplete, parses each response
     * into TagItems.
     */
    private TagListController mController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter = new TagListAdapter(getActivity());
        mController = TagController.createTrendingListController(getActivity());
        mController.setRequestListener(this);
        mController.request();

        // The progress dialog is hidden in onComplete or onError.
        UiCommon.showProgressDialog(getActivity(), true);

        mTagDataObserver = new TagDataObserver() {
            @Override
            public void onTagUpdated() {
                // Requests the whole trending list again so that follow states changed elsewhere
                // reach this card.
                mController.request();
            }
        };
        // Registered in onCreate and removed in onDestroy, so it stays registered while the view
        // is destroyed and then recreated.
        PenUpApp.getApplication().getObserverAdapter().addObserver(mTagDataObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.curation_list, null);

        mBanner = (GaussianBlurImageView) view.findViewById(R.id.curation_banner);
        mTitle = (TextView) view.findViewById(R.id.curation_list_title);
        mListView = (ListView) view.findViewById(R.id.curation_list);
        mListView.setDivider(null);

        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(mCloseListener);

        // mDescList is created at field initialization, so this check always passes and a
        // recreated view shows whatever the last response left, which is empty before the first
        // response.
        if(mDescList != null)
            setCurationTag();

        return view;
    }

    public void setCurationTag(){
        // The blurred card background is reused as the banner; the cast assumes that this drawable
        // resource is a bitmap.
        BitmapDrawable bit = (BitmapDrawable)getResources().getDrawable(R.drawable.curation_card_bg);
        if(bit != null) {
            Bitmap bp = bit.getBitmap();
            mBanner.setBlurImageBitmap(bp);
        }

        SpannableStringBuilder str = new SpannableStringBuilder(getResources().getString(R.string.curation_tag_trending));
        String tag = getResources().getString(R.string.tags);
        // TextUtils.highlight applies TextAppearance_S47 to the tags word inside the trending
        // title.
        Spanned title = TextUtils.highlight(getActivity(), str, tag, R.style.TextAppearance_S47);
        mTitle.setText(title);

        // clear and addAll refill the ArrayAdapter's own list, which getItem reads; setList passes
        // the same mDescList reference, which getCount reads, so both lists have the same size.
        mAdapter.clear();
        mAdapter.addAll(mDescList);
        mAdapter.setList(mDescList);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(mListItemClickListener);

    }
    @Override
    public void onComplete(int token, Object cookie, Url request, Response response) {
        // Responses that arrive after detachment are ignored, because the code below needs the
        // activity and its resources.
        if (!isDetached() && getActivity() != null) {
            JSONObject result = response.getResult();
            if (result != null) {
                ArrayList<TagItem> srcList = mController.getList(request, response);
                if (srcList != null) {
                    // Keeps only the tags the user does not follow, in server order. Example: from
                    // A (followed), B and C the list becomes B and C, and the adapter shows both.
                    mDescList.clear();
                    for (int i=0; i<srcList.size(); i++) {
                        if (!srcList.get(i).isFollowing()) {
                            mDescList.add(srcList.get(i));
                        }
                    }

                    // No unfollowed tag found: fall back to the returned tags, marked as followed
                    if(mDescList.size() == 0 ) {
                        TagItem tempItem;
                        // Example: if A, B and C are all followed, all three are copied and marked
                        // followed, but only A and B are shown because getCount caps the rows at
                        // two.
                        for (int i=0; i<srcList.size(); i++) {
                            tempItem = srcList.get(i);
                            tempItem.setFollowing(true);
                            mDescList.add(tempItem);
                        }
                    }
                }
                // Runs even when srcList is null, and in that case it rebinds the previous
                // contents.
                setCurationTag();
            }
            // The dialog is hidden whether or not the response had a result body.
            UiCommon.showProgressDialog(getActivity(), false);
        }
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error errorType, String errorCode) {
        // An error only hides the dialog; mDescList keeps its previous contents.
        if (getActivity() != null) {
            UiCommon.showProgressDialog(getActivity(), false);
        }
    }

    private final AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // getItem reads the ArrayAdapter copy filled by addAll, so the position matches the
            // row shown.
            TagItem tagItem = mAdapter.getItem(position);

            Intent intent = new Intent(getActivity(), SearchResultArtworkActivity.class);
            // SearchResultArtworkActivity receives the tag through its id and name extras.
            intent.putExtra("tag_id", tagItem.getId());
            intent.putExtra("tag_name", tagItem.getName());
            startActivity(intent);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The observer is removed here, to pair with its registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mTagDataObserver);
    }

    /**
     * Holds two lists: the ArrayAdapter contents, which getItem and getView read, and mTagList,
     * which only getCount reads.
     */
    public static class TagListAdapter extends ArrayAdapter<TagItem> {
        private final LayoutInflater mInflater;
        private ArrayList<TagItem> mTagList = new ArrayList<TagItem>();

        public TagListAdapter(Context context) {
            super(context, 0);
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Uses the activity's progress dialog, so getContext must be a BaseActivity. isFollow
         * chooses between follow and unfollow, and the listener hides the dialog on either
         * outcome.
         */
        public void requestFollow(final TagItem item, boolean isFollow) {
            ((BaseActivity) getContext()).showProgressDialog(true);

            AccountManager am = new AccountManager(getContext());
            am.setRequestListener(new BaseController.RequestListener() {
                @Override
                public void onComplete(int token, Object cookie, Url request, Response response) {
                    ((BaseActivity) getContext()).showProgressDialog(false);

                    // Flips the stored state instead of setting it to isFollow; the toggle already
                    // shows the new state, and notifyDataSetChanged rebinds it from the item.
                    item.setFollowing(!item.isFollowing());

                    // Notifies the artwork observers so that other screens refresh after the
                    // follow change.
                    PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyRefresh();
                    notifyDataSetChanged();

                    toastFollow(item, item.isFollowing());
                }

                @Override
                public void onError(int token, Object cookie, BaseController.Error errorType, String errorCode) {
                    ((BaseActivity) getContext()).showProgressDialog(false);
                    // Rebinding resets the toggle to the item's unchanged state, which undoes the
                    // user's click.
                    notifyDataSetChanged();

                    PLog.e("CurationTagsFragment", PLog.LogCategory.NETWORK, this.getClass().getSimpleName() + " Error : " + errorType.toString());
                }
            });
            if (isFollow)
                am.follow(TOKEN_FOLLOW, item);
            else
                am.unfollow(TOKEN_UNFOLLOW, item);
        }

        private void toastFollow(FollowableItem followItem, boolean isFollow) {
            // Every listed type selects the same pair of strings: toast_following when following,
            // otherwise toast_unfollowing. The chosen string is formatted with the item name.
            int resId = 0;
            String followName = followItem.getName();

            switch (followItem.getFollowingType()) {
                case ARTIST:
                    resId = isFollow ? R.string.toast_following : R.string.toast_unfollowing;
                    break;
                case COLLECTION:
                case TAG:
                    resId = isFollow ? R.string.toast_following : R.string.toast_unfollowing;
                    break;
            }
            Toast.makeText(getContext(), String.format(getContext().getString(resId), followName), Toast.LENGTH_SHORT).show();
        }


        /**
         * Cached child views, stored in the row's tag so that recycled rows skip findViewById.
         */
        private static class ViewHolder {
            TextView name;
            ToggleButton follow;
            TextView contents;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = mInflater.inflate(R.layout.curation_list_tag, null);
                holder = new ViewHolder();
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.contents = (TextView) view.findViewById(R.id.contents);
                holder.follow = (ToggleButton) view.findViewById(R.id.follow);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            TagItem item = getItem(position);
            holder.name.setText(item.getName());

            String itemCount = TextUtils.countFilter(getContext(), item.getCount());
            // The row text is the post label followed by the count from countFilter, and only the
            // count is styled with TextAppearance_S48.
            SpannableStringBuilder str = new SpannableStringBuilder(getContext().getResources().getString(R.string.post) + " " + itemCount);
            Spanned contents = TextUtils.highlight(getContext(), str, itemCount, R.style.TextAppearance_S48);
            holder.contents.setText(contents);

            // The toggle carries its TagItem in its tag, so the shared click listener knows which
            // item to follow.
            holder.follow.setChecked(item.isFollowing());
            holder.follow.setTag(item);
            holder.follow.setVisibility(View.VISIBLE);
            holder.follow.setOnClickListener(mFollowClickListener);
            return view;
        }

        // Shows at most two tags
        @Override
        public int getCount() {
            return (mTagList.size() < 2) ? mTagList.size() : 2;
        }

        private final View.OnClickListener mFollowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof ToggleButton)
                    onClickToggleButton((ToggleButton) view);
            }
        };

        public void onClickToggleButton(ToggleButton button) {
            // Without a signed-in account the toggle is forced off and no request is sent.
            if (getContext() != null && !SsoManager.getInstance(getContext()).hasAccount()) {
                button.setChecked(false);
                return;
            }
            // The click has already toggled the button, so isChecked is the requested new state:
            // checked means follow.
            TagItem item = (TagItem) button.getTag();
            if (item != null)
                requestFollow(item, button.isChecked());
        }

        /**
         * Stores the reference, not a copy, so later edits to the fragment's mDescList change the
         * row count at once.
         */
        public void setList(ArrayList<TagItem> mTagList) {
            this.mTagList = mTagList;
        }
    }
}
