/*
 * Declares a file-private enumeration with two sheen profiles, Glow and Specular.
 */
package com.samsung.sesl.compose.template

private enum class SemanticSheenProfile {
    Glow,
    Specular,
}
