/*
 * Callback told whether a flag was switched on or off.
 */
package callback;

public interface FlagListener
{
    void onToggled(boolean active);
}
