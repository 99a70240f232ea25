/*
 * Describes an app bar with title and subtitle line limits, an optional image drawable, a close
 * listener and buttons, and applies them to a view of type T. The Builder gathers values through
 * chained setters. Its build() runs checkMaxLine() to settle the line limits from whether there is
 * a subtitle and an image, then wraps the buttons in a ButtonListModel with a fallback style.
 * init() pushes each stored value into the given view, ending with updateResource().
 */
package com.google.android.material.appbar.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.google.android.material.R
import com.google.android.material.appbar.model.view.SuggestAppBarView
import kotlin.reflect.KClass

/**
 * Keeps every value as a public read-only property and passes only kclazz and context to
 * AppBarModel.
 */
open class SuggestAppBarModel<T : SuggestAppBarView>(
    kclazz: KClass<T>,
    context: Context,
    val title: String?,
    val titleMaxLine: Int = 0,
    val subTitle: String? = null,
    val subTitleMaxLine: Int = 0,
    val imageDrawable: Drawable? = null,
    val closeClickListener: AppBarModel.OnClickListener? = null,
    val buttonListModel: ButtonListModel,
) : AppBarModel<T>(kclazz, context) {

    /**
     * Sets the model on the view first and calls updateResource() with the view's own context
     * last. The drawable goes to the view as it is, null included, and the same view is returned.
     */
    override fun init(moduleView: T): T {
        moduleView.setModel(this)
        moduleView.setTitle(title, titleMaxLine)
        moduleView.setSubTitle(subTitle, subTitleMaxLine)
        moduleView.setImage(imageDrawable)
        moduleView.setCloseClickListener(closeClickListener)
        moduleView.setButtonModules(buttonListModel)
        moduleView.updateResource(moduleView.context)
        return moduleView
    }


    /**
     * Mutable holder whose setters overwrite earlier values and return the same Builder. The
     * line-limit fields are rewritten by checkMaxLine() on each build().
     */
    class Builder(private val context: Context) {
        /**
         * Defaults and total caps for checkMaxLine(). The image case allows 3 lines in all and the
         * no-image case allows 4.
         */
        private val default_total_max_line_limit_for_image_case = 3
        private val default_total_max_line_limit_for_no_image_case = 4
        private val default_title_max_line_without_sub_title = 3
        private val default_title_max_line_with_sub_title_for_image_case = 1
        private val default_title_max_line_with_sub_title_for_no_image_case = 1
        private val default_sub_title_max_line_for_no_image_case = 3
        private val default_sub_title_max_line_for_image_case = 2
        private var title: String? = null
        private var titleMaxLine: Int = 0
        private var subTitle: String? = null
        private var subTitleMaxLine: Int = 0
        private var imageDrawable: Drawable? = null
        private var closeClickListener: AppBarModel.OnClickListener? = null
        private var buttons: List<ButtonModel> = emptyList()
        private var buttonStyle: ButtonStyle? = null
        /**
         * Passing 0, as the single-argument form does, leaves the count for checkMaxLine() to
         * choose when a subtitle is present.
         */
        fun setTitle(title: String?, titleMaxLine: Int = 0): Builder {
            this.title = title
            this.titleMaxLine = titleMaxLine
            return this
        }

        fun setTitle(title: String?): Builder {
            return setTitle(title, 0)
        }

        fun setSubTitle(subTitle: String?, subTitleMaxLine: Int = 0): Builder {
            this.subTitle = subTitle
            this.subTitleMaxLine = subTitleMaxLine
            return this
        }

        fun setSubTitle(subTitle: String?): Builder {
            return setSubTitle(subTitle, 0)
        }

        /**
         * Stores the drawable only and creates no view. Its presence alone selects the image
         * limits in checkMaxLine().
         */
        fun setImage(imageDrawable: Drawable?): Builder {
            this.imageDrawable = imageDrawable
            return this
        }

        fun setCloseClickListener(closeClickListener: AppBarModel.OnClickListener?): Builder {
            this.closeClickListener = closeClickListener
            return this
        }

        fun setButtons(buttons: List<ButtonModel>): Builder {
            return setButtons(buttons, null)
        }

        /**
         * A null buttonStyle leaves any earlier style in place. If none was ever set, build() uses
         * the default pair.
         */
        fun setButtons(buttons: List<ButtonModel>, buttonStyle: ButtonStyle?): Builder {
            this.buttons = buttons
            if (buttonStyle != null) {
                this.buttonStyle = buttonStyle
            }
            return this
        }

        /**
         * Without a subtitle only the title limit is forced to 3. With one, a zero count or a sum
         * above the cap resets both. For example, with an image, title 1 and subtitle 3 sum to 4,
         * above 3, so they become 1 and 2. Without an image, title 3 and subtitle 2 sum to 5,
         * above 4, so they become 1 and 3.
         */
        private fun checkMaxLine() {
            if (TextUtils.isEmpty(subTitle)) {
                titleMaxLine = default_title_max_line_without_sub_title
                return
            }
            if (imageDrawable != null) {
                if (titleMaxLine == 0 || subTitleMaxLine == 0) {
                    titleMaxLine = default_title_max_line_with_sub_title_for_image_case
                    subTitleMaxLine = default_sub_title_max_line_for_image_case
                } else if (titleMaxLine + subTitleMaxLine > default_total_max_line_limit_for_image_case) {
                    titleMaxLine = default_title_max_line_with_sub_title_for_image_case
                    subTitleMaxLine = default_sub_title_max_line_for_image_case
                }
            } else {
                if (titleMaxLine == 0 || subTitleMaxLine == 0) {
                    titleMaxLine = default_title_max_line_with_sub_title_for_no_image_case
                    subTitleMaxLine = default_sub_title_max_line_for_no_image_case
                } else if (titleMaxLine + subTitleMaxLine > default_total_max_line_limit_for_no_image_case) {
                    titleMaxLine = default_title_max_line_with_sub_title_for_no_image_case
                    subTitleMaxLine = default_sub_title_max_line_for_no_image_case
                }
            }
        }

        /**
         * Like build(), but T::class is taken from the reified type argument at each call site.
         */
        private inline fun <reified T : SuggestAppBarView> create(): SuggestAppBarModel<T> {
            checkMaxLine()
            return SuggestAppBarModel<T>(
                T::class,
                context,
                title,
                titleMaxLine,
                subTitle,
                subTitleMaxLine,
                imageDrawable,
                closeClickListener,
                buttonListModel = ButtonListModel(
                    buttonStyle ?: ButtonStyle(
                        R.style.Basic_CollapsingToolbar_Button_Light,
                        R.style.Basic_CollapsingToolbar_Button
                    ),
                    buttons
                )
            )
        }


        /**
         * checkMaxLine() writes its result into the builder, so later builds start from the
         * settled counts. When no style was set, the two collapsing-toolbar button style resources
         * form the default ButtonStyle.
         */
        fun build(): SuggestAppBarModel<SuggestAppBarView> {
            checkMaxLine()
            return SuggestAppBarModel<SuggestAppBarView>(
                SuggestAppBarView::class,
                context,
                title,
                titleMaxLine,
                subTitle,
                subTitleMaxLine,
                imageDrawable,
                closeClickListener,
                buttonListModel = ButtonListModel(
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
