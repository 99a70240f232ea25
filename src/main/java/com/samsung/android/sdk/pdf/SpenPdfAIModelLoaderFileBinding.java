/*
 * File-system operations for the AI model loader: creating a directory, checking that a path
 * exists, copying an input stream to a target path, listing old model files by output directory
 * and prefix, and deleting a path.
 */
package com.samsung.android.sdk.pdf;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface SpenPdfAIModelLoaderFileBinding {
    void copy(InputStream input, String targetPath) throws IOException;

    boolean delete(String targetPath);

    void ensureDirectory(String directoryPath);

    boolean exists(String path);

    List<String> listOldModelFiles(String outputDir, String prefix);
}
