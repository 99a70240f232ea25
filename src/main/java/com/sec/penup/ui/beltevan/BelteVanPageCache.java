/*
 * Keeps two process-wide static maps, one of item lists and one of BelteVanPageListController
 * instances, each keyed by a string so a caller can store and later fetch both under one key. The
 * getters cast whatever was stored and return null for an unknown key.
 */
package com.sec.penup.ui.beltevan;

import com.sec.penup.controller.BelteVanPageListController;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BelteVanPageCache {

    public static HashMap itemListMap = new HashMap();
    public static HashMap controllerMap = new HashMap();

    public static ArrayList getItemList(String key) {
        return (ArrayList) itemListMap.get(key);
    }

    public static BelteVanPageListController getController(String key) {
        return (BelteVanPageListController) controllerMap.get(key);
    }

    public static void putItemList(String key, ArrayList itemList) {
        itemListMap.put(key, itemList);
    }

    public static void putController(String key, BelteVanPageListController controller) {
        controllerMap.put(key, controller);
    }

    public static void removeItemList(String key) {
        itemListMap.remove(key);
    }

    public static void removeController(String key) {
        controllerMap.remove(key);
    }
}
