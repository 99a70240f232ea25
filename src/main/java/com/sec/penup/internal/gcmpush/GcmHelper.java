/*
 * Manages the push token's life cycle against the PenUp server, doing all blocking work on new
 * background threads. Registration fetches a token from InstanceID, then sends it through
 * PushController unless a token is already stored; the stored token doubles as the "registered"
 * flag. Unregistration deletes the local token and instance ID, clears the stored token, then asks
 * the server to delete the old one and reports the result to an optional listener. Refresh chains
 * the two: after the server deletes the old token, registration runs again, and since storage was
 * just cleared, the new token is sent.
 */
package com.sec.penup.internal.gcmpush;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;
import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.SecurePreferences;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.common.dialog.LogoutAlertDialogFragment;

import java.io.IOException;

/**
 * This class is to handle the operations with regard to push (such as register,
 * unregister).
 */
public final class GcmHelper {

	private static final String TAG = GcmHelper.class.getSimpleName();

	/**
	 * Private so the class is used only through its static methods.
	 */
	private GcmHelper() {
		PLog.d(TAG, PLog.LogCategory.COMMON, "constructor");
	}

	/**
	 * Returns at once; the token fetch and server call happen on a new thread.
	 */
	public static void register(final Context context) {
		PLog.d(TAG, PLog.LogCategory.NETWORK, "register // context = " + context);
		registerGcmToken(context);
	}

	/**
	 * The listener may be null; otherwise it hears whether the server delete succeeded or failed.
	 */
	public static void unregister(final Context context, final LogoutAlertDialogFragment.OnUnregisterListener listener) {
		PLog.d(TAG, PLog.LogCategory.NETWORK, "unregister // context = " + context);
		unregisterGcmToken(context, listener);
	}

	/**
	 * Fetches the token on a new thread because InstanceID.getToken blocks on the network. If
	 * getToken fails, the server registration is skipped.
	 */
	private static void registerGcmToken(final Context context) {
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				InstanceID instanceID = InstanceID.getInstance(context);
				String token = null;
				try {
					// Requests a token for the sender ID held in resources, with scope "GCM"; this
					// call blocks.
					token = instanceID.getToken(context.getString(R.string.gcm_defaultSenderId),
							"GCM", null);
				}
				catch (IOException e) {
					e.printStackTrace();
					return;
				}
				// Runs on the worker thread, so the server request is started from there and not
				// from the caller's thread.
				registerGcmTokenOnServer(context, token);
			}

		});

		t.start();
	}

	/**
	 * The local token and instance ID are deleted before the server is told. If either delete
	 * throws, the server is still contacted and the listener is still called.
	 */
	private static void unregisterGcmToken(final Context context, final LogoutAlertDialogFragment.OnUnregisterListener listener) {
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				InstanceID instanceID = InstanceID.getInstance(context);
				try {
					instanceID.deleteToken(context.getString(R.string.gcm_defaultSenderId),
							null);
					// If deleteToken throws, this line is skipped and the instance ID is kept.
					InstanceID.getInstance(context).deleteInstanceID();
					unregisterGcmTokenOnServer(context, listener);
				}
				catch (IOException e) {
					e.printStackTrace();
					unregisterGcmTokenOnServer(context, listener);
				}
			}

		});

		t.start();
	}

	private static void registerGcmTokenOnServer(final Context context, final String gcmToken) {

		PLog.d(TAG, PLog.LogCategory.SERVER, "registerGcmTokenOnServer");

		// A non-empty stored token counts as already registered, so a new token is never sent
		// while an old one is stored; refreshGcmTokenOnServer clears storage first for that
		// reason.
		if (!isGcmTokenOnServer(context)) {

			PLog.d(TAG, PLog.LogCategory.SERVER, "Trying to register token to server");

			PushController controller = new PushController(context);
			controller.setRequestListener(new BaseController.RequestListener() {

				@Override
				public void onComplete(int requestId, Object cookie, Url url, Response response) {
					PLog.d(TAG, PLog.LogCategory.SERVER, "registerGcmTokenOnServer.onComplete");
					// The token is saved only after the server confirms, so a failed request
					// leaves storage empty and a later call tries again.
					setGcmToken(context, gcmToken);
				}

				@Override
				public void onError(int requestId, Object cookie, BaseController.Error error, String errorMessage) {
					PLog.e(TAG, PLog.LogCategory.SERVER, "registerGcmTokenOnServer.onError // error = " + error);
					// Retry the registration right away
					registerGcmTokenOnServer(context, gcmToken);
				}
			});
			controller.register(gcmToken);
		}
	}

	private static void unregisterGcmTokenOnServer(final Context context, final LogoutAlertDialogFragment.OnUnregisterListener listener) {

		// Read before clearing, since clearing empties the store and a later read would not return
		// the old token.
		final String gcmToken = getGcmToken(context);

		// Storage is cleared before the server replies, so locally the app counts as unregistered
		// even if the server delete fails.
		clearGcmToken(context);

		PLog.d(TAG, PLog.LogCategory.NETWORK, "onUnregistered // regId = " + gcmToken);

		PushController controller = new PushController(context);
		controller.setRequestListener(new BaseController.RequestListener() {

			@Override
			public void onComplete(int requestId, Object cookie, Url url, Response response) {
				PLog.d(TAG, PLog.LogCategory.SERVER, "onUnregistered.onComplete");
				if (listener != null) {
					listener.onUnregisterComplete();
				}
			}

			@Override
			public void onError(int requestId, Object cookie, BaseController.Error error, String errorMessage) {
				PLog.e(TAG, PLog.LogCategory.SERVER, "onUnregistered.onError // error = " + error);
				if (listener != null) {
					listener.onUnregisterError();
				}
			}
		});
		// The old token, possibly empty, is appended to the delete URL.
		controller.unregister(gcmToken);
	}

	/**
	 * Deletes the stored token on the server, and only on success fetches and registers a fresh
	 * one; on error nothing more happens and storage stays cleared.
	 */
	public static void refreshGcmTokenOnServer(final Context context) {
		LogoutAlertDialogFragment.OnUnregisterListener unregisterListener = new LogoutAlertDialogFragment.OnUnregisterListener() {
			@Override
			public void onUnregisterComplete() {
				registerGcmToken(context);
			}

			@Override
			public void onUnregisterError() {
			}
		};

		unregisterGcmTokenOnServer(context, unregisterListener);
	}

	private static boolean isGcmTokenOnServer(Context context) {
		String registeredId = getGcmToken(context);

		return !registeredId.isEmpty();
	}

	private static void setGcmToken(Context context, String id) {
		SecurePreferences prefs = Preferences.getGcmTokenSecurePreferences(context);
		// Uses the same "gcm_token" key that getGcmToken reads; clearGcmToken wipes the whole
		// store, not just this key.
		prefs.putString("gcm_token", id);
	}

	public static String getGcmToken(Context context) {
		SecurePreferences prefs = Preferences.getGcmTokenSecurePreferences(context);
		return prefs.getString("gcm_token");
	}

	private static void clearGcmToken(Context context) {
		SecurePreferences prefs = Preferences.getGcmTokenSecurePreferences(context);
		prefs.clear();
	}
}
