/*
 * Shows a banner for blocked hall of fame content that inflates its own layout, sets a fixed title
 * text when bound to an item, and passes presses of its unblock button on to an outside listener.
 * Every constructor runs the same inflation, so the title view and the button wiring exist however
 * the view is built.
 */
package com.sec.penup.ui.halloffame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.model.HallOfFameItem;

public class HallOfFameBlockedView extends LinearLayout {

    private TextView blockedTitle;
    private OnUnblockListener unblockListener;

    public HallOfFameBlockedView(Context context) {
        super(context);
        initView(context);
    }

    public HallOfFameBlockedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HallOfFameBlockedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.hall_of_fame_blocked_banner, this);

        blockedTitle = rootView.findViewById(R.id.title_block);

        Button unblock = rootView.findViewById(R.id.unblock);
        // The handler calls the listener directly, so setOnUnblockListener must be called before
        // the button can be pressed.
        unblock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                unblockListener.onUnblock();
            }
        });
    }

    /**
     * A null item leaves the title unchanged; any other item sets the title to a fixed string
     * resource rather than to text from the item.
     */
    public void bindItem(HallOfFameItem item) {
        if (item == null) {
            return;
        }

        blockedTitle.setText(R.string.hall_of_fame_block_text);
    }

    public void setOnUnblockListener(OnUnblockListener listener) {
        unblockListener = listener;
    }

    public interface OnUnblockListener {
        void onUnblock();
    }
}
