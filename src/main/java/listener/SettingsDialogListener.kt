package listener

/** Marks a screen that hosts the drawing settings dialogs (the palm rejection dialog keeps it). */
interface SettingsDialogListener
