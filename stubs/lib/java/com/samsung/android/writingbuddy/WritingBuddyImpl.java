package com.samsung.android.writingbuddy;

/**
 * Stands for the older direct pen input (writing buddy) service of the maker's phones (not in
 * android-all). Its callers reach its methods by reflection; this phone has none.
 */
public class WritingBuddyImpl {
}
