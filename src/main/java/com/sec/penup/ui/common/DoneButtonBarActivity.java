/*
 * Base activity whose options menu shows one custom Done button, which calls onDone when tapped.
 */
package com.sec.penup.ui.common;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetActionButton;

public abstract class DoneButtonBarActivity extends BaseActivity {
    /**
     * Assigned only when the options menu is created, so it is null before that.
     */
    private WinsetActionButton actionButton;

    /**
     * This default only sets RESULT_OK and leaves the activity open; overrides can do more.
     */
    protected void onDone() {
        setResult(RESULT_OK);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done_menu, menu);
        MenuItem doneMenuItem = menu.findItem(R.id.done);
        // The menu item is replaced by a custom layout, so taps reach the button listener below
        // rather than onOptionsItemSelected.
        MenuItemCompat.setActionView(doneMenuItem, R.layout.action_button);
        LinearLayout actionView = (LinearLayout) MenuItemCompat.getActionView(doneMenuItem);
        actionButton = (WinsetActionButton) actionView.findViewById(R.id.btnAction);
        actionButton.setText(getResources().getString(R.string.done));
        actionButton.setTextColor(ContextCompat.getColorStateList(this, R.color.winset_menu_item_color_selector));
        // The extra background is applied only when isShowButtonBackgroundEnabled reports true for
        // the application context.
        if (isShowButtonBackgroundEnabled(this.getApplicationContext())) {
            actionButton.setBackgroundResource(R.drawable.show_btn_background_in_action_bar_for_grace);
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        // Returning true makes the menu visible.
        return true;
    }
}
