/*
 * Declares reading an integer system setting for a given user, with a default.
 */
package com.samsung.android.spen.libinterface;

import android.content.ContentResolver;

public interface SettingsSystemInterface {

	public int getIntForUser(ContentResolver cr, String name, int def, int userHandle) throws Exception;

}
