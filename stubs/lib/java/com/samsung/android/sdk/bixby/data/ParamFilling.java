/*
 * Stands for: the voice assistant SDK's parameter-filling request; the app reads none of its
 * members.
 */
package com.samsung.android.sdk.bixby.data;

public class ParamFilling {
}
