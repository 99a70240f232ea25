/*
 * A menu item that adds a count badge to the base item, uses its own badge layout, and reads its
 * title and count from XML attributes. The badge text is kept in mCount, so initViewValues can put
 * it back on the badge view. The int setter hides the badge for counts of zero or less and caps
 * large counts at a fixed string, while the String setter shows its text unchanged.
 */
package com.sec.penup.ui.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sec.penup.R;

public class MainMenuCountItem extends MainMenuItem {

    /**
     * Any count above this is shown as MAX_COUNT_STRING, which is "999+".
     */
    public static final int MAX_COUNT = 999;
    public static final String MAX_COUNT_STRING = MAX_COUNT + "+";

    private String mCount;
    private TextView mCountView;

    public MainMenuCountItem(Context context) {
        super(context);
    }

    public MainMenuCountItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainMenuCountItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainMenuCountItem(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // Both setNewCount overloads write to this view, so it has to be found before either of
        // them runs.
        mCountView = (TextView) findViewById(R.id.badge);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.main_menu_badge_item;
    }

    @Override
    protected void initAttrs(Context context, AttributeSet attrs) {
        // With no attributes, as when the item is built in code, nothing is read here and mCount
        // stays null.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MainMenuCountItem);

            int indexCount = a.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int attr = a.getIndex(i);

                // Index 0 is the title attribute, index 1 the count attribute
                if (attr == 0) {
                    setTitle(a.getString(attr));
                } else if (attr == 1) {
                    setNewCount(a.getString(attr));
                }
            }
            // recycle hands the TypedArray back to the framework, so it must not be used after
            // this line.
            a.recycle();
        }
    }

    @Override
    protected void initViewValues() {
        super.initViewValues();
        mCountView.setText(mCount);
    }

    /**
     * Stores the text exactly as given, without the hiding or capping done by the int overload; a
     * null or empty string later makes isCountZero return true.
     */
    public void setNewCount(String newCount) {
        mCount = newCount;
        mCountView.setText(mCount);
    }

    /**
     * Example: 0 or -3 hides the badge and stores ""; 42 shows "42"; 1500 shows "999+".
     */
    public void setNewCount(int newCount) {
        String count = "";
        if (newCount <= 0) {
            mCountView.setVisibility(GONE);
        } else {
            mCountView.setVisibility(VISIBLE);
            if (newCount > MAX_COUNT) {
                count = MAX_COUNT_STRING;
            } else {
                count = String.valueOf(newCount);
            }
            mCountView.setText(count);
        }
        // mCount is updated in both branches, so after the badge is hidden it holds "" and
        // isCountZero reports true.
        mCount = count;
        mCountView.setText(mCount);
    }

    /**
     * Returns true only for null or empty text, so a "0" set through the String overload does not
     * count as zero.
     */
    public boolean isCountZero() {
        if (mCount == null || TextUtils.isEmpty(mCount)) {
            return true;
        } else {
            return false;
        }
    }
}
