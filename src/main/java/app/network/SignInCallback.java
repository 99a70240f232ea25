/*
 * Routes the end of a sign-in to the object that started it, chosen by type. Type 0 wakes the
 * RetryInterceptor thread waiting on an ApiClientFactory, 1 finishes a SplashActivity, and any
 * other value finishes a SetupFragment. The target must be of the class its type implies, or the
 * cast in onAccountProcessed throws ClassCastException.
 */
package app.network;

import androidx.databinding.SharedUtils;
import account2.SsoAccountManager;
import app.account.AccountProcessListener;
import app.util3.PLogger;
import app.util3.PreferenceStores;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.setup.SetupFragment;

public final class SignInCallback implements AccountProcessListener {

	public final int type;
	public final Object target;

	public SignInCallback(Object target, int type) {
		this.type = type;
		this.target = target;
	}

	/**
	 * @see RetryInterceptor
	 */
	private void onSignInFinished(ApiClientFactory self) {
		// notifyAll must run while holding the monitor the retry thread waits on. The status is
		// ignored because the retry simply sends the request again.
		synchronized (self) {
			self.notifyAll();
		}
	}

	/**
	 * @see SplashActivity
	 */
	private void onSignInFinished(SplashActivity self, Enums.AccountProcessStatus status) {
		SharedUtils.S0(self, false);
		if (status == Enums.AccountProcessStatus.SUCCESS) {
			PreferenceStores.accountPrefs.putBoolean("KEY_MUST_SIGN_IN_AFTER_SMART_SWITCH", false);
		} else {
			PLogger.e("com.sec.penup.ui.SplashActivity", PLog.LogCategory.COMMON,
				"sign in in Onboarding failed by KEY_MUST_SIGN_IN_AFTER_SMART_SWITCH");
		}
		// Whatever the status, the splash screen then moves on: to guest login when a guest id is
		// stored, to onboarding otherwise.
		if (SsoAccountManager.getInstance(self).hasGuestId()) {
			self.requestGuestLogin();
		} else {
			self.gotoOnboardingActivity();
		}
	}

	/**
	 * @see SetupFragment
	 */
	private void onSignInFinished(SetupFragment self, Enums.AccountProcessStatus status) {
		SharedUtils.S0(self.getActivity(), false);
		if (status == Enums.AccountProcessStatus.SUCCESS) {
			PreferenceStores.accountPrefs.putBoolean("KEY_MUST_SIGN_IN_AFTER_SMART_SWITCH", false);
		} else {
			PLogger.e("com.sec.penup.ui.setup.n", PLog.LogCategory.COMMON, "sign in in Onboarding failed by KEY_MUST_SIGN_IN_AFTER_SMART_SWITCH");
		}
		self.getNavigator().proceed();
	}

	@Override
	public void onAccountProcessed(Enums.AccountProcessStatus status) {
		switch (type) {
			case 0:
				onSignInFinished((ApiClientFactory) target);
				break;

			case 1:
				onSignInFinished((SplashActivity) target, status);
				break;

			default:
				onSignInFinished((SetupFragment) target, status);
				break;
		}
	}
}
