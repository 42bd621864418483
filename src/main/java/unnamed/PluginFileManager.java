/*
 * Keeps plugin files on device storage, in a download directory and a cache directory. Each
 * directory sits on external app storage when that is usable and on internal files storage
 * otherwise. downloadPlugin reuses a present file whose digest matches the bean's md5; otherwise
 * it deletes that file and starts a DownloadTask writing to a temporary path, which
 * commitDownloadedFile renames on success. extractAssetsAsync, in the main process only, prunes
 * cache files not named in the asset list, then copies missing assets and reports through an
 * optional callback. All members are static and the constructor is private.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Plugin文件管理器
 *
 */

public class PluginFileManager {

    /**
     * These names and suffixes all come from StringCipher.encode at class load. ASSET_DIR names
     * both the asset folder listed by extractAssetsAsync and the download folder under the storage
     * base.
     */
    private static final String ASSET_DIR = StringCipher.encode("");
    private static final String CACHE_DIR_NAME = StringCipher.encode("");
    private static final String TEMP_SUFFIX = StringCipher.encode("");
    public static final String FILE_SUFFIX = StringCipher.encode("");

    private PluginFileManager() {
    }

    /**
     * Result sink for downloadPlugin: isDownload is false when an already present file passed the
     * digest check, and true when a new download was committed.
     */
    public interface DownloadCallback{

        void onError(String msg);

        void onSuccess(String taskId, String path, boolean isDownload);
    }

    /**
     * 获取可供存取的文件目录
     *
     * @return [0]:外部路径，[1]:内部路径
     */
    public static String[] getStorageDirs(Context context){
        // getExternalFilesDir can return null, for example when shared storage is unavailable, so
        // slot 0 becomes an empty string that callers test with TextUtils.isEmpty.
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String externalPath;
        if(externalFilesDir == null){
            externalPath = "";
        }else{
            externalPath = externalFilesDir.getAbsolutePath();
        }
        return new String[]{externalPath, context.getFilesDir().getAbsolutePath()};
    }

    /**
     * 计算文件的md5值
     */
    public static String computeFileMd5(File file){
        // Streams the file through a MessageDigest in 8192-byte chunks, so a large file is never
        // loaded whole. Any exception, such as a missing file or an unknown algorithm name, is
        // printed and yields an empty string.
        FileInputStream in = null;
        try{
            byte[] buffer = new byte[8192];
            int len;
            MessageDigest messageDigest = MessageDigest.getInstance(StringCipher.encode(""));
            in = new FileInputStream(file);
            while((len = in.read(buffer)) != -1){
                messageDigest.update(buffer, 0, len);
            }
            byte[] bytes = messageDigest.digest();
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for(byte aByte : bytes){
                // Masking maps a signed byte into 0..255; for example (byte)0xF3, which is -13,
                // becomes 243 and prints as f3. A value under 16, such as 10, prints as the single
                // digit a, so it first gets the StringCipher-supplied prefix.
                int temp = 0xFF & aByte;
                if(temp < 16){
                    builder.append(StringCipher.encode(""));
                }
                builder.append(Integer.toHexString(temp));
            }
            return builder.toString();
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            closeQuietly(in);
        }
        return "";
    }

    public static String getCacheDirectory(Context context){
        String[] storageDirs = getStorageDirs(context);
        // Prefers the external base when it is non-empty. mkdir creates only the last folder
        // level. If the result can't be read, the same folder name is tried under internal
        // storage, and that path is returned either way.
        String baseDir = !TextUtils.isEmpty(storageDirs[0]) ? storageDirs[0] : storageDirs[1];
        String dirPath = baseDir + File.separator + CACHE_DIR_NAME;
        File file = new File(dirPath);
        if(!file.exists()){
            file.mkdir();
        }
        if(!file.canRead()){
            dirPath = storageDirs[1] + File.separator + CACHE_DIR_NAME;
            file = new File(dirPath);
            if(!file.exists()){
                file.mkdir();
            }
        }
        Log.i(StringCipher.encode(""), StringCipher.encode("")+dirPath);
        return dirPath;
    }

    /**
     * 下载插件
     */
    public static void downloadPlugin(final Context context, PluginListBean pluginListBean, final DownloadCallback callback) {
        String downloadUrl = pluginListBean.getUrl(); //下载地址
        final String md5Value = pluginListBean.getMd5();
        final String pluginId = pluginListBean.getId();

        // lastIndexOf gives -1 when there is no slash, so the whole URL becomes the name. A URL
        // ending in a slash, such as a/b/, gives an empty name and reports onError.
        String filename = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);

        if (TextUtils.isEmpty(filename)) {

            if (callback != null) {
                callback.onError(StringCipher.encode(""));
            }

            return;
        }

        //格式化文件扩展名
        if (filename.indexOf(StringCipher.encode("")) == -1) {
            // Runs when the name lacks the first StringCipher marker. The else branch instead
            // swaps the second marker for FILE_SUFFIX when the name ends with it; other names are
            // left unchanged.
            filename = filename + FILE_SUFFIX;
        } else if (filename.endsWith(StringCipher.encode(""))) {
            filename = filename.replace(StringCipher.encode(""), FILE_SUFFIX);
        }

        String downloadDirectory = getDownloadDirectory(context);
        final String filePath = downloadDirectory + File.separator + filename;
        File file = new File(filePath);
        // A present file is reused only if its digest equals the bean's md5 ignoring case; in that
        // case the method returns without starting a task, even when callback is null. On a
        // mismatch the file is deleted and the code falls through to a fresh download.
        if(file.exists()){
            LogUtils.logw(StringCipher.encode(""), StringCipher.encode("") + file.getName());
            //校验
            String fileMd5 = computeFileMd5(file);
            if (md5Value.toLowerCase().equals(fileMd5.toLowerCase())) {
                if (callback != null) {
                    LogUtils.logw(StringCipher.encode(""), StringCipher.encode("") + file.getName());
                    callback.onSuccess(pluginId, filePath, false);
                }
                return;
            }else {
                LogUtils.logw(StringCipher.encode(""), StringCipher.encode("") + file.getName());
                file.delete();
            }
        }

        //下载时先写入临时文件，下载完成后再重命名
        final String tempPath = filePath + TEMP_SUFFIX;
        File tempFile = new File(tempPath);

        //如果有存在的临时文件，直接删除掉
        if (tempFile.exists() && tempFile.canWrite()) {
            tempFile.delete();
        }

        // The factory receives the temp path as the target. The listener only forwards task
        // results to callback, passing the task's own id rather than pluginId.
        DownloadTask task = DownloadTaskFactory.create(context, pluginListBean, tempPath);
        task.setListener(new DownloadListener() {
            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }

            @Override
            public void onSuccess(String taskId, String path) {
                // Renames the path the task reported before the caller sees it, so
                // callback.onSuccess receives the final name with isDownload true.
                String finalPath = commitDownloadedFile(path);
                LogUtils.logi(StringCipher.encode(""), StringCipher.encode("")+finalPath);
                //回调成功
                if (callback != null) {
                    callback.onSuccess(taskId, finalPath,true);
                }
            }
        });
        LogUtils.logi(StringCipher.encode(""), StringCipher.encode("") + pluginListBean.getUrl());
        task.start();
    }

    /**
     * 去掉临时后缀，返回最终文件路径
     */
    private static String commitDownloadedFile(String path) {
        // String.replace removes every TEMP_SUFFIX occurrence, so dir/name followed by TEMP_SUFFIX
        // becomes dir/name. If the file is missing or can't be written, the absolute form of the
        // given path is returned.
        File fileNew = new File(path);
        if (fileNew.exists() && fileNew.canWrite()) {
            File commitFile = new File(path.replace(TEMP_SUFFIX, ""));
            fileNew.renameTo(commitFile);
            fileNew = commitFile;
        }
        return fileNew.getAbsolutePath();
    }

    /**
     * 获取下载文件路径
     */
    public static String getDownloadDirectory(Context context) {
        // Same resolution as getCacheDirectory, but under ASSET_DIR: the external base when
        // non-empty, with an internal fallback when the folder can't be read.
        String[] storageDirs = getStorageDirs(context);
        String baseDir = !TextUtils.isEmpty(storageDirs[0]) ? storageDirs[0] : storageDirs[1];
        String dirPath = baseDir + File.separator + ASSET_DIR;
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdir();
        }
        if (!file.canRead()) {
            dirPath = storageDirs[1] + File.separator + ASSET_DIR;
            file = new File(dirPath);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        LogUtils.logi(StringCipher.encode(""), StringCipher.encode("")+ dirPath);
        return dirPath;
    }

    static boolean isMainProcess(Context context) {
        // True when the name from ProcessNameUtils equals the package name, which Android gives an
        // app's default process.
        return TextUtils.equals(ProcessNameUtils.getProcessName(context), context.getPackageName());
    }

    /**
     * 删除多余的插件缓存文件
     */
    private static void deleteStaleFiles(Context context, String[] keepFileNames) {
        String cacheDirPath = getCacheDirectory(context);
        File cacheDirFile = new File(cacheDirPath);
        // Does nothing unless the cache folder exists, is a writable directory and already has
        // entries.
        if (cacheDirFile.exists() && cacheDirFile.isDirectory() && cacheDirFile.canWrite() && cacheDirFile.list().length > 0) {
            File[] childFiles = cacheDirFile.listFiles();
            // With no names to keep, every child is deleted. extractAssetsAsync passes null here
            // when the asset listing is null, which clears the cache.
            if (keepFileNames == null || keepFileNames.length == 0) {
                for (File file : childFiles) {
                    file.delete();
                }
                LogUtils.logw(StringCipher.encode(""), StringCipher.encode(""));
            } else {
                List<File> toDeleteFiles = new ArrayList<>();
                StringBuilder deleteAssetsLog = new StringBuilder();
                for (File childFile : childFiles) {
                    // A child survives if its name equals any keep name or the fixed StringCipher
                    // name; for example, children a, b, c with keep names a, c delete only b.
                    boolean shouldDelete = true;
                    for (String keepFileName : keepFileNames) {
                        if (StringCipher.encode("").equals(childFile.getName()) || childFile.getName().equals(keepFileName)) {
                            shouldDelete = false;
                            break;
                        }
                    }
                    if (shouldDelete) {
                        toDeleteFiles.add(childFile);
                    }
                }

                // Deletion happens after the scan, and the deleted names are joined with a
                // StringCipher separator into one log line.
                for (File deleteFile : toDeleteFiles) {
                    deleteAssetsLog.append(deleteFile.getName()).append(StringCipher.encode(""));
                    deleteFile.delete();
                }

                if (toDeleteFiles.size() > 0) {
                    LogUtils.logw(StringCipher.encode(""), StringCipher.encode("")+deleteAssetsLog.toString());
                } else {
                    LogUtils.logi(StringCipher.encode(""), StringCipher.encode(""));
                }
            }
        }
    }

    public static void extractAssetsAsync(final Context context, final Runnable callback) {
        // Work runs through BackgroundExecutor. Outside the main process the task returns before
        // the try block, so callback is never posted there.
        BackgroundExecutor.executeInBackground(() -> {
            if (!isMainProcess(context)) {
                return;
            }
            AssetManager assetManager = context.getAssets();
            String[] assetPaths = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            File copyingFile = null;
            try {
                assetPaths = assetManager.list(ASSET_DIR);
                // Pruning runs before the null check, so a null listing clears the cache and
                // returns without copying; the finally block still posts callback.
                deleteStaleFiles(context, assetPaths);
                if (assetPaths == null) {
                    return;
                }
                String cacheDirPath = getCacheDirectory(context);
                for (String name : assetPaths) {
                    //复制assets目录下的文件到缓存目录中
                    File file = new File(cacheDirPath + File.separator + name);
                    // An existing cache file is kept without comparing contents; only absent names
                    // are copied.
                    if(file.exists()){
                        LogUtils.logi(StringCipher.encode(""), StringCipher.encode("")+file.getAbsolutePath()+StringCipher.encode(""));
                    } else{
                        // Set before createNewFile, so an empty file left behind when opening the
                        // asset fails is also removed by the catch block.
                        copyingFile = file;
                        file.createNewFile();
                        LogUtils.logi(StringCipher.encode(""), StringCipher.encode("")+file.getAbsolutePath());
                        inputStream = assetManager.open(ASSET_DIR + File.separator + name);
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int readByteCount;
                        while ((readByteCount = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, readByteCount);
                        }
                        fileOutputStream.flush();
                        // Streams are closed and nulled after each asset, so the finally block
                        // does not close them again and the next asset opens fresh ones.
                        closeQuietly(fileOutputStream);
                        closeQuietly(inputStream);
                        fileOutputStream = null;
                        inputStream = null;
                        copyingFile = null;
                    }

                }
            } catch (IOException e) {
                // An IOException ends the loop, so assets after the failing one are copied only on
                // a later run.
                e.printStackTrace();
                //复制失败时删掉不完整的文件，下次重新复制
                if (copyingFile != null) {
                    copyingFile.delete();
                }
            }finally{
                closeQuietly(fileOutputStream);
                closeQuietly(inputStream);
                // callback goes to MainThreadPoster whether copying succeeded or failed.
                if(callback != null){
                    MainThreadPoster.post(callback);
                }
            }

        });
    }

    /**
     * Accepts null, so finally blocks can pass streams that were never opened; close failures are
     * printed, not rethrown.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the same extraction with no completion callback.
     */
    public static void extractAssets(Context context) {
        extractAssetsAsync(context, null);
    }
}
