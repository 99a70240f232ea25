/*
 * Shared ProgressIndicatorTokens whose four colors are all ComposeColors.Unspecified, built at
 * class load.
 */
package app.theme;

public abstract class DefaultTokens {
    public static final ProgressIndicatorTokens defaultScheme = new ProgressIndicatorTokens(ComposeColors.Unspecified, ComposeColors.Unspecified, ComposeColors.Unspecified, ComposeColors.Unspecified);
}
