package app.listener;

/**
 * Marks the screen that hosts the write-settings prompt (PromptDialog keeps it as its listener).
 */
public interface WriteSettingsListener {
}
