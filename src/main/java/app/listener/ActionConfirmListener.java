package app.listener;

/**
 * Told which of the two confirmed actions the user accepted in ActionConfirmDialog.
 */
public interface ActionConfirmListener {
    void onFirstAction();

    void onSecondAction();
}
