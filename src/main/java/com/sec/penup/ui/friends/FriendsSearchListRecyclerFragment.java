/*
 * In suggest mode, shows a friend list filled from a JSON list of ArtistItem saved in preferences
 * and keeps its follow flags in step with changes made elsewhere. The mode comes from the "Gubun"
 * argument read in onCreate. The adapter is created once in onViewCreated; the artist observer is
 * registered in onActivityCreated and removed in onDestroy. Follow changes arrive either from the
 * artist observer or from the profile activity's result for the tapped row. For network responses,
 * the fragment passes whether each came from cache to the adapter before the base class handles
 * it.
 */
package com.sec.penup.ui.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.PenUpApp;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.recyclerview.FriendsSearchListViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.widget.twowayview.ExListLayoutManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FriendsSearchListRecyclerFragment extends ListRecyclerFragment<FriendsSearchListViewHolder> { 
	
	private static final String SUGGEST_SEARCH = "suggestSearchList";
    public static final String GUBUN_SUGGEST = "Suggest";
    
    private Bundle gubun;
    
    /**
     * Public because the adapter's row click reads it to decide whether to open a profile.
     */
    public String mGubun;
    
	private FriendsSearchListRecyclerAdapter mFriendsSearchListRecyclerAdapter;
	 
	private ArrayList<ArtistItem> mSuggestSearchList;
	
    private ArtistDataObserver mArtistDataObserver;
    
    /**
     * Size of the stored suggestion list when it was loaded; it bounds the observer's scan.
     */
    private int mListCount;
	public static final String TAG = "FriendsSearchListRecyclerFragment";

	public FriendsSearchListRecyclerFragment() {
        // An empty bundle keeps getArguments non-null in onCreate; callers put "Gubun" into it.
        setArguments(new Bundle());	
	}
	
    private void registerObserver() {
        // Removing any earlier observer first keeps a second registration from leaving two live
        // observers.
        if (mArtistDataObserver != null)
            PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistDataObserver);
        mArtistDataObserver = new ArtistDataObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artistItem) {
            	if(artistItem != null && mSuggestSearchList != null)
            	{
    				// Walks the first mListCount items from the adapter, matches them by id and
    				// copies the broadcast follow flag onto each match.
    				for (int i = 0; i < mListCount; i++) { 
    						ArtistItem artist = mFriendsSearchListRecyclerAdapter.getItem(i);
    						
    						if(artist != null)
    						{
    	                		if (artistItem.getId().equals(artist.getId())) {
    	                			if(artistItem.isFollowing() == true)
    	                				artist.setFollowing(true);
    	                			else
    	                				artist.setFollowing(false);
    	                		}
    						}
    				} 
            	} 
            	// Runs even when nothing matched, and it also dismisses the progress dialog.
            	mFriendsSearchListRecyclerAdapter.notifyDataSetChanged();	
                UiCommon.showProgressDialog(FriendsSearchListRecyclerFragment.this.getActivity(), false); 
            }
        };

        PenUpApp app = PenUpApp.getApplication();
        app.getObserverAdapter().addObserver(mArtistDataObserver);
    }    
    	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Only a top-level fragment is retained, because Android does not allow retaining nested
        // fragments; retaining keeps the adapter below alive across configuration changes.
        if (getParentFragment() == null) setRetainInstance(true); 
        gubun = getArguments();
        mGubun = gubun.getString("Gubun");
        
        mSuggestSearchList = new ArrayList<ArtistItem>();
	} 
	  
    public static final int REQUEST_FOLLOW_ITEM = 1;
    
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState); 
		final Activity activity = getActivity();
		setCollapsing(true);
		setRefresh(false);
        setRefreshEnable(false);
        
		mLayoutManager = (ExListLayoutManager) mRecyclerView.getLayoutManager();  
		mLayoutManager.setFragment(this);  
		  
		// Created only once, so a retained instance reuses the same adapter when its view is
		// recreated.
		if(mFriendsSearchListRecyclerAdapter == null)
		{
			mFriendsSearchListRecyclerAdapter = new FriendsSearchListRecyclerAdapter(activity, this);
		} 
		  
		if(mGubun.equals(GUBUN_SUGGEST))
		{ 
			Type listType = new TypeToken<ArrayList<ArtistItem>>(){}.getType();
	        
	        try {
	        	// Gson returns null when nothing is stored, leaving mSuggestSearchList null and
	        	// the adapter empty; a parse failure is printed and leaves the previous list in
	        	// place.
	        	String sJsonString = Preferences.getBundleArrayListSharedPreferences(PenUpApp.getApplication())
	        			.getString(SUGGEST_SEARCH, null);
	        	mSuggestSearchList = new Gson().fromJson(sJsonString, listType);	
	        } catch (Exception e) {
	            if(e != null)
	            e.printStackTrace();
	        }
	        
	        // Cleared first so a recreated view does not add the stored list on top of old rows.
	        if (mFriendsSearchListRecyclerAdapter.getListSize() != 0)
	        	mFriendsSearchListRecyclerAdapter.clearList();
	        
			if(mSuggestSearchList != null)
			{             
				mListCount = mSuggestSearchList.size();
		        mFriendsSearchListRecyclerAdapter.setList(mSuggestSearchList); 
		        mSuggestSearchList.clear();  
			}
		}
	 
	    mRecyclerView.setAdapter(mFriendsSearchListRecyclerAdapter); 
		setAdapter(mFriendsSearchListRecyclerAdapter);        
		mFriendsSearchListRecyclerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The observer is registered only in suggest mode.
		if(mGubun.equals(GUBUN_SUGGEST))
			registerObserver();		
	}

    public FollowableItem mSelectedFollowItem = null;
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only to a profile opened by a row tap that returned RESULT_OK; the
        // "follow_state" extra defaults to false when absent.
        if (requestCode == REQUEST_FOLLOW_ITEM && resultCode == Activity.RESULT_OK && mSelectedFollowItem != null) {
            if (data != null) {
                boolean follow = data.getBooleanExtra("follow_state", false);
                mSelectedFollowItem.setFollowing(follow);
                mFriendsSearchListRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }
    
    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        if (getActivity() == null || response == null || response.getResult() == null) {
        	PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + "response is null");
            return;
        } 

        // Set before super.onComplete, so the flag is already in place while the base class
        // processes the response.
        if(mGubun.equals("Suggest")) {
        	mFriendsSearchListRecyclerAdapter.setCachedData(response.isCachedResponse());
        }
        
        super.onComplete(token, cookie, url, response); 
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistDataObserver);
	}
	
	public FriendsSearchListRecyclerAdapter getAdapter() {
		return mFriendsSearchListRecyclerAdapter;
	}
}
