/*
 * Builds the add-friends screen from three collapsible sections: popular suggested artists,
 * Facebook friends who use the service, and search results. When the fragment is created it checks
 * the Facebook session. With a valid session it syncs friends and requests the suggestion list,
 * and the reply arrives in onComplete, which fills mFollowlist and attaches a
 * SuggestedListRecyclerFragment. Queries come from FriendsActivity through mQueryTextListener,
 * which hides the popular section and shows either matches or a no-result view. A Boolean tag on
 * each section header records whether that section is collapsed (true) or expanded (false), and
 * displayLayout shows or hides whole sections. The follow-all toggle follows or unfollows everyone
 * in mFollowlist, while compareStatus, onBlocked and onUnblocked keep the counts in step with that
 * toggle.
 */
package com.sec.penup.ui.friends;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.FriendsController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.sns.FacebookController;
import com.sec.penup.internal.sns.SnsControlManager;
import com.sec.penup.internal.sns.SnsController;
import com.sec.penup.internal.sns.SnsInfoManager;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.SuggestItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.WinsetNoResultFoundView;
import com.sec.penup.winset.WinsetRaisedButton;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Receives suggestion results through onComplete/onError, declines editor actions, and gets
 * block/unblock events from the Facebook list child so it can adjust the friend count.
 */
public class SuggestFragment extends Fragment implements FriendsController.FriendsRequestListListener,
        TextView.OnEditorActionListener, SuggestedListRecyclerFragment.OnBlockListener {
    public static final String TAG = "SuggestFragment";
    /**
     * Bundle key for mFacebookFriendsCount, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String FB_FRIENDS_COUNT = "facebookFriendsCount";
    /**
     * Argument keys read in onCreateView; the constructor supplies the Bundle that holds them.
     */
    private static final String IS_ACTIONBAR = "IsActionBar";
    private static final String SEARCH_TEXT = "searchText";
    /**
     * Keys in the shared bundle preferences: each list is stored there as Gson JSON.
     */
    private static final String SUGGEST_LIST = "suggestList";
    private static final String SUGGEST_SEARCH = "suggestSearchList";
    private static final String SUGGEST_FOLLOW_LIST = "suggestFollowList";
    /**
     * Tokens passed to follow/unfollow and matched again in the request listener's onComplete to
     * tell the two replies apart.
     */
    private static final int TOKEN_FOLLOW = 2;
    private static final int TOKEN_UNFOLLOW = 3;
    /**
     * Section selectors for displayLayout.
     */
    private static final int VIEW_FRIENDS = 0;
    private static final int VIEW_POPULAR = 1;
    private static final int VIEW_SEARCH = 2;
    /**
     * -1 means there is no Facebook friends list to show, 0 makes displayAsResultCount request the
     * list again, and a positive value is the number of friends shown.
     */
    private int mFacebookFriendsCount = -1;
    private RelativeLayout mSuggestedUser;
    private RelativeLayout mFacebookUser;
    private RelativeLayout mSearchUser;
    private RelativeLayout mFollowLayout;
    protected ToggleButton mFollowAll;
    private WinsetRaisedButton mFacebookLoginButton;
    private ImageView mSuggestDropdown;
    private ImageView mFacebookDropdown;
    private ImageView mSearchDropdown;
    private TextView mSuggestArtistText;
    private TextView mFacebookText;
    private TextView mSearchResultsText;
    private FrameLayout mSuggestDivider;
    private FrameLayout mFacebookDivider;
    private FrameLayout mSearchResultsDivider;
    private TextView mFriendsNumber;
    private String mResult;
    private FrameLayout mSuggestFragmentView;
    private FrameLayout mFacebookFragmentView;
    private LinearLayout mSearchLayout;
    private FrameLayout mSearchFragment;
    private WinsetNoResultFoundView mSearchTitle;
    private RelativeLayout mSeeMore;
    private TextView mDefaultView;
    /**
     * Lets the no-result layout run only for the first of several empty search results in a row; a
     * non-empty result sets it back to true.
     */
    private Boolean mState;
    /**
     * Set to true when displayLayout hides the popular section and to false when it shows it;
     * onActivityCreated uses it to decide whether to resubmit a query.
     */
    private Boolean mIsSearching;
    /**
     * Number of Facebook friends currently followed, kept between 0 and mFacebookFriendsCount by
     * compareStatus.
     */
    private int mCompareCount;
    /**
     * Query currently being shown. Null means no search is active, and then the follow row and
     * "see more" may appear.
     */
    private String mCompareText;
    private String mSearchText;
    private Boolean mIsActionBar;
    private String mLastSearchText;
    /**
     * Friends sent to follow/unfollow all. onCreate restores it from preferences after recreation,
     * and onComplete rebuilds it.
     */
    protected ArrayList<BaseItem> mFollowlist;
    private LinearLayout mFriendDivider;
    /**
     * True when the popular list reported nothing to show, so expanding that section keeps "see
     * more" hidden.
     */
    private Boolean mIsEmptyPopular;
    protected FacebookController mFacebookController;
    protected PenUpAccountManager am;
    private FriendsSearchListRecyclerFragment mSearchResultFragment;
    /**
     * Set when a query is submitted without a Facebook session, so that onComplete runs the query
     * again after login.
     */
    private Boolean mIsFacebookFriendsSearchActivated;
    /**
     * Set by block/unblock so that onResume redraws the count label once.
     */
    private boolean mIsNeedUpdateCount = false;

    /**
     * FriendsActivity registers this listener in onActivityCreated, and the fragment also calls it
     * directly to run a query again.
     */
    public final SearchView.OnQueryTextListener mQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Local names with the same values as VIEW_FRIENDS, VIEW_POPULAR and VIEW_SEARCH.
            final int VIEW_SEARCH_FRIENDS = 0;
            final int VIEW_SEARCH_POPULAR = 1;
            final int VIEW_SEARCH_SEARCH = 2;
            mLastSearchText = query; //search item saved
            mCompareText = query;
            // Hides the popular section first, which also sets mIsSearching to true, whether or
            // not the session check passes.
            displayLayout(VIEW_SEARCH_POPULAR, false); //Immediately After Enter Text
            // Besides returning the session state, this may show a network error dialog when
            // offline.
            if (isSessionValidSNS()) {
                displayLayout(VIEW_SEARCH_SEARCH, true); //Immediately After Enter Text
                ((FriendsActivity) getActivity()).setResultViewVisibility(View.VISIBLE);
                FriendsController controller = new FriendsController(getActivity());
                // The result is used straight away on this thread, so the lookup completes before
                // the branches below run.
                ArrayList<ArtistItem> resultList = controller.querySuggestSearchList(query);
                // There are three outcomes: the first empty result shows the no-result view, a
                // later empty result in a row shows only the search header, and a non-empty result
                // fills the result list.
                if (resultList.isEmpty() && mState) {
                    displayLayout(VIEW_SEARCH_FRIENDS, true);
                    mFollowLayout.setVisibility(View.GONE);
                    // displayLayout just made the Facebook content visible, so it is hidden again
                    // if its header is collapsed.
                    if ((Boolean)mFacebookUser.getTag() == true) {
                        mFacebookFragmentView.setVisibility(View.GONE);
                    }

                    UiCommon.showProgressDialog(getActivity(), false);
                    mState = false;
                    mSearchTitle.setVisibility(View.VISIBLE);
                    // The search area is shrunk to the fixed no-result height so the "no result"
                    // view fills it.
                    LinearLayout lp = (LinearLayout) mSearchLayout;
                    int height = (int) getResources().getDimension(R.dimen.friends_no_result);
                    lp.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

                } else if (resultList.isEmpty()) {
                    displayLayout(VIEW_SEARCH_SEARCH, true);
                    mFollowLayout.setVisibility(View.GONE);
                } else {
                    // The search result fragment reads this label through its "Gubun" argument.
                    // That fragment is created in onActivityCreated, so a query must not be
                    // submitted before that.
                    String gubun = "Suggest";
                    mState = true;
                    displayLayout(VIEW_SEARCH_FRIENDS, false);
                    UiCommon.showProgressDialog(getActivity(), false);
                    mSearchResultFragment.getArguments().putString("Gubun", gubun);
                    // The matches are also saved as JSON under SUGGEST_SEARCH in the shared bundle
                    // preferences.
                    SharedPreferences.Editor editor = Preferences.getBundleArrayListSharedPreferences(PenUpApp.getApplication()).edit();
                    editor.putString(SUGGEST_SEARCH, new Gson().toJson(resultList));
                    editor.apply();
                    Fragment fragment = getChildFragmentManager().findFragmentById(
                            R.id.search_list_fragment);
                    // If the result list is already attached with a view, its adapter is refilled
                    // in place. Otherwise the fragment is attached, allowing state loss so the
                    // commit does not throw when state is already saved.
                    if (fragment != null && fragment.getView() != null) {
                        mSearchResultFragment = (FriendsSearchListRecyclerFragment) fragment;
                        mSearchResultFragment.getAdapter().clearList();
                        mSearchResultFragment.getAdapter().setList(resultList);
                        mSearchResultFragment.getAdapter().notifyDataSetChanged();
                    } else {
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.search_list_fragment, mSearchResultFragment).commitAllowingStateLoss();
                    }
                    // Restores the layout size that the no-result branch shrank.
                    mSearchTitle.setVisibility(View.GONE);
                    LinearLayout lp = (LinearLayout) mSearchLayout;
                    lp.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } else {
                // Without a session, the search section is hidden and the Facebook header is
                // retitled as search results. The flag makes onComplete submit the query again
                // once login succeeds.
                displayLayout(VIEW_SEARCH_SEARCH, false);
                mFacebookText.setText(getString(R.string.search_results));
                mIsFacebookFriendsSearchActivated = true;
            }
            ((FriendsActivity) getActivity()).clearFocus();
            // Returning false lets the SearchView also perform its default submit action.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Once the text is shorter than the configured maximum, any toast FriendsActivity is
            // showing is cancelled.
            int maxLength = getResources().getInteger(R.integer.search_text_max_length);
            if (s.length() < maxLength) {
                ((FriendsActivity) getActivity()).cancelShowingToast();
            }

            // The clear button appears only while there is text.
            if(s.isEmpty() == true)
                ((FriendsActivity) getActivity()).toggleCloseButton(View.GONE);
            else
                ((FriendsActivity) getActivity()).toggleCloseButton(View.VISIBLE);

            return false;
        }
    };

    /**
     * Shared by the login button, the follow-all toggle and "see more". The network is checked
     * before the click is handled by id.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (!NetworkUtil.isAvailable(getContext())) {
                WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment
                        .newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {

                            @Override
                            public void onPositiveClick(int token, Intent data) {
                                // Retry runs the whole click again with the same view, so the
                                // network check repeats before any action.
                                mClickListener.onClick(v);
                            }

                            @Override
                            public void onNegativeClick(int token, Intent data) {
                                // do nothing.
                            }
                        }));
            } else if (v.getId() == R.id.login_facebook_btn) {
                login();
            } else if (v.getId() == R.id.follow_all) {
                // A new account manager is made for each click, and its listener handles both
                // tokens.
                am = new PenUpAccountManager(v.getContext());
                am.setRequestListener(new BaseController.RequestListener() {

                    @Override
                    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                        ((BaseActivity) getActivity()).showProgressDialog(false);
                        PLog.e(TAG, PLog.LogCategory.UI, "token" + token + "error" + error.toString());
                    }

                    @Override
                    public void onComplete(int token, Object cookie, Url url, Response response) {
                        // On success, artist observers receive a SuggestItem marked "followall" or
                        // "unfollowall" so their lists can update, and the toggle is set to match.
                        SuggestItem sug;
                        if (token == TOKEN_FOLLOW) {
                            // Every friend is now followed, so the counter equals the friend
                            // count; for example, with 5 friends it becomes 5 and a later
                            // compareStatus(false) gives 4 and unchecks the toggle.
                            mCompareCount = mFacebookFriendsCount;
                            sug = new SuggestItem("", "", "", 0, 0, 0, "followall", "", "");
                            UiCommon.showProgressDialog(getActivity(), false);
                            PenUpApp.getApplication().getObserverAdapter().getAritstObservable().notifyArtistUpdate(sug);
                            ((ToggleButton) v).setChecked(true);
                            Utility.makeToast(getActivity(), getResources().getString(R.string.followed_all_message), Toast.LENGTH_SHORT);
                            GoogleAnalyticsSender.sendEventSender("AddFriends", "FOLLOW_ARTIST - ALL_FACEBOOK_FRIENDS");
                        } else if (token == TOKEN_UNFOLLOW) {
                            // After unfollow-all no friend is followed, so counting starts again
                            // from 0.
                            mCompareCount = 0;
                            sug = new SuggestItem("", "", "", 0, 0, 0, "unfollowall", "", "");
                            UiCommon.showProgressDialog(getActivity(), false);
                            PenUpApp.getApplication().getObserverAdapter().getAritstObservable().notifyArtistUpdate(sug);
                            ((ToggleButton) v).setChecked(false);
                            Utility.makeToast(getActivity(), getResources().getString(R.string.unfollowed_all_message), Toast.LENGTH_SHORT);
                        }
                    }

                });
                // The progress dialog shown here is hidden by whichever callback replies.
                UiCommon.showProgressDialog(getActivity(), true);
                // A ToggleButton flips its checked state before calling its click listener. So
                // checked here means the user just turned it on, which triggers follow; unchecked
                // triggers unfollow.
                if (v instanceof ToggleButton) {
                    if (((ToggleButton) v).isChecked()) {
                        am.follow(TOKEN_FOLLOW, mFollowlist);
                    } else {
                        am.unfollow(TOKEN_UNFOLLOW, mFollowlist);
                    }
                }
            } else if (v.getId() == R.id.see_more_friends) {
                // Opens the full suggested-user list.
                Intent intent = new Intent(getActivity(), SuggestedUserActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Each header's Boolean tag is true when collapsed; a click flips the tag, swaps the expander
     * style and shows or hides that section's content.
     */
    private final View.OnClickListener mFoldingListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v.getId() == R.id.suggestedUser) {
                if ((Boolean) mSuggestedUser.getTag()) {
                    mSuggestedUser.setTag(false);
                    updateExpander(mSuggestArtistText, mSuggestDropdown, true);
                    mSuggestFragmentView.setVisibility(View.VISIBLE);
                    // "See more" comes back only if the popular list has entries.
                    if (!mIsEmptyPopular) {
                        mSeeMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    mSuggestedUser.setTag(true);
                    updateExpander(mSuggestArtistText, mSuggestDropdown, false);
                    mSuggestFragmentView.setVisibility(View.GONE);
                    mSeeMore.setVisibility(View.GONE);
                }
            } else if (v.getId() == R.id.facebook) {
                if ((Boolean) mFacebookUser.getTag()) {
                    mFacebookUser.setTag(false);
                    updateExpander(mFacebookText, mFacebookDropdown, true);
                    mFacebookFragmentView.setVisibility(View.VISIBLE);
                    // The follow row comes back only when there are friends and no search is
                    // active.
                    if (mFacebookFriendsCount > 0 && mCompareText == null) {
                        mFollowLayout.setVisibility(View.VISIBLE);
                    }
                    // Without a session, the expanded section shows the login button and the
                    // default message instead of a list.
                    if (!isSessionValidSNS()) {
                        mFacebookLoginButton.setVisibility(View.VISIBLE);
                        mDefaultView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mFacebookUser.setTag(true);
                    updateExpander(mFacebookText, mFacebookDropdown, false);
                    mFacebookFragmentView.setVisibility(View.GONE);
                    mFacebookLoginButton.setVisibility(View.GONE);
                    mFollowLayout.setVisibility(View.GONE);
                }
            } else if (v.getId() == R.id.search_title) {
                if ((Boolean) mSearchUser.getTag()) {
                    mSearchUser.setTag(false);
                    updateExpander(mSearchResultsText, mSearchDropdown, true);
                    mSearchLayout.setVisibility(View.VISIBLE);
                } else {
                    mSearchUser.setTag(true);
                    updateExpander(mSearchResultsText, mSearchDropdown, false);
                    mSearchLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Sets an empty argument Bundle so that IS_ACTIONBAR and SEARCH_TEXT can be put into it before
     * onCreateView reads them.
     */
    public SuggestFragment() {
        setArguments(new Bundle());
    }

    /**
     * When b is true the header gets the expanded look (close icon and expanded title style); when
     * false it gets the collapsed look.
     */
    private void updateExpander(TextView tv, ImageView im, boolean b) {
        if (b == true) {
            im.setImageResource(R.drawable.tw_expander_close_mtrl_alpha);
            tv.setTextAppearance(getActivity(), R.style.TextAppearance_WinsetExpandableListTitleExpand_Addfriend);
        } else {
            im.setImageResource(R.drawable.tw_expander_open_mtrl_alpha);
            tv.setTextAppearance(getActivity(), R.style.TextAppearance_WinsetExpandableListTitle_AddFriend);
        }
    }

    /**
     * Resets the search flags and counter, restores the follow list, starts the friend request
     * when a session exists, and attaches the popular list child.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsSearching = false;
        mCompareCount = 0;
        mIsEmptyPopular = false;
        // After recreation the follow list is read from the JSON that onSaveInstanceState wrote; a
        // fresh start begins with an empty list.
        if (savedInstanceState != null) {
            // TypeToken keeps the generic element type so Gson can rebuild an ArrayList<BaseItem>.
            Type typeArtistItem = new TypeToken<ArrayList<BaseItem>>() {
            }.getType();
            try {
                mFollowlist = new Gson().fromJson(
                        Preferences.getBundleArrayListSharedPreferences(PenUpApp.getApplication()).getString(SUGGEST_FOLLOW_LIST, null), typeArtistItem);
            } catch (Exception e) {
                if (e != null)
                    e.printStackTrace();
            }
        } else {
            mFollowlist = new ArrayList<>();
        }

        // With a session, friends are synced and the suggestion list is requested; the reply lands
        // in onComplete.
        if (isSessionValidSNS()) {
            requestSuggestedFriends();
        } else {
            UiCommon.showProgressDialog(getActivity(), false);
        }

        SuggestedPopularListRecyclerFragment listFragment;
        // After recreation the popular list child is looked up by tag and reused, so a second copy
        // is not added under R.id.sfragment.
        if (savedInstanceState == null) {
            listFragment = new SuggestedPopularListRecyclerFragment();
        } else {
            mFacebookFriendsCount = savedInstanceState.getInt(FB_FRIENDS_COUNT);
            listFragment = (SuggestedPopularListRecyclerFragment) getChildFragmentManager().findFragmentByTag(
                    "SuggestedPopularListRecyclerFragment");
            if (listFragment == null) {
                listFragment = new SuggestedPopularListRecyclerFragment();
            }
        }

        // Gives the popular list a reference to this fragment before it is attached.
        listFragment.setFragment(this);
        getChildFragmentManager().beginTransaction().replace(R.id.sfragment, listFragment, "SuggestedPopularListRecyclerFragment").commit();
    }

    /**
     * Shows the friend count that onCreate restored, once the views exist; a count of 0 or -1
     * leaves the label unchanged.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (mFacebookFriendsCount > 0) {
            mFriendsNumber.setText(getString(R.string.friends_sns_facebook, mFacebookFriendsCount));
        }
    }

    /**
     * Reads arguments, inflates the layout, wires listeners and sets every section header to the
     * expanded look. Tags are assigned later in onActivityCreated.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Bundle argument = getArguments();
        // A missing IS_ACTIONBAR entry reads as false.
        if (argument != null) {
            mIsActionBar = argument.getBoolean(IS_ACTIONBAR);
        }
        if (argument != null && argument.getString(SEARCH_TEXT) != null) {
            mSearchText = argument.getString(SEARCH_TEXT);
        } else {
            mSearchText = null;
        }

        View view = inflater.inflate(R.layout.friends_suggest_list, container, false);
        // Resets on each new view, so the first empty search on this view shows the no-result
        // layout.
        mState = true;
        mDefaultView = (TextView) view.findViewById(R.id.fmessage);

        mSuggestFragmentView = (FrameLayout) view.findViewById(R.id.sfragment);
        mFacebookFragmentView = (FrameLayout) view.findViewById(R.id.ffragment);

        // A Facebook list child that survived recreation gets this fragment as its block listener
        // again, since onComplete is not run again to set it.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.ffragment);
        if (fragment != null && fragment instanceof SuggestedListRecyclerFragment) {
            ((SuggestedListRecyclerFragment) fragment).setListener(this);
        }
        mFacebookLoginButton = (WinsetRaisedButton) view.findViewById(R.id.login_facebook_btn);
        mFacebookLoginButton.setOnClickListener(mClickListener);

        mFollowAll = (ToggleButton) view.findViewById(R.id.follow_all);
        mFollowAll.setOnClickListener(mClickListener);

        mFollowLayout = (RelativeLayout) view.findViewById(R.id.follow_all_lay);
        mFriendsNumber = (TextView) view.findViewById(R.id.number_friends);
        mSeeMore = (RelativeLayout) view.findViewById(R.id.see_more);
        mFriendDivider = (LinearLayout) view.findViewById(R.id.friend_divider);

        mSuggestedUser = (RelativeLayout) view.findViewById(R.id.suggestedUser);
        mSuggestedUser.setOnClickListener(mFoldingListener);
        // All three headers reuse the same child ids, so each lookup is done inside its own header
        // view.
        mSuggestDropdown = (ImageView) mSuggestedUser.findViewById(R.id.expand_dropdown);
        mSuggestDropdown.setColorFilter(ContextCompat.getColor(getContext(), R.color.winset_expandable_dropdown_color));
        mSuggestArtistText = (TextView) mSuggestedUser.findViewById(R.id.expand_group_text);
        mSuggestArtistText.setText(getResources().getString(R.string.friends_suggetsed_user));
        mSuggestDivider = (FrameLayout) mSuggestedUser.findViewById(R.id.expand_divider);
        mSuggestDivider.setVisibility(View.GONE);
        updateExpander(mSuggestArtistText, mSuggestDropdown, true);

        mFacebookUser = (RelativeLayout) view.findViewById(R.id.facebook);
        mFacebookUser.setOnClickListener(mFoldingListener);
        mFacebookDropdown = (ImageView) mFacebookUser.findViewById(R.id.expand_dropdown);
        mFacebookDropdown.setColorFilter(ContextCompat.getColor(getContext(), R.color.winset_expandable_dropdown_color));
        mFacebookText = (TextView) mFacebookUser.findViewById(R.id.expand_group_text);
        mFacebookText.setText(getResources().getString(R.string.invite_from_facebook));
        mFacebookDivider = (FrameLayout) mFacebookUser.findViewById(R.id.expand_divider);
        mFacebookDivider.setVisibility(View.GONE);
        updateExpander(mFacebookText, mFacebookDropdown, true);

        mSearchUser = (RelativeLayout) view.findViewById(R.id.search_title);
        mSearchUser.setOnClickListener(mFoldingListener);
        mSearchDropdown = (ImageView) mSearchUser.findViewById(R.id.expand_dropdown);
        mSearchDropdown.setColorFilter(ContextCompat.getColor(getContext(), R.color.winset_expandable_dropdown_color));
        mSearchResultsText = (TextView) mSearchUser.findViewById(R.id.expand_group_text);
        mSearchResultsText.setText(getResources().getString(R.string.search_results));
        mSearchResultsDivider = (FrameLayout) mSearchUser.findViewById(R.id.expand_divider);
        mSearchResultsDivider.setVisibility(View.GONE);
        updateExpander(mSearchResultsText, mSearchDropdown, true);

        mSearchTitle = (WinsetNoResultFoundView) view.findViewById(R.id.no_message);

        mSearchLayout = (LinearLayout) view.findViewById(R.id.search_list_fragment);
        mSearchLayout.setVisibility(View.VISIBLE);

        mSearchFragment = (FrameLayout) view.findViewById(R.id.search_fragment);
        Button seeMoreBtn = (Button) view.findViewById(R.id.see_more_friends);
        // Index 2 of getCompoundDrawables is the right-hand drawable, which is tinted with the
        // button color.
        Drawable d = seeMoreBtn.getCompoundDrawables()[2];
        if (d != null) {
            d.setColorFilter(
                    ContextCompat.getColor(getContext(), R.color.common_button_color), PorterDuff.Mode.MULTIPLY);
            seeMoreBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        }
        seeMoreBtn.setOnClickListener(mClickListener);

        if (!mIsEmptyPopular) {
            mSeeMore.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Leaves search mode: clears the query, hides search results and shows the popular section
     * again. Collapsed sections keep their content hidden.
     */
    public void setActionBarView() {
        mCompareText = null;
        displayLayout(VIEW_SEARCH, false);
        displayLayout(VIEW_POPULAR, true);
        if ((Boolean) mSuggestedUser.getTag()) {
            mSuggestFragmentView.setVisibility(View.GONE);
            mSeeMore.setVisibility(View.GONE);
            mIsSearching = false;
        }
        mFacebookText.setText(getString(R.string.invite_from_facebook));
        if (mFacebookFriendsCount > 0) {
            // 0 is VIEW_FRIENDS, so the Facebook section returns only when there are friends to
            // list.
            displayLayout(0, true);
            if ((Boolean) mFacebookUser.getTag()) {
                mFacebookFragmentView.setVisibility(View.GONE);
                mFollowLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs the views from onCreateView. It draws the count state, marks all three sections
     * expanded, hooks the search listener into FriendsActivity and submits a pending query.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a fresh start the count is -1 and the default message appears; a restored positive
        // count shows the count label and follow row.
        displayAsResultCount(mFacebookFriendsCount);
        mIsFacebookFriendsSearchActivated = false;
        mSuggestedUser.setTag(false);
        mFacebookUser.setTag(false);
        if (!isSessionValidSNS()) {
            mFollowLayout.setVisibility(View.GONE);
            mFacebookLoginButton.setVisibility(View.VISIBLE);
            mDefaultView.setVisibility(View.VISIBLE);
        }
        mSearchUser.setTag(false);

        // In effect, the popular section and follow row are hidden only when the fragment is not
        // in action-bar mode, a search text argument was given and a search was in progress;
        // otherwise the search area is hidden.
        if (!mIsActionBar && mSearchText != null && (mSearchText == null || mIsSearching)) {
            mFollowLayout.setVisibility(View.GONE);
            displayLayout(VIEW_POPULAR, false);
        } else {
            mSearchFragment.setVisibility(View.GONE);
        }
        // A new search result fragment is made each time, and onQueryTextSubmit relies on it being
        // set.
        mSearchResultFragment = new FriendsSearchListRecyclerFragment();

        ((FriendsActivity) getActivity()).setSearchListener(mQueryTextListener);
        ((FriendsActivity) getActivity()).setResultView(getActivity().findViewById(R.id.search_fragment));
        // The last submitted query takes precedence over the argument text, and either is run
        // again only while mIsSearching is true.
        if (mLastSearchText != null && mIsSearching) {
            mQueryTextListener.onQueryTextSubmit(mLastSearchText); //Activity Created Callback
        } else if (mSearchText != null && mSearchText.length() > 0 && mIsSearching) {
            mQueryTextListener.onQueryTextSubmit(mSearchText); //Activity Created Callback
        } else {
            mSearchLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Records whether the popular list is empty so that later expansions respect it. The null
     * check covers calls made before onCreateView has set mSeeMore.
     */
    public void setSeeMoreVisible(boolean visibility) {
        mIsEmptyPopular = !visibility;

        if (mSeeMore != null) {
            // "See more" stays hidden during a search even when the popular list has entries.
            if (visibility && mCompareText == null) {
                mSeeMore.setVisibility(View.VISIBLE);
            } else {
                mSeeMore.setVisibility(View.GONE);
            }
        } else {
            PLog.d(TAG, PLog.LogCategory.UI, "SeeMore Button is Null");
        }
    }

    @Override
    public void onError() {
        PLog.e(TAG, PLog.LogCategory.UI, "onError Is here coming? ");
    }

    /**
     * Handles the suggestion list: it stores the list, updates the count and follow list, attaches
     * a new Facebook list child and runs any query that was waiting for login.
     */
    @Override
    public void onComplete(ArrayList<? extends ArtistItem> suggestedList) {
        // The progress dialog is hidden first, so it goes away even when the fragment is detached.
        UiCommon.showProgressDialog(getActivity(), false);
        if (!isDetached() && getActivity() != null) {
            mFacebookLoginButton.setVisibility(View.GONE);
            SharedPreferences.Editor editor = Preferences.getBundleArrayListSharedPreferences(PenUpApp.getApplication()).edit();
            // The whole reply is saved under SUGGEST_LIST as JSON before it is checked for null or
            // empty.
            editor.putString(SUGGEST_LIST, new Gson().toJson(suggestedList));
            editor.apply();
            // For example, 5 friends set the count to 5, format the count label with 5 and show
            // the follow row if the Facebook section is expanded.
            if (suggestedList != null && !suggestedList.isEmpty()) {
                mFacebookFriendsCount = suggestedList.size();
                mResult = getString(R.string.friends_sns_facebook, mFacebookFriendsCount);
                mFriendsNumber.setText(mResult);
                mDefaultView.setVisibility(View.GONE);
                if (!(Boolean) mFacebookUser.getTag()) {
                    mFollowLayout.setVisibility(View.VISIBLE);
                }
                int temp = 0;
                mFollowlist = new ArrayList<>();
                for (int i = 0; i < suggestedList.size(); i++) {
                    // Friends replace any entries earlier in mFollowlist, including entries
                    // restored from preferences.
                    mFollowlist.add(suggestedList.get(i));
                    temp++;
                }
                if (temp != suggestedList.size()) {
                    mFollowAll.setEnabled(true);
                    mFollowAll.setChecked(false);
                }
            } else {
                // An empty or null reply sets the count to -1, which hides the follow row and
                // shows the default message.
                mFollowLayout.setVisibility(View.GONE);
                mDefaultView.setVisibility(View.VISIBLE);
                mFacebookFriendsCount = -1;
            }

            // In multi-window mode on API 24 and later, the Facebook container gets a fixed height
            // of item height times count; with a 72 px item and 3 friends that is 216 px.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity().isInMultiWindowMode() && mFacebookFriendsCount > 0) {
                int mHeight = getResources().getDimensionPixelOffset(R.dimen.friends_facebook_item) * mFacebookFriendsCount;
                mFacebookFragmentView.getLayoutParams().height = mHeight;
            }

            // A fresh child with this fragment as block listener replaces the old one. A normal
            // commit is used while resumed; otherwise state loss is allowed so the commit does not
            // throw.
            SuggestedListRecyclerFragment suggestedFragment = new SuggestedListRecyclerFragment();
            suggestedFragment.setListener(this);
            if (isResumed()) {
                getChildFragmentManager().beginTransaction().replace(R.id.ffragment, suggestedFragment).commit();
            } else {
                getChildFragmentManager().beginTransaction().replace(R.id.ffragment, suggestedFragment).commitAllowingStateLoss();
            }

            // A query submitted before login is run again now that a session exists.
            if (mIsFacebookFriendsSearchActivated) {
                mFacebookText.setText(getString(R.string.invite_from_facebook));
                if (mCompareText != null) {
                    mQueryTextListener.onQueryTextSubmit(mCompareText);
                }
            }
        } else {
            PLog.e(TAG, PLog.LogCategory.UI, "isDetached");
        }

    }


    /**
     * Adds or removes one followed friend, keeps the counter between 0 and the friend count, and
     * checks the follow-all toggle only when the two are equal. For example, with 3 friends and 2
     * followed, a follow makes it 3/3 (checked) and an unfollow then makes it 2/3 (unchecked).
     */
    public void compareStatus(Boolean isFollowed) {
        if (isFollowed) {
            mCompareCount++;
        } else {
            mCompareCount--;
        }

        if (mCompareCount > mFacebookFriendsCount) {
            mCompareCount = mFacebookFriendsCount;
        } else if (mCompareCount < 0) {
            mCompareCount = 0;
        }

        if (mCompareCount == mFacebookFriendsCount) {
            mFollowAll.setChecked(true);
        } else {
            mFollowAll.setChecked(false);
        }
    }

    /**
     * Also stores the Facebook controller in mFacebookController. When offline it shows a dialog
     * whose retry checks again and whose negative button or cancel closes the activity, yet the
     * session state is returned without waiting for the dialog.
     */
    public Boolean isSessionValidSNS() {
        mFacebookController = (FacebookController) SnsControlManager.getInstance().getSnsController(SnsInfoManager.SnsType.FACEBOOK);
        if (!NetworkUtil.isAvailable(getActivity())) {
            WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment
                    .newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {

                        @Override
                        public void onPositiveClick(int token, Intent data) {
                            isSessionValidSNS();
                        }

                        @Override
                        public void onNegativeClick(int token, Intent data) {
                            getActivity().finish();
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            getActivity().finish();
                        }
                    }));
        }
        return mFacebookController.isSessionValid(getActivity());
    }

    /**
     * Starts Facebook sign-in with this fragment. When the session opens, the friend request
     * starts; on error the progress dialog is hidden.
     */
    public void login() {
        UiCommon.showProgressDialog(getActivity(), true);
        mFacebookController = (FacebookController) SnsControlManager.getInstance().getSnsController(SnsInfoManager.SnsType.FACEBOOK);
        mFacebookController.setSnsControlListener(new SnsController.SnsControlListener() {

            @Override
            public void onReceiveSnsState(final SnsController.SnsState state) {
                if (state == SnsController.SnsState.SNS_STATE_OPENED) {
                    requestSuggestedFriends();
                    GoogleAnalyticsSender.sendEventSender("AddFriends", "CONNECT_FACEBOOK");
                } else {
                    PLog.w(TAG, PLog.LogCategory.UI, "Facebook state is not opened");
                }
            }

            @Override
            public void onError(final SnsController.SnsError error, final String errorMessage) {
                UiCommon.showProgressDialog(getActivity(), false);
                PLog.e(TAG, PLog.LogCategory.NETWORK, this.getClass().getSimpleName() + errorMessage);

            }

        });
        mFacebookController.signIn(this);
    }

    /**
     * Returning false leaves editor actions to default handling.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return false;
    }

    /**
     * The sign-in result for this request code is handed to the Facebook controller; on cancel,
     * the progress dialog that login showed is hidden here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 64206) {
            FacebookController fbController = (FacebookController) SnsControlManager.getInstance().getSnsController(
                    SnsInfoManager.SnsType.FACEBOOK);
            fbController.onActivityResult(getActivity(), requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_CANCELED) {
                UiCommon.showProgressDialog(getActivity(), false);
            }
        }
    }

    /**
     * Saves the current state of the fragment
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the count goes into the Bundle; onCreate reads it back.
        outState.putInt(FB_FRIENDS_COUNT, mFacebookFriendsCount);

        // The follow list is kept as JSON in preferences, which onCreate reads back after
        // recreation.
        SharedPreferences.Editor editor = Preferences.getBundleArrayListSharedPreferences(PenUpApp.getApplication()).edit();
        editor.putString(SUGGEST_FOLLOW_LIST, new Gson().toJson(mFollowlist));
        editor.apply();
    }

    /**
     * Makes two calls in sequence: a friend sync for Facebook, then, if that succeeds and the
     * fragment is still attached, the suggestion list request whose result goes to
     * onComplete/onError.
     */
    public void requestSuggestedFriends() {
        FriendsController controller = new FriendsController(getActivity());
        controller.requestFriendsSync(SnsInfoManager.SnsType.FACEBOOK, new FriendsController.FriendsSyncListener() {
            @Override
            public void onError() {
                UiCommon.showProgressDialog(getActivity(), false);
                PLog.e(TAG, PLog.LogCategory.NETWORK, "FriendsSyncListener Error occured");
            }

            @Override
            public void onComplete() {
                // Once detached, the fragment only hides the progress dialog and does not request
                // the list.
                if (isDetached()) {
                    UiCommon.showProgressDialog(getActivity(), false);
                } else {
                    controller.requestSuggestionList(SuggestFragment.this);
                }
            }
        });
    }

    /**
     * Shows or hides one whole section. Showing the popular section restores "see more" only when
     * it has entries, and the popular case also sets mIsSearching to true when hiding and false
     * when showing.
     */
    private void displayLayout(int gubun, boolean isDisplay) {
        switch (gubun) {
            case VIEW_FRIENDS:
                if (isDisplay) {
                    mFacebookUser.setVisibility(View.VISIBLE);
                    mFacebookFragmentView.setVisibility(View.VISIBLE);
                    mFollowLayout.setVisibility(View.VISIBLE);
                } else {
                    mFacebookUser.setVisibility(View.GONE);
                    mFacebookFragmentView.setVisibility(View.GONE);
                    mFollowLayout.setVisibility(View.GONE);
                }
                break;
            case VIEW_POPULAR:
                if (isDisplay) {
                    mSuggestedUser.setVisibility(View.VISIBLE);
                    mFriendDivider.setVisibility(View.VISIBLE);
                    mSuggestFragmentView.setVisibility(View.VISIBLE);
                    if (!mIsEmptyPopular) {
                        mSeeMore.setVisibility(View.VISIBLE);
                    }
                    mIsSearching = false;
                } else {
                    mSuggestedUser.setVisibility(View.GONE);
                    mFriendDivider.setVisibility(View.GONE);
                    mSuggestFragmentView.setVisibility(View.GONE);
                    mSeeMore.setVisibility(View.GONE);
                    mIsSearching = true;
                }
                break;
            case VIEW_SEARCH:
                if (isDisplay) {
                    mSearchLayout.setVisibility(View.VISIBLE);
                    mSearchUser.setVisibility(View.VISIBLE);
                    mFriendDivider.setVisibility(View.VISIBLE);
                } else {
                    mSearchLayout.setVisibility(View.GONE);
                    mSearchUser.setVisibility(View.GONE);
                    mFriendDivider.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 0 triggers a new friend request, -1 shows the default message, and any other value fills the
     * count label and shows the follow row; for example, 4 shows the count formatted with 4.
     */
    private void displayAsResultCount(int result) {
        switch (result) {
            case 0:
                requestSuggestedFriends();
                break;
            case -1:
                mFollowLayout.setVisibility(View.GONE);
                mDefaultView.setVisibility(View.VISIBLE);
                break;
            default:
                mResult = getString(R.string.friends_sns_facebook, result);
                mFriendsNumber.setText(mResult);
                mFollowLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Clears the active query and removes the search result child if one is attached. A normal
     * commit is used while resumed; otherwise state loss is allowed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCompareText = null;
        Fragment fragment = getChildFragmentManager().findFragmentById(
                R.id.search_list_fragment);
        if (fragment != null) {
            if (isResumed()) {
                getChildFragmentManager().beginTransaction().remove(mSearchResultFragment).commit();
            } else {
                getChildFragmentManager().beginTransaction().remove(mSearchResultFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * A blocked friend lowers the count, and onResume redraws the label.
     */
    @Override
    public void onBlocked() {
        mFacebookFriendsCount--;
        mIsNeedUpdateCount = true;
    }

    /**
     * An unblocked friend raises the count again, with the same deferred redraw.
     */
    @Override
    public void onUnblocked() {
        mFacebookFriendsCount++;
        mIsNeedUpdateCount = true;
    }

    /**
     * Redraws the count once after a block or unblock. A count of 0 or less goes to -1 so the
     * default message appears instead of a new request; for example, blocking the only friend
     * gives 0 and then shows the default message.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mIsNeedUpdateCount) {
            if (mFacebookFriendsCount > 0) {
                displayAsResultCount(mFacebookFriendsCount);
            } else {
                displayAsResultCount(-1);
            }
            mIsNeedUpdateCount = false;
        }
    }
}
