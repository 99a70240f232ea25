package listener

/** The block dialog's listener is the tree's BlockListener (onBlock/onUnBlock). */
typealias BlockDialogListener = com.sec.penup.ui.common.dialog.listener.BlockListener
