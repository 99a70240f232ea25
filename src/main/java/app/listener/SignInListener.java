package app.listener;

/**
 * Marks the screen that hosts the sign-in dialogs (SignInDialogBase keeps it as its listener).
 */
public interface SignInListener {
}
