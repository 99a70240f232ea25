/*
 * Shows the help screen as an expandable list whose groups and questions come from string-array
 * resources; a question's answer opens in place when tapped. setupExpandableList builds the group
 * and child maps and the HelpListAdapter. The adapter renders each group from its "TITLE" entry
 * and each child from the HelpItem stored under "SUBTITLE". Taps on the FAQ or contact-us group
 * open a support page, built by buildHelpUrl, in a viewing app. Child taps flip HelpItem.expanded
 * and rebind the list, and a scroll listener fades a go-to-top button in and out.
 */
package com.sec.penup.ui.help;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.common.tools.AppSettingUtils;
import com.sec.penup.databinding.HelpActivityBinding;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.winset.WinsetExpandableListAdapter;
import com.sec.penup.winset.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpActivity extends BaseActivity {

    private static final String TAG = HelpActivity.class.getCanonicalName();
    private Context mAppContext;
    /**
     * Holds the group array IDs in group order; isChildSelectable reads it by group position, so
     * setupExpandableList must fill it before the list is shown.
     */
    private int[] mGroupArrayIds;

    /**
     * Per-question state shared by the adapter and the child click listener; expanded decides
     * whether the detail text is visible.
     */
    private static class HelpItem {
        public boolean expanded;
        public String subtitle;
        public String detail;
    }

    public class HelpListAdapter extends WinsetExpandableListAdapter {

        /**
         * Kept for the setTextAppearance calls, which take a Context.
         */
        private final Context context;

        HelpListAdapter(Context context, List<? extends Map<String, ?>> groupData, int groupLayout,
                String[] groupFrom, int[] groupTo, List<? extends List<? extends Map<String, ?>>> childData,
                int childLayout, String[] childFrom, int[] childTo) {
            super(context, groupData, groupLayout, groupFrom, groupTo, childData, childLayout, childFrom,
                    childTo);
            this.context = context;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // The child map holds the HelpItem itself under "SUBTITLE", put there by
            // setupExpandableList.
            Map<String, ?> map = (Map<String, ?>) getChild(groupPosition, childPosition);
            HelpItem helpItem = (HelpItem) map.get("SUBTITLE");
            TextView textView1 = (TextView) view.findViewById(R.id.expand_child_text);
            TextView textView2 = (TextView) view.findViewById(R.id.expand_child_child);

            textView1.setText(helpItem.subtitle);
            textView2.setText(helpItem.detail);
            textView2.setTextAppearance(context, R.style.TextAppearance_V20);
            // Both branches set visibility and style because convertView may come from a row that
            // was in the other state.
            if (helpItem.expanded) {
                textView2.setVisibility(View.VISIBLE);
                textView1.setTextAppearance(context, R.style.TextAppearance_WinsetExpandableListTitleExpand);
            } else {
                textView2.setVisibility(View.GONE);
                textView1.setTextAppearance(context, R.style.TextAppearance_WinsetExpandableListTitle);
            }

            return view;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);
            Map<?, ?> map = (Map<?, ?>) getGroup(groupPosition);
            String subtitle = (String) map.get("TITLE");
            TextView textView = (TextView) view.findViewById(R.id.expand_group_text);
            ImageView imageView = (ImageView) view.findViewById(R.id.expand_dropdown);
            textView.setText(subtitle);
            // The FAQ and contact-us groups act as links rather than expandable sections, so they
            // get a forward arrow (mirrored for right-to-left layouts) and a plain content
            // description. The match is by displayed title, so these strings must equal the
            // entries in R.array.help.
            if (getString(R.string.help_faq).equals(subtitle) || getString(R.string.help_contact_us).equals(subtitle)) {
                Utility.setContentDescription(view, subtitle);
                textView.setTextAppearance(context, R.style.TextAppearance_WinsetExpandableListTitle);
                if (AppUtils.isRtl()) {
                    imageView.setImageResource(R.drawable.icon_app_next_rtl);
                } else {
                    imageView.setImageResource(R.drawable.icon_app_next);
                }
            } else {
                // Other groups announce the action a tap will take: collapse when expanded, expand
                // otherwise.
                if (isExpanded) {
                    Utility.setContentDescriptionWithAction(
                            view, getResources().getString(R.string.expandable_list, subtitle), getResources()
                                    .getString(R.string.expandable_list_collapse_the_list));
                    textView.setTextAppearance(context, R.style.TextAppearance_WinsetExpandableListTitleExpand);
                } else {
                    Utility.setContentDescriptionWithAction(
                            view, getResources().getString(R.string.expandable_list, subtitle), getResources()
                                    .getString(R.string.expandable_list_expand_the_list));
                    textView.setTextAppearance(context, R.style.TextAppearance_WinsetExpandableListTitle);
                }
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children of the group built from R.array.help_sixth cannot be selected; the children
            // of all other groups can.
            if (mGroupArrayIds[groupPosition] != R.array.help_sixth) {
                return true;
            }

            return false;
        }
    }

    /**
     * Registered on the list's view tree in onCreate, so it runs on every scroll change and
     * toggles the go-to-top button.
     */
    private ViewTreeObserver.OnScrollChangedListener listener = new ViewTreeObserver.OnScrollChangedListener() {
        public void onScrollChanged() {

            if (mBinding.goToTopButton == null)
                return;

            // The fade-in runs only while the button is hidden and row 0 is off screen. Whenever
            // row 0 is the first visible row, the button fades out and is hidden.
            if (mBinding.goToTopButton.getVisibility() == View.GONE && mBinding.helpList.getFirstVisiblePosition() != 0) {
                mBinding.goToTopButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));
                mBinding.goToTopButton.setVisibility(View.VISIBLE);

            } else if (mBinding.helpList.getFirstVisiblePosition() == 0) {
                mBinding.goToTopButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out));
                mBinding.goToTopButton.setVisibility(View.GONE);
            }
        }
    };

    private HelpListAdapter adapter;
    private HelpActivityBinding mBinding;
    String[] titles;

    /**
     * Uses the production base address when the server type is PRD and another base otherwise,
     * then appends buildQueryString. The base ends with "?" and the query starts with "&", so the
     * result reads "...?&serviceCd=penup&...".
     */
    public static String buildHelpUrl(Context context, String targetUrl) {
        String baseUrl;
        if (AppSettingUtils.getServerType().equals(AppSettingUtils.ServerType.PRD)) {
            baseUrl = "https://support.example/csweb/auth/gosupport.do?";
        } else {
            baseUrl = "http://support.example" + ":8080/csweb/auth/gosupport.do?";
        }

        return baseUrl + buildQueryString(context, targetUrl);
    }
    
    /**
     * Returns the account ID from AuthManager only for the one account type checked here. For any
     * other type, or a null type, it returns an empty string.
     */
    public static String getSamsungAccountId(Context context) {
        String saccountId = "";
        AuthManager.AccountType accountType = AuthManager.getInstance(context).getAccountType();

        if (accountType != null && accountType.equals(AuthManager.AccountType.SamsungAccount)) {
            saccountId = AuthManager.getInstance(context).getSamsungAccountId();
        }

        return saccountId;
    }

    /**
     * Appends parameters in a fixed order: service, target path, channel, country, language,
     * device model, app version, mcc, mnc, OS SDK level, then the account ID, which may be empty.
     */
    public static String buildQueryString(Context context, String targetUrl) {
        StringBuilder builder = new StringBuilder();
        builder.append("&serviceCd=");
        builder.append("penup");
        builder.append("&targetUrl=");
        builder.append(targetUrl);
        builder.append("&chnlCd=");
        builder.append("ODC");
        builder.append("&_common_country=");
        builder.append(com.sec.penup.internal.tool.RegionUtils.getCountryCode());
        builder.append("&_common_lang=");
        builder.append(com.sec.penup.internal.tool.RegionUtils.getLanguage());
        builder.append("&dvcModelCd=");
        builder.append(Build.MODEL);
        builder.append("&odcVersion=");
        builder.append(com.sec.penup.common.tools.Utility.getAppVersionName(context));
        builder.append("&mcc=");
        builder.append(com.sec.penup.internal.tool.RegionUtils.getMcc(context));
        builder.append("&mnc=");
        builder.append(com.sec.penup.internal.tool.RegionUtils.getMnc(context));
        builder.append("&dvcOSVersion=");
        builder.append(Build.VERSION.SDK_INT);
        builder.append("&saccountID=");
        builder.append(getSamsungAccountId(context));
        // The service user ID is added only when signed in; a signed-out query ends at
        // "&saccountID=" plus the possibly empty ID.
        if (AuthManager.getInstance(context).isSignedIn()) {
            builder.append("&svcUsrID=");
            builder.append(AuthManager.getInstance(context).getAccount().getId());
        }
        return builder.toString();
    }

    /**
     * Opens the support question form in whatever app handles ACTION_VIEW for the URL; mAppContext
     * must already be set by onCreate.
     */
    private void openContactUs() {
        String url = buildHelpUrl(mAppContext, "/ticket/createQuestionTicket.do");
        PLog.debug(TAG, PLog.LogCategory.NETWORK, "Open a browser for MUSE:[" + url + "]");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity returns null when no app can view the URL, and startActivity would then
        // throw ActivityNotFoundException, so a toast is shown instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            PLog.debug(TAG, PLog.LogCategory.COMMON, "Failed to create chooser, no activity to resolve ACTION_VIEW");
            Utility.showToast(this, getResources().getString(R.string.apps_not_found), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same flow as openContactUs, but for the FAQ search path.
     */
    private void openFaq() {
        String url = buildHelpUrl(mAppContext, "/faq/searchFaq.do");
        PLog.debug(TAG, PLog.LogCategory.NETWORK, "Open a browser for MUSE:[" + url + "]");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            PLog.debug(TAG, PLog.LogCategory.COMMON, "Failed to create chooser, no activity to resolve ACTION_VIEW");
            Utility.showToast(this, getResources().getString(R.string.apps_not_found), Toast.LENGTH_SHORT);
        }
    }

    private void setupExpandableList() {

        // Index i of this array gives group i's child subtitles, and index i of cArrayIds gives
        // their detail texts, so both must keep the same order. When RegionUtils.isJapan() is
        // true, the first entry here and the first two in cArrayIds use region-specific arrays.
        mGroupArrayIds =
                new int[] { com.sec.penup.internal.tool.RegionUtils.isJapan() ? R.array.help_first_jp : R.array.help_first,
                        R.array.help_second, R.array.help_third, R.array.help_fourth, R.array.help_fifth,
                        R.array.help_sixth };

        int[] cArrayIds =
                new int[] {
                        com.sec.penup.internal.tool.RegionUtils.isJapan() ? R.array.help_child_start_jp : R.array.help_child_start,
                        com.sec.penup.internal.tool.RegionUtils.isJapan() ? R.array.help_child_explore_jp
                                : R.array.help_child_explore, R.array.help_child_share, R.array.help_child_interact,
                        R.array.help_child_manage, R.array.help_child_guide };

        // Kept in a field because onGroupClick looks titles up by group position.
        titles = getResources().getStringArray(R.array.help);

        List<Map<String, ?>> groupData = new ArrayList<Map<String, ?>>();
        List<List<? extends Map<String, ? extends Object>>> childData =
                new ArrayList<List<? extends Map<String, ? extends Object>>>();
        int cutAbuse = 0;
        // The last two groups are left out when the installed support app is recent enough
        if (com.sec.penup.common.tools.Utility.getPackageVersionCode(getApplicationContext(), "com.samsung.android.voc") >= 170001000) {
            cutAbuse = 2;
        }
        // Example: with 8 titles and cutAbuse 2, groups 0 to 5 are built. With cutAbuse 0, groups
        // 6 and 7 are also added, but with empty child lists, since mGroupArrayIds has only six
        // entries.
        for (int i = 0, cutLength = titles.length - cutAbuse; i < cutLength; i++) {
            Map<String, ?> group = new HashMap<String, Object>();
            groupData.add(group);
            ((Map<String, String>) group).put("TITLE", titles[i]);

            List<Map<String, ?>> childToGroup = new ArrayList<Map<String, ?>>();
            if (i < mGroupArrayIds.length) {

                String[] subContentStates = getResources().getStringArray(mGroupArrayIds[i]);
                // childStrings must be at least as long as subContentStates, since both are read
                // with the same index j.
                String[] childStrings = getResources().getStringArray(cArrayIds[i]);

                for (int j = 0, diffLength = subContentStates.length; j < diffLength; j++) {
                    Map<String, ?> childLine1 = new HashMap<String, HelpItem>();
                    HelpItem helpItem = new HelpItem();
                    helpItem.expanded = false;

                    // A subtitle containing "$d" is treated as a positional format string. It is
                    // filled with three integer resources: the least age, blocked count and
                    // blocked days for the community guidelines.
                    if (subContentStates[j].contains("$d")) {
                        subContentStates[j] =
                                String.format(subContentStates[j],
                                        getResources().getInteger(R.integer.help_community_guidelines_least_age),
                                        getResources().getInteger(R.integer.help_community_guidelines_blocked_count),
                                        getResources().getInteger(R.integer.help_community_guidelines_blocked_days));
                    }

                    helpItem.subtitle = subContentStates[j];
                    helpItem.detail = childStrings[j];
                    childToGroup.add(childLine1);
                    ((Map<String, HelpItem>) childLine1).put("SUBTITLE", helpItem);
                }
            }
            childData.add(childToGroup);
        }

        // The from/to arrays feed the base binding, but getGroupView and getChildView then set the
        // texts themselves from the stored map values.
        adapter =
                new HelpListAdapter(this, groupData, R.layout.winset_expandable_group_item, new String[] { "TITLE" },
                        new int[] { android.R.id.text1 }, childData, R.layout.winset_expandable_child_item,
                        new String[] { "SUBTITLE" }, new int[] { android.R.id.text1, android.R.id.text2 });
        mBinding.helpList.setAdapter(adapter);
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        final ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(getString(R.string.menu_help));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        mBinding = DataBindingUtil.setContentView(this, R.layout.help_activity);
        // The application context is used to build help URLs; it is set before any group click can
        // call openFaq or openContactUs.
        mAppContext = getApplicationContext();

        setupActionBar();

        mBinding.helpList.setDivider(null);
        mBinding.helpList.getViewTreeObserver().addOnScrollChangedListener(listener);
        int orientation = getResources().getConfiguration().orientation;
        // On a tablet in landscape, the list gets a narrower width from
        // Utility.getLandscapeListWidth and a landscape background. The width change is skipped
        // when the list has no layout params.
        if (Utility.isTablet(this) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams params = mBinding.helpList.getLayoutParams();
            if (params != null) {
                params.width = Utility.getLandscapeListWidth(this);
                mBinding.helpList.setLayoutParams(params);
            }
            mBinding.helpList.setBackgroundResource(R.drawable.bg_list_landscape_mode);
        }
        mBinding.helpList.setGroupIndicator(null);
        // Must run before expandGroup below, which needs the adapter in place; the listeners that
        // follow also read adapter and titles.
        setupExpandableList();

        mBinding.helpList.setOnGroupCollapseListener(new OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Rebinding lets getGroupView swap the title style and spoken action for the new
                // state.
                adapter.notifyDataSetChanged();
            }
        });

        mBinding.helpList.setOnGroupExpandListener(new OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                adapter.notifyDataSetChanged();
            }
        });

        mBinding.helpList.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the list's own expand and collapse handling, including for
                // the two link groups.
                if (titles[groupPosition].equals(getString(R.string.help_faq))) {
                    openFaq();
                } else if (titles[groupPosition].equals(getString(R.string.help_contact_us))) {
                    openContactUs();
                }
                return false;
            }
        });

        mBinding.helpList.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                HelpItem helpItem = (HelpItem) ((Map<String, ?>) adapter.getChild(groupPosition, childPosition))
                        .get("SUBTITLE");

                // Toggling the shared HelpItem and rebinding makes getChildView show or hide the
                // detail text; returning true marks the click as handled.
                helpItem.expanded = !helpItem.expanded;

                adapter.notifyDataSetChanged();
                return true;
            }
        });

        Intent intent = getIntent();
        // An "expand" extra of 5 opens group 5, the one built from R.array.help_sixth, and scrolls
        // to it. All groups are collapsed at this point, so flat position 5 is that group's header
        // and setSelection(5) lands on it. Any other value, or a missing extra (-1), leaves the
        // list collapsed.
        if (intent.getIntExtra("expand", -1) == 5) {
            int groupPos = 5;
            mBinding.helpList.expandGroup(groupPos);
            mBinding.helpList.setSelection(groupPos);
        }

        mBinding.goToTopButton.setOnClickListener(mScrollToTopListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to analytics on each resume, keyed by the class name.
        com.sec.penup.internal.analytics.Analytics.logScreen(getClass().getName().trim());
    }

    private OnClickListener mScrollToTopListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Scrolls smoothly to row 0, after which the scroll listener fades the button out.
            mBinding.helpList.smoothScrollToPosition(0);
        }
    };
}
