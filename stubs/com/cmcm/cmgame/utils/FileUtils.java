// Stand-in for the CM game SDK's file util (the SDK is not served): its called members.
package com.cmcm.cmgame.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /** the SDK's folder in the app's files */
    public static File getStorageDir(Context context) {
        File dir = new File(context.getFilesDir(), "cmgame");
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    public static boolean writeString(String path, String text) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
