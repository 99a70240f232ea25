/*
 * Holds a header row with two buttons whose backgrounds are cleared on creation.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.sec.penup.R;

public class ProfileHeaderViewHolder extends RecyclerView.ViewHolder {

    public Button mBtn1;
    public Button mBtn2;

    public ProfileHeaderViewHolder(View v) {
        super(v);
        mBtn1 = (Button) v.findViewById(R.id.header_btn1);
        mBtn2 = (Button) v.findViewById(R.id.header_btn2);

        // A null background drops whatever background the layout gave each button.
        mBtn1.setBackground(null);
        mBtn2.setBackground(null);
    }
}
