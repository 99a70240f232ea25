/*
 * Base binding type for a screen with a bottom navigation bar, an action button, a description
 * view, a signature editor inside a card, and a scrolling content layout. A subclass passes in the
 * views, and the constructor stores each one in a public final field for callers to use. No
 * variables or observable fields are declared, so both overrides return false for every input.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.penup.ui.common.SignatureEditor;
import com.sec.penup.winset.WinsetDescription;

public abstract class SignatureBottomBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNav;
    public final Button actionButton;
    public final WinsetDescription description;
    public final SignatureEditor signatureEditor;
    public final CardView cardView;
    public final LinearLayout contentLayout;
    public final ScrollView scrollView;
/**
 * Each parameter goes to the field of the same name. The two LinearLayout and ScrollView
 * parameters come last, so subclasses must keep this order.
 */
public SignatureBottomBinding(Object view, View root_, 
            BottomNavigationView bottomNav, Button actionButton, WinsetDescription description, 
            SignatureEditor signatureEditor, CardView cardView, LinearLayout contentLayout, 
            ScrollView scrollView) {
        super(view, root_, 0);
        this.bottomNav = bottomNav;
        this.actionButton = actionButton;
        this.description = description;
        this.signatureEditor = signatureEditor;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
