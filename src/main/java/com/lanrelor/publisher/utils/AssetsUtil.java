/*
 * Reads a whole file from the app's assets into a String.
 */
package com.lanrelor.publisher.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {

    /**
     * The asset's text as UTF-8, or "" when it is absent or unreadable.
     */
    public static String getFileContent(Context context, String fileName) {
        // A null context or a blank name returns "" before the asset manager is touched.
        if (context == null || CommonUtil.isBlank(fileName)) {
            return "";
        }
        // try-with-resources closes the stream on both the return path and the exception path.
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded once at the end, so a multi-byte character split across two
            // 4096-byte reads still decodes whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            PublishLog.warn("asset not found: " + fileName);
            return "";
        }
    }
}
