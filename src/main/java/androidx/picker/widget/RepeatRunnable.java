/*
 * Self-reposting runnable that steps a value every 300 ms while it stays queued. Mode 0 moves a
 * SpinnerState by one in the direction of increment, and any other mode moves the SeslDatePicker's
 * currentPosition by one. It never stops itself, so repetition ends only when it is removed from
 * the view's message queue.
 */
package androidx.picker.widget;

public final class RepeatRunnable implements Runnable {
    public final int mode;
    /**
     * Set before posting: true steps by +1, false by -1.
     */
    public boolean increment;
    public final Object host;

    public RepeatRunnable(Object obj, int mode) {
        this.mode = mode;
        this.host = obj;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SpinnerState spinnerState = (SpinnerState) this.host;
                spinnerState.changeValueByOne(this.increment);
                ((SeslSpinningDatePickerSpinner) spinnerState.spinnerView).postDelayed(this, 300);
                break;
            default:
                SeslDatePicker seslDatePicker = (SeslDatePicker) this.host;
                if (this.increment) {
                    SeslDatePicker.setCurrentPosition(seslDatePicker, seslDatePicker.currentPosition + 1);
                } else {
                    SeslDatePicker.setCurrentPosition(seslDatePicker, seslDatePicker.currentPosition - 1);
                }
                SeslDatePicker datePicker = (SeslDatePicker) this.host;
                datePicker.postDelayed(this, 300L);
                break;
        }
    }
}
