package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

/**
 * Links the brush settings pages to their owners: the settings view hands one holding itself to
 * the pager adapter, and the adapter hands one holding itself to each page; target is that owner.
 */
class TextureCropSeekBarListener(@JvmField val target: Any)
