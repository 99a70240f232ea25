/*
 * Recycler view holder for one popup row that looks up its text, icon and container views once,
 * when built, so binding code can reuse them; an id missing from the layout leaves that field
 * null.
 */
package app.popupmenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;

public final class PopupViewHolder extends RecyclerView.ViewHolder {
    public final TextView text;
    public final ImageView icon;
    public final RelativeLayout holder;

    public PopupViewHolder(View v) {
        super(v);
        this.text = v.findViewById(R.id.popup_text);
        this.icon = v.findViewById(R.id.popup_icon);
        this.holder = v.findViewById(R.id.popup_holder);
    }
}
