/*
 * Binds a list of canvas size presets into RecyclerView rows. The row at position 0 carries
 * editable width and height fields, and every other row shows a preset image. Binding reads the
 * shared selection state (selectedIndex, heightFocused, defaultWidth, defaultHeight) and writes
 * focusedInput. A DispatchRunnable posted on the chosen field reads focusedInput 300 ms later to
 * request focus and raise the keyboard. Row 0's holder keeps its own typed width and height across
 * rebinds and receives the adapter's dispatcher, while clicks on any bound row go to a
 * ViewClickListener built with this adapter and that row's holder.
 */
package app.dialogs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.databinding.SharedUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.CallbackDispatcher;

import com.sec.penup.ui.drawing.dialog.CanvasSelectDialogFragment;
import com.sec.penup.ui.drawing.dialog.CanvasSizeItemView;
import com.sec.penup.ui.drawing.dialog.PresetItem;

import java.util.ArrayList;

import compat.ColorResolver;
import com.sec.penup.R;

public final class CanvasSizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies the context for inflation, resources and the activity; onBindViewHolder skips the
     * whole row when it or its context is null.
     */
    public final CanvasSelectDialogFragment dialog;
    /**
     * Stored by reference, not copied, so changes the caller makes to the list are seen by
     * getItemCount and by binding.
     */
    public final ArrayList<PresetItem> items;
    /**
     * Points at the width or height field of row 0 while that row is selected, and is null
     * otherwise; DispatchRunnable reads it when it runs.
     */
    public EditText focusedInput;
    /**
     * Starts at 0, so row 0 counts as selected until this is changed; each position is compared
     * with it to set the radio button.
     */
    public int selectedIndex;
    /**
     * Seed for row 0's width field when its holder has no width yet (customWidth of 0); a value of
     * 0 here leaves the field's text unchanged.
     */
    public int defaultWidth;
    public int defaultHeight;
    /**
     * Picks which of row 0's fields receives focus when that row is selected; false means the
     * width field. It is reset to false whenever row 0 is bound while another row is selected.
     */
    public boolean heightFocused = false;
    /**
     * Handed to row 0's holder as sizeBinder on each bind of that row.
     */
    public final CallbackDispatcher dispatcher = new CallbackDispatcher(this, 1);

    public CanvasSizeAdapter(CanvasSelectDialogFragment dialog, ArrayList<PresetItem> items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view itself.
        View view = LayoutInflater.from(this.dialog.getContext()).inflate(R.layout.canvas_size_item, parent, false);
        return new CanvasSizeViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds only for holders made by onCreateViewHolder.
        CanvasSizeViewHolder item = (CanvasSizeViewHolder)viewHolder;
        CanvasSelectDialogFragment fragment = this.dialog;
        // With no fragment, or a fragment without a context, the recycled row keeps showing
        // whatever it last held.
        if (fragment != null && fragment.getContext() != null) {
            item.radioButton.setChecked(this.selectedIndex == position);
            PresetItem info = items.get(position);
            // A null preset also skips the click listener below, so the row keeps any listener
            // from its previous binding.
            if (info != null) {
                String sizeName = info.name;
                CanvasSizeItemView sizeItemView = item.sizeItemView;
                sizeItemView.setCanvasSizeName(sizeName);
                sizeItemView.setCanvasSizePxName(info.pixelText);
                View layout = item.sizeRow;
                View container = item.container;
                View input = item.inputRow;
                
                // The first row holds the custom width and height inputs.
                if (position == 0) {
                    ImageView image = sizeItemView.getCanvasImageView();
                    if (image != null) {
                        image.setVisibility(View.GONE);
                    }
                    
                    layout.setVisibility(View.VISIBLE);
                    input.setVisibility(View.VISIBLE);
                    
                    int width = this.defaultWidth;
                    int height = this.defaultHeight;
                    // A zero in the holder means no width yet, so the default is taken; a holder
                    // that already has one keeps it. Example: defaultWidth 1920 with customWidth 0
                    // gives customWidth 1920 and the text "1920", while a customWidth of 800 stays
                    // 800.
                    if (item.customWidth == 0) {
                        item.customWidth = width;
                    }
                    
                    width = item.customWidth;
                    EditText widthInput = item.widthInput;
                    if (width != 0 && widthInput != null) {
                        widthInput.setText("" + width);
                    }
                    
                    // Both size fields share these two listener objects from the holder.
                    FocusChangeListener focusListener = item.widthWatcher;
                    InputWatcher textWatcher = item.heightWatcher;
                    
                    if (widthInput != null) {
                        widthInput.setCursorVisible(true);
                        widthInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // The option string is passed to the input method unchanged.
                        widthInput.setPrivateImeOptions("disableEmoticonInput=true;disableImage=true;inputType=PredictionOff");
                        // Removing before adding keeps a recycled field from carrying the same
                        // watcher twice, since a TextView keeps every watcher added to it.
                        widthInput.removeTextChangedListener(textWatcher);
                        widthInput.addTextChangedListener(textWatcher);
                        widthInput.setOnFocusChangeListener(focusListener);
                    }
                    
                    if (item.customHeight == 0) {
                        item.customHeight = height;
                    }
                    
                    height = item.customHeight;
                    EditText heightInput = item.heightInput;
                    if (height != 0 && heightInput != null) {
                        heightInput.setText("" + height);
                    }
                    
                    if (heightInput != null) {
                        heightInput.setCursorVisible(true);
                        heightInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        heightInput.setPrivateImeOptions("disableEmoticonInput=true;disableImage=true;inputType=PredictionOff");
                        heightInput.removeTextChangedListener(textWatcher);
                        heightInput.addTextChangedListener(textWatcher);
                        heightInput.setOnFocusChangeListener(focusListener);
                    }
                    
                    item.isSizeValid();
                    CallbackDispatcher callback = this.dispatcher;
                    item.sizeBinder = callback;
                    
                    // Rows are recycled, so each branch sets the accessibility flags of both
                    // views: here they are excluded, and the other branch restores AUTO.
                    item.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    
                    // When row 0 is selected, the field named by heightFocused becomes
                    // focusedInput, validation is switched on, and the pixel label is shown or
                    // hidden according to isSizeValid.
                    if (this.selectedIndex == 0) {
                        if (this.heightFocused) {
                            this.focusedInput = heightInput;
                        } else {
                            this.focusedInput = widthInput;
                        }
                        
                        item.validationEnabled = true;
                        sizeItemView.setCanvasSizePxNameVisibility(item.isSizeValid());
                        // Because of the 300 ms delay, the runnable sees focusedInput as it is
                        // then, not as it was set here; a later bind that clears the field makes
                        // the runnable do nothing.
                        this.focusedInput.postDelayed(new DispatchRunnable(this, 0), 300L);
                    } else {
                        // requireActivity throws IllegalStateException when the fragment has no
                        // activity; the focused view's window token, if there is a focused view,
                        // is passed to SharedUtils.i0.
                        View currentFocus = this.dialog.requireActivity().getCurrentFocus();
                        if (currentFocus != null) {
                            SharedUtils.i0(this.dialog.getActivity(), currentFocus.getWindowToken());
                        }
                        
                        item.validationEnabled = false;
                        // Only a preset whose name matches the custom-name string resource is
                        // reset. Both stored sizes go back to 0, so the next bind of row 0 reseeds
                        // them from the defaults, and both fields are emptied, lose focus and
                        // cursor, and get TYPE_NULL input.
                        if (info.name.equals(this.dialog.getString(R.string.canvas_size_custom_name))) {
                            item.validationEnabled = false;
                            item.hintView.setVisibility(View.GONE);
                            item.customHeight = 0;
                            item.customWidth = 0;
                            
                            if (widthInput != null) {
                                widthInput.setText("");
                                widthInput.setCursorVisible(false);
                                widthInput.clearFocus();
                                widthInput.setInputType(InputType.TYPE_NULL);
                            }
                            
                            // The holder's errorTint becomes the background tint of both fields.
                            ColorStateList tint = item.errorTint;
                            if (widthInput != null) {
                                ViewCompat.setBackgroundTintList(widthInput, tint);
                            }
                            
                            if (heightInput != null) {
                                heightInput.setText("");
                                heightInput.setCursorVisible(false);
                                heightInput.clearFocus();
                                heightInput.setInputType(InputType.TYPE_NULL);
                            }
                            
                            if (heightInput != null) {
                                ViewCompat.setBackgroundTintList(heightInput, tint);
                            }
                        }
                        
                        // Clearing focusedInput here makes any DispatchRunnable still waiting
                        // return at its null check.
                        this.heightFocused = false;
                        this.focusedInput = null;
                    }
                } else {
                    Context context = this.dialog.getContext();
                    // Other presets show their own image, resolved from info.imageRes with the
                    // dialog's context, and hide the size inputs.
                    sizeItemView.setCanvasImage(ColorResolver.getDrawable(context, info.imageRes));
                    input.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                    item.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                    container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
                
                // A new listener is built on every bind and replaces the one from the row's
                // previous binding.
                container.setOnClickListener(new ViewClickListener(0, this, item));
            }
        }
    }

    @Override
    public final int getItemCount() {
        // The row count follows the shared list directly.
        return this.items.size();
    }

    /**
     * Kind 0, posted 300 ms after the custom row is chosen: the focused size field takes the focus
     * and the soft keyboard comes up while the input method is active (the drawing dialog's list
     * does the same with basicpainting.DispatchRunnable kind 4).
     */
    static final class DispatchRunnable implements Runnable {
        final CanvasSizeAdapter adapter;
        final int kind;

        DispatchRunnable(CanvasSizeAdapter adapter, int kind) {
            this.adapter = adapter;
            this.kind = kind;
        }

        @Override
        public void run() {
            // Reads the adapter field at run time, so it is null if row 0 was bound as unselected
            // after this runnable was posted.
            EditText input = adapter.focusedInput;
            if (input == null) {
                return;
            }
            input.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }
}
