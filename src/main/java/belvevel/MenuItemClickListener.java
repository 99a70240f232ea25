/*
 * Serves the toolbar menu for two fragments with one class, branching on kind: kind 0 inflates the
 * brush list menu for a BelveVelFragment, and any other kind inflates the category menu for a
 * DrabeNiaState. onCreateMenu() builds and adjusts the menu, and onMenuItemSelected() routes picks
 * back to the owning fragment, returning true only for the items it handles.
 */
package belvevel;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.menu.SeslMenuItem;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.AdminBrushDownloadActivity;

import app.util3.PreferenceStores;
import com.sec.penup.R;

public final class MenuItemClickListener implements MenuProvider {
    /**
     * Zero means owner is a BelveVelFragment; any other value means a DrabeNiaState. A
     * mismatch throws ClassCastException on the first menu callback.
     */
    public final int kind;
    public final Fragment owner;

    public MenuItemClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override // androidx.core.view.MenuProvider
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                BelveVelFragment belveVelFragment = (BelveVelFragment) this.owner;
                int itemId = menuItem.getItemId();
                // Read switches the fragment into category mode, which hides read and download on
                // the next menu update.
                if (itemId == R.id.menu_brush_read) {
                    belveVelFragment.setCategoryMode(true);
                    return true;
                }
                if (menuItem.getItemId() == R.id.menu_brush_download) {
                    // Clearing the preference first keeps the badge off when updateMenuItems()
                    // runs again.
                    PreferenceStores.settingPrefs.putBoolean("KEY_IS_NEW_BADGE_DOWNLOAD_MORE_BRUSHES", false);
                    // Only menu items carry the badge; a null text is the same argument updateMenuItems
                    // passes when the flag is false.
                    if (menuItem instanceof MenuItem) {
                        SeslMenuItem.setBadgeText(menuItem, null);
                    }
                    belveVelFragment.startActivity(new Intent(belveVelFragment.getContext(), AdminBrushDownloadActivity.class));
                    return true;
                }
                return false;
            default:
                // Only reorder is handled in this branch; it switches the DrabeNiaState to
                // category 1.
                if (menuItem.getItemId() != R.id.menu_brush_reorder) {
                    return false;
                }
                ((DrabeNiaState) this.owner).setCategory(1);
                return true;
        }
    }

    @Override // androidx.core.view.MenuProvider
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        switch (this.kind) {
            case 0:
                menuInflater.inflate(R.menu.brush_list_menu, menu);
                ((BelveVelFragment) this.owner).updateMenuItems(menu);
                break;
            default:
                menuInflater.inflate(R.menu.brush_category_menu, menu);
                DrabeNiaState drabeNiaState = (DrabeNiaState) this.owner;
                drabeNiaState.updateCategory(drabeNiaState.category);
                break;
        }
    }
}
