/*
 * Handles Google sign-in for the account layer by registering callbacks on the shared Google
 * controller and turning an opened session into a stored token. An opened state leads to
 * requestAccessToken, which reads the token kept in SnsInfoManager and passes it to
 * setAccessToken. setAccessToken either wakes all callers queued in the inherited expired-listener
 * list or asks AuthManager for the account. requestValidAccessToken lets many callers share one
 * refresh, and failExpiredListeners releases them with false on failure. Results of the Google
 * screen must be forwarded through onActivityResult.
 */
package com.sec.penup.account.auth;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sec.penup.account.auth.AuthManager.LoginListener;
import com.sec.penup.internal.sns.GoogleController;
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
import java.util.List;

class GoogleAccountController extends AccountController {
    private static final String TAG = GoogleAccountController.class.getSimpleName();
    /**
     * Set by each requestAccessToken call. State callbacks and setAccessToken report to whichever
     * listener was stored last.
     */
    private LoginListener mAccountListener;
    private static final String HEADER_FIELD_NAME = "x-gp-authToken";
    /**
     * Every method here registers its listeners on this one controller from SnsControlManager.
     */
    private final GoogleController mGPController = (GoogleController) SnsControlManager.getInstance()
            .getSnsController(SnsType.GOOGLE);

    public GoogleAccountController() {}

    /**
     * No session state is cleared before a Google sign-in.
     */
    @Override
    public void prepareSignIn(final Context context) {

    }

    @Override
    public boolean isSignedIn(Context context) {
        boolean isSignedIn = false;
        AccountManager am = AccountManager.get(context);
        if (am != null && Utility.checkPermission(context, Manifest.permission.GET_ACCOUNTS)) {
            // Signed in means at least one "com.google" system account exists and GET_ACCOUNTS is
            // granted. Stored tokens are not consulted.
            Account[] accounts = am.getAccountsByType("com.google");
            if (accounts != null && accounts.length > 0) {
                isSignedIn = true;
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
        // Only SNS_STATE_OPENED moves the flow on. The other states are logged, and a failed open
        // does not notify mAccountListener.
        mGPController.setStateListener(new SnsStateListener() {

            @Override
            public void onStateChanged(SnsState state) {
                if (state == SnsState.SNS_STATE_OPENING) {
                    PLog.v(TAG, LogCategory.SSO_AUTH, "Google+ opening and try connection", new Throwable());
                } else if (state == SnsState.SNS_STATE_OPENED) {
                    PLog.v(TAG, LogCategory.SSO_AUTH, "Google+ signed in", new Throwable());
                    // Reads the token saved by the controller and hands it to setAccessToken.
                    requestAccessToken(activity, mAccountListener, false);
                } else if (state == SnsState.SNS_STATE_CLOSED) {
                    PLog.v(TAG, LogCategory.SSO_AUTH, "Google+ Closed", new Throwable());
                } else if (state == SnsState.SNS_STATE_OPEN_FAILED) {
                    PLog.e(TAG, LogCategory.SSO_AUTH, "Google+ open failed.", new Throwable());
                }
            }

            @Override
            public void onError(SnsError error, String errorStr) {

            }
        });
        
        // Copies the profile email into the account through editEmail, using the application
        // context.
        mGPController.setInfoListener(new SnsInfoCallback() {	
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
        // The outcome arrives through onActivityResult, which forwards to the controller.
        mGPController.signIn(activity);
    }

    @Override
    public void logout() {
        mGPController.signOut();
    }

    @Override
    public void requestAccessToken(Context context, LoginListener listener, boolean expired) {
        String acceToken = null;
        acceToken = SnsInfoManager.getInstance().getInfo(SnsType.GOOGLE).getToken();
        mAccountListener = listener;
        // An empty stored token means a sign-in is needed first. A present one goes straight to
        // setAccessToken.
        if (TextUtils.isEmpty(acceToken) || acceToken == null) {
            SnsState state = mGPController.getState();
            PLog.v(TAG, LogCategory.SSO_AUTH, "accessToken is empty, SnsState ? " + state, new Throwable());
            // Unlike the sign-in screen path, SNS_STATE_OPEN_FAILED is not retried here. That
            // state, like an opening session, reports false at once.
            if (state == SnsState.SNS_STATE_NONE || state == SnsState.SNS_STATE_CLOSED) {
                mGPController.setStateListener(new SnsStateListener() {

                    @Override
                    public void onStateChanged(SnsState state) {
                        if (state == SnsState.SNS_STATE_OPENED) {
                            // Runs this method again after sign-in, this time finding the saved
                            // token.
                            requestAccessToken(context, mAccountListener, false);
                        } else if (state == SnsState.SNS_STATE_OPENING) {
                            if (context instanceof Activity) {
                                PLog.v(TAG, LogCategory.SSO_AUTH, "Google+ open failed.. and reconnection", new Throwable());
                            }
                        }
                    }

                    @Override
                    public void onError(SnsError error, String errorStr) {

                    }
                });
                // signIn needs an Activity. Otherwise the method only logs and returns without
                // calling the listener.
                if (context instanceof Activity) {
                	mGPController.setInfoListener(new SnsInfoCallback() {
    					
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
                    mGPController.signIn((Activity) context);
                } else {
                    PLog.e(TAG, LogCategory.SSO_AUTH, "context is not Activity", new Throwable());
                }
                return;
            } else {
                mAccountListener.onResult(false);
                return;
            }
        }
        // An existing token is reused without a new sign-in.
        setAccessToken(context, acceToken);
    }

    @Override
    protected void setEmailIdFromAccount(final Context context) {
        setEmailId(SnsInfoManager.getInstance().getInfo(SnsType.GOOGLE).getEmail());
    }

    @Override
    public void setAccessToken(Context context, String accessToken) {
        PLog.v(TAG, LogCategory.SSO_AUTH, "setAccessToken()");
        
        SnsInfoManager snsInfoMgr = SnsInfoManager.getInstance();
        // Persists the token first, so the next requestAccessToken can read it back.
        snsInfoMgr.getInfo(SnsType.GOOGLE).setToken(accessToken);
        snsInfoMgr.saveInfo(context);
        
        // The comparison sees the old inherited token, because super.setAccessToken runs later in
        // each branch. A new, different token with callers waiting wakes them all with true and
        // ends the refresh.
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
        	mExpiredListenerList = null;
        } else {
        	super.setAccessToken(context, accessToken);
			
            // Only a non-empty token leads to the AuthManager account lookup reported to
            // mAccountListener.
            if (!TextUtils.isEmpty(accessToken)) {
				AuthManager.getInstance(context)
						.requestAccountFromContext(mAccountListener);            	
			}
		}
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Without this forwarding the controller never leaves its opening state, and none of the
        // listeners fire.
        mGPController.onActivityResult(activity, requestCode, resultCode, data);
    }

	@Override
	public void requestValidAccessToken(Context context, final LoginListener listener) {
		// Only the first caller starts a new sign-in; later callers wait in the expired listener list
		if(mExpiredListenerList == null) {
			
			// A non-null list means a refresh is running. Later callers skip this block and are
			// only queued.
			mExpiredListenerList = new ArrayList<LoginListener>();
			PLog.d(TAG, LogCategory.SSO_AUTH, "Request accessToken when first time");
			// The sign-in client is created before listeners are set and signIn is called.
			mGPController.createSignInClient(context);
			mGPController.setStateListener(new SnsStateListener() {
				
				@Override
				public void onStateChanged(SnsState state) {
					if (state == SnsState.SNS_STATE_OPENED) {
						requestAccessToken(context, mAccountListener, false);
					} else if (state == SnsState.SNS_STATE_OPEN_FAILED) {
						// A failed open releases every queued caller with false and clears the
						// list, so a later call can retry.
						failExpiredListeners();
					} else if (state == SnsState.SNS_STATE_OPENING) {
						if (context instanceof Activity) {
							PLog.v(TAG, LogCategory.SSO_AUTH, "Google+ open failed.. and reconnection", new Throwable());
						}
					}
				}

				@Override
				public void onError(SnsError error, String errorStr) {
					// Any controller error also ends the refresh for all waiting callers.
					failExpiredListeners();

				}
			});
			mGPController.setInfoListener(new SnsInfoCallback() {
				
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
			if (context instanceof Activity) {
				mGPController.signIn((Activity) context);
            } else {
                PLog.e(TAG, LogCategory.SSO_AUTH, "context is not Activity", new Throwable());
                // The caller is queued and then failed at once, so it still gets false and the
                // list is reset.
                mExpiredListenerList.add(listener);
                failExpiredListeners();
                return;
            }
		}
		PLog.d(TAG, LogCategory.SSO_AUTH, "Add listener to expired listener list");
		mExpiredListenerList.add(listener);
	}
	
	/**
	 * Detaches the list before notifying. A listener that starts a new refresh from its callback
	 * then gets a fresh list, and this loop is not changed while running. A null list means
	 * nothing is pending.
	 */
	private void failExpiredListeners() {
		if (mExpiredListenerList == null) {
			return;
		}
		List<LoginListener> list = mExpiredListenerList;
		mExpiredListenerList = null;
		for (LoginListener l : list) {
			if (l != null) {
				l.onResult(false);
			}
		}
	}

	@Override
	public void onReceiveValidAccessToken(Context context, String accessToken) {
		// Acts only when a token is already held and callers are waiting.
		if(getAccessToken() != null) {
			if (mExpiredListenerList != null) {
				PLog.d(TAG, LogCategory.SSO_AUTH, "setAccessToken");
				setAccessToken(context, accessToken);

				// Still non-null only when setAccessToken did not drain the list, for example
				// because the token was unchanged. Those callers are then told true here.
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

    protected boolean hasTermsAndConditionsPlaceholderNeverUsed() {
        return true;
    }
}
