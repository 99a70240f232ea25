/*
 * Builds the search home screen as an expandable list whose first group holds the user's past
 * searches and whose other groups each hold one placeholder row. Past searches are stored in
 * shared preferences under "key_search_history" as a JSON array of strings, read with Gson in
 * loadData. Tapping a history row passes its text to SearchActivity. The per-row delete button and
 * the clear-all dialog each rewrite the stored JSON and remove the same entries from the adapter's
 * child lists in place. showSearchHistory then switches between the list with its bottom bar and
 * the no-history text. The views looked up in onCreateView must exist before loadData runs,
 * because the adapter's callbacks use them.
 */
package com.sec.penup.ui.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.R;
import com.sec.penup.internal.Preferences;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnCommonListener;
import com.sec.penup.winset.WinsetBottomBar;
import com.sec.penup.winset.WinsetBottomButton;
import com.sec.penup.winset.tools.WinsetUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMainFragment extends Fragment {
    private static final String TAG = "SearchMainFragment";

    private ExpandableListView mSearchExpandableListView;
    /**
     * Past searches decoded in loadData; stays null when nothing has been saved.
     */
    private List<String> mSubtitle;

    private static final String TITLE = "TITLE";
    private static final String SUBTITLE = "SUBTITLE";
    /**
     * Placeholder text for the single child of every group after the first; getChildView does not
     * fill those rows.
     */
    private static final String DUMMY_DATA = "dummy_data";
    private ExpandableAdapter mExpandableAdapter;
    private WinsetBottomBar mBottomBar;
    private WinsetBottomButton mDeleteAllHistoryButton;
    private TextView mNoHistoryTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android refuses to retain a fragment nested in another fragment, so retention is
        // requested only at top level.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_main, container, false);
        mSearchExpandableListView = (ExpandableListView) view.findViewById(R.id.search_expandable_list_view);
        mSearchExpandableListView.setGroupIndicator(null); //remove default expander

        mSearchExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true; //consume group clicks so groups do not collapse
            }
        });

        mSearchExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only group 0 holds real searches; taps on placeholder rows are consumed without
                // action. The host activity is assumed to be a SearchActivity.
                if (groupPosition == 0) {
                    Map<String, String> curExpandGroup = (Map<String, String>) mExpandableAdapter.getChild(groupPosition, childPosition);
                    ((SearchActivity) getActivity()).searchFromSearchedHistory(curExpandGroup.get(SUBTITLE));

                }
                return true;
            }
        });

        // The clear-all button sits in this bar, which showSearchHistory hides together with the
        // list when there is no history.
        mBottomBar = (WinsetBottomBar) view.findViewById(R.id.delete_all_history_btn);
        mDeleteAllHistoryButton = new WinsetBottomButton(getContext(), WinsetBottomButton.BottomButtonType.TEXT_ONLY);
        mDeleteAllHistoryButton.setText(getResources().getString(R.string.clear_history));
        mBottomBar.addButtonView(mDeleteAllHistoryButton);
        // In accessibility show-button mode the button gets a shaped background so its bounds are
        // visible.
        if (Utility.isAccessibilityShowMode(getContext())) {
            mDeleteAllHistoryButton.setBackgroundResource(R.drawable.winset_bottom_button_with_shape);
        }
        mDeleteAllHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotifyAlertDialogFragment();
            }
        });

        mNoHistoryTextView = (TextView) view.findViewById(R.id.search_history_textview);
        mNoHistoryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Consume clicks without any action
            }
        });
        // The listener above only swallows taps, so the click sound is turned off to avoid
        // feedback for a tap that does nothing.
        mNoHistoryTextView.setSoundEffectsEnabled(false);

        // Runs last, because it attaches the adapter and expands group 0, which triggers
        // getGroupView and showSearchHistory. Those use the list, the bar and the text view found
        // above.
        loadData();
        return view;
    }

    private void loadData() {
        // One group is created per entry of this array, and index 0 is treated as the history
        // group.
        String[] tmpGroupTitle = getResources().getStringArray(R.array.search_array);
        SharedPreferences pref = Preferences.getSearchHistorySharedPreferences(getContext());
        // Null means no history has ever been written; after a clear, the stored value is an empty
        // JSON array instead.
        String listValue = pref.getString("key_search_history", null);
        //Load data from Shared Preference
        if (listValue != null) {
            Type typeOfT = new TypeToken<List<String>>() {
            }.getType();
            Gson gson = new Gson();
            mSubtitle = gson.fromJson(listValue, typeOfT);
        }

        List<Map<String, String>> groupData = new ArrayList<>();
        List<List<Map<String, String>>> childData = new ArrayList<>();
        int count = tmpGroupTitle.length;

        // Example: three titles and history ["cat","dog"] give group 0 two children, "cat" and
        // "dog", while groups 1 and 2 each get one DUMMY_DATA child.
        for (int i = 0; i < count; i++) {
            Map<String, String> curGroupMap = new HashMap<>();
            groupData.add(curGroupMap);
            curGroupMap.put(TITLE, tmpGroupTitle[i]);

            List<Map<String, String>> children = new ArrayList<>();
            Map<String, String> curChildMap;

            if (i == 0) {
                //Fill child data with search history
                if (mSubtitle != null) {
                    for (int j = 0, childCount = mSubtitle.size(); j < childCount; j++) {
                        curChildMap = new HashMap<>();
                        children.add(curChildMap);
                        curChildMap.put(SUBTITLE, mSubtitle.get(j));
                    }
                }
            } else {
                curChildMap = new HashMap<>();
                children.add(curChildMap);
                curChildMap.put(SUBTITLE, DUMMY_DATA);
            }

            childData.add(children);
        }

        // The adapter keeps childData by reference as mChildData, so removing maps from those
        // lists later changes the rows shown after notifyDataSetChanged.
        mExpandableAdapter = new ExpandableAdapter(
                getContext(),
                groupData,
                R.layout.search_expandable_group_item,
                new String[]{TITLE},
                new int[]{android.R.id.text1},
                childData,
                R.layout.search_featured_tag_item,
                new String[]{SUBTITLE},
                new int[]{android.R.id.text1, android.R.id.text2}
        );

        mSearchExpandableListView.setAdapter(mExpandableAdapter);

        // Group 0 starts expanded, and group clicks are consumed, so it stays open; its expanded
        // bind decides which views are visible.
        mSearchExpandableListView.expandGroup(0);
    }

    private void showNotifyAlertDialogFragment() {
        int messageResId = R.string.clear_history_dialog_message;
        CommonNotifyAlertDialogFragment.CommonNotifyType commonType =
                CommonNotifyAlertDialogFragment.CommonNotifyType.DELETE_HISTORY;

        // An existing dialog with this tag is dismissed and removed first, so repeated taps on
        // clear history never stack two dialogs.
        CommonNotifyAlertDialogFragment commonAlertDialog =
                (CommonNotifyAlertDialogFragment) getFragmentManager().findFragmentByTag(
                        "CommonNotifyAlertDialogFragment");
        if (commonAlertDialog != null && commonAlertDialog.getShowsDialog()) {
            commonAlertDialog.dismissAllowingStateLoss();
            getFragmentManager().beginTransaction().remove(commonAlertDialog).commit();
        }
        commonAlertDialog = CommonNotifyAlertDialogFragment.newInstance(messageResId,
                commonType, mCommonListener);
        commonAlertDialog.show(getFragmentManager(),
                "CommonNotifyAlertDialogFragment");
    }

    /**
     * Confirm wipes all history; cancel leaves everything as is.
     */
    private OnCommonListener mCommonListener = new OnCommonListener() {
        @Override
        public void onConfirm() {
            mExpandableAdapter.clearSearchHistory();
        }

        @Override
        public void onCancel() {

        }
    };

    class ExpandableAdapter extends SimpleExpandableListAdapter {
        /**
         * The same child lists passed to the base class, kept so entries can be removed in place.
         */
        private List<? extends List<? extends Map<String, ?>>> mChildData;

        ExpandableAdapter(Context context, List<? extends Map<String, ?>> groupData,
                          int groupLayout, String[] groupFrom, int[] groupTo,
                          List<? extends List<? extends Map<String, ?>>> childData, int childLayout,
                          String[] childFrom, int[] childTo) {
            super(context, groupData, groupLayout, groupFrom, groupTo, childData, childLayout, childFrom, childTo);
            mChildData = childData;
        }

        /**
         * Reads the stored list only to clear it. When the key was missing or held a list, the
         * saved value becomes an empty JSON array. The history group's children are then dropped
         * and the no-history text is shown.
         */
        void clearSearchHistory() {
            SharedPreferences pref = Preferences.getSearchHistorySharedPreferences(getContext());
            List<String> list = new ArrayList<>();

            String listValue = pref.getString("key_search_history", null);
            if (listValue != null) {
                Type typeOfT = new TypeToken<List<String>>() {
                }.getType();
                Gson gson = new Gson();
                list = gson.fromJson(listValue, typeOfT);
            }

            if (list != null) {
                list.clear();
            }

            SharedPreferences.Editor editor = pref.edit();
            Gson gson = new Gson(); //Save the cleared list
            String tmpListValue = gson.toJson(list);
            editor.putString("key_search_history", tmpListValue);
            editor.apply();

            // Group 0 is the history group; clearing its list in place empties the rows without
            // rebuilding the adapter.
            mChildData.get(0).clear();
            showSearchHistory(false);
            notifyDataSetChanged();
        }

        @Override
        public View getChildView(final int groupPosition,
                                 final int childPosition,
                                 boolean isLastChild,
                                 View convertView,
                                 ViewGroup parent) {
            // Rows are reused when possible; only a fresh row inflates search_row_item.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.search_row_item, parent, false);
            }

            RelativeLayout searchHistoryContainer = (RelativeLayout) convertView.findViewById(R.id.search_history_container);
            // Placeholder rows in later groups are returned as inflated, with no text or listener
            // set.
            if (groupPosition == 0) {
                // A row whose history container is hidden is made visible again before being
                // bound.
                if (searchHistoryContainer.getVisibility() == View.GONE) {
                    searchHistoryContainer.setVisibility(View.VISIBLE);
                }

                Map<String, String> curExpandGroup = (Map<String, String>) getChild(groupPosition, childPosition);
                String prevSearchedString = curExpandGroup.get(SUBTITLE);

                TextView mPreviousSearchedTextView
                        = (TextView) convertView.findViewById(R.id.search_history_textview);

                WinsetUtils.setGravityRTL(
                        mPreviousSearchedTextView, Gravity.END, Gravity.START);
                mPreviousSearchedTextView.setText(prevSearchedString);

                //Delete current search history
                ImageView mDeleteButton = (ImageView) convertView.findViewById(R.id.search_history_delete_button);
                if (getActivity() != null) {
                    Utility.setHoverText(getActivity(), mDeleteButton);
                }

                mDeleteButton.setColorFilter(
                        ContextCompat.getColor(getContext(), R.color.search_history_close_btn_color),
                        PorterDuff.Mode.MULTIPLY);
                // The listener captures this bind's childPosition. notifyDataSetChanged rebinds
                // every visible row after a delete, so the remaining rows get listeners with their
                // new positions.
                mDeleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences pref = Preferences.getSearchHistorySharedPreferences(getContext());
                        List<String> list = null;
                        String listValue = pref.getString("key_search_history", null);
                        if (listValue != null) {
                            Type typeOfT = new TypeToken<List<String>>() {
                            }.getType();
                            Gson gson = new Gson();
                            // Example: stored ["a","b","c"] and a delete on row 1 remove "b" here
                            // and map 1 from mChildData, leaving ["a","c"] in both.
                            list = gson.fromJson(listValue, typeOfT);
                        } else {
                            list = new ArrayList<>();
                        }

                        if (list != null) {
                            Map<String, String> curExpandGroup = (Map<String, String>) getChild(groupPosition, childPosition);
                            String prevSearchedString = curExpandGroup.get(SUBTITLE);
                            // List.remove(Object) drops only the first equal string, so a
                            // duplicated search loses one copy per tap.
                            list.remove(prevSearchedString);
                        }

                        SharedPreferences.Editor editor = pref.edit();
                        Gson gson = new Gson();
                        String tmpListValue = gson.toJson(list);
                        editor.putString("key_search_history", tmpListValue);
                        editor.apply();

                        // The row index in mChildData matches its position in the stored list only
                        // while both stay in the same order.
                        mChildData.get(groupPosition).remove(childPosition); //remove related with view
                        // When the last stored entry is gone, the list and bar are hidden and the
                        // no-history text is shown.
                        if (list != null && list.isEmpty()) {
                            showSearchHistory(false);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.search_expandable_group_item, parent, false);
                // Group rows are disabled so they look non-interactive; group clicks are consumed
                // anyway.
                convertView.setEnabled(false);
            }
            Map<String, String> curGroupMap = (Map<String, String>) getGroup(groupPosition);
            String groupTitle = curGroupMap.get(TITLE);
            TextView groupText = (TextView) convertView.findViewById(R.id.search_parent);
            groupText.setText(groupTitle);

            // Each bind of the expanded history group syncs visibility with its child count,
            // covering the first load as well as later changes.
            if (groupPosition == 0 && isExpanded) {
                if (mChildData.get(groupPosition).isEmpty()) {
                    showSearchHistory(false);
                } else {
                    showSearchHistory(true);
                }
            }

            groupText.setTextAppearance(getContext(), R.style.TextAppearance_WinsetExpandableListTitleExpand);
            return convertView;
        }

        /**
         * Hiding the whole list when there is no history also hides the placeholder groups; the
         * no-history text takes their place.
         */
        private void showSearchHistory(boolean isPrevSearchHistoryExist) {
            if (isPrevSearchHistoryExist) {
                mBottomBar.setVisibility(View.VISIBLE);
                mSearchExpandableListView.setVisibility(View.VISIBLE);
                mNoHistoryTextView.setVisibility(View.GONE);
            } else {
                mBottomBar.setVisibility(View.GONE);
                mSearchExpandableListView.setVisibility(View.GONE);
                mNoHistoryTextView.setVisibility(View.VISIBLE);
            }
        }
    }
}
