/*
 * Finds the brush to load and returns it as SpenSettingBrushAttributeInfo for variant 0, or as
 * SpenSettingBrushInfo for any other variant. It tries the given category's selected brush first,
 * then that category's first brush, then the same two steps in the default folder category, and
 * finally built-in defaults from DrawingUtils. A looked-up brush counts as missing when its name
 * is null or empty. When the first brush of a list is taken, it becomes the category's
 * selectedBrushId and is saved, so a later call takes the direct path.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BrushInfoCallable implements Callable<Object> {
    /**
     * 0 selects the attribute-info result; every other value selects the SpenSettingBrushInfo
     * result.
     */
    public final int variant;
    public final BrushRepository repository;
    /**
     * May be null, in which case lookup starts at the default folder.
     */
    public final BrushCategory category;

    public BrushInfoCallable(BrushRepository brushRepository, BrushCategory brushCategory, int variant) {
        this.variant = variant;
        this.repository = brushRepository;
        this.category = brushCategory;
    }

    @Override
    public final Object call() {
        SpenSettingBrushAttributeInfo spenSettingBrushAttributeInfo;
        SpenSettingBrushInfo spenSettingBrushInfo;
        switch (this.variant) {
            case 0:
                BelveVelDbHelper dBHelper = this.repository.database;
                if (this.category != null) {
                    BrushItem brush = dBHelper.getBrush(this.category.selectedBrushId);
                    // A non-empty name is the only test that the stored selection still exists.
                    if (brush.getBrushName() != null && !brush.getBrushName().isEmpty()) {
                        return BrushResources.loadAttributeInfo(brush);
                    }
                    ArrayList<BrushItem> brushesByCategory = dBHelper.getBrushesByCategory(this.category.name, false);
                    if (!brushesByCategory.isEmpty()) {
                        BrushItem brushItem = brushesByCategory.get(0);
                        // selectedBrushId is an int, so the long id is narrowed when stored.
                        this.category.selectedBrushId = (int) brushItem.getId();
                        // Saving the new selection lets the next call return from the
                        // selected-brush check without scanning the list.
                        this.repository.saveCategory(this.category);
                        return BrushResources.loadAttributeInfo(brushItem);
                    }
                }
                // Reached when no category was given or the given category had neither a named
                // selected brush nor any brushes.
                BrushCategory category = dBHelper.getCategory(BrushRepository.defaultFolder);
                // A nameless result means the default folder category is absent, so the built-in
                // attribute info is returned.
                if (category.name == null || category.name.isEmpty()) {
                    spenSettingBrushAttributeInfo = DrawingUtils.createBrushAttributeInfo();
                } else {
                    BrushItem brush2 = dBHelper.getBrush(category.selectedBrushId);
                    if (brush2.getBrushName() == null || brush2.getBrushName().isEmpty()) {
                        ArrayList<BrushItem> brushesByCategory2 = dBHelper.getBrushesByCategory(BrushRepository.defaultFolder, false);
                        if (brushesByCategory2.isEmpty()) {
                            spenSettingBrushAttributeInfo = DrawingUtils.createBrushAttributeInfo();
                        } else {
                            BrushItem brushItem2 = brushesByCategory2.get(0);
                            // Only the default-folder path records a last used category; the
                            // caller's category path does not.
                            BrushRepository.setLastUsedBrushCategory(category.name);
                            category.selectedBrushId = (int) brushItem2.getId();
                            this.repository.saveCategory(category);
                            spenSettingBrushAttributeInfo = BrushResources.loadAttributeInfo(brushItem2);
                        }
                    } else {
                        BrushRepository.setLastUsedBrushCategory(category.name);
                        spenSettingBrushAttributeInfo = BrushResources.loadAttributeInfo(brush2);
                    }
                }
                return spenSettingBrushAttributeInfo;
            default:
                // Starts from the black brush defaults; only color, alpha level, size level and
                // secondary color are overwritten from the chosen brush, so all other settings
                // keep their default values.
                SpenSettingBrushInfo spenSettingBrushInfo2 = new SpenSettingBrushInfo(DrawingUtils.createBlackBrushInfo());
                BelveVelDbHelper dBHelper2 = this.repository.database;
                if (this.category != null) {
                    BrushItem brush3 = dBHelper2.getBrush(this.category.selectedBrushId);
                    if (brush3.getBrushName() != null && !brush3.getBrushName().isEmpty()) {
                        spenSettingBrushInfo2.color = brush3.getColor();
                        spenSettingBrushInfo2.colorAlphaLevel = brush3.getColorAlpha();
                        spenSettingBrushInfo2.sizeLevel = brush3.getSize();
                        spenSettingBrushInfo2.secondaryColor = brush3.getSecondaryColor();
                        return spenSettingBrushInfo2;
                    } else {
                        ArrayList<BrushItem> brushesByCategory3 = dBHelper2.getBrushesByCategory(this.category.name, false);
                        if (!brushesByCategory3.isEmpty()) {
                            BrushItem brushItem3 = brushesByCategory3.get(0);
                            this.category.selectedBrushId = (int) brushItem3.getId();
                            this.repository.saveCategory(this.category);
                            spenSettingBrushInfo2.color = brushItem3.getColor();
                            spenSettingBrushInfo2.colorAlphaLevel = brushItem3.getColorAlpha();
                            spenSettingBrushInfo2.sizeLevel = brushItem3.getSize();
                            spenSettingBrushInfo2.secondaryColor = brushItem3.getSecondaryColor();
                            return spenSettingBrushInfo2;
                        }
                    }
                }
                BrushCategory category2 = dBHelper2.getCategory(BrushRepository.defaultFolder);
                if (category2.name == null || category2.name.isEmpty()) {
                    // The built-in black brush info is returned directly here, not the prepared
                    // spenSettingBrushInfo2.
                    spenSettingBrushInfo = DrawingUtils.createBlackBrushInfo();
                } else {
                    BrushItem brush4 = dBHelper2.getBrush(category2.selectedBrushId);
                    if (brush4.getBrushName() == null || brush4.getBrushName().isEmpty()) {
                        ArrayList<BrushItem> brushesByCategory4 = dBHelper2.getBrushesByCategory(BrushRepository.defaultFolder, false);
                        if (brushesByCategory4.isEmpty()) {
                            spenSettingBrushInfo = DrawingUtils.createBlackBrushInfo();
                        } else {
                            BrushItem brushItem4 = brushesByCategory4.get(0);
                            // As in variant 0, falling back into the default folder records it as
                            // the last used category.
                            BrushRepository.setLastUsedBrushCategory(category2.name);
                            category2.selectedBrushId = (int) brushItem4.getId();
                            this.repository.saveCategory(category2);
                            spenSettingBrushInfo2.color = brushItem4.getColor();
                            spenSettingBrushInfo2.colorAlphaLevel = brushItem4.getColorAlpha();
                            spenSettingBrushInfo2.sizeLevel = brushItem4.getSize();
                            spenSettingBrushInfo2.secondaryColor = brushItem4.getSecondaryColor();
                            spenSettingBrushInfo = spenSettingBrushInfo2;
                        }
                    } else {
                        BrushRepository.setLastUsedBrushCategory(category2.name);
                        spenSettingBrushInfo2.color = brush4.getColor();
                        spenSettingBrushInfo2.colorAlphaLevel = brush4.getColorAlpha();
                        spenSettingBrushInfo2.sizeLevel = brush4.getSize();
                        spenSettingBrushInfo2.secondaryColor = brush4.getSecondaryColor();
                        spenSettingBrushInfo = spenSettingBrushInfo2;
                    }
                }
                return spenSettingBrushInfo;
        }
    }
}
