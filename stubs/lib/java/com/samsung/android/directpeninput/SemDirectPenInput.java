package com.samsung.android.directpeninput;

/**
 * Stands for the direct pen input (handwriting into text fields) service of the maker's phones
 * (not in android-all). Its callers reach its methods by reflection; this phone has none.
 */
public class SemDirectPenInput {
}
