/*
 * Callback run when some piece of work is done.
 */
package callback;

public interface Completable
{
    void onDone();
}
