/*
 * Function object converting a Path to a File through Path.toFile.
 */
package com.sec.penup.common.tools

import java.io.File
import java.nio.file.Path

internal object PathToFile : (Path) -> File by Path::toFile
