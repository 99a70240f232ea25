package com.samsung.android.sdk.pen.setting.colorpalette

import android.app.Dialog
import android.content.Context
import android.util.Log
import com.samsung.android.spen.R

/**
 * Dialog that hands all work to a SpenColorSettingPopupImpl and relays its callbacks to the
 * listeners set here. Once dismissed, it can no longer be used: setters do nothing, and methods
 * that return a value give false.
 */
class SpenInternalColorSettingPopup(context:Context, swatchList: List<Int>, nUserList: Int) : Dialog(context, R.style.SettingPopupDialog) {
	companion object {
		private val TAG: String = "SpenInternalColorSettingPopup"
	}

	private var actionListener: OnActionListener? = null
	private var selectItemListener: OnSelectItemListener? = null
	private var colorSetChangedListener: OnColorSetChangedListener? = null

	/**
	 * Returns whether selected palette[] index is min or max.
	 * You can use this method to notify error messages.
	 *
	 * @param limitItems
	 * if palette[i] is min or max value, limitItems[i] = index of palette[] <br></br>
	 * e.g. <br></br>
	 * clicked Min, limitItems[0] = index of palette[] <br></br>
	 * if not changed, limitItems[1] = -1 <br></br>
	 * if clicked Max, limitItems[1] = index of palette[] <br></br>
	 * if not changed, limitItems[0] = -1
	 */
	fun getSelectPaletteList(limitItems: List<Int>?): Boolean {
		// Returns false when limitItems is null or the popup has been dismissed.
		return limitItems?.let { colorSettingPopupImpl?.getSelectPaletteList(it) } ?: false
	}

	/**
	 * Must stay above the init block. Kotlin runs initializers in textual order, so if this moved
	 * below init, the null here would overwrite the impl that init creates.
	 */
	private var colorSettingPopupImpl: SpenColorSettingPopupImpl? = null

	/**
	 * The forwarders read the listener fields at call time, so listeners set after construction
	 * still get the events.
	 */
	init {
		colorSettingPopupImpl = SpenColorSettingPopupImpl(context, this)
		colorSettingPopupImpl?.construct(swatchList, nUserList)
		colorSettingPopupImpl?.setEventListener(object : SpenColorSettingPopupImpl.EventListener{
			override fun onChangeSelected(colorList: List<Int>?) {
				// The listener takes a non-null list, so a null list from the impl arrives as an
				// empty list.
				colorSetChangedListener?.onColorSetChanged(colorList ?: listOf())
			}
		})
		colorSettingPopupImpl?.setOnActionListener(object : SpenColorSettingPopupImpl.OnActionListener{
			override fun OnDone(index: Int) {
				actionListener?.OnDone(index)
			}

			override fun onCancel() {
				actionListener?.onCancel()
			}
		})
		colorSettingPopupImpl?.setSelectItemEventListener(object : OnSelectItemEventListener {
			override fun onSelectItemChanged(swatchIndex: Int, isAdded: Boolean) {
				selectItemListener?.onSelectItemChanged(swatchIndex, isAdded)
			}

			override fun onSelectItemUnchanged(swatchIndex: Int, reason: OnSelectItemEventListener.UnchangedReason) {
				// Maps the impl's reason to this enum by name. valueOf throws
				// IllegalArgumentException if a name has no match here, so both enums must keep
				// the same constant names.
				selectItemListener?.onSelectItemUnchanged(swatchIndex, OnSelectItemListener.UnchangedReason.valueOf(reason.name))
			}
		})
	}

	/**
	 * Called internally when this popup is closed. <br></br>
	 * Application must not call this method.
	 */
	private fun close() {
		Log.i(TAG, "#### called free()")
		// Listeners are cleared before the impl closes, so any callback the impl raises while
		// closing reaches no listener.
		actionListener = null
		selectItemListener = null
		colorSetChangedListener = null
		colorSettingPopupImpl?.close()
		colorSettingPopupImpl = null
	}

	/**
	 * Sets the action listener called back when ok or cancel button is clicked. <br></br>
	 *
	 * @see OnActionListener
	 */
	fun setOnActionListener(listener: OnActionListener?) {
		this.actionListener = listener
	}

	/**
	 * Registers a callback to be invoked when an item in this selection view has been added or removed.
	 *
	 * @param listener The callback that will run
	 */
	fun setOnSelectItemListener(listener: OnSelectItemListener?){
		this.selectItemListener = listener
	}
    fun setOnColorSetChangedListener(listener: OnColorSetChangedListener?){
        this.colorSetChangedListener = listener
    }
	/**
	 * Sets a value indicating whether a blur effect is applied.
	 *
	 * @param enabled `true` to enable a blur effect, `false` otherwise.
	 */
	fun setBlurEffect(enabled: Boolean) {
		colorSettingPopupImpl?.setBlurEffect(enabled)
	}

	/**
	 * Sets pre-defined color list to color palette.<br>
	 *
	 * @param colorList pre-defined color list.
	 */
	fun setSelectPaletteList(colorList: List<Int>?): Boolean{
		return colorSettingPopupImpl?.setSelectPaletteList(colorList) ?: false
	}

	/**
	 * setOrientation; has no effect.
	 *
	 * @param orientation is orientation int
	 */
	fun setOrientation(orientation: Int) {
	}

	/**
	 * Sets color theme.
	 *
	 * @param colorTheme
	 * color theme.
	 */
	fun setColorTheme(colorTheme: Int) {
		colorSettingPopupImpl?.setColorTheme(colorTheme)
	}
	override fun dismiss() {
		super.dismiss()
		// Releases the impl after the dialog is gone. Any later call finds it null.
		close()
	}
	interface OnActionListener{

		fun OnDone(index: Int)

		fun onCancel()
	}
    interface OnColorSetChangedListener{
        fun onColorSetChanged(colorList: List<Int>)
    }
	interface OnSelectItemListener{
		/**
		 * Called when the user selects(or deselects) an item.
		 *
		 * @param swatchIndex
		 * The swatch index of the selected item.
		 * @param isAdded
		 * <code>True</code> if the user selected this item, otherwise <code>false</code>.
		 *
		 */
		fun onSelectItemChanged(swatchIndex: Int, isAdded: Boolean)

		/**
		 * Called when selection is not changed.
		 *
		 * @param swatchIndex
		 * The swatch index of the item which is not changed.
		 * @param reason
		 * A reason why the selection is not changed.
		 */
		fun onSelectItemUnchanged(swatchIndex: Int, reason: UnchangedReason)

		/**
		 * The reason why a selection is not changed.
		 */
		enum class UnchangedReason {
			/**
			 * When the selected item count reached a minimum limit. (There must be at lease one selected item.)
			 */
			MIN_VALUE_LIMIT,

			/**
			 * When the selected item count reached a maximum limit.
			 */
			MAX_VALUE_LIMIT,

			/**
			 * Unknown reason.
			 */
			UNKNOWN
		}
	}

}
