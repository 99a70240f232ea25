/*
 * Builds a four-page curation pager whose pages are picked at random from two pools: the default
 * card types still valid for the user, and up to two custom curations from the server. At activity
 * creation it prunes the default list at once (MYTOP, SETTINGSVERSION, and SUGGEST when there is
 * no Facebook session) and starts two or three asynchronous checks. Each check's callback calls
 * setCurationCardList, and a shared countdown lets only the last one build the adapter. The chosen
 * cards are kept as numbers in mUsedNum and saved across recreation, and the nested adapter turns
 * each number back into a page fragment.
 */
package com.sec.penup.ui.curation;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sec.penup.R;
import com.sec.penup.account.Account;
import com.sec.penup.account.SsoManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CurationController;
import com.sec.penup.controller.FriendsController;
import com.sec.penup.controller.TagController;
import com.sec.penup.controller.TagListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.sns.SnsControlManager;
import com.sec.penup.internal.sns.SnsInfoManager;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.CurationSimpleItem;
import com.sec.penup.model.TagItem;
import com.sec.penup.model.VersionItem;
import com.sec.penup.ui.artwork.FeedFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class CurationPagerFragment extends FeedFragment {
    private static final String TAG = "CurationPagerFragment";

    /**
     * Request token passed to requestCurrentCuration in checkCustomCard.
     */
    private static final int TOKEN_CURRENT_CURATION = 0;

    /**
     * Number of pager pages and page indicators; also the adapter's count and the size mUsedNum is
     * filled to.
     */
    private static final int FIXED_CURATION_COUNT = 4;
    /**
     * Upper bound on custom curation pages among the FIXED_CURATION_COUNT pages.
     */
    private static final int MAX_CUSTOM_CURATION_COUNT = 2;

    public ViewPager mCurationPager;
    private LinearLayout mCurationMarker;
    /**
     * Index of the indicator currently drawn as on, so onPageSelected knows which one to switch
     * off.
     */
    private int mPrevPosition;
    private VersionItem mStatus;
    /**
     * Selected card numbers, one per page in order. A number from 1 to mCardList.size() is a
     * 1-based index into mCardList; a number from CardType.values().length + 1 upward (9 and up
     * with the eight types) is an offset into mCustomCardList.
     */
    ArrayList<Integer> mUsedNum = new ArrayList<Integer>();

    /**
     * Asynchronous checks still to report before setCurationCardList builds the adapter: two (tag
     * and custom curation), raised to three when the Facebook session is valid so the friend
     * suggestion check is awaited too.
     */
    private int mCheckCount = 2;

    private static final int SNS_CHECK_COUNT = 1;
    private static final int PENUP_CHECK_COUNT = 1;
    private static final int CUSTOM_CHECK_COUNT = 1;
    /**
     * Guards the read and decrement of mCheckCount in setCurationCardList.
     */
    private final Object mLock = new Object();

    /**
     * Default card kinds; onCreate seeds mCardList with all of them in this order, so each removal
     * shifts the 1-based numbers of the cards after it.
     */
    public enum CardType {
        HOF, CHALLENGE, DRAWINGTIPS, SETTINGSVERSION, POPULAR, TAG, MYTOP, SUGGEST
    }

    /**
     * Default cards still eligible; after onCreate fills it, the checks only remove entries.
     */
    private final ArrayList<CardType> mCardList = new ArrayList<CurationPagerFragment.CardType>();
    /**
     * Custom curations from the server, appended in checkCustomCard; stays empty if that request
     * fails.
     */
    private final ArrayList<CurationSimpleItem> mCustomCardList = new ArrayList<CurationSimpleItem>();
    private static final String STATE_CARD = "cardlist";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCardList.addAll(Arrays.asList(CardType.values()));
        if (savedInstanceState != null) {
            // Restores the earlier chosen card numbers so recreation shows the same pages;
            // setCurationCardList later drops any that no longer fit the current lists.
            mUsedNum = savedInstanceState.getIntegerArrayList(STATE_CARD);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read first because checkPenupCard compares the installed version against the latest one
        // stored in this item.
        mStatus = VersionItem.readFromPreference(getActivity());

        SnsControlManager mgr = SnsControlManager.getInstance();
        // The session result decides two things: whether SUGGEST stays a candidate, and whether
        // the friend check is counted and run.
        boolean isSnsLogIn = mgr.getSnsController(SnsInfoManager.SnsType.FACEBOOK).isSessionValid(getActivity());
        if (isSnsLogIn) {
            mCheckCount += 1;
        } else {
            mCardList.remove(CardType.SUGGEST);
            PLog.d(TAG, PLog.LogCategory.UI, "CardType.SUGGEST removed !!");
        }

        // Each of the following checks ends in exactly one setCurationCardList call, matching the
        // starting value of mCheckCount.
        checkPenupCard();
        checkCustomCard();
        if (isSnsLogIn) {
            checkFriendsCard();
        }
    }

    /**
     * Asks the server on a pool thread how many friend suggestions exist. It then drops SUGGEST on
     * the main thread when the count is zero or less, and reports to the countdown.
     */
    public void checkFriendsCard() {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                FriendsController fc = new FriendsController(getActivity());
                return fc.requestSuggestionCount();
            }

            @Override
            protected void onPostExecute(Integer result) {
                if (result <= 0) {
                    mCardList.remove(CardType.SUGGEST);
                    PLog.d(TAG, PLog.LogCategory.UI, "CardType.SUGGEST removed!!");
                }
                setCurationCardList();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Removes MYTOP and SETTINGSVERSION synchronously, then requests trending tags and decides TAG
     * in the callback, which reports to the countdown.
     */
    public void checkPenupCard() {
        // MYTOP needs a signed-in account with at least three posted artworks; an account with two
        // loses the card.
        Account account = SsoManager.getInstance(getActivity()).getAccount();
        if (account == null) {
            mCardList.remove(CardType.MYTOP);
            PLog.d(TAG, PLog.LogCategory.UI, "CardType.MYTOP removed !!");
        } else if (account.getPostArtworkCount() < 3) {
            mCardList.remove(CardType.MYTOP);
            PLog.d(TAG, PLog.LogCategory.UI, "CardType.MYTOP removed !!");
        }
        try {
            String latestVersion = mStatus.getCurrent();
            String[] curVerNum = Utility.getVersion(getActivity()).split("\\.");
            String[] lastVerNum = latestVersion.split("\\.");
            // Keeps SETTINGSVERSION only when the installed version is older than the latest,
            // comparing major, then minor, then patch. Installed 1.2.3 against latest 1.3.0 keeps
            // the card; an equal or newer installed version removes it.
            if (!(Integer.parseInt(curVerNum[0]) < Integer.parseInt(lastVerNum[0])
                    || (Integer.parseInt(curVerNum[0]) == Integer.parseInt(lastVerNum[0]) && Integer.parseInt(curVerNum[1]) < Integer
                            .parseInt(lastVerNum[1]))
                    || (Integer.parseInt(curVerNum[0]) == Integer.parseInt(lastVerNum[0])
                            && Integer.parseInt(curVerNum[1]) == Integer.parseInt(lastVerNum[1]) && Integer.parseInt(curVerNum[2]) < Integer
                                .parseInt(lastVerNum[2])))) {
                mCardList.remove(CardType.SETTINGSVERSION);
                PLog.d(TAG, PLog.LogCategory.UI, "CardType.SETTINGSVERSION removed !!");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mCardList.remove(CardType.SETTINGSVERSION);
            PLog.d(TAG, PLog.LogCategory.UI, "CardType.SETTINGSVERSION removed !!");
        }

        TagListController controller = TagController.createTrendingListController(getActivity());
        controller.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onError(int reqId, Object tag,
                    com.sec.penup.controller.BaseController.Error status, String message) {
                mCardList.remove(CardType.TAG);
                PLog.d(TAG, PLog.LogCategory.UI, "CardType.TAG removed !!");
                setCurationCardList();
            }

            @Override
            public void onComplete(int reqId, Object tag, Url url, Response result) {
                // The fragment may have left its activity before the response came back; in that
                // case no count is reported.
                if (getActivity() == null) {
                    return;
                }
                if (result.getResult() == null) {
                    // Routes to onError so the TAG card is removed and the countdown still
                    // advances exactly once.
                    onError(reqId, tag, BaseController.Error.INVALID_RESPONSE, null);
                    return;
                }
                ArrayList<TagItem> list = controller.getList(url, result);
                if (list != null && !list.isEmpty()) {
                    // TAG stays only if at least one trending tag is not already followed; an
                    // empty or missing list removes it as well.
                    boolean isRemoveTag = true;
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).isFollowing()) {
                            isRemoveTag = false;
                            break;
                        }
                    }
                    if (isRemoveTag) {
                        mCardList.remove(CardType.TAG);
                        PLog.d(TAG, PLog.LogCategory.UI, "CardType.TAG removed !!");
                    }
                } else {
                    mCardList.remove(CardType.TAG);
                    PLog.d(TAG, PLog.LogCategory.UI, "CardType.TAG removed !!");
                }
                setCurationCardList();
            }
        });
        controller.request();
    }

    public void checkCustomCard() {
        final CurationController curationController = new CurationController(getActivity(), null, false);
        curationController.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onError(int reqId, Object tag,
                    com.sec.penup.controller.BaseController.Error status, String message) {
                // A failed request leaves mCustomCardList empty but must still report to the
                // countdown.
                setCurationCardList();
            }

            @Override
            public void onComplete(int reqId, Object tag, Url url, Response result) {
                ArrayList<CurationSimpleItem> curationList = curationController.getCurrentCurationList(result);
                if (curationList != null) {
                    mCustomCardList.addAll(curationList);
                }
                setCurationCardList();
            }
        });

        curationController.requestCurrentCuration(TOKEN_CURRENT_CURATION, 50);
    }

    /**
     * Works as a countdown barrier: every call but the last decrements mCheckCount and returns,
     * and the call that finds it at 1 picks the cards and installs the adapter. With a count of 3,
     * the first two calls leave 2 and then 1, and the third proceeds. mCheckCount stays at 1
     * afterwards, so any later call rebuilds the adapter.
     */
    public void setCurationCardList() {
        synchronized (mLock) {
            if (mCheckCount > 1) {
                mCheckCount--;
                PLog.d(TAG, PLog.LogCategory.UI, "Check Count : " + mCheckCount);
                return;
            }
        }

        // Custom pages are capped at two, or fewer when fewer custom curations arrived: five
        // custom items give max 2, one gives max 1.
        int max = MAX_CUSTOM_CURATION_COUNT;
        if (mCustomCardList.size() < MAX_CUSTOM_CURATION_COUNT) {
            max = mCustomCardList.size();
        }

        // Custom card numbers start after the highest possible default card number
        int size = CardType.values().length + 1;

        // Drops restored numbers that no longer map to a valid default or custom card
        for (int i = mUsedNum.size() - 1; i >= 0; i--) {
            int num = mUsedNum.get(i);
            // These are range checks only: a restored default number still in range may now name a
            // different card type if earlier entries were removed.
            boolean isDefault = num >= 1 && num <= mCardList.size();
            boolean isCustom = num >= size && num - size < mCustomCardList.size();
            if (!isDefault && !isCustom) {
                mUsedNum.remove(i);
            }
        }

        // Pick up to MAX_CUSTOM_CURATION_COUNT distinct random custom cards
        while (mUsedNum.size() < max) {
            // Restored numbers, default or custom, count toward both loop limits, so a restored
            // list of four draws nothing. Example: with 5 custom items, random 3 gives card number
            // 9 + 3 = 12, and a repeat is simply drawn again.
            int random = (int) (Math.random() * mCustomCardList.size());
            if (!mUsedNum.contains(size + random)) {
                mUsedNum.add(size + random);
            }
        }

        // Fill the remaining slots with distinct random default cards (1-based)
        while (mUsedNum.size() < FIXED_CURATION_COUNT) {
            // random runs from 1 to mCardList.size(); with six remaining cards a draw of 0.5 gives
            // 4, which names mCardList.get(3).
            int random = (int) ((Math.random() * (mCardList.size())) + 1);
            if (mCardList.get(random - 1) != null) {
                if (!mUsedNum.contains(random)) {
                    mUsedNum.add(random);
                }

            }
        }
        for (CardType card : mCardList) {
            PLog.d(TAG, PLog.LogCategory.UI, "Valid Card List :" + card.toString());
        }

        PLog.d(TAG, PLog.LogCategory.UI, "Selected Card Number :" + mUsedNum.toString());
        // The adapter keeps references to these same lists rather than copies.
        CurationPagerAdapter adapter = new CurationPagerAdapter(getChildFragmentManager(), mCardList, mCustomCardList,
                mUsedNum);
        mCurationPager.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.curation, container, false);

        mCurationPager = (ViewPager) v.findViewById(R.id.view_pager);
        mCurationMarker = (LinearLayout) v.findViewById(R.id.view_pager_marker);

        initPageMark();
        // An offscreen limit of 3 with four pages keeps every page alive once it has been created.
        mCurationPager.setOffscreenPageLimit(3);
        mCurationPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Indicators exist before this fires because initPageMark runs earlier in
                // onCreateView.
                mCurationMarker.getChildAt(mPrevPosition).setBackgroundResource(R.drawable.page_indicator_off);
                mCurationMarker.getChildAt(position).setBackgroundResource(R.drawable.page_indicator_on);
                mPrevPosition = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        return v;
    }

    /**
     * Adds one indicator per page: the first on and with no left margin, the rest off and spaced
     * by curation_marker_margin. It also resets mPrevPosition to match.
     */
    public void initPageMark() {
        for (int i = 0; i < FIXED_CURATION_COUNT; i++) {
            ImageView pagermark = new ImageView(getActivity());
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            if (i == 0) {
                pagermark.setBackgroundResource(R.drawable.page_indicator_on);
            } else {
                parms.setMargins((int) getResources().getDimension(R.dimen.curation_marker_margin), 0, 0, 0);
                pagermark.setBackgroundResource(R.drawable.page_indicator_off);
            }
            pagermark.setLayoutParams(parms);
            mCurationMarker.addView(pagermark);
        }
        mPrevPosition = 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the chosen card numbers so onCreate can restore the same pages.
        outState.putIntegerArrayList(STATE_CARD, mUsedNum);
    }

    /**
     * Maps each pager position to a fragment through the card number selected for that position.
     */
    public static class CurationPagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<CardType> mCard;
        private final ArrayList<Integer> mSelected;
        private final ArrayList<CurationSimpleItem> mCustomCard;

        public CurationPagerAdapter(FragmentManager fm, ArrayList<CardType> card,
                ArrayList<CurationSimpleItem> customCard, ArrayList<Integer> used) {
            super(fm);
            mCard = card;
            mSelected = used;
            mCustomCard = customCard;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new Fragment();
            // Numbers above the count of card types are custom: with eight types, number 12
            // becomes custom index 12 - 8 - 1 = 3, matching the offset used when picking.
            if (mSelected.get(position) > CardType.values().length) {
                fragment = CurationCustomFragment.newInstance(mCustomCard.get(mSelected.get(position)
                        - CardType.values().length - 1));
            } else {

                // Other numbers are 1-based indices into the pruned default list, so number 4
                // reads mCard.get(3).
                switch (mCard.get(mSelected.get(position) - 1)) {
                    case HOF:
                        fragment = new CurationHOFFragment();
                        break;
                    case CHALLENGE:
                        fragment = new CurationChallengeFragment();
                        break;
                    case DRAWINGTIPS:
                        fragment = new CurationDrawingTipsFragment();
                        break;
                    case SETTINGSVERSION:
                        fragment = new CurationSettingVerFragment();
                        break;
                    case POPULAR:
                        fragment = new CurationPopularFragment();
                        break;
                    case TAG:
                        fragment = new CurationTagsFragment();
                        break;
                    case MYTOP:
                        fragment = new CurationMyTopArtworkFragment();
                        break;
                    case SUGGEST:
                        fragment = new CurationSuggestFriendsFragment();
                        break;
                }

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Always four pages, so mSelected must hold at least four numbers for getItem.
            return FIXED_CURATION_COUNT;
        }
    };
}
