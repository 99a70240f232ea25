/*
 * Hosts Twitter sign-in in web_container. Creation shows a progress dialog and starts an
 * SnsAsyncTask with this activity, and destruction detaches and destroys the WebView. Back reports
 * a closed state to the Twitter controller's callback, and pause and resume suppress window
 * transition animations.
 */
package com.sec.penup.ui.common;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sec.penup.R;
import com.sec.penup.account.SnsAsyncTask;
import com.sec.penup.account.SnsController;
import com.sec.penup.account.SnsControllerManager;
import com.sec.penup.account.TwitterSignInController;

public class TwitterSignInActivity extends BaseActivity {
	public static final int ZERO_VALUE = 0;
	public FrameLayout webContainer;
	public WebView webView;

	@Override
	public void onCreate(Bundle bundle) {
		// The thread policy is relaxed before super.onCreate, so StrictMode reports nothing for
		// disk or network work done on this thread afterwards.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		super.onCreate(bundle);
		setContentView(R.layout.twitter_sign_in);
		this.webContainer = (FrameLayout) findViewById(R.id.web_container);
		showProgressDialog(true);
		new SnsAsyncTask(this).execute(new Void[0]);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ViewGroup viewGroup = this.webContainer;
		// The container is emptied first, so the WebView is detached before destroy(), and webView
		// is then nulled so it is not used again.
		if (viewGroup != null) {
			viewGroup.removeAllViews();
		}
		if (this.webView != null) {
			this.webView.removeAllViews();
			this.webView.destroy();
			this.webView = null;
		}
	}

	/**
	 * Back before Twitter answered: the controller's listener is told the sign-in was closed, as the web client
	 * tells it Twitter's answer (and a cancelled Facebook login is told), so a waiting sign-in or token refresh ends.
	 */
	@Override
	public void onBackPressed() {
		TwitterSignInController controller = SnsControllerManager.instance.getTwitterController();
		// The state is set before the callback fires because the callback is given getState() and
		// must read CLOSED.
		controller.setState(SnsController.SnsState.SNS_STATE_CLOSED);
		// With no callback registered, only the state changes.
		if (controller.getSnsCallback() != null) {
			controller.getSnsCallback().onStateChanged(controller.getState());
		}
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Passing 0 for both animations means no transition animation.
		overridePendingTransition(ZERO_VALUE, ZERO_VALUE);
	}

	@Override
	public void onResume() {
		super.onResume();
		overridePendingTransition(ZERO_VALUE, ZERO_VALUE);
	}
}
