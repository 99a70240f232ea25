package app.welnetix;

import android.content.Intent;

/**
 * Lets Welnetix code start activities through any host that has these two methods.
 */
public interface BaseActivity2 {
    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);
}
