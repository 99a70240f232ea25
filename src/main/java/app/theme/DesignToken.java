package app.theme;

/**
 * A colour role of the theme: a key token that the current scheme resolves (the Sesl*ColorSchemeKeyTokens
 * enums) or a fixed colour (ColorPrimitiveTokens).
 */
public interface DesignToken {
}
