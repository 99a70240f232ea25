package com.sec.penup.account

/**
 * What a social sign-in controller (Facebook, Google, Twitter) holds: its session state and the
 * two listeners that SnsSignInProvider sets, one for state changes and errors, one for the account
 * data read after sign-in.
 */
abstract class AccountStateHolder {
    var state: SnsController.SnsState = SnsController.SnsState.SNS_STATE_NONE
    var snsCallback: SnsCallback? = null
    var infoCallback: SnsInfoCallback? = null
}
