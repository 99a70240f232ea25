/*
 * Builds the default SESL color scheme and exposes it through a composition local. All seven
 * colors start as Compose's unspecified color, so each one is replaced by its matching common SESL
 * key token. The fallback color is derived separately from the same unspecified value.
 */
@file:JvmName("SeslColorSchemeKt")

package app.provider

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

import com.samsung.sesl.compose.component.tokens.SeslCommonColorSchemeKeyTokens

import app.theme.ColorPrimitiveTokens
import app.theme.DesignToken

// 0x10L is the packed value of an unspecified color.
fun colorFromValue(value: Long): ColorPrimitiveTokens = when (value) {
    // Only the exact value 0x10 maps to the shared Unspecified instance; any other value, zero
    // included, gets a new ColorPrimitiveTokens wrapping it.
    0x10L -> ColorPrimitiveTokens.Unspecified
    else -> ColorPrimitiveTokens(value)
}

val DefaultColorScheme: SeslColorScheme = run {
    // The packed color is a ULong, and toLong keeps the same 64 bits, so colorVal is 0x10 here and
    // every color below starts unspecified.
    val colorVal = Color.Unspecified.value.toLong()
  val primaryColor: ColorPrimitiveTokens = colorFromValue(colorVal)
  val mainTextColor: ColorPrimitiveTokens = colorFromValue(colorVal)
  val subTextColor: ColorPrimitiveTokens = colorFromValue(colorVal)
  val pointTextColor: ColorPrimitiveTokens = colorFromValue(colorVal)
  val backgroundColor: ColorPrimitiveTokens = colorFromValue(colorVal)
  val roundedCornerColor: ColorPrimitiveTokens = colorFromValue(colorVal)
  val rippleColor: ColorPrimitiveTokens = colorFromValue(colorVal)
  var fallbackUnspecified = colorVal

  // Because colorVal is 0x10, this branch runs, and the fallback becomes the packed bits of the
  // fixed color literal with its alpha replaced by 0.8.
  if (colorVal == 0x10L) {
      fallbackUnspecified = Color(4288256414L).copy(alpha = 0.8F).value.toLong()
  }

  var fallbackColor = ColorPrimitiveTokens(fallbackUnspecified)

  // Unspecified colors fall back to the common SESL key tokens.
  val primary: DesignToken = if (primaryColor == ColorPrimitiveTokens.Unspecified || (primaryColor != null && primaryColor.color == 0x10L)) {
      SeslCommonColorSchemeKeyTokens.Primary
  } else {
      primaryColor
  }

  val mainText: DesignToken = if (mainTextColor == ColorPrimitiveTokens.Unspecified || (mainTextColor != null && mainTextColor.color == 0x10L)) {
      SeslCommonColorSchemeKeyTokens.MainTextColor
  } else {
      mainTextColor
  }

  val subText: DesignToken = if (subTextColor == ColorPrimitiveTokens.Unspecified || (subTextColor != null && subTextColor.color == 0x10L)) {
      SeslCommonColorSchemeKeyTokens.SubTextColor
  } else {
      subTextColor
  }

  val pointText: DesignToken = if (pointTextColor == ColorPrimitiveTokens.Unspecified || (pointTextColor != null && pointTextColor.color == 0x10L)) {
      SeslCommonColorSchemeKeyTokens.PointTextColor
  } else {
      pointTextColor
  }

  val background: DesignToken = if (backgroundColor == ColorPrimitiveTokens.Unspecified || (backgroundColor != null && backgroundColor.color == 0x10L)) {
      SeslCommonColorSchemeKeyTokens.WindowBackground
  } else {
      backgroundColor
  }

  val roundedCorner: DesignToken = if (roundedCornerColor == ColorPrimitiveTokens.Unspecified || (roundedCornerColor != null && roundedCornerColor.color == 0x10L)) {
      SeslCommonColorSchemeKeyTokens.RoundedCorner
  } else {
      roundedCornerColor
  }

  val ripple: DesignToken = if (rippleColor == ColorPrimitiveTokens.Unspecified || (rippleColor != null && rippleColor.color == 0x10L)) {
      SeslCommonColorSchemeKeyTokens.Ripple
  } else {
      rippleColor
  }

  SeslColorScheme(
      primary, mainText, subText, pointText, background, roundedCorner, ripple, fallbackColor
  )
}

/**
 * Readers with no provider above them get DefaultColorScheme; being static, a changed provided
 * value recomposes the whole subtree under the provider, and the nullable type lets a provider
 * pass null.
 */
@JvmField
val LocalColorScheme = staticCompositionLocalOf<SeslColorScheme?> { DefaultColorScheme }
