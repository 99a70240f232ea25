/*
 * Runnable base that holds a possibly null DraftSaveTask callback and makes run call the
 * subclass's doWork.
 */
package app.bitmapsave;

public abstract class CallbackTask implements Runnable {

    public final DraftSaveTask callback;

    public abstract void doWork();

    public CallbackTask(DraftSaveTask callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        doWork();
    }
}
