/*
 * Hosts the hall of fame screen. On first creation it requests either the entry named by the
 * HOF_ID extra or the latest entry. When the response arrives, it parses it into a HallOfFameItem
 * and places a HallOfFameFragment carrying that item into the fragment container. The last seen
 * orientation is tracked so the shown fragment can be refreshed when it changes.
 */
package com.sec.penup.ui.event;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.HallOfFameController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.HallOfFameItem;
import com.sec.penup.ui.common.BaseActivity;

import org.json.JSONException;

public class HallOfFameActivity extends BaseActivity {

    private static final String TAG = "HallOfFameActivity";
    public static final String HALL_OF_FAME_ITEM = "HALL_OF_FAME_ITEM";

    private HallOfFameFragment mFragment;
    private HallOfFameController mController;
    private HallOfFameItem mHallOfFameItem;
    private int mOrientation;
    /**
     * Hall of fame id from the intent; null selects the latest entry instead of a detail.
     */
    private String mHofId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);

        Intent intent = getIntent();
        if (intent != null) {
            mHofId = getIntent().getStringExtra("HOF_ID");
        }

        mOrientation = getResources().getConfiguration().orientation;

        initToolBar();
        setHallOfFameFragment();
    }

    private void setHallOfFameFragment() {
        // A fragment the fragment manager already restored is kept, so no second request is sent
        // and mFragment stays null.
        if (!isHallOfFameFragmentExists()) {
            initHallOfFameFragment();
        }
    }

    private Boolean isHallOfFameFragmentExists() {
        return mFragmentManager.findFragmentById(R.id.fragment) != null;
    }

    private void initHallOfFameFragment() {
        if (mHofId != null) {
            // Reads the same extra again for the controller; the detail request passes 0 and the
            // latest request passes 1.
            mController = new HallOfFameController(this, getIntent().getStringExtra("HOF_ID"), false);
            mController.setRequestListener(mListener);
            mController.requestDetail(0);
        } else {
            mController = new HallOfFameController(this);
            mController.setRequestListener(mListener);
            mController.requestLatest(1);
        }
    }

    @Override
    public void initToolBar() {
        super.initToolBar();

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The fragment is refreshed when the orientation differs from the one last recorded.
        if (newConfig.orientation != mOrientation) {
            mOrientation = newConfig.orientation;
            if (mFragment != null) {
                // Calls the fragment's onResume directly to refresh it for the new orientation.
                mFragment.onResume();
            }
        }
    }

    private BaseController.RequestListener mListener = new BaseController.RequestListener() {
        @Override
        public void onComplete(int token, Object cookie, Url url, Response response) {
            // If parsing fails, no new fragment is created.
            try {
                // The parsed item is kept and handed to the new fragment through its arguments
                // under HALL_OF_FAME_ITEM, together with the feed type "post".
                mHallOfFameItem = new HallOfFameItem(response);
            } catch (JSONException e) {
                PLog.w(TAG, e.getMessage(), e);
                return;
            }

            mFragment = new HallOfFameFragment();
            Bundle args = new Bundle();
            args.putParcelable(HALL_OF_FAME_ITEM, mHallOfFameItem);
            args.putString("feed_type", "post");

            mFragment.setArguments(args);

            // replace removes any fragment already in the container, so repeated responses still
            // leave exactly one.
            mFragmentManager.beginTransaction()
                    .replace(R.id.fragment, mFragment).commit();
        }

        @Override
        public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {

        }
    };
}
