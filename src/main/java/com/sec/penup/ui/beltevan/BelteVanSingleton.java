/*
 * Gives lazy access to a single shared BelteVanSingleton. It uses double-checked locking on the
 * class object, and the volatile field makes a finished instance visible to other threads.
 */
package com.sec.penup.ui.beltevan;

public final class BelteVanSingleton {
    public static final Object lock = new Object();
    public static volatile BelteVanSingleton instance;

    public static BelteVanSingleton getInstance() {
        // The second check inside the lock stops two threads that both saw null from creating two
        // instances.
        if (instance == null) {
            synchronized (BelteVanSingleton.class) {
                if (instance == null) {
                    instance = new BelteVanSingleton();
                }
            }
        }
        return instance;
    }
}
