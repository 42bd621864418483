// Stand-in for the CM game SDK's path util (the SDK is not served): its called member.
package com.cmcm.cmgame.utils;

import java.io.File;

public class PathUtils {

    /** the path with a separator at its end */
    public static String toDirPath(String path) {
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
