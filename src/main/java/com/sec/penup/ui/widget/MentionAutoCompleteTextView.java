/*
 * Text field that suggests users after "@" and turns a chosen suggestion into a span holding that
 * user's id, name and thumbnail. Each request method starts a MentionListController with a token
 * and this view as listener. onRequestSuccess uses the token to store name maps and merge
 * thumbnail rows into mDropdownList, then rebuilds the ImageMentionAdapter from that list. Picking
 * a row wraps the name in an ArtistSpan and inserts it through the parent's replaceText.
 * getTextMention later rewrites spanned mentions as "@[name|id]".
 */
package com.sec.penup.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.sec.penup.R;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.MentionListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistSimpleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionAutoCompleteTextView extends MultiAutoCompleteAnchorCursorTextView implements
		BaseController.RequestListener2 {

	private Context mContext;
	/**
	 * Map from the following or comment requests; its keys become the rows of the plain string
	 * adapter.
	 */
	private HashMap<String, String> mList;
	private HashMap<String, String> mCommentList;
	private HashMap<String, String> mFanbookList;
	private ArrayAdapter<String> mAdapter;
	private MentionListController mFollowingListController;
	private MentionListController mCommentListController;
	private MentionListController mFanbookListController;
	/**
	 * Tokens tell onRequestSuccess which request finished. The three comment variants share
	 * mCommentListController, so a newer comment request replaces the controller that a later
	 * callback reads.
	 */
	private static final int TOKEN_FOLLOWING = 1;
	private static final int TOKEN_COMMENT = 2;
	private static final int TOKEN_FANBOOK = 3;
	private static final int TOKEN_COMMENT_AT_MENTION = 4;
	private static final int TOKEN_COMMENT_AT_MENTION_CONTEST = 5;
	protected ImageMentionAdapter mImageMentionAdapter;
	/**
	 * Rows for the image adapter, cleared and refilled from mDropdownList on every update.
	 */
	private ArrayList<MentionItem> mData;
	/**
	 * Thumbnail rows gathered across every successful request, kept without duplicates by
	 * addDropDownList.
	 */
	private ArrayList<HashMap<String, String>> mDropdownList;
	/**
	 * Index of the row being inserted, or -1 when none; onItemClick sets it and resets it after
	 * insertion.
	 */
	protected int currentSelectedList = -1;

	public MentionAutoCompleteTextView(Context context) {
		super(context);
		init(context);
	}

	public MentionAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MentionAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;

		setTokenizer(new MultiAutoCompleteAnchorCursorTextView.AtTokenizer());

		mData = new ArrayList<MentionItem>();
		mDropdownList = new ArrayList<HashMap<String, String>>();

		setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the image adapter's shown rows, which getItem reads.
				currentSelectedList = position;
				if (mImageMentionAdapter != null && currentSelectedList >= 0) {
					String userName = mImageMentionAdapter.getItem(currentSelectedList).userName;
					Spannable spanable = new SpannableString(userName);
					final ArtistSimpleItem item = new ArtistSimpleItem(
							mImageMentionAdapter.getItem(currentSelectedList).userId,
							mImageMentionAdapter.getItem(currentSelectedList).userName,
							mImageMentionAdapter.getItem(currentSelectedList).thumbnailUrl);
					// The span covers the whole name; SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at
					// either edge out of it.
					spanable.setSpan(new ArtistSpan() {

						@Override
						public ArtistSimpleItem getItem() {
							return item;
						}
					}, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					// This goes straight to the parent's replaceText, bypassing this class's
					// override, so the spanned text is what gets inserted.
					replaceImageMentionText(spanable);
					currentSelectedList = -1;
				}
			}
		});
	}

	/**
	 * Returns the text with every mention carrying an ArtistSpan rewritten as "@[userName|id]".
	 */
	public String getTextMention() {
		Spannable spannable = getText();
		final String text = spannable.toString();

		// Matches "@" followed by a run of characters other than space, "!" and "@"; for example,
		// "hi @Ann!" yields "@Ann".
		final Pattern p = Pattern.compile("@([^ !@]+)");
		final Matcher m = p.matcher(text);

		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			int start = m.start();
			int end = m.end();
			String temp = m.group();
			// getSpans returns every ArtistSpan overlapping the match, and the last one decides
			// the user.
			ArtistSpan[] items = spannable.getSpans(start, end, ArtistSpan.class);

			// Matches that are skipped are still copied as typed by the next appendReplacement or
			// by appendTail.
			if (items.length == 0) {
				continue;
			}

			String username = items[items.length - 1].getItem().getUserName();

			if (!temp.contains("@" + username)) {
				continue;
			}

			end = temp.indexOf("@" + username);
			if (end > 0) {
				// Keep the text preceding the mentioned user name
				temp = temp.substring(0, end);
			} else {
				temp = "";
			}

			String id = items[items.length - 1].getItem().getId();
			String s = "";
			// For example, a match "@Annie" whose span names "Ann" leaves an empty prefix and a
			// suffix "ie", giving "@[Ann|id]ie".
			if (m.group().length() - ((temp.length() + 1) + username.length()) > 0) {
				// Text following the mentioned user name
				s = m.group().substring(temp.length() + 1 + username.length(), m.group().length());
			}

			// With an empty id or name the match is left as typed.
			if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(username)) {
				String replacement = String.format("%1$s@[%2$s|%3$s]%4$s", temp, username, id, s);
				// quoteReplacement stops a "$" or "\" in a name from being read as a group
				// reference.
				m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
			}
		}
		m.appendTail(sb);

		return sb.toString();
	}

	public HashMap<String, String> getList() {
		return mList;
	}

	public HashMap<String, String> getCommentList() {
		return mCommentList;
	}

	public HashMap<String, String> getFanbookList() {
		return mFanbookList;
	}

	public void requestFollowingList() {
		// Every call builds a fresh controller, replacing the previous one and its listener
		// binding.
		mFollowingListController = PenUpAccountManager.createFollowingMentionListController(mContext);
		mFollowingListController.setToken(TOKEN_FOLLOWING);
		mFollowingListController.setRequestListener(this);
		mFollowingListController.request();
	}

	public void requestCommentList(String artworkId) {
		// A null or empty id throws before any request is made; the other request methods check
		// their ids the same way.
		if (TextUtils.isEmpty(artworkId)) {
			throw new IllegalArgumentException("artwork id must not be null");
		}

		mCommentListController = PenUpAccountManager.createCommentMentionListController(mContext, artworkId);
		mCommentListController.setToken(TOKEN_COMMENT);
		mCommentListController.setRequestListener(this);
		mCommentListController.request();
	}

	public void requestFanbookList(String artistId) {
		if (TextUtils.isEmpty(artistId)) {
			throw new IllegalArgumentException("artist id must not be null");
		}

		mFanbookListController = PenUpAccountManager.createFanbookMentionListController(mContext, artistId);
		mFanbookListController.setToken(TOKEN_FANBOOK);
		mFanbookListController.setRequestListener(this);
		mFanbookListController.request();
	}

	public void requestCommentListAtMention(String artworkId) {
		if (TextUtils.isEmpty(artworkId)) {
			throw new IllegalArgumentException("artwork id must not be null");
		}

		mCommentListController = PenUpAccountManager.createCommentMentionListController(mContext, artworkId);
		mCommentListController.setToken(TOKEN_COMMENT_AT_MENTION);
		mCommentListController.setRequestListener(this);
		mCommentListController.request();
	}

	public void requestCommentListAtMentionContest(String contestId) {
		if (TextUtils.isEmpty(contestId)) {
			throw new IllegalArgumentException("contest id must not be null");
		}

		mCommentListController = PenUpAccountManager.createContestCommentMentionListController(mContext, contestId);
		mCommentListController.setToken(TOKEN_COMMENT_AT_MENTION_CONTEST);
		mCommentListController.setRequestListener(this);
		mCommentListController.request();
	}

	private void updateMentionList(HashMap<String, String> list) {
		if (list == null) {
			return;
		}

		// The first map is adopted as is; later maps are merged with putAll, so a repeated key
		// takes the newer value.
		if (mList == null) {
			mList = list;
		} else {
			mList.putAll(list);
		}

		if (mAdapter == null) {
			mAdapter = new ArrayAdapter<String>(mContext, R.layout
					.dropdown_item, new ArrayList<String>(mList.keySet()));
			setAdapter(mAdapter);
		} else {
			// The adapter is emptied and refilled from the current keys, so names merged in by
			// this call are shown.
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();

			mAdapter.addAll(new ArrayList<String>(mList.keySet()));
		}
		mAdapter.notifyDataSetChanged();
	}

	private void updateThumbnailMentionList(ArrayList<HashMap<String, String>> list) {
		if (list == null) {
			return;
		}

		// mData is refilled in place, and a new adapter wraps it below, so the adapter's shown
		// list starts as the full set.
		mData.clear();
		final int size = list.size();
		for (int index = 0; index < size; index++) {
			MentionItem item = new MentionItem();

			// Each row map is read by fixed keys; a missing key leaves that field null.
			item.thumbnailUrl = list.get(index).get("MentionThumbnailUrl");
			item.userName = list.get(index).get("MentionUserName");
			item.userId = list.get(index).get("MentionUserId");

			mData.add(item);
		}

		mImageMentionAdapter = new ImageMentionAdapter(mContext, mData);

		setAdapter(mImageMentionAdapter);
		mImageMentionAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestSuccess(int token, Object cookie, Url url, Response response) {
		switch (token) {
			case TOKEN_FOLLOWING:
				// Following results replace mList outright rather than merging into it.
				mList = mFollowingListController.getList(url, response);
				addDropDownList(mFollowingListController.getThumbnailList(url, response));
				break;
			case TOKEN_COMMENT:
				updateMentionList(mCommentListController.getList(url, response));
				break;
			case TOKEN_FANBOOK:
				if (mFanbookListController != null) {
					mFanbookList = mFanbookListController.getList(url, response);
					addDropDownList(mFanbookListController.getThumbnailList(url, response));
				}
				break;
			case TOKEN_COMMENT_AT_MENTION:
				if (mCommentListController != null) {
					mCommentList = mCommentListController.getList(url, response);
					addDropDownList(mCommentListController.getThumbnailList(url, response));
				}
				break;
			case TOKEN_COMMENT_AT_MENTION_CONTEST:
				if (mCommentListController != null) {
					mCommentList = mCommentListController.getList(url, response);
					addDropDownList(mCommentListController.getThumbnailList(url, response));
				}
				break;
		}
		// Runs after every success, so the image adapter set here replaces whichever adapter was
		// set during the switch.
		updateThumbnailMentionList(mDropdownList);

	}

	@Override
	public void onRequestFailure(int token, Object cookie, BaseController.Error error, String errorCode) {
		// Failures are only logged; lists and adapter keep their previous contents.
		PLog.d("MentionAutoCompleteTextView", PLog.LogCategory.COMMON, getClass().getSimpleName() + error.toString());
	}

	@Override
	protected void replaceText(CharSequence text) {
		int position = currentSelectedList;

		// With no adapter or no recorded row index (-1), nothing is replaced.
		if (mImageMentionAdapter != null && position >= 0) {
			String userName = mImageMentionAdapter.getItem(position).userName;
			Spannable spanable = new SpannableString(userName);
			final ArtistSimpleItem item = new ArtistSimpleItem(mImageMentionAdapter.getItem(position).userId,
					mImageMentionAdapter.getItem(position).userName);

			spanable.setSpan(new ArtistSpan() {

				@Override
				public ArtistSimpleItem getItem() {
					return item;
				}
			}, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			super.replaceText(userName);
		}
	}

	protected void replaceImageMentionText(CharSequence text) {
		// Lets onItemClick insert spanned text without passing through the override above.
		super.replaceText(text);
	}

	private void addDropDownList(ArrayList<HashMap<String, String>> list) {
		for (int i = 0; i < list.size(); i++) {
			// contains compares maps by content, so a user returned by both the following and
			// fanbook requests is listed once.
			if (!mDropdownList.contains(list.get(i))) {
				mDropdownList.add(list.get(i));
			}
		}
	}

	public void removeBlockedUser(String userId) {
		for (int i = 0; i < mDropdownList.size(); i++) {
			// containsValue matches the id against any value in the row, and only the first
			// matching row is removed before the list is rebuilt.
			if (mDropdownList.get(i).containsValue(userId)) {
				mDropdownList.remove(i);
				updateThumbnailMentionList(mDropdownList);
				break;
			}
		}
	}

	/**
	 * Fields are package-private so ImageMentionAdapter can read them directly.
	 */
	public static class MentionItem {
		String thumbnailUrl;
		String userId;
		String userName;
	}

	/**
	 * Draws its text without an underline. getItem returns null unless overridden, and every
	 * instance created in this class overrides it to return the chosen user.
	 */
	public abstract static class ArtistSpan extends CharacterStyle {

		@SuppressLint("ResourceAsColor")
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}

		public ArtistSimpleItem getItem() {
			return null;
		}
	}
}
