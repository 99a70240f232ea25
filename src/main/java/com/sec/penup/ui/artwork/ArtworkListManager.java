/*
 * Holds process-wide static maps, keyed by string tag, of artwork lists and of list controllers,
 * so code that shares a tag can pass these objects between screens. The two maps are independent:
 * callers put under a tag, get returns null for an absent tag, and entries stay until the caller
 * removes them.
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.model.ArtworkItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ArtworkListManager {
	public static final String KEY_ARTWORK_ITEM_LIST = "artwork_item_list";
	public static final String KEY_ARTWORK_CONTROLLER = "artwork_list_controller";

	/**
	 * Plain unsynchronized HashMaps; a put under an existing tag replaces the earlier value.
	 */
	private static HashMap<String, ArrayList<ArtworkItem>> mArtworkHashMap = new HashMap<String, ArrayList<ArtworkItem>>();
	private static HashMap<String, ArtworkListController> mArtworkListControllerHashMap = new HashMap<String, ArtworkListController>();

	public static void putArtworkList(String tag, ArrayList<ArtworkItem> artworkList) {
		mArtworkHashMap.put(tag, artworkList);
	}

	public static ArrayList<ArtworkItem> getArtworkList(String tag) {
		return mArtworkHashMap.get(tag);
	}

	public static void removeArtworkList(String tag) {
		mArtworkHashMap.remove(tag);
	}

	public static void putArtworkListController(String tag, ArtworkListController controller) {
		mArtworkListControllerHashMap.put(tag, controller);
	}

	public static ArtworkListController getArtworkListController(String tag) {
		return mArtworkListControllerHashMap.get(tag);
	}

	public static void removeArtworkListController(String tag) {
		mArtworkListControllerHashMap.remove(tag);
	}

}
