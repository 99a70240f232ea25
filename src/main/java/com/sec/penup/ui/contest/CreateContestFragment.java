/*
 * Drives a screen that either creates a contest from picked or shared artworks or edits an
 * existing contest's title, description, downloadable flag and start and end times. In create
 * mode, images arrive through ArtworkUpload's intent parsers into PostListAdapter, and request()
 * hands a PostContestItem to CreateContestService. In edit mode, requestEdit() loads the current
 * detail into the fields and keeps copies as old values, and request() sends only when something
 * differs from them. Two flags, one for parsing and one for edit requests, together decide whether
 * the host's progress dialog shows. The host activity must be a BaseActivity, and a Listener set
 * through setListener receives the title and whether the done action may be enabled.
 */
package com.sec.penup.ui.contest;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.Account;
import com.sec.penup.account.SsoManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ContestController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.tool.DateUtil;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ContestItem;
import com.sec.penup.model.PostContestItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.DialogBuilder;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.ui.post.ArtworkUpload;
import com.sec.penup.ui.post.Contents;
import com.sec.penup.ui.post.CreateContestService;
import com.sec.penup.ui.post.DescriptionEditView;
import com.sec.penup.ui.post.PostIntentParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public class CreateContestFragment extends Fragment {
    private static final String TAG = CreateContestFragment.class.getSimpleName();

    /**
     * Binds each Contents.Content into a thumbnail cell with a delete control. removeItem removes
     * the same index from this adapter and from mUpload's contents, so the two lists are expected
     * to stay in the same order.
     */
    private class PostListAdapter extends ArrayAdapter<Contents.Content> {
        public PostListAdapter(Context context) {
            // Resource id 0 is passed because getView inflates its own layout and never uses the
            // adapter's default one.
            super(context, 0);
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            Contents.Content item = getItem(position);
            ViewHolder holder;
            // A recycled view already carries its ViewHolder and the shared delete listener, so
            // only fresh views are inflated and wired.
            if (view == null) {
                view = mLayoutInflater.inflate(
                        R.layout.contest_grid_post_item, null);
                holder = new ViewHolder();
                holder.artwork = (ImageView) view.findViewById(R.id.artwork);
                holder.delete = (View) view.findViewById(R.id.delete);
                holder.delete.setOnClickListener(mDeleteListener);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The position tags are rewritten on every bind because a recycled view may have shown
            // another position; mDeleteListener reads the delete view's tag to know which item to
            // remove.
            holder.delete.setTag(position);
            holder.artwork.setTag(position);
            item.draw(holder.artwork);
            return view;
        }

        class ViewHolder {
            ImageView artwork;
            View delete;
        }

        /**
         * One listener shared by all cells; it removes the item whose position was stored on the
         * tapped delete view.
         */
        private final View.OnClickListener mDeleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem((Integer) v.getTag());
            }
        };

        private final LayoutInflater mLayoutInflater;
    }

    /**
     * Callbacks to the host. Within this class, onTitleChanged, onDoneStateChanged, onIntentParsed
     * and onLoginCheck are the ones invoked.
     */
    public interface Listener {
        static final int ERROR_NOT_EXIST = 1;

        void onIntentParsed();

        void onDoneStateChanged(boolean enabled);

        void onClose();

        void onRequestSuccess(Intent intent);

        void onRequestError(int errorCode);

        void onRequestCanceled();

        void onTitleChanged(String title);

        /**
         * The result gates init() in onCreateView: init() runs only when this returns true.
         */
        boolean onLoginCheck();
    }

    /**
     * Holds the mode, the picked contents and the request builders; created once in onCreate from
     * the launching intent and kept across view rebuilds because the instance is retained.
     */
    public ArtworkUpload mUpload;

    private static final String ARG_INTENT = "intent";

    /**
     * Request tokens; TOKEN_CONTEST_CREATE and TOKEN_CONTEST_EDIT also select which parser
     * parseIntent uses.
     */
    private static final int TOKEN_DETAIL_FOR_EDIT = 0;
    private static final int TOKEN_CONTEST_CREATE = 1;
    private static final int TOKEN_CONTEST_EDIT = 2;

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreateView.
     */
    private static final String STATE_CONTENTS = "images";
    private static final String STATE_TITLE = "title";
    private static final String STATE_DESCRIPTION = "description";
    private static final String STATE_IS_DOWNLOADABLE = "is_downloadable";
    private static final String STATE_START_TIME = "start_time";
    private static final String STATE_END_TIME = "end_time";

    /**
     * Edit-mode baselines, saved only when editing, so canPostEdit can still detect changes after
     * the view is rebuilt.
     */
    private static final String STATE_OLD_TITLE = "old_title";
    private static final String STATE_OLD_DESCRIPTION = "old_description";
    private static final String STATE_OLD_IS_DOWNLOADABLE = "old_is_downloadable";
    private static final String STATE_OLD_START_TIME = "old_start_time";
    private static final String STATE_OLD_END_TIME = "old_end_time";

    private static final int REQUEST_PICK = 3;

    /**
     * DAY_OFFSET (86,400,000) and WEEK_OFFSET (604,800,000) fit in int arithmetic. Thirty days is
     * 2,592,000,000 ms, which is above Integer.MAX_VALUE, so MONTH_OFFSET starts with 30L to force
     * long arithmetic and avoid overflow.
     */
    private static final long DAY_OFFSET = 24 * 3600 * 1000;
    private static final long WEEK_OFFSET = 7 * 24 * 3600 * 1000;
    private static final long MONTH_OFFSET = 30L * 24 * 3600 * 1000;

    private Intent mIntent;
    private boolean misPaused = false;
    private Listener mListener;

    /**
     * Set while an intent parse is in flight. During that time updateContents skips its
     * invalid-content sweep and updateProgressDialog keeps the progress dialog up.
     */
    private final AtomicBoolean mParseRunning = new AtomicBoolean();
    /**
     * Set while the edit detail is loading or an edit request is pending; updateProgressDialog
     * combines it with mParseRunning.
     */
    private final AtomicBoolean mEditRunning = new AtomicBoolean();

    private HorizontalListView mArtworks;
    private PostListAdapter mAdapter;
    private Button mPick;
    private EditText mTitle;
    private TextView mDownloadable;

    private DescriptionEditView mDescription;
    private EditText mStartTimeTextView;
    private EditText mEndTimeTextView;

    /**
     * A clone of the last saved bundle, null until the first save. onCreateView restores from this
     * field rather than from its own savedInstanceState argument. That works because the retained
     * instance keeps the field when the activity is recreated.
     */
    private Bundle mSavedInstanceState;
    /**
     * Set by requestEdit or restored from state. They stay null until loading finishes, which
     * keeps canPostEdit false in the meantime.
     */
    private String mOldTitle;
    private String mOldDescription;
    private boolean mOldIsDownloadable;
    private long mOldStartTime;
    private long mOldEndTime;

    /**
     * The date chosen in the latest date dialog, plus the hour and minute carried over from the
     * previously accepted time. The time dialog that follows combines that date with its own hour
     * and minute.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    /**
     * Shared scratch calendar for both pickers; created only on the first view build and reused
     * afterwards.
     */
    private Calendar mCalendar;
    /**
     * The current time truncated to the minute, plus one day. It is computed once at the first
     * build, and checkStartTime measures its window from it.
     */
    private long mDefaultStartTime;

    private Date mStartDate;
    private Date mEndDate;

    /**
     * Candidate times from the pickers, which may still fail validation.
     */
    private long mStartTime;
    private long mEndTime;

    /**
     * Last accepted times, written only by updateStartTimeContest and updateEndTimeContest. These
     * are the values that are displayed, saved, compared and sent.
     */
    private long mStartTimeToSend;
    private long mEndTimeToSend;

    /**
     * Passes the intent as an argument so it survives recreation. It also retains the instance so
     * mUpload, the calendar and the saved bundle persist across configuration changes.
     */
    public static CreateContestFragment newInstance(Intent intent) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_INTENT, intent);
        final CreateContestFragment fragment = new CreateContestFragment();
        fragment.setRetainInstance(true);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a retained instance onCreate runs only once, so the upload model is built a single
        // time per fragment.
        mIntent = getArguments().getParcelable(ARG_INTENT);
        mUpload = ArtworkUpload.create(getActivity(), mIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.create_contest_scroll, container, false);

        switch (mUpload.getMode()) {
            case 4: // create contest
                setTitle(R.string.create_contest);
                break;
            case 5: // edit contest
                setTitle(R.string.edit_contest_title);
                break;
            default:
                break;
        }

        final Resources r = getResources();

        // Edit mode hides the artwork area. The list and pick button are wired only in create mode
        // below, so mAdapter, mArtworks and mPick stay null in other modes.
        if (!mUpload.isEditContest()) {
            View artworkFrame = (View) view.findViewById(R.id.artwork_frame);
            artworkFrame.requestFocus();
        } else {
            View artworkArea = (View) view.findViewById(R.id.artwork_area);
            artworkArea.setVisibility(View.GONE);
        }

        if (mUpload.isCreateContest()) {
            // Cells are square, sized from a single dimension resource.
            final int size = (int) r.getDimension(R.dimen.post_artwork_item);
            mAdapter = new PostListAdapter(getActivity());
            mArtworks = (HorizontalListView) view.findViewById(R.id.artworks);
            mArtworks.setItemWidth(size);
            mArtworks.setItemHeight(size);
            mArtworks.setItemMargin((int) r.getDimension(R.dimen.post_artwork_item_gap));
            mArtworks.setAdapter(mAdapter);

            mPick = (Button) view.findViewById(R.id.artwork_button);
            mPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stays disabled until the pick returns: onActivityResult re-enables it on
                    // cancel, and updateArtworks re-enables it whenever the list is empty.
                    mPick.setEnabled(false);
                    try {
                        startActivityForResult(mUpload.createPickChooser(), REQUEST_PICK);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();

                    }
                }
            });
        }

        View v = view.findViewById(R.id.detail_area);
        v.setVisibility(View.VISIBLE);

        mStartTimeTextView = (EditText) view.findViewById(R.id.start_time);
        mEndTimeTextView = (EditText) view.findViewById(R.id.end_time);

        // Start picker: it opens a date dialog on the accepted start, and a time dialog follows
        // only if the date passes checkStartTime. An accepted start always resets the end to
        // exactly one week later, which satisfies checkPeriodContest's 7-to-30-day rule.
        mStartTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds from the accepted start, not the candidate mStartTime, so a rejected pick
                // is not carried over into the dialog.
                mStartDate = new Date(mStartTimeToSend);
                mCalendar.setTime(mStartDate);

                int month = mCalendar.get(Calendar.MONTH);
                int year = mCalendar.get(Calendar.YEAR);
                int day = mCalendar.get(Calendar.DAY_OF_MONTH);

                ContestDatePickerDialog listener = new ContestDatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {

                                mYear = year;
                                mMonth = monthOfYear;
                                mDay = dayOfMonth;
                                // Hour and minute come from mCalendar, which still holds the
                                // previously accepted start, so changing only the date keeps the
                                // time of day.
                                mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
                                mMinute = mCalendar.get(Calendar.MINUTE);

                                // clear() before set() zeroes seconds and milliseconds, so every
                                // picked time is a whole minute.
                                mCalendar.clear();
                                mCalendar.set(mYear, mMonth, mDay, mHour, mMinute);
                                mStartTime = mCalendar.getTimeInMillis();

                                // The new date is validated and shown right away with the old
                                // time, before the time dialog opens. Cancelling the time dialog
                                // therefore still keeps the new date.
                                if (checkStartTime(mStartTime)) {
                                    updateStartTimeContest(mStartTime);

                                    mEndTime = mStartTime + WEEK_OFFSET;

                                    updateEndTimeContest(mEndTime);

                                    ContestTimePickerDialog time_listener = new ContestTimePickerDialog(
                                            getActivity(),
                                            new TimePickerDialog.OnTimeSetListener() {
                                                @Override
                                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                                    // Uses the date saved by the date callback, since
                                                    // the time dialog only supplies hour and minute.
                                                    mCalendar.clear();
                                                    mCalendar.set(mYear, mMonth, mDay, hourOfDay, minute);
                                                    mStartTime = mCalendar.getTimeInMillis();

                                                    if (checkStartTime(mStartTime)) {
                                                        updateStartTimeContest(mStartTime);
                                                        updateEndTimeContest(mStartTime + WEEK_OFFSET);
                                                    }
                                                }
                                            }, mHour, mMinute, false);
                                    time_listener.show();
                                }
                            }
                        }, year, month, day);
                listener.show();
            }
        });

        // End picker: the same date-then-time flow, but validated against the accepted start by
        // checkPeriodContest. It never moves the start.
        mEndTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEndDate = new Date(mEndTimeToSend);
                mCalendar.setTime(mEndDate);

                int month = mCalendar.get(Calendar.MONTH);
                int year = mCalendar.get(Calendar.YEAR);
                int day = mCalendar.get(Calendar.DAY_OF_MONTH);

                ContestDatePickerDialog listener = new ContestDatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {

                                mYear = year;
                                mMonth = monthOfYear;
                                mDay = dayOfMonth;
                                mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
                                mMinute = mCalendar.get(Calendar.MINUTE);

                                mCalendar.clear();
                                mCalendar.set(mYear, mMonth, mDay, mHour, mMinute);
                                mEndTime = mCalendar.getTimeInMillis();

                                // Example: with an accepted start at 10:00 on day 1, an end on day
                                // 5 at 10:00 gives 4 days. That is under WEEK_OFFSET, so a
                                // minimum-period notice appears and nothing changes. An end on day
                                // 40 exceeds MONTH_OFFSET and shows the maximum-period notice.
                                boolean isValidPeriod = checkPeriodContest(mStartTimeToSend, mEndTime);

                                if (isValidPeriod) {

                                    mEndTime = mCalendar.getTimeInMillis();
                                    updateEndTimeContest(mEndTime);

                                    TimePickerDialog.OnTimeSetListener time_listener = new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                            mCalendar.clear();
                                            mCalendar.set(mYear, mMonth, mDay, hourOfDay, minute);
                                            mEndTime = mCalendar.getTimeInMillis();

                                            // Checked again because the chosen hour can push the
                                            // period past a limit even when the date alone passed.
                                            // For example, exactly 30 days at 10:00 passes, but
                                            // 10:01 on that day is over.
                                            if (checkPeriodContest(mStartTimeToSend, mEndTime)) {
                                                updateEndTimeContest(mEndTime);
                                            }

                                        }
                                    };

                                    TimePickerDialog time = new TimePickerDialog(getActivity(), time_listener, mHour, mMinute,
                                            false);
                                    time.show();
                                }
                            }
                        }, year, month, day);
                listener.show();
            }
        });

        // Title and description get length filters that show a toast when input reaches the
        // maximum.
        final int titleLength = getResources().getInteger(R.integer.post_title_max);
        mTitle = (EditText) view.findViewById(R.id.title);

        mDescription = (DescriptionEditView) view
                .findViewById(R.id.description);
        // Title changes always re-evaluate the done state. Description changes are watched only in
        // edit mode, where canPostEdit compares them; canPost in create mode does not depend on
        // the description.
        mTitle.addTextChangedListener(mEditTextWatcher);
        setLimitExceedToast(mDescription.getEditView(), getResources().getInteger(R.integer.post_description_max));

        setLimitExceedToast(mTitle, titleLength);

        mTitle.setPrivateImeOptions("disableEmoticonInput=true");

        if (mUpload.isEditContest()) {
            mDescription.getEditView().addTextChangedListener(mEditTextWatcher);
        }

        mDownloadable = (TextView) view.findViewById(R.id.downloadable);
        // The toggle state lives in the view's tag as a Boolean. updateDownloadable(true) below
        // sets it before any click, save or request reads and unboxes it.
        mDownloadable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                updateDownloadable(!(Boolean) mDownloadable.getTag());
            }
        });
        updateDownloadable(true);

        // If no listener has been set yet, the user is treated as signed in.
        boolean login = true;

        if (mListener != null) {
            login = mListener.onLoginCheck();
        }

        // First build only; later rebuilds restore from mSavedInstanceState.
        if (mSavedInstanceState == null) {
            mCalendar = Calendar.getInstance();

            int year = mCalendar.get(Calendar.YEAR);
            int month = mCalendar.get(Calendar.MONTH);
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);
            int hour_of_day = mCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = mCalendar.get(Calendar.MINUTE);

            // Truncates the current time to the minute: for example, 14:37:52.120 becomes
            // 14:37:00.000, so the default start is tomorrow at 14:37.
            mCalendar.clear();
            mCalendar.set(year, month, day, hour_of_day, minute);

            mDefaultStartTime = mCalendar.getTimeInMillis() + DAY_OFFSET;

            // Shared content is parsed right away, and the results arrive through mParseListener.
            if (mUpload.isShare()) {
                parseIntent(mIntent, TOKEN_CONTEST_CREATE);
            }

            // Editing waits for requestEdit to fill the fields. Creating starts one day from now
            // and ends one week after that start.
            if (mUpload.isEditContest()) {
                requestEdit();
            } else {
                mStartTime = mCalendar.getTimeInMillis() + DAY_OFFSET;
                mEndTime = mCalendar.getTimeInMillis() + WEEK_OFFSET + DAY_OFFSET;

                updateStartTimeContest(mStartTime);
                updateEndTimeContest(mEndTime);

            }
        } else {
            // Restores the contents into the model first, then refills the adapter from the model
            // so list positions match the model's indexes.
            mUpload.setContents((Contents) mSavedInstanceState.getParcelable(STATE_CONTENTS));

            if (mAdapter != null) {
                mAdapter.addAll(mUpload.getContents().getContentList());
            }

            mTitle.setText(mSavedInstanceState.getString(STATE_TITLE));
            mDescription.setText(mSavedInstanceState.getString(STATE_DESCRIPTION));

            // These values were saved from the accepted times, so they are shown without being
            // validated again.
            mStartTime = mSavedInstanceState.getLong(STATE_START_TIME);
            mEndTime = mSavedInstanceState.getLong(STATE_END_TIME);
            updateStartTimeContest(mStartTime);
            updateEndTimeContest(mEndTime);

            updateDownloadable(mSavedInstanceState.getBoolean(STATE_IS_DOWNLOADABLE));

            // Old values are restored only when editing, mirroring onSaveInstanceState. The
            // empty-string defaults match requestEdit's normalization of a null title or
            // description.
            if (mUpload.isEditContest()) {
                mOldTitle = mSavedInstanceState.getString(STATE_OLD_TITLE, "");

                mOldDescription = mSavedInstanceState.getString(STATE_OLD_DESCRIPTION, "");
                mOldIsDownloadable = mSavedInstanceState.getBoolean(STATE_OLD_IS_DOWNLOADABLE, true);
                mOldStartTime = mSavedInstanceState.getLong(STATE_OLD_START_TIME, 0);
                mOldEndTime = mSavedInstanceState.getLong(STATE_OLD_END_TIME, 0);
            }
        }

        // Sets the pick button's visibility and the done state for whatever the adapter now holds.
        if (mUpload.isCreateContest()) {
            updateArtworks();
        }

        // init() returns early if the activity is no longer valid.
        if (login) {
            init();
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The done state is pushed again each time the options menu is built, so a freshly
        // inflated menu matches canPost().
        updatePositiveButton();
    }

    @Override
    public void onResume() {
        super.onResume();

        misPaused = false;

        if (mUpload != null) {
            if (mUpload.isCreateContest()) {
                // Runs the invalid-content sweep on every resume in create mode. The sweep can
                // finish the activity if it leaves a closable upload empty.
                updateContents();
            }
            // Shows the progress dialog again if a parse or edit is still running.
            updateProgressDialog();
        }

        updateAccountId();
    }

    /**
     * Saves the accepted times, not the picker candidates, so a restored screen shows what was
     * last validated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_CONTENTS, mUpload.getContents());
        outState.putString(STATE_TITLE, mTitle.getText().toString());
        outState.putString(STATE_DESCRIPTION, mDescription.getText().toString());
        outState.putBoolean(STATE_IS_DOWNLOADABLE, (Boolean) mDownloadable.getTag());
        outState.putLong(STATE_START_TIME, mStartTimeToSend);
        outState.putLong(STATE_END_TIME, mEndTimeToSend);

        if (mUpload.isEditContest()) {
            outState.putString(STATE_OLD_TITLE, mOldTitle);
            outState.putString(STATE_OLD_DESCRIPTION, mOldDescription);
            outState.putBoolean(STATE_OLD_IS_DOWNLOADABLE, mOldIsDownloadable);
            outState.putLong(STATE_OLD_START_TIME, mOldStartTime);
            outState.putLong(STATE_OLD_END_TIME, mOldEndTime);
        }
        // The clone is what onCreateView reads on the next view build.
        mSavedInstanceState = (Bundle) outState.clone();
    }

    @Override
    public void onPause() {
        misPaused = true;
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case REQUEST_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    // Pick results go through the pick-intent parser. On cancel or failure, the
                    // pick button, which was disabled when the chooser opened, is enabled again.
                    parseIntent(intent, TOKEN_CONTEST_EDIT);
                } else {
                    mPick.setEnabled(true);
                }
                break;
        }
    }

    public boolean isShare() {
        return mUpload.isShare();
    }

    /**
     * Must be set for title and done-state updates to reach the host; any update made while it is
     * null is dropped.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    private void setTitle(int title) {
        if (mListener != null) {
            mListener.onTitleChanged(getString(title));
        }
    }

    /**
     * Only afterTextChanged does work: it re-evaluates canPost on every edit of the watched
     * fields.
     */
    private final TextWatcher mEditTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        public void afterTextChanged(Editable s) {
            if (s != null) {
                updatePositiveButton();
            }
        }

    };

    /**
     * Returns early when the activity is no longer usable, before touching the account manager.
     */
    void init() {
        if (Utility.isInvalid(getActivity())) {
            return;
        }

        updateAccountId();
    }

    /**
     * Sends the contest. Without a network, a dialog offers retry, which calls request() again and
     * so checks the network again. The item is built from the accepted times and the current
     * fields before the mode split.
     */
    void request() {
        if (!NetworkUtil.isAvailable(getActivity())) {
            new WinsetAlertDialogBuilder(getActivity()).setTitle(
                    R.string.error_dialog_network_issue).setMessage(
                            R.string.error_dialog_network_error).setNegativeButton(
                                    R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogIterface, int which) {
                                        }
                                    }).setPositiveButton(R.string.dialog_retry,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogIterface,
                                                        int which) {
                                                    request();
                                                }
                                            }).show();
            return;
        }

        String title = mTitle.getText().toString();
        String description = mDescription.getText().toString();

        final PostContestItem item = mUpload.createContestItem(title, description, mStartTimeToSend, mEndTimeToSend,
                (Boolean) mDownloadable.getTag());

        // Create mode removes invalid contents first so canPost sees the real count. After
        // confirmation, the upload runs in CreateContestService and this activity finishes without
        // waiting for a result.
        if (mUpload.isCreateContest()) {
            updateContents();

            if (canPost()) {
                new DialogBuilder(getActivity())
                    .setTitle(R.string.create_contest)
                    .setMessage(R.string.contest_create_dialog_content)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent IntentService = new Intent(getActivity(), CreateContestService.class);
                            IntentService.setAction("android.scommunity.intent.action.POST_SERVICE_APPEND");
                            IntentService.putExtra("android.scommunity.intent.extra.EXTRA_POST_SERVICE_CONTEST", item);
                            getActivity().startService(IntentService);
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    })
                    .show();
            }
        } else {
            if (canPostEdit()) {
                // The flag is set before the request, so the progress dialog stays up until one of
                // the callbacks clears it.
                mEditRunning.set(true);
                updateProgressDialog();
                final ContestController controller = new ContestController(getActivity(), mUpload.getContestId());
                // The cast requires createContestItem to return an EditContestItem in this branch;
                // any other type throws ClassCastException.
                controller.editContest(TOKEN_CONTEST_EDIT, (PostContestItem.EditContestItem) item);

                controller.setRequestListener(new BaseController.RequestListener() {

                    @Override
                    public void onError(int token, Object cookie, BaseController.Error error, String response) {
                        mEditRunning.set(false);
                        PLog.d(TAG, PLog.LogCategory.NETWORK, "requestEditContest.onError");
                        updateProgressDialog();

                        new DialogBuilder(getActivity())
                            .setTitle(R.string.create_contest)
                            .setMessage(R.string.error_dialog_unable_perform)
                            .setPositiveButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    request();
                                }
                            })
                            .setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    }

                    @Override
                    public void onComplete(int token, Object cookie, Url url, Response response) {
                        mEditRunning.set(false);
                        PLog.d(TAG, PLog.LogCategory.NETWORK, "requestEditContest.onComlete : " + response.getResult());
                        updateProgressDialog();

                        ContestItem editItem = null;
                        try {
                            editItem = controller.getDetail(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PenUpApp.getApplication().getObserverAdapter().getContestObservable().notifyContestEdit(editItem);

                        getActivity().finish();
                    }

                });
            }
        }
    }

    /**
     * Loads the contest being edited. Until onComplete fills the old values, canPostEdit stays
     * false and the progress dialog is shown. An error, or a null detail, finishes the activity.
     */
    private void requestEdit() {
        mEditRunning.set(true);
        updateProgressDialog();

        final ContestController controller = new ContestController(getActivity(), mUpload.getContestId(), false);
        controller.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onComplete(int token, Object cookie, Url url, Response response) {
                if (Utility.isInvalid(getActivity())) {
                    return;
                }

                try {
                    ContestItem contest = controller.getDetail(response);
                    if (contest == null) {
                        // A null detail takes the error path, which closes the screen.
                        onError(token, cookie, BaseController.Error.INVALID_RESPONSE, null);
                        return;
                    }
                    mOldTitle = contest.getTitle();
                    // setText triggers the text watcher before the old values are complete. On the
                    // first load mOldDescription is still null, so that early canPostEdit call
                    // returns false.
                    mTitle.setText(mOldTitle);

                    // A missing title becomes empty so canPostEdit's null checks pass once loading
                    // is done.
                    if (mOldTitle == null) {
                        mOldTitle = "";
                    }

                    mOldStartTime = contest.getStartDate();
                    // Old and candidate times start equal, and the update calls copy them into the
                    // to-send values. No time change is seen until the user picks one.
                    mStartTime = mOldStartTime;
                    mOldEndTime = contest.getEndDate();
                    mEndTime = mOldEndTime;

                    updateStartTimeContest(mStartTime);
                    updateEndTimeContest(mEndTime);

                    mTitle.setSelection(mTitle.length());

                    // Mentions are stripped before display, and the stripped text becomes the
                    // baseline, so canPostEdit compares like with like.
                    mOldDescription = TextUtils.stripMention(contest.getDescription());
                    mDescription.setText(mOldDescription);
                    if (mOldDescription == null) {
                        mOldDescription = "";
                    }
                    // Cleared just before the closing updateProgressDialog call so that call hides
                    // the dialog.
                    mEditRunning.set(false);
                    mOldIsDownloadable = contest.isDownloadable();
                    updateDownloadable(mOldIsDownloadable);
                    updateProgressDialog();

                } catch (JSONException e) {
                    PLog.e(TAG, PLog.LogCategory.SERVER, e.getMessage(), e);
                    onError(token, cookie, BaseController.Error.INVALID_RESPONSE, null);
                }
            }

            @Override
            public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                if (Utility.isInvalid(getActivity())) {
                    return;
                }

                getActivity().finish();
            }
        });
        controller.requestDetail(TOKEN_DETAIL_FOR_EDIT);
    }

    /**
     * Looks up the signed-in account through SsoManager and returns its id, or null when there is
     * no account.
     */
    private String updateAccountId() {
        Account account = SsoManager.getInstance(getActivity()).getAccount();
        return account == null ? null : account.getId();
    }

    /**
     * Done is allowed only when the title has a non-blank character; for example, "   " trims to
     * empty and fails. Edit mode then also needs a change from the old values, and other modes
     * need at least one picked artwork.
     */
    private boolean canPost() {
        boolean ok = false;

        if (mUpload != null && mTitle.getText() != null && mTitle.getText().length() > 0
                && !mTitle.getText().toString().trim().equals("")) {
            if (mUpload.isEditContest()) {
                ok = canPostEdit();
            } else {
                ok = mUpload.getContents().getCount() > 0;
            }
        }
        return ok;
    }

    /**
     * Title and description compare case-insensitively, so renaming "Spring" to "SPRING" alone
     * does not count as a change. The downloadable flag and both times compare exactly.
     */
    private boolean canPostEdit() {
        return mOldTitle != null && mOldDescription != null
                && (!mOldTitle.equalsIgnoreCase(mTitle.getText().toString())
                        || !mOldDescription.equalsIgnoreCase(mDescription.getText().toString())
                        || mOldIsDownloadable != (Boolean) mDownloadable.getTag()
                        || checkChangeTime(mOldStartTime, mStartTimeToSend)
                        || checkChangeTime(mOldEndTime, mEndTimeToSend));
    }

    /**
     * True when the two times differ by any amount, even one millisecond.
     */
    private boolean checkChangeTime(long oldTime, long time) {
        boolean check = false;

        if (oldTime != time) {
            check = true;
        }

        return check;
    }

    /**
     * Pushes canPost() to the host; called after every field, time, toggle or artwork change.
     */
    void updatePositiveButton() {
        if (mListener != null) {
            mListener.onDoneStateChanged(canPost());
        }
    }

    /**
     * Ignores positions outside the list. Deleting the last artwork of a closable upload finishes
     * the activity instead of leaving an empty list. Otherwise the same index is removed from the
     * model and from the adapter.
     */
    private void removeItem(int index) {
        if (index < 0 || index >= mAdapter.getCount()) {
            return;
        }

        if (mUpload.isClosable() && mAdapter.getCount() == 1) {
            getActivity().finish();
        } else {
            mUpload.getContents().removeContent(index);
            mAdapter.remove(mAdapter.getItem(index));
            updateArtworks();
        }
    }

    /**
     * An empty list shows the pick button and enables it again, since it was disabled when the
     * chooser opened. A non-empty list hides the button.
     */
    private void updateArtworks() {
        if (mAdapter != null) {
            if (mAdapter.getCount() <= 0) {
                mPick.setVisibility(View.VISIBLE);
                mPick.setEnabled(true);
            } else {
                mPick.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        }
        updatePositiveButton();
    }

    /**
     * Skipped while a parse is running, because mParseListener is still filling the adapter.
     */
    private void updateContents() {
        if (!mParseRunning.get()) {
            // Removes invalid contents.
            List<Integer> indexes = mUpload.removeInvalidContents(getActivity());
            // Walks the returned indexes from last to first. With ascending indexes such as [1,
            // 3], removing 3 before 1 keeps 3 pointing at the right item; removing 1 first would
            // shift that item to 2.
            for (int i = indexes.size() - 1; i >= 0; i--) {
                mAdapter.remove(mAdapter.getItem(indexes.get(i)));
            }

            updateArtworks();

            // A closable upload with nothing left finishes the activity.
            if (mAdapter.getCount() == 0) {

                if (mUpload.isClosable()) {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Style, icon and the Boolean tag change together. The tag is the state that canPostEdit,
     * onSaveInstanceState and request read.
     */
    private void updateDownloadable(boolean downloadable) {
        mDownloadable.setTextAppearance(getActivity(), downloadable ? R.style.TextAppearance_V49 : R.style.TextAppearance_V50);
        mDownloadable.setCompoundDrawablesWithIntrinsicBounds(downloadable ? R.drawable.btn_post_download_default
                : R.drawable.btn_post_download_off, 0, 0, 0);
        mDownloadable.setTag(downloadable);
        updatePositiveButton();
    }

    /**
     * Receives results from both parse paths. Both callbacks ignore results once the activity is
     * invalid; otherwise they clear mParseRunning and refresh the list and the progress dialog.
     */
    private final ArtworkUpload.OnParseListener mParseListener = new ArtworkUpload.OnParseListener() {

        // Shared OK handler for error dialogs: a closable upload finishes the activity, and
        // otherwise the screen stays open.
        private final DialogInterface.OnClickListener mClick
                = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mUpload.isClosable()) {
                            getActivity().finish();
                        }
                    }
                };

        @Override
        public void onSuccess(PostIntentParser parser) {
            if (Utility.isInvalid(getActivity())) {
                return;
            }

            if (mListener != null) {
                mListener.onIntentParsed();
            }

            // Parsed contents are appended after any already listed.
            mAdapter.addAll(parser.getContents().getContentList());
            mAdapter.notifyDataSetChanged();

            mParseRunning.set(false);

            updateArtworks();
            updateProgressDialog();

            // At most one notice is shown, and the over-limit notice takes priority over the
            // unsupported-file one.
            if (parser.getOver() > 0) {
                showOver(parser);
            } else if (parser.getUnsupport() > 0) {
                showUnsupport(parser.getErrorCode());
            }
        }

        @Override
        public void onFail(PostIntentParser parser) {
            if (Utility.isInvalid(getActivity())) {
                return;
            }

            mParseRunning.set(false);

            updateArtworks();
            updateProgressDialog();

            showUnsupport(parser.getErrorCode());
        }

        private void showLock() {
            if (((BaseActivity) getActivity()).isSignInDialogShowing()) {
                return;
            }
            new WinsetAlertDialogBuilder(getActivity()).setTitle(
                    R.string.error_dialog_failure_to_post).setMessage(
                            getResources().getString(R.string.locked_s_note_file_cannot_be_published))
                            .setNegativeButton(R.string.dialog_ok, mClick).show();
        }

        // Like the other notices, this is skipped while the host's sign-in dialog is showing; the
        // cast requires a BaseActivity host.
        private void showOver(PostIntentParser parser) {
            if (((BaseActivity) getActivity()).isSignInDialogShowing()) {
                return;
            }

            new WinsetAlertDialogBuilder(getActivity()).setTitle(
                    R.string.error_dialog_title_notice).setMessage(
                            getResources().getString(R.string.dialog_more_than_nine_images_error, 1))
                            .setNegativeButton(R.string.dialog_ok, null).show();
        }

        private void showUnsupport(int error) {
            if (((BaseActivity) getActivity()).isSignInDialogShowing()) {
                return;
            }
            int title = R.string.unsupported_file_error;
            int message = R.string.dialog_unsupported_file_error;

            new WinsetAlertDialogBuilder(getActivity()).setTitle(title).setMessage(
                    message).setNegativeButton(R.string.dialog_ok, mClick).show();

        }
    };

    /**
     * Shows the dialog while either a parse or an edit request is running, and hides it only when
     * both are done, so one task finishing does not hide it early.
     */
    private void updateProgressDialog() {
        showProgressDialog(mParseRunning.get() || mEditRunning.get());
    }

    /**
     * Raises the parse flag before starting, so the progress dialog and updateContents see it at
     * once. mArtworks is read for the thumbnail width, so this needs create mode, where the list
     * exists.
     */
    private void parseIntent(Intent intent, int token) {
        mParseRunning.set(true);
        updateProgressDialog();

        switch (token) {
            case TOKEN_CONTEST_CREATE:
                mUpload.parseShareIntent(intent, mArtworks.getItemWidth(), mParseListener);
                break;
            case TOKEN_CONTEST_EDIT:
                mUpload.parsePickIntent(intent, mArtworks.getItemWidth(), mParseListener);
                break;
        }

    }

    /**
     * setFilters replaces any filters already on the field with this single length filter. Its
     * callback shows the limit in a toast when input reaches max.
     */
    private void setLimitExceedToast(EditText editText, final int max) {
        final EditText text = editText;
        text.setFilters(new InputFilter[] {
                TextUtils.createLengthFilterWithCallback(editText, max,
                        new TextUtils.LengthFilterWithCallback.OnReachedMaxLengthListener() {

                            public void onReachedMaxLength() {
                                Toast toast = Toast
                                        .makeText(
                                                getActivity(),
                                                getActivity().getString(
                                                        R.string.maximum_character_limit_exceeded, max), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }) });
    }

    /**
     * Returns without effect if the activity is gone; the cast requires a BaseActivity host.
     */
    private void showProgressDialog(boolean visible) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (Utility.isInvalid(activity)) {
            return;
        }
        activity.showProgressDialog(visible);
    }

    /**
     * Date dialog whose title shows the currently selected date and updates as the selection
     * changes.
     */
    private static class ContestDatePickerDialog extends DatePickerDialog {

        public ContestDatePickerDialog(Context context, OnDateSetListener callBack,
                int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
            updateTitle(year, monthOfYear, dayOfMonth);
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            updateTitle(year, month, day);
        }

        /**
         * Only year, month and day are set on a fresh calendar; the time fields keep the current
         * time, and the format ignores them.
         */
        private void updateTitle(int year, int month, int day) {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, month);
            mCalendar.set(Calendar.DAY_OF_MONTH, day);
            setTitle(getFormat().format(mCalendar.getTime()));
        }

        public SimpleDateFormat getFormat() {
            // Two-digit day, short month name in the default locale, a comma, then a four-digit
            // year.
            return new SimpleDateFormat("dd MMM, yyyy");
        }
    }

    /**
     * Time dialog whose title shows the currently selected time and updates as it changes.
     */
    private static class ContestTimePickerDialog extends TimePickerDialog {

        public ContestTimePickerDialog(Context context, OnTimeSetListener callBack,
                int hourOfDay, int minute, boolean is24HourView) {
            super(context, callBack, hourOfDay, minute, is24HourView);
            updateTitle(hourOfDay, minute);
        }

        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            updateTitle(hourOfDay, minute);
        }

        private void updateTitle(int hour, int minute) {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.set(Calendar.HOUR_OF_DAY, hour);
            mCalendar.set(Calendar.MINUTE, minute);
            setTitle(getFormat().format(mCalendar.getTime()));
        }

        public SimpleDateFormat getFormat() {
            // hh is the 12-hour clock (01 to 12) and aa is the AM/PM marker, so 14:05 shows as
            // 02:05 PM.
            return new SimpleDateFormat("hh:mm aa");
        }
    }

    /**
     * Accepts a period of 7 to 30 days inclusive. For example, exactly 7 days (604,800,000 ms)
     * passes because both comparisons are strict, while 6 days 23 hours fails. Each failure shows
     * a notice dialog and returns false.
     */
    private boolean checkPeriodContest(long start_time, long end_time) {
        boolean checked = false;
        if ((end_time - start_time) > MONTH_OFFSET) {// about 30 day after start time
            new DialogBuilder(getActivity()).setTitle(R.string.error_dialog_title_notice)
                    .setMessage(R.string.contest_notice_maximum_period_message)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        } else if ((end_time - start_time) < WEEK_OFFSET) { // about 7 day after start time
            new DialogBuilder(getActivity()).setTitle(R.string.error_dialog_title_notice)
                    .setMessage(R.string.contest_notice_minimum_period_message)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        } else {
            checked = true;
        }

        return checked;
    }

    /**
     * Create mode accepts a start from mDefaultStartTime to one week after it, and other modes
     * shift that window a day earlier. Example: a screen first built at 10:00 on day 1 gives
     * create-mode bounds of day 2 10:00 to day 9 10:00, and edit bounds of day 1 10:00 to day 8
     * 10:00. Out-of-range picks show the notice and return false.
     */
    private boolean checkStartTime(long time) {
        boolean checked = false;

        long check = 0;

        if (mUpload.isCreateContest()) {
            check = time - mDefaultStartTime;
        } else {
            check = time - (mDefaultStartTime - DAY_OFFSET);
        }

        if (check < 0 || check > WEEK_OFFSET) {
            new DialogBuilder(getActivity()).setTitle(R.string.error_dialog_title_notice)
                    .setMessage(R.string.contest_notice_minimum_period_message)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        } else {
            checked = true;
        }

        return checked;
    }

    /**
     * One of the two writers of the to-send times: the start is displayed, stored and the done
     * state re-evaluated together.
     */
    private void updateStartTimeContest(long time) {
        Date date = new Date(time);
        mStartTimeTextView.setText(DateUtil.formatDateContestString(date));
        mStartTimeToSend = time;
        updatePositiveButton();
    }

    /**
     * Same steps for the end time, keeping mEndTimeToSend and the visible text in step.
     */
    private void updateEndTimeContest(long time) {
        Date date = new Date(time);
        mEndTimeTextView.setText(DateUtil.formatDateContestString(date));
        mEndTimeToSend = time;
        updatePositiveButton();
    }
}
