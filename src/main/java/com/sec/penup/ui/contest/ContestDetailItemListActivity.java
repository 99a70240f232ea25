/*
 * Hosts one of two contest lists, chosen by the fragment_type extra. In favorites mode it titles
 * the screen with the favorite count and, on every resume, refetches the contest to refresh that
 * count before telling the fragment to reload. In grid mode it uses the passed title and shows a
 * post button only while the contest is started. A fragment is added only when the container is
 * empty, so a recreated activity keeps the fragment restored by the manager. Any other type leaves
 * the container empty.
 */
package com.sec.penup.ui.contest;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ContestController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.model.ContestItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.post.PostArtworkActivity;

import org.json.JSONException;

public class ContestDetailItemListActivity extends BaseActivity {

    /**
     * Extra key whose value, ContestFavoriteListFragment or ContestArtworkGridFragment, selects
     * the mode.
     */
    public static final String FRAGMENT_TYPE = "fragment_type";
    /**
     * Token for the detail request; the listener does not check it.
     */
    private static final int TOKEN_DETAIL = 0;

    private String mTitle = "";
    private String mType;
    private FloatingActionButton mFab;

    private String mContestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_detail_item_list);

        Bundle extras = getIntent().getExtras();

        mFab = (FloatingActionButton) findViewById(R.id.fab);

        // getExtras must not return null here. An unrecognized type skips both branches.
        mType = extras.getString(FRAGMENT_TYPE);
        if ("ContestFavoriteListFragment".equals(mType)) {
            ContestItem contest = extras.getParcelable("contest");
            mContestId = contest.getId();
            // The action bar title for this mode is applied later by updateListItemView, which
            // onResume runs.
            mTitle = getResources()
                    .getString(R.string.marked_as_favorite_by_users, contest.getFavoriteCount());
            if (mFragmentManager.findFragmentById(R.id.fragment) == null) {
                ContestFavoriteListFragment mFragment = new ContestFavoriteListFragment();
                mFragment.setArguments(getIntent().getExtras());
                mFragmentManager.beginTransaction().replace(R.id.fragment, mFragment).commit();
            }
        } else if ("ContestArtworkGridFragment".equals(mType)) {
            mTitle = extras.getString(Intent.EXTRA_TITLE);
            ActionBar actionbar = getSupportActionBar();
            if (actionbar != null) {
                actionbar.setTitle(mTitle);
            }
            ContestItem contest = extras.getParcelable("contest");
            // The post button appears only for STARTED. A missing contest or another status leaves
            // it in its layout state.
            if (ContestDetailInfo.Status.getContestStatus(contest)
                    == ContestDetailInfo.Status.STARTED) {
                initFab(mFabClickListener, View.VISIBLE);
            }
            if (mFragmentManager.findFragmentById(R.id.fragment) == null) {
                ContestArtworkGridFragment mFragment = new ContestArtworkGridFragment();
                mFragment.setArguments(getIntent().getExtras());
                mFragmentManager.beginTransaction().replace(R.id.fragment, mFragment).commit();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if ("ContestFavoriteListFragment".equals(mType)) {
            updateListItemView();
        }
    }

    /**
     * On success, recomputes the title from the fresh favorite count and reloads the list. A JSON
     * failure is only printed. A request error closes the activity.
     */
    private void updateListItemView() {
        final ContestController controller = new ContestController(this, mContestId);
        controller.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onComplete(int token, Object cookie, Url url, Response response) {
                try {
                    ContestItem contest = controller.getDetail(response);
                    mTitle = getResources().getString(R.string.marked_as_favorite_by_users,
                                    contest.getFavoriteCount());
                    ActionBar actionbar = getSupportActionBar();
                    if (actionbar != null) {
                        getSupportActionBar().setTitle(mTitle);
                    }
                    ContestFavoriteListFragment favoriteListFragment
                            = (ContestFavoriteListFragment) mFragmentManager.findFragmentById(R.id.fragment);
                    if (favoriteListFragment != null) {
                        favoriteListFragment.request();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                finish();
            }
        });
        controller.requestDetail(TOKEN_DETAIL);
    }

    /**
     * Attaches the listener before setting visibility, so the button never shows without a
     * handler.
     */
    public FloatingActionButton initFab(View.OnClickListener mFabClickListener,int Visibility){
        mFab.setOnClickListener(mFabClickListener);
        setFabVisible(Visibility);
        return mFab;
    }

    public void setFabVisible(int visibility){
        // Any value other than GONE, INVISIBLE included, shows the button.
        if(visibility == View.GONE) {
            mFab.setVisibility(View.GONE);
        } else {
            mFab.setVisibility(View.VISIBLE);
        }
    }

    private final View.OnClickListener mFabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            postArtwork();
        }
    };

    /**
     * Guests get the sign-in dialog. Otherwise PostArtworkActivity opens with the contest-post
     * action, and the contest id and title are read from this activity's launch extras.
     */
    public void postArtwork() {
        if (!mSsoManager.hasAccount()) {
            showSignInDialog();
        } else {
            Intent postIntent = new Intent(ContestDetailItemListActivity.this,
                    PostArtworkActivity.class);
            postIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            postIntent.setAction("android.scommunity.intent.action.POST_CONTEST");
            postIntent.putExtra("contest_id", getIntent().getExtras().getString("contest_id"));
            postIntent.putExtra("contest_title", getIntent().getExtras().getString("contest_title"));
            startActivity(postIntent);
        }
    }

}
