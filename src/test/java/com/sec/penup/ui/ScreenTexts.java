package com.sec.penup.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/**
 * The texts that a started screen shows: every visible TextView's text, top to bottom; and the labels
 * that it gives its images (content descriptions, what a screen reader says).
 */
public final class ScreenTexts {

    private ScreenTexts() {
    }

    public static List<String> of(Activity activity) {
        return of(activity.getWindow().getDecorView());
    }

    public static List<String> of(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static List<String> labels(Activity activity) {
        return labels(activity.getWindow().getDecorView());
    }

    public static List<String> labels(View view) {
        List<String> labels = new ArrayList<>();
        collectLabels(view, labels);
        return labels;
    }

    private static void collectLabels(View view, List<String> labels) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // What a screen reader is told (the app sets many labels through an accessibility delegate).
        CharSequence label = view.createAccessibilityNodeInfo().getContentDescription();
        if (label != null && label.length() > 0) {
            labels.add(label.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectLabels(group.getChildAt(i), labels);
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
