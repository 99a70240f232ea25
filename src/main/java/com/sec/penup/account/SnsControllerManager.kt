package com.sec.penup.account

/**
 * The one controller per social network, created on first use and kept, so that its state and
 * listeners stay in place across sign-in calls.
 */
object SnsControllerManager {
    @JvmField
    val instance: SnsControllerManager = this

    var facebookController: FacebookSnsController? = null
    var googleController: GoogleSnsHandler? = null
    private var twitterController: TwitterSignInController? = null

    fun getTwitterController(): TwitterSignInController =
        twitterController ?: TwitterSignInController().also { twitterController = it }
}
