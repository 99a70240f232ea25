/*
 * Static maps, each keyed by a list key string, that hold an artwork list and its
 * ArtworkListController so another screen can pick both up by key. An entry stays until removed;
 * put replaces any entry already under the same key, and get returns null for a missing key.
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.model.ArtworkItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ArtworkCache {
    private static HashMap<String, ArrayList<ArtworkItem>> artworkListCache = new HashMap<>();
    private static HashMap<String, ArtworkListController> controllerCache = new HashMap<>();

    public static ArrayList<ArtworkItem> getArtworkList(String key) {
        return artworkListCache.get(key);
    }

    public static ArtworkListController getController(String key) {
        return controllerCache.get(key);
    }

    public static void putArtworkList(String key, ArrayList<ArtworkItem> artworkItems) {
        artworkListCache.put(key, artworkItems);
    }

    public static void putController(String key, ArtworkListController artworkListController) {
        controllerCache.put(key, artworkListController);
    }

    public static void removeArtworkList(String key) {
        artworkListCache.remove(key);
    }

    public static void removeController(String key) {
        controllerCache.remove(key);
    }
}
