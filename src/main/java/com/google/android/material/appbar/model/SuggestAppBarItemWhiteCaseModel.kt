/*
 * Builds a model that carries title and subtitle text with their line limits, an optional content
 * view, a close listener and a button list, and later applies them to a view of type T. The
 * Builder collects these values through chained setters. Its build() first runs checkMaxLine() to
 * settle the line limits from whether there is a subtitle and a content view, then wraps the
 * buttons in a ButtonListModel with a fallback style. The model hands every value to its base
 * class, and init() later pushes each one into the view it is given, ending with updateResource().
 */
package com.google.android.material.appbar.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.google.android.material.R
import com.google.android.material.appbar.model.view.SuggestAppBarItemWhiteCaseView
import kotlin.a_2
import kotlin.reflect.KClass

/**
 * Adds nothing beyond its own init(); every constructor argument, kclazz included, is forwarded
 * unchanged to SuggestAppBarItemModel.
 */
open class SuggestAppBarItemWhiteCaseModel<T : SuggestAppBarItemWhiteCaseView>(
    kclazz: KClass<T>,
    context: Context,
    title: String?,
    titleMaxLine: Int = 0,
    subTitle: String? = null,
    subTitleMaxLine: Int = 0,
    contentView: View? = null,
    closeClickListener: AppBarModel.OnClickListener? = null,
    buttonListModel: ButtonListModel,
) : SuggestAppBarItemModel<T>(
    kclazz,
    context,
    title,
    titleMaxLine,
    subTitle,
    subTitleMaxLine,
    contentView,
    closeClickListener,
    buttonListModel
) {
    /**
     * Calls the view's setters in a fixed order, with setModel first and updateResource last.
     * updateResource gets the view's own context, not the one given to the model, and the same
     * view is returned so the call can be chained.
     */
    override fun init(moduleView: T): T {
        moduleView.setModel(this)
        moduleView.setTitle(title, titleMaxLine)
        moduleView.setSubTitle(subTitle, subTitleMaxLine)
        moduleView.setContentView(contentView)
        moduleView.setCloseClickListener(closeClickListener)
        moduleView.setButtonModules(buttonListModel)
        moduleView.updateResource(moduleView.context)
        return moduleView
    }

    /**
     * Holds one model's values in mutable fields; each setter overwrites the earlier value and
     * returns the same Builder. checkMaxLine() rewrites the line-limit fields on every build().
     */
    class Builder(private val context: Context) {
        /**
         * Limits used by checkMaxLine(). A total cap applies only when both counts are nonzero,
         * and the per-field defaults replace the caller's counts when either is zero or their sum
         * exceeds that cap.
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
        private var contentView: View? = null
        private var closeClickListener: AppBarModel.OnClickListener? = null
        private var buttons: List<ButtonModel> = emptyList()
        private var buttonStyle: ButtonStyle? = null
        /**
         * A titleMaxLine of 0 means the caller made no choice, and checkMaxLine() fills it in.
         */
        fun setTitle(title: String?, titleMaxLine: Int = 0): Builder {
            this.title = title
            this.titleMaxLine = titleMaxLine
            return this
        }

        fun setTitle(title: String?): Builder {
            return setTitle(title, 0)
        }

        /**
         * An empty or null subTitle later makes checkMaxLine() leave subTitleMaxLine as given and
         * set only the title limit.
         */
        fun setSubTitle(subTitle: String?, subTitleMaxLine: Int = 0): Builder {
            this.subTitle = subTitle
            this.subTitleMaxLine = subTitleMaxLine
            return this
        }

        fun setSubTitle(subTitle: String?): Builder {
            return setSubTitle(subTitle, 0)
        }

        fun setContentView(contentView: View?): Builder {
            this.contentView = contentView
            return this
        }

        /**
         * Wraps a non-null drawable in a new center-cropped ImageView built on the builder's
         * context, while null clears the content view. This shares the contentView field with
         * setContentView(), so whichever call runs last wins. Any view there switches
         * checkMaxLine() to the tighter image limits.
         */
        @a_2
        fun setImage(drawable: Drawable?): Builder {
            val imageView = if (drawable != null) {
                ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setImageDrawable(drawable)
                }
            } else {
                null
            }
            return setContentView(imageView)
        }

        fun setCloseClickListener(closeClickListener: AppBarModel.OnClickListener?): Builder {
            this.closeClickListener = closeClickListener
            return this
        }

        fun setButtons(buttons: List<ButtonModel>): Builder {
            return setButtons(buttons, null)
        }

        /**
         * A null buttonStyle keeps whatever style was set before instead of clearing it. If none
         * was ever set, build() falls back to the default pair.
         */
        fun setButtons(buttons: List<ButtonModel>, buttonStyle: ButtonStyle?): Builder {
            this.buttons = buttons
            if (buttonStyle != null) {
                this.buttonStyle = buttonStyle
            }
            return this
        }

        /**
         * Without a subtitle the title gets 3 lines, whatever the caller asked for. With a
         * subtitle, contentView picks the case: both counts reset to the defaults if either is 0
         * or their sum passes the total cap, and otherwise they stay. For example, title 2 and
         * subtitle 2 with a content view sum to 4, above 3, so they become 1 and 2. The same pair
         * without a content view sums to 4, not above 4, so it is kept.
         */
        private fun checkMaxLine() {
            if (TextUtils.isEmpty(subTitle)) {
                titleMaxLine = default_title_max_line_without_sub_title
                return
            }
            if (contentView != null) {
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
         * Same steps as build(), but the view class comes from the reified type argument, so
         * T::class is fixed at each call site.
         */
        private inline fun <reified T : SuggestAppBarItemWhiteCaseView> create(): SuggestAppBarItemWhiteCaseModel<T> {
            checkMaxLine()
            return SuggestAppBarItemWhiteCaseModel<T>(
                T::class,
                context,
                title,
                titleMaxLine,
                subTitle,
                subTitleMaxLine,
                contentView,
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
         * checkMaxLine() runs first, so the limits passed on are the settled ones. Because it
         * writes back into the builder's fields, a count it replaced stays replaced for any later
         * build(). When no ButtonStyle was set, a default one is made from the two
         * collapsing-toolbar button style resources.
         */
        fun build(): SuggestAppBarItemWhiteCaseModel<SuggestAppBarItemWhiteCaseView> {
            checkMaxLine()
            return SuggestAppBarItemWhiteCaseModel<SuggestAppBarItemWhiteCaseView>(
                SuggestAppBarItemWhiteCaseView::class,
                context,
                title,
                titleMaxLine,
                subTitle,
                subTitleMaxLine,
                contentView,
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
