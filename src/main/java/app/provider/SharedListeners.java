/*
 * Holds two shared IndexedLambda instances, built with variants 1 and 0.
 */
package app.provider;

public abstract class SharedListeners {
    public static final IndexedLambda first = new IndexedLambda(1);
    public static final IndexedLambda second = new IndexedLambda(0);
}
