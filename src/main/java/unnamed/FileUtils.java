/*
 * Provides file-system helpers: a recursive directory copy, a recursive delete, a listing filtered
 * by a number embedded after "-" in each file name, and a single-file delete that the recursive
 * delete uses. The copy prints and swallows errors, so a caller cannot tell a partial copy from a
 * complete one.
 */
package unnamed;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {

    public static void copyDirectory(String sourceDir, String targetDir) {
        try {
            (new File(targetDir)).mkdirs();
            // list() returns null when sourceDir is not a readable directory. The loop then
            // throws, and the catch ends the copy silently.
            String[] files = (new File(sourceDir)).list();

            File file;
            for (int i = 0; i < files.length; ++i) {
                // Source paths work with or without a trailing separator, while target paths are
                // always joined with "/".
                if (sourceDir.endsWith(File.separator)) {
                    file = new File(sourceDir + files[i]);
                } else {
                    file = new File(sourceDir + File.separator + files[i]);
                }

                if (file.isFile()) {
                    try (FileInputStream input = new FileInputStream(file);
                         FileOutputStream output =
                            new FileOutputStream(targetDir + "/" + file.getName().toString())) {
                        // Copies in 5 KB chunks, and try-with-resources closes both streams even
                        // if a write fails.
                        byte[] b = new byte[5120];

                        int len;
                        while ((len = input.read(b)) != -1) {
                            output.write(b, 0, len);
                        }

                        output.flush();
                    }
                }

                if (file.isDirectory()) {
                    // The recursive call creates the nested target folder through the mkdirs at
                    // its start.
                    copyDirectory(sourceDir + "/" + files[i], targetDir + "/" + files[i]);
                }
            }
        } catch (Exception e) {
            // The catch sits outside the loop, so one failing entry stops every entry after it.
            e.printStackTrace();
        }
    }

    public static boolean deleteDirectory(String sPath) {
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true; // 标志位

        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) { // 是文件就删掉删掉
                // The first failed delete ends the loop and returns false, leaving the remaining
                // entries and the directory in place.
                flag = deleteFile(files[i].getAbsolutePath()); // 调用删除文件的函数
                if (!flag) {
                    break;
                }
            } else { // 如果不是文件就递归调用
                flag = deleteDirectory(files[i].getAbsolutePath()); // 调用删除此文件夹函数
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }

        /**
         * 如果是文件夹里面的文件与文件夹全部删光了 那么就会删除此文件夹
         **/
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }
    // 保留文件名中 "-" 后的时间戳早于 time 的文件，解析失败的文件也保留
    public static File[] listFilesOlderThan(String path, final String time) {
        // A path that is not a directory yields an empty array rather than null.
        File root = new File(path);
        File[] files = new File[0];
        if (root.isDirectory()){
            files = root.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String fileName = pathname.getName();
                    // For "a-1500.txt", split[1] is "1500.txt", which fails to parse, so the file
                    // is kept. For "a-1500-x" with time "2000", 1500 is below 2000, so the file is
                    // kept, while "a-2000-x" is dropped.
                    String[] split = fileName.split("-");
                    boolean flag = true;

                    try{
                        // 名字里没有 "-" 时 split[1] 越界，也算解析失败
                        String fileTickStr = split[1];
                        // If time itself is not a number, every file fails to parse and is kept.
                        long limit = Long.valueOf(time);
                        long fileTick = Long.valueOf(fileTickStr);
                        if(limit <= fileTick){
                            flag = false;
                        }
                    }catch (Exception e){
                        DebugLogger.e("FileUtil","filters file error "+e.getMessage());
                    }

                    return flag;
                }
            });
        }
        return files;
    }
    public static boolean deleteFile(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        // 路径为文件且不为空则进行删除
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }
}
