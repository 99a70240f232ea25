package com.google.android.material.appbar.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.google.android.material.R
import com.google.android.material.appbar.model.AppBarModel.OnClickListener
import com.google.android.material.appbar.model.view.SuggestAppBarHorizontalItemView
import kotlin.a_2
import kotlin.reflect.KClass

/**
 * A specialized SuggestAppBarItemModel for creating horizontal suggest items.
 */
open class SuggestAppBarHorizontalItemModel<T : SuggestAppBarHorizontalItemView> (
    kclazz: KClass<*>,
    context: Context,
    title: String?,
    titleMaxLine: Int = 0,
    view: View? = null,
    listener: OnClickListener? = null,
    buttonListModel: ButtonListModel,
) : SuggestAppBarItemModel<T>(
    kclazz,
    context,
    title,
    titleMaxLine,
    null,
    0,
    view,
    listener,
    buttonListModel,
) {

    /**
     * Builder for constructing SuggestAppBarHorizontalItemModel instances.
     *
     * Usage example:
     * ```
     * SuggestAppBarFactory.horizontal(context)
     *     .setTitle("Popular Searches", titleMaxLine = 2)
     *     .setImage(drawable)
     *     .setButtons(listOf(ButtonModel("Learn More", clickListener)))
     *     .build()
     * ```
     */
    class Builder(
        private val context: Context,
    ) {
        private var title: String? = null
        /**
         * Zero means unset and is replaced by defaultTitleMaxLine when building.
         */
        private var titleMaxLine: Int = 0
        private var closeClickListener: OnClickListener? = null
        private var contentView: View? = null
        private var buttons: List<ButtonModel> = emptyList()
        /**
         * Stays null until setButtons gets a style; build then falls back to the default style
         * pair.
         */
        private var buttonStyle: ButtonStyle? = null
        // Used when no title max line is set.
        private val defaultTitleMaxLine: Int = 4

        /**
         * Sets the title displayed in the horizontal suggest item.
         *
         * @param title The title text to display. Can be null for an empty title.
         * @param titleMaxLine Maximum number of lines for the title. Set 0 to use the default value.
         * @return This builder instance for method chaining
         */
        @JvmOverloads
        fun setTitle(title: String?, titleMaxLine: Int = 0): Builder {
            this.title = title
            // The line count is overwritten on every call, so setTitle("A") after setTitle("A", 2)
            // goes back to 0 and then to the default of 4.
            this.titleMaxLine = titleMaxLine
            return this
        }

        private fun checkMaxLine() {
            // Only zero is replaced; negative values pass through unchanged. The builder keeps the
            // substituted value for later builds.
            if (titleMaxLine == 0) titleMaxLine = defaultTitleMaxLine
        }

        /**
         * Sets the content view for the horizontal suggest item.
         *
         * @param contentView Custom view to display in the content area. Can be null.
         * @return This builder instance for method chaining
         */
        fun setContentView(contentView: View?): Builder {
            this.contentView = contentView
            return this
        }

        /**
         * Sets a drawable image as the content view.
         *
         * Convenience method that wraps the drawable in an ImageView with CENTER_CROP scale type.
         *
         * @param drawable The drawable to display. Can be null for no image.
         * @return This builder instance for method chaining
         */
        @a_2
        fun setImage(drawable: Drawable?): Builder {
            // A null drawable gives a null view, which clears any content view set earlier.
            val imageView = drawable?.let {
                ImageView(context).also { imageView ->
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    imageView.setImageDrawable(it)
                }
            }
            // This shares the content slot with setContentView, so whichever is called last wins.
            return setContentView(imageView)
        }

        /**
         * Sets the click listener for the close button.
         *
         * @param closeClickListener Listener to invoke when close button is clicked
         * @return This builder instance for method chaining
         */
        fun setCloseClickListener(closeClickListener: OnClickListener?): Builder {
            this.closeClickListener = closeClickListener
            return this
        }

        /**
         * Sets the buttons to be displayed in the horizontal suggest item.
         * Note: All buttons have the same button style.
         *
         * @param buttons The list of button models to add
         * @param buttonStyle The style for the buttons in this model. If null, the button
         * style set by a previous call to setButtons() is used.
         * @return This builder instance for method chaining
         */
        @JvmOverloads
        fun setButtons(buttons: List<ButtonModel>, buttonStyle: ButtonStyle? = null): Builder {
            // The new list replaces the old one; nothing is appended.
            this.buttons = buttons
            // A null style keeps the earlier style instead of resetting it.
            buttonStyle?.let { this.buttonStyle = it }
            return this
        }

        /**
         * Builds and returns a [SuggestAppBarHorizontalItemModel] instance with the configured properties.
         *
         * @return A configured SuggestAppBarHorizontalItemModel instance
         */
        fun build(): SuggestAppBarHorizontalItemModel<SuggestAppBarHorizontalItemView> {
            // This writes the default into the builder's own state, so it is not a pure read.
            checkMaxLine()

            // Use provided button style or the default one
            val finalButtonStyle = buttonStyle ?: ButtonStyle(
                R.style.Basic_CollapsingToolbar_Button_Light,
                R.style.Basic_CollapsingToolbar_Button
            )

            // ButtonListModel throws IllegalArgumentException here if the buttons mix CustomButton
            // and regular entries.
            return SuggestAppBarHorizontalItemModel(
                SuggestAppBarHorizontalItemView::class,
                context,
                title,
                titleMaxLine,
                contentView,
                closeClickListener,
                ButtonListModel(finalButtonStyle, buttons)
            )
        }

        private inline fun <reified T : SuggestAppBarHorizontalItemView> create(): SuggestAppBarHorizontalItemModel<T> {
            checkMaxLine()
            return SuggestAppBarHorizontalItemModel(
                T::class,
                context,
                title,
                titleMaxLine,
                contentView,
                closeClickListener,
                ButtonListModel(
                    buttonStyle ?: ButtonStyle(
                        R.style.Basic_CollapsingToolbar_Button_Light,
                        R.style.Basic_CollapsingToolbar_Button
                    ),
                    buttons
                )
            )
        }
    }
}
