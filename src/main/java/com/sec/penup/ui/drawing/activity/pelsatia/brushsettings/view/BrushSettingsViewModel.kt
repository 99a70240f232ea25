/*
 * Holds the brush edit state for the settings screen and publishes two flags derived from it. One
 * tells whether the current tool's favourites contain the brush, the other whether the brush
 * differs from the tool's stored configuration. Both are computed in init, then again only when a
 * caller invokes the update methods.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.lifecycle.ViewModel

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry

import androidx.profileinstaller.BrushEditState

import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BrushSettingsViewModel : ViewModel() {
    val brushData: BrushEditState = BrushEditState()
    val disposables = io.reactivex.disposables.CompositeDisposable()

    private val _brushDeletableFlow = MutableStateFlow(false)
    val brushDeletableFlow: StateFlow<Boolean> = _brushDeletableFlow

    /**
     * Starts true, but init overwrites it before any collector can read it.
     */
    private val _hasChangesFlow = MutableStateFlow(true)
    val hasChangesFlow: StateFlow<Boolean> = _hasChangesFlow

    init {
        updateBrushDeletable()
        updateHasChanges()
    }

    override fun onCleared() {
        // Disposes everything added to disposables when the view model is cleared.
        disposables.dispose()
    }

    fun updateBrushDeletable() {
        val brushItem = (brushData.b as MutableStateFlow<BrushItem>).value
        // A brush is deletable only if the current tool's category list (its favorites) holds it.
        val category = BrushCategoryRegistry.getCategoryForTool(BrushCategories.currentToolType)
        // contains compares by BrushItem equality, so an equal copy of the brush counts as a
        // favourite.
        _brushDeletableFlow.value = category.favoritesCategory.items.contains(brushItem)
    }

    /**
     * Sets the flag to true when there is no stored configuration or when any compared part
     * differs.
     */
    fun updateHasChanges() {
        val brushItem = (brushData.b as MutableStateFlow<BrushItem>).value
        val config = BrushConfigStore.getBrushConfiguration(BrushCategories.currentToolType)
        var areAttributesDifferent = false

        if (config != null) {
            val configSecondary = config.secondaryAttributeInfo
            val configPrimary = config.attributeInfo

            // Names are aligned first so the comparison ignores them.
            configPrimary.name = brushItem.attributeInfo.name
            // Assigning the name first makes two attribute sets that differ only in name compare
            // equal.
            if (configPrimary != brushItem.attributeInfo) {
                areAttributesDifferent = true
            } else {
                // The secondary sets are compared only when both sides have one; if either is null
                // this step finds no difference.
                if (configSecondary != null && brushItem.secondaryAttributeInfo != null) {
                    configSecondary.name = brushItem.secondaryAttributeInfo!!.name
                    if (configSecondary != brushItem.secondaryAttributeInfo) {
                        areAttributesDifferent = true
                    }
                }
                // Levels are checked only when the attribute sets match; e.g. equal attributes
                // with sizeLevel 3 stored and 5 on the brush give true, while equal levels give
                // false.
                if (!areAttributesDifferent) {
                    val sizeLevelChanged =
                        !config.brushInfo.sizeLevel
                            .equals(brushItem.brushInfo.sizeLevel)
                    val alphaLevelChanged =
                        !config.brushInfo.colorAlphaLevel
                            .equals(brushItem.brushInfo.colorAlphaLevel)
                    areAttributesDifferent = sizeLevelChanged || alphaLevelChanged
                }
            }
        } else {
            // A missing stored configuration for the current tool counts as changed.
            areAttributesDifferent = true
        }
        _hasChangesFlow.value = areAttributesDifferent
    }
}
