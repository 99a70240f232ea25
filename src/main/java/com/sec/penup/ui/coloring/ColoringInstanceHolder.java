package com.sec.penup.ui.coloring;

public final class ColoringInstanceHolder {

	public static volatile ColoringInstanceHolder instance = null;
	public static final Object lock;

	static {
		lock = new Object();
	}

	/**
	 * Double-checked lazy singleton. The volatile field keeps another thread from seeing a
	 * half-built instance. The lock is taken on the class.
	 */
	public static ColoringInstanceHolder getInstance() {
		if (ColoringInstanceHolder.instance == null) {
			synchronized (ColoringInstanceHolder.class) {
				if (ColoringInstanceHolder.instance == null) {
					ColoringInstanceHolder.instance = new ColoringInstanceHolder();
				}
			}
		}
		return ColoringInstanceHolder.instance;
	}
}
