/*
 * Inflates the given layout with no parent, casts its root to MainMenu, and has that menu set up
 * its items before returning it.
 */
package com.sec.penup.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;

public class MainMenuBuilder {

    public static MainMenu create(Context context, int main_menu_resource_id) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MainMenu mainMenu = (MainMenu) inflater.inflate(main_menu_resource_id, null);
        mainMenu.initItems();
        return mainMenu;
    }
}
