/*
 * Reads what Compose content inside an Android view tree shows by walking the views depth-first
 * and, at each view that is a ViewRootForTest, walking that root's unmerged semantics tree. `of`
 * gathers every Text string, while `find` returns the first node whose text or content description
 * equals the label exactly. `tap` starts from that node and invokes the click action of the
 * nearest node upward that has one. Nothing is kept between calls.
 */
package com.sec.penup.ui.drawing.activity.pelsatia;

import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import java.util.ArrayList;
import java.util.List;

/** The texts that the Compose content of a screen shows, read from its semantics tree (no Compose test library is served). */
public final class ComposeTexts {

    private ComposeTexts() {
    }

    /**
     * Strings come in view order, and within each Compose root in parent-before-children order;
     * content descriptions are left out. With no Compose root, the list is empty.
     */
    public static List<String> of(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** Taps what shows this text or description, as a finger does: the click of the nearest node that has one. */
    @SuppressWarnings("unchecked")
    public static void tap(View root, String label) {
        SemanticsNode node = find(root, label);
        // Walks up through the parents because in the unmerged tree the text usually sits on a
        // child of the clickable node, such as a Text inside a Button.
        while (node != null && !node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            node = node.getParent();
        }
        // Reached when no node shows the label or no ancestor is clickable; the message lists the
        // texts that are shown.
        if (node == null) {
            throw new AssertionError("nothing to tap shows " + label + " in " + of(root));
        }
        ((AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()))
                .getAction().invoke();
    }

    /** The semantics node that shows this text or description. */
    public static SemanticsNode find(View view, String label) {
        SemanticsNode found = null;
        // A Compose root that is also a ViewGroup has its semantics searched before its child
        // views.
        if (view instanceof ViewRootForTest) {
            found = find(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), label);
        }
        // The loop stops at the first hit, so an earlier sibling view wins; returns null when
        // nothing matches.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), label);
        }
        return found;
    }

    private static SemanticsNode find(SemanticsNode node, String label) {
        List<String> shown = new ArrayList<>();
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                shown.add(text.getText());
            }
        }
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            shown.addAll(node.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()));
        }
        // Only a whole, exact match counts, and a node's own match is taken before any of its
        // descendants are searched.
        SemanticsNode found = shown.contains(label) ? node : null;
        for (int i = 0; found == null && i < node.getChildren().size(); i++) {
            found = find(node.getChildren().get(i), label);
        }
        return found;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof ViewRootForTest) {
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        // Only Text values are gathered here, with no content descriptions, unlike find.
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                texts.add(text.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, texts);
        }
    }
}
