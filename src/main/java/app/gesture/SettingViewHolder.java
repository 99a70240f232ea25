/*
 * Row holder for a settings list, with slots for a container, title and summary text, a spinner
 * and a switch. The constructor sets none of them, so they stay null until a caller assigns them.
 */
package app.gesture;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.winset.WinsetSingleSpinnerLayout;

public final class SettingViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout container;
    public TextView summaryView;
    public WinsetSingleSpinnerLayout spinner;
    public SwitchCompat switchView;
    public TextView titleView;

    public SettingViewHolder(View view) {
        super(view);
    }
}
