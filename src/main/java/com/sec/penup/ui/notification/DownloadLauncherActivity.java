/*
 * Forwards a VIEW intent's data as a new-task VIEW intent, retyping a resolved .spd file as
 * application/spd, then closes itself whether or not a handler was found.
 */
package com.sec.penup.ui.notification;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.common.tools.Utility;

import java.io.File;

public class DownloadLauncherActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri intentUri = intent.getData();
        // Resolve the incoming URI to a file path, if one is available.
        String realPath = Utility.getFilePath(this, intentUri);
        // Stays false when no path can be resolved, so a null path falls through to forwarding the
        // original URI and type.
        boolean isSpd = false;

        if (realPath != null) {
            isSpd = realPath.endsWith(".spd");
        }

        Intent newIntent = new Intent(Intent.ACTION_VIEW);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (isSpd) {
            // A path ending in .spd is rewrapped as a file URI so handlers match on
            // application/spd instead of the caller's type.
            newIntent.setDataAndType(Uri.fromFile(new File(realPath)), "application/spd");
        } else {
            newIntent.setDataAndType(intentUri, intent.getType());
        }

        // If no activity handles the data, a toast reports it instead of the exception escaping
        // onCreate.
        try {
            startActivity(newIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            UiUtils.showToastFromResource(this, R.string.error_download_open
                    , Toast.LENGTH_SHORT);
        }
        // Runs on every path, so this activity never stays on screen.
        finish();
    }
}
