/*
 * Tags the launching intent as the coloring shortcut, then runs the parent's version loading.
 */
package com.sec.penup.ui.common;

import android.content.Intent;

public class SpenShortcutColoringActivity extends ShortcutActivity {
    @Override
    public void loadVersion() {
        Intent intent = getIntent();
        // With no intent, tagging is skipped but loading still runs.
        if (intent != null) {
            intent.putExtra("SHORTCUT_ID", "AIR_COMMAND_COLORING");
        }
        super.loadVersion();
    }
}
