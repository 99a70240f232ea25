/*
 * Inflates a book card layout under a given parent and checks that its count, cover, divider and
 * title views all exist before building the binding. The CardView root is kept as rootCardView. A
 * missing view stops the build with an exception naming the first absent id.
 */
package com.sec.penup.databinding;

import androidx.viewbinding.ViewBindings;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class BookLayoutBinding {

    @NonNull
    public final TextView countView;

    @NonNull
    public final RoundedCornerImageLayout coverImageLayout;

    @NonNull
    public final ImageView dividerView;

    @NonNull
    public final CardView rootCardView;

    @NonNull
    public final TextView titleView;

    public BookLayoutBinding(@NonNull CardView rootCardView,
                                      @NonNull TextView bookCountView,
                                      @NonNull RoundedCornerImageLayout bookCoverLayout,
                                      @NonNull ImageView bookDividerView,
                                      @NonNull TextView bookTitleView) {
        this.rootCardView = rootCardView;
        this.countView = bookCountView;
        this.coverImageLayout = bookCoverLayout;
        this.dividerView = bookDividerView;
        this.titleView = bookTitleView;
    }

    @NonNull
    public static BookLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The parent is passed so its layout params apply to the root. attachToRoot is false, so
        // the card is returned unattached and the caller adds it.
        View root = layoutInflater.inflate(R.layout.book_layout, viewGroup, false);
        // i tracks the id under test so the throw below can name it.
        int i = R.id.book_count;
        TextView bookCountView = (TextView) ViewBindings.findChildViewById(root, R.id.book_count);
        if (bookCountView != null) {
            i = R.id.book_cover_image;
            RoundedCornerImageLayout bookCoverLayout = (RoundedCornerImageLayout) ViewBindings.findChildViewById(root, R.id.book_cover_image);
            if (bookCoverLayout != null) {
                i = R.id.book_divider;
                ImageView bookDividerView = (ImageView) ViewBindings.findChildViewById(root, R.id.book_divider);
                if (bookDividerView != null) {
                    i = R.id.book_title;
                    TextView bookTitleView = (TextView) ViewBindings.findChildViewById(root, R.id.book_title);
                    if (bookTitleView != null) {
                        // Reached only when all four lookups succeed. The root cast needs a
                        // CardView at the top of the layout.
                        return new BookLayoutBinding((CardView) root, bookCountView,
                                bookCoverLayout, bookDividerView, bookTitleView);
                    }
                }
            }
        }
        // Example: count and cover are found but book_divider is missing, so i holds
        // R.id.book_divider and the message ends with its full resource name.
        String missingId = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
