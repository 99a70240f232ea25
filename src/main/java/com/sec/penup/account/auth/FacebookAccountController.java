/*
 * Handles Facebook sign-in for the account layer by wiring listener callbacks onto the shared
 * Facebook controller and turning its session states into a stored token. startSignInActivity,
 * requestAccessToken and requestValidAccessToken each register state and info listeners, then call
 * signIn. When the session opens, requestAccessToken reads the token saved in SnsInfoManager and
 * hands it to setAccessToken. setAccessToken either wakes every caller queued in the inherited
 * expired-listener list or asks AuthManager to load the account. The result of the Facebook screen
 * only arrives if the host activity forwards it through onActivityResult.
 */
package com.sec.penup.account.auth;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager.LoginListener;
import com.sec.penup.internal.sns.FacebookController;
import com.sec.penup.internal.sns.SnsControlManager;
import com.sec.penup.internal.sns.SnsController.SnsStateListener;
import com.sec.penup.internal.sns.SnsController.SnsError;
import com.sec.penup.internal.sns.SnsController.SnsState;
import com.sec.penup.internal.sns.SnsController.SnsInfoCallback;
import com.sec.penup.internal.sns.SnsInfoManager;
import com.sec.penup.internal.sns.SnsInfoManager.SnsInfo;
import com.sec.penup.internal.sns.SnsInfoManager.SnsType;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.common.tools.Utility;

import java.util.ArrayList;

class FacebookAccountController extends AccountController {
    private static final String TAG = FacebookAccountController.class.getSimpleName();
    /**
     * Listener from the latest requestAccessToken call. Later state callbacks and setAccessToken
     * report through it, so a newer request replaces whoever is told about the account lookup.
     */
    private LoginListener mAccountListener;
    /**
     * Request header name returned by getTokenFieldName, under which the Facebook token is sent.
     */
    private static final String HEADER_FIELD_NAME = "x-fb-authToken";
    /**
     * One controller per instance, taken from SnsControlManager. Every method in this class
     * registers its callbacks on this same object.
     */
    private final FacebookController mFBController = (FacebookController) SnsControlManager.getInstance()
            .getSnsController(SnsType.FACEBOOK);

    public FacebookAccountController() {}

    @Override
    public void prepareSignIn(final Context context) {
        // Clears any stored Facebook session so the coming sign-in starts from scratch instead of
        // reusing old user info.
        if (!mFBController.isInfoEmpty()) {
            mFBController.signOut();
        }
    }

    @Override
    public boolean isSignedIn(Context context) {
        boolean isSignedIn = false;
        AccountManager am = AccountManager.get(context);
        // Without the GET_ACCOUNTS permission this returns false, even when a token is stored.
        if (am != null && Utility.checkPermission(context, Manifest.permission.GET_ACCOUNTS)) {
            Account[] accounts = am.getAccountsByType("com.facebook.auth.login");
            if (accounts != null && accounts.length > 0) {
                isSignedIn = true;
            } else {
                // With no Facebook system account on the device, a valid token counts as signed
                // in, and so does any stored token, expired or not.
                isSignedIn = mFBController.isTokenValid() ? true : mFBController.hasToken();
            }
        }
        return isSignedIn;
    }

    @Override
    public String getTokenFieldName() {
        return HEADER_FIELD_NAME;
    }

    @Override
    protected boolean hasTermsAndConditions() {
        return true;
    }

    @Override
    public void startSignInActivity(final Activity activity, int requestCode) {
        // Progress is reported through these callbacks, not through requestCode. An opened session
        // goes on to fetch the token; a failed open reports false to mAccountListener.
        mFBController.setStateListener(new SnsStateListener() {

            @Override
            public void onStateChanged(SnsState state) {
                if (state == SnsState.SNS_STATE_OPENED) {
                    // mAccountListener may still hold a listener from an earlier
                    // requestAccessToken call, because this path never sets it.
                    requestAccessToken(activity, mAccountListener, false);
                } else if (state == SnsState.SNS_STATE_OPEN_FAILED) {
                    if (mAccountListener != null) {
                        mAccountListener.onResult(false);
                    }
                }
            }

            @Override
            public void onError(SnsError error, String errorStr) {
                String errMsg = "facebook sign in failed";
                switch (error) {
                case SNS_ERROR_UNKNOWN:
                    errMsg = "facebook sign in failed, unknown error";
                    break;
                case SNS_ERROR_CHANGE_PASSWD:
                    errMsg = "facebook password was changed";
                    break;
                case SNS_ERROR_TOKEN_EXPIRED:
                    errMsg = "facebook password was changed";
                    break;
                // Only this error ends the sign-in screen: it shows a centred toast, cancels the
                // result and finishes the activity. The other cases just choose a log message.
                case SNS_ERROR_INVALID_EMAIL:
                    int msgId = R.string.invalid_email_check_on_facebook;
                    errMsg = activity.getString(msgId);
                    Toast toast = Utility.makeText(activity, errMsg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                    break;
                }
                PLog.e(TAG, LogCategory.SSO_AUTH, errMsg);
                // The controller's own error text is logged after the summary message for every
                // error kind.
                PLog.e(TAG, LogCategory.SSO_AUTH, errorStr);
            }
        });
        
        // Saves the profile email through editEmail. The application context is used so the stored
        // value does not depend on the activity's lifetime.
        mFBController.setInfoListener(new SnsInfoCallback() {	
			@Override
			public void onInfoReceived(SnsInfo snsinfo) {
				PLog.d(TAG, LogCategory.SSO_AUTH, "onReceiveSnsUserInfo email:" + snsinfo.getEmail());
				if (activity != null) {
					editEmail(activity.getApplicationContext(), snsinfo.getEmail());
				}
			}
			
			@Override
			public void onInfoError(String errorStr) {
				
			}
		});
        // Starts the Facebook flow. Its result comes back only through onActivityResult below.
        mFBController.signIn(activity);
    }

    @Override
    public void logout() {
        mFBController.signOut();
    }

    @Override
    public void requestAccessToken(Context context, LoginListener listener, boolean expired) {
        // Reads the stored token first. A non-empty token goes straight to setAccessToken; an
        // empty one may start a new sign-in instead.
        String acceToken = null;
        acceToken = SnsInfoManager.getInstance().getInfo(SnsType.FACEBOOK).getToken();
        mAccountListener = listener;
        if (TextUtils.isEmpty(acceToken) || acceToken == null) {
                SnsState state = mFBController.getState();
                PLog.v(TAG, LogCategory.SSO_AUTH, "accessToken is empty, SnsState ? " + state, new Throwable());
                // A new sign-in starts only from idle, closed or failed states. For example, a
                // state of SNS_STATE_OPENING falls to the else branch and reports false at once.
                if (state == SnsState.SNS_STATE_NONE || state == SnsState.SNS_STATE_CLOSED || state == SnsState.SNS_STATE_OPEN_FAILED) {
                    
                	// This listener reacts only to SNS_STATE_OPEN_FAILED, which it reports as
                	// false to mAccountListener.
                	mFBController.setStateListener(new SnsStateListener() {

                        @Override
                        public void onStateChanged(SnsState state) {
                            if (state == SnsState.SNS_STATE_OPEN_FAILED) {
                                if (mAccountListener != null) {
                                    mAccountListener.onResult(false);
                                }
        					}
        				}

                        @Override
                        public void onError(SnsError error, String errorStr) {
                            String errMsg = "facebook sign in failed";
                            switch (error) {
                            case SNS_ERROR_UNKNOWN:
                                errMsg = "facebook sign in failed, unknown error";
                                break;
                            case SNS_ERROR_CHANGE_PASSWD:
                                errMsg = "facebook password was changed";
                                break;
                            case SNS_ERROR_TOKEN_EXPIRED:
                                errMsg = "facebook password was changed";
                                break;
                            case SNS_ERROR_INVALID_EMAIL:
                                int msgId = R.string.invalid_email_check_on_facebook;
                                errMsg = context.getString(msgId);
                                Toast toast = Utility.makeText(context, errMsg, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                break;
                            }
                            PLog.e(TAG, LogCategory.SSO_AUTH, errMsg);
                            PLog.e(TAG, LogCategory.SSO_AUTH, errorStr);
                            
                        }
                    });
                    // signIn needs an Activity. With any other context this branch only logs, and
                    // the listener is not called.
                    if (context instanceof Activity) {
                    	mFBController.setInfoListener(new SnsInfoCallback() {
        					
        					@Override
        					public void onInfoReceived(SnsInfo snsinfo) {
        						PLog.d(TAG, LogCategory.SSO_AUTH, "onReceiveSnsUserInfo email:" + snsinfo.getEmail());
        						if (context != null) {
        							editEmail(context.getApplicationContext(), snsinfo.getEmail());
        						}
        					}
        					
        					@Override
        					public void onInfoError(String errorStr) {
        						
        					}
        				});
                        mFBController.signIn((Activity) context);
                    } else {
                        PLog.e(TAG, LogCategory.SSO_AUTH, "could not facebook controller sign in", new Throwable());
                    }
                    return;
                } else {
                	// A session that is already opening or open, but has no stored token, is
                	// reported as a failed login.
                	mAccountListener.onResult(false);
                	return;
                }
        }
        // A stored token is reused without contacting Facebook.
        setAccessToken(context, acceToken);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes the Facebook screen's result to the controller. Without this the session never
        // changes state, and no callback above fires.
        mFBController.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    protected void setEmailIdFromAccount(final Context context) {
        // Takes the email from the saved Facebook info, which the info listeners fill through
        // editEmail.
        setEmailId(SnsInfoManager.getInstance().getInfo(SnsType.FACEBOOK).getEmail());
    }

    @Override
    public void setAccessToken(Context context, String accessToken) {
        PLog.v(TAG, LogCategory.SSO_AUTH, "setAccessToken()");
        
        SnsInfoManager snsInfoMgr = SnsInfoManager.getInstance();
        // The token is written to SnsInfoManager and saved before anything else, so a later
        // requestAccessToken finds it even if notifying listeners fails.
        snsInfoMgr.getInfo(SnsType.FACEBOOK).setToken(accessToken);
        snsInfoMgr.saveInfo(context);
        
        // mAccessToken still holds the base class's old token here, because super.setAccessToken
        // runs afterwards. For example, old "a" and new "b" with a pending list wakes every queued
        // caller with true; a repeated "a" takes the else branch.
        if(accessToken != null && !accessToken.equals(mAccessToken) && mExpiredListenerList != null) {
        	super.setAccessToken(context, accessToken);
        	PLog.d(TAG, LogCategory.SSO_AUTH, "setAccessToken");
        	
        	int listSize = mExpiredListenerList.size();
        	for(int i = 0 ; i < listSize ; i++) {
        		LoginListener listener = mExpiredListenerList.get(i);
        		if(listener != null) {
        			listener.onResult(true);
        		}
        	}
        	
        	mExpiredListenerList.clear();
        	// Setting the list to null marks the refresh as done, so the next
        	// requestValidAccessToken starts a new sign-in.
        	mExpiredListenerList = null;
        } else {
        	super.setAccessToken(context, accessToken);
            
            // A null or empty token skips the account lookup, so mAccountListener hears nothing
            // from this call.
            if (!TextUtils.isEmpty(accessToken)) {
                AuthManager.getInstance(context)
                        .requestAccountFromContext(mAccountListener);            	
            }
        }
    }
    
    @Override
	public void requestValidAccessToken(Context context, final LoginListener listener) {
    	// Only the first caller starts a new sign-in; later callers wait in the expired listener list
    	if (mExpiredListenerList == null) {
    		
    		// Creating the list marks a refresh as in progress. The first caller's listener is
    		// added at the end, like every later caller's.
    		mExpiredListenerList = new ArrayList<LoginListener>();
    		PLog.d(TAG, LogCategory.SSO_AUTH, "Request accessToken when first time");
			mFBController.setStateListener(new SnsStateListener() {

				@Override
				public void onStateChanged(SnsState state) {
					if (state == SnsState.SNS_STATE_OPENED) {
						// Once the session opens, requestAccessToken reaches setAccessToken, which
						// wakes the queued callers when the token changed.
						requestAccessToken(context, mAccountListener, false);
					} else if (state == SnsState.SNS_STATE_OPEN_FAILED) {
						if (mAccountListener != null) {
							mAccountListener.onResult(false);
						}
						if (mExpiredListenerList != null) {
							// The list is detached before notifying. A listener that calls
							// requestValidAccessToken from its callback then starts a fresh
							// refresh instead of appending to the list being walked.
							ArrayList<LoginListener> waitingList = mExpiredListenerList;
							mExpiredListenerList = null;
							for (LoginListener waitingListener : waitingList) {
								if (waitingListener != null) {
									waitingListener.onResult(false);
								}
							}
						}
					}
				}

				@Override
				public void onError(SnsError error, String errorStr) {
					String errMsg = "facebook sign in failed";
					switch (error) {
					case SNS_ERROR_UNKNOWN:
						errMsg = "facebook sign in failed, unknown error";
						break;
					case SNS_ERROR_CHANGE_PASSWD:
						errMsg = "facebook password was changed";
						break;
					case SNS_ERROR_TOKEN_EXPIRED:
						errMsg = "facebook password was changed";
						break;
					case SNS_ERROR_INVALID_EMAIL:
						int msgId = R.string.invalid_email_check_on_facebook;
						// Unlike the sign-in screen path, this error does not finish anything,
						// because context need not be an Activity.
						errMsg = context.getString(msgId);
						Toast toast = Utility.makeText(context, errMsg, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						break;
					}
					PLog.e(TAG, LogCategory.SSO_AUTH, errMsg);
					PLog.e(TAG, LogCategory.SSO_AUTH, errorStr);

				}
			});
			mFBController.setInfoListener(new SnsInfoCallback() {

				@Override
				public void onInfoReceived(SnsInfo snsinfo) {
					PLog.d(TAG, LogCategory.SSO_AUTH, "onReceiveSnsUserInfo email:" + snsinfo.getEmail());
					if (context != null) {
						editEmail(context.getApplicationContext(), snsinfo.getEmail());
					}
				}

				@Override
				public void onInfoError(String errorStr) {

				}
			});
			// With a non-Activity context no sign-in starts, and the caller is told false.
			if (context instanceof Activity) {
				mFBController.signIn((Activity) context);
			} else {
				// Clearing the list lets the next call try again.
				mExpiredListenerList = null;
				if (listener != null) {
					listener.onResult(false);
				}
				return;
			}
		}
    	PLog.d(TAG, LogCategory.SSO_AUTH, "Add listener to expired listener list");
    	// Queued callers are answered together, either by setAccessToken or
    	// onReceiveValidAccessToken, or with false on a failed open.
    	mExpiredListenerList.add(listener);
	}


	@Override
	public void onReceiveValidAccessToken(Context context, String accessToken) {
		// This local hides the inherited field. Nothing happens unless a token is already held.
		String mAccessToken = getAccessToken();
		if(mAccessToken != null) {
			if (mExpiredListenerList != null) {
				PLog.d(TAG, LogCategory.SSO_AUTH, "setAccessToken");
				setAccessToken(context, accessToken);

				// setAccessToken has already drained the list when the token changed. This second
				// check covers a repeated or null token, and those waiting callers are still told
				// true.
				if (mExpiredListenerList != null) {

					int listSize = mExpiredListenerList.size();
					for (int i = 0; i < listSize; i++) {
						LoginListener listener = mExpiredListenerList.get(i);
						if (listener != null) {
							listener.onResult(true);
						}
					}

					mExpiredListenerList.clear();
					mExpiredListenerList = null;
				}
			}
		}
	}
}
