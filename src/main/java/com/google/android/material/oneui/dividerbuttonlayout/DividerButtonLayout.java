package com.google.android.material.oneui.dividerbuttonlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

/**
 * A bottom bar of text buttons made from a menu, written from its callers (its source is not in
 * the tree). inflateMenu builds one DividerButton per visible item; a click goes to the
 * OnMenuItemClickListener with the item.
 */
public class DividerButtonLayout extends LinearLayout {
    private Menu menu;
    private OnMenuItemClickListener listener;

    public DividerButtonLayout(Context context) {
        this(context, null);
    }

    public DividerButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public Menu getMenu() {
        if (menu == null) {
            menu = new PopupMenu(getContext(), this).getMenu();
        }
        return menu;
    }

    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, getMenu());
        removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                addView(new DividerButton(getContext(), item, this), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    void onItemClick(MenuItem item) {
        if (listener != null && item.isEnabled()) {
            listener.onMenuItemClick(item);
        }
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    /**
     * One button of the bar: a container that holds the item's text button.
     */
    public static class DividerButton extends LinearLayout {
        public DividerButton(Context context, final MenuItem item, final DividerButtonLayout owner) {
            super(context);
            LinearLayout divider = new LinearLayout(context);
            Button button = new Button(context);
            button.setText(item.getTitle());
            button.setId(item.getItemId());
            button.setEnabled(item.isEnabled());
            button.setOnClickListener(v -> owner.onItemClick(item));
            divider.addView(button);
            addView(divider);
        }
    }
}
