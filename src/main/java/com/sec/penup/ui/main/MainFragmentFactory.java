/*
 * Supplies the fragment for each main tab. With no saved state it creates a new fragment. After a
 * restore it asks the fragment manager for the fragment saved under that tab's fixed key and falls
 * back to a new instance when the lookup yields nothing of the expected type. The same pattern
 * repeats for every tab, each with its own key.
 */
package com.sec.penup.ui.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sec.penup.ui.challenge.ChallengeFragment;
import com.sec.penup.ui.coloring.ColoringMainFragment;
import com.sec.penup.ui.feed.FeedFragment;
import com.sec.penup.ui.home.HomeFragment;
import com.sec.penup.ui.beltevan.BelteVanMainFragment;

public abstract class MainFragmentFactory {

    public static FeedFragment getFeedFragment(Bundle savedInstanceState, FragmentManager fragmentManager) {
        if (savedInstanceState == null) {
            return new FeedFragment();
        }

        // The key must match the one used when this fragment was saved, or a fresh fragment
        // replaces the restored one.
        Fragment feedFragment = fragmentManager.getFragment(savedInstanceState, "key_feed_fragment");
        return feedFragment instanceof FeedFragment ? (FeedFragment) feedFragment : new FeedFragment();
    }

    public static HomeFragment getHomeFragment(Bundle savedInstanceState, FragmentManager fragmentManager) {
        if (savedInstanceState == null) {
            return new HomeFragment();
        }

        Fragment homeFragment = fragmentManager.getFragment(savedInstanceState, "key_home_fragment");
        return homeFragment instanceof HomeFragment ? (HomeFragment) homeFragment : new HomeFragment();
    }

    public static BelteVanMainFragment getBelteVanFragment(Bundle savedInstanceState, FragmentManager fragmentManager) {
        if (savedInstanceState == null) {
            return new BelteVanMainFragment();
        }
        // The key here is "key_live_drawing_fragment", although this method returns a
        // BelteVanMainFragment.
        Fragment fragment = fragmentManager.getFragment(savedInstanceState, "key_live_drawing_fragment");
        return fragment instanceof BelteVanMainFragment ? (BelteVanMainFragment) fragment : new BelteVanMainFragment();
    }

    public static ColoringMainFragment getColoringFragment(Bundle savedInstanceState, FragmentManager fragmentManager) {
        if (savedInstanceState == null) {
            return new ColoringMainFragment();
        }

        Fragment fragment = fragmentManager.getFragment(savedInstanceState, "key_coloring_fragment");
        return fragment instanceof ColoringMainFragment ? (ColoringMainFragment) fragment : new ColoringMainFragment();
    }

    public static ChallengeFragment getChallengeFragment(Bundle savedInstanceState, FragmentManager fragmentManager) {
        if (savedInstanceState == null) {
            return new ChallengeFragment();
        }

        Fragment challengeFragment = fragmentManager.getFragment(savedInstanceState, "key_challenge_fragment");
        return challengeFragment instanceof ChallengeFragment ? (ChallengeFragment) challengeFragment : new ChallengeFragment();
    }
}
