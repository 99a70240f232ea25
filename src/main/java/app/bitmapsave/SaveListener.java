/*
 * Callback contract reporting either a completion type code or an error reason code.
 */
package app.bitmapsave;

public interface SaveListener {
    void onComplete(int type);

    void onError(int reason);
}
