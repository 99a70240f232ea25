package app.dialog

/**
 * The account removal's e-mail confirm dialog (app.dialogs.ClickDispatcher kind 2). The title that
 * AbstractEmailDialog builds already names the account's e-mail, so the message adds nothing.
 */
class AccountConfirmDialog : AbstractEmailDialog() {
    override fun bindEmail(email: String?) {}
}
