/*
 * Immutable pair of an int icon value and a text label, both fixed at construction.
 */
package app.dialogs;

public final class LabeledIcon {
   public final int icon;
   public final String label;

   public LabeledIcon(int icon, String label) {
      this.icon = icon;
      this.label = label;
   }
}
