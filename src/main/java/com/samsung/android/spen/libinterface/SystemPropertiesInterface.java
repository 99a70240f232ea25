/*
 * Declares reading a property string by key and reading the sales code.
 */
package com.samsung.android.spen.libinterface;

public interface SystemPropertiesInterface {

	public String get(String key) throws Exception;

	public String getSalesCode() throws Exception;

}
