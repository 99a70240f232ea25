/*
 * Binds a comment area layout with a LinearLayout root: a comment container, a drawing comment
 * view, two floating FrameLayout containers, a text comment view and the FloatingBottomLayout
 * around it. bind checks the six children in a fixed order and stops at the first missing one with
 * a NullPointerException that names its id. The root itself is not stored; commentContainer is the
 * first constructor argument.
 */
package com.sec.penup.databinding;

import androidx.viewbinding.ViewBindings;


import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.sec.penup.R;
import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.ui.comment.drawing.DrawingCommentView;

public final class DetailTabCommentFloatingLayoutBinding {
    /**
     * A child found by id under the root, not the root view itself.
     */
    public final LinearLayout commentContainer;

    public final DrawingCommentView drawingComment;

    public final FrameLayout floatingCommentContainer;

    public final FrameLayout floatingTextCommentContainer;

    public final CommentView textComment;

    public final FloatingBottomLayout textCommentContainer;

    /**
     * Each argument maps to the field of the same name; in bind, only drawingComment comes from a
     * local with another name, drawComment, read from the draw_comment id.
     */
    public DetailTabCommentFloatingLayoutBinding(LinearLayout commentContainer,
            DrawingCommentView drawingComment, FrameLayout floatingCommentContainer,
            FrameLayout floatingTextCommentContainer, CommentView textComment,
            FloatingBottomLayout textCommentContainer) {
        this.commentContainer = commentContainer;
        this.drawingComment = drawingComment;
        this.floatingCommentContainer = floatingCommentContainer;
        this.floatingTextCommentContainer = floatingTextCommentContainer;
        this.textComment = textComment;
        this.textCommentContainer = textCommentContainer;
    }

    public static DetailTabCommentFloatingLayoutBinding bind(View view) {
        int id;
        missing_id: {
        id = R.id.comment_container;
        LinearLayout commentContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (commentContainer == null) {
            break missing_id;
        }

        // The id is draw_comment; the view found here becomes the drawingComment field.
        id = R.id.draw_comment;
        DrawingCommentView drawComment = (DrawingCommentView) ViewBindings.findChildViewById(view, id);
        if (drawComment == null) {
            break missing_id;
        }

        id = R.id.floating_comment_container;
        FrameLayout floatingCommentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (floatingCommentContainer == null) {
            break missing_id;
        }

        // This cast requires the root to be a LinearLayout: any other root throws
        // ClassCastException here, after the first three children have been found.
        LinearLayout rootView = (LinearLayout) view;

        id = R.id.floating_text_comment_container;
        FrameLayout floatingTextCommentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (floatingTextCommentContainer == null) {
            break missing_id;
        }

        id = R.id.text_comment;
        CommentView textComment = (CommentView) ViewBindings.findChildViewById(view, id);
        if (textComment == null) {
            break missing_id;
        }

        id = R.id.text_comment_container;
        FloatingBottomLayout textCommentContainer = (FloatingBottomLayout) ViewBindings.findChildViewById(view, id);
        if (textCommentContainer == null) {
            break missing_id;
        }

        return new DetailTabCommentFloatingLayoutBinding(commentContainer,
                drawComment, floatingCommentContainer, floatingTextCommentContainer, textComment,
                textCommentContainer);
        }
        // id holds the lookup that failed: for example, with text_comment absent, the message
        // names the resource of text_comment.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
