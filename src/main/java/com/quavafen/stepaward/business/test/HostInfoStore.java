/*
 * Stores test overrides for channel, API host, web host and device ID in text files on external
 * storage, and keeps each value in a static field after its first read. The channel, host and web
 * host values each fill a whole file under the test directory. The device ID is one "key#_#value"
 * line in a shared file, keyed by the bucket config's ID key. Every getter and setter does
 * nothing, or returns "", until the initialized flag is set. loadAll rereads every file, then
 * pushes the device ID and a network mode into the ad SDK through reflection.
 */
package com.quavafen.stepaward.business.test;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.quavafen.stepaward.base.utils.ChannelUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.base.utils.device.DeviceIdUtils;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.utils.DeviceUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 存储和交互文件数据，
 */
@Deprecated
public class HostInfoStore {
    /**
     * Separates key from value in each line of the device ID file; it has no regex metacharacters,
     * so String.split treats it literally.
     */
    private static final String PREFIX_SEPARATOR = "#_#";
    private static final String CHANNEL_INFO_FILE = "/app_channel_info.txt";
    private static final String WEB_HOST_INFO_FILE = "/app_web_host_info.txt";
    private static final String HOST_INFO_FILE = "/app_host_info.txt";
    /**
     * Resolved once when the class loads; this file can hold other keyed lines, which saveDeviceId
     * keeps when it rewrites its own entry.
     */
    private static final String ANDROID_ID_FILE = Environment.getExternalStorageDirectory().toString() + "/xmscenesdk/android_id.txt";

    /**
     * loadAll, every getter and every setter check this flag; while it is false, getters return ""
     * and setters write nothing.
     */
    private static boolean initialized = false; // 是否被初始化过

    /**
     * In each cache field, null means the file has not been read yet, so the getter reads it
     * lazily. "" means it was read as empty or missing, or was cleared by reset, and the getter
     * does not read it again.
     */
    private static String cachedHost;
    private static String cachedWebHost;
    private static String cachedDeviceId;
    private static String cachedChannel;

    /**
     * Returns the text after the separator on the last line that starts with prefix, so with key
     * "k" the lines "k#_#a" and "k#_#b" yield "b", and "k#_#a#_#x" yields "a". Returns "" when no
     * line matches, the line has no separator, or reading fails.
     */
    private static String readValueByPrefix(String prefix) {
        String value = "";
        File file = new File(ANDROID_ID_FILE);
        // Creates the directory and an empty file on first use so the reader below has something
        // to open; if creation fails, the error is ignored and the read failure is logged below.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {

            }
        }

        BufferedReader bf;
        try {
            bf = new BufferedReader(new FileReader(file));
            try {
                String line;
                while ((line = bf.readLine()) != null) {
                    // startsWith also matches longer keys that begin with the same text, e.g. the
                    // line "idx#_#1" for the key "id".
                    if (line.startsWith(prefix)) {
                        String[] split = line.split(PREFIX_SEPARATOR);
                        if (split.length >= 2) {
                            value = split[1];
                        }
                    }
                }
            } catch (Throwable throwable) {
                // On a read failure the reader is closed, any close error is attached as
                // suppressed, and the original error is rethrown to the outer catch, which logs
                // it.
                try {
                    bf.close();
                } catch (Throwable t) {
                    throwable.addSuppressed(t);
                }
                throw throwable;
            }
            bf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 创建目录并返回文件
     *
     * @param path     文件路径
     * @param filename 文件名称
     * @return 文件
     */
    private static File createFile(String path, String filename) {
        // Only the directory is created here; the file itself appears when writeToFile opens a
        // FileWriter on it.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        // 以指定路径和名称构造文件对象
        return new File(path, filename);
    }

    /**
     * Reads a whole override file from the test directory and returns "" when it does not exist,
     * so callers never get null.
     */
    private static String readInfoFile(String filename) {
        File file = new File(TestFileConstants.StoragePaths.testFilePath + filename);
        if (!file.exists()) {
            return "";
        } else {
            return HostInfoStore.readFile(file);
        }
    }

    /**
     * Rereads every cached value and replaces whatever earlier getters or setters stored. It then
     * applies the device ID to the SDK and sets net mode 1 when DeviceUtils.isDebug() is false, or
     * 0 when it is true.
     */
    public static void loadAll() {
        if (!initialized) {
            return;
        }

        cachedChannel = readInfoFile(CHANNEL_INFO_FILE);
        cachedHost = readInfoFile(HOST_INFO_FILE);
        cachedWebHost = readInfoFile(WEB_HOST_INFO_FILE);
        cachedDeviceId = readValueByPrefix(BucketManager.getConfig().getIdKey());
        applyDeviceIdToSdk(cachedDeviceId);
        setSceneAdNetMode(!DeviceUtils.isDebug() ? 1 : 0);
    }

    /**
     * Runs without the initialized check, so the channel file is deleted either way, while
     * saveDeviceId still checks it. The caches become "" rather than null, so getChannel and
     * getDeviceId return "" without rereading until loadAll or a setter runs.
     */
    public static void reset(Context context) {
        new File(TestFileConstants.StoragePaths.testFilePath + CHANNEL_INFO_FILE).delete();
        saveDeviceId(ChannelUtils.getDeviceId(context));
        cachedDeviceId = "";
        cachedChannel = "";
    }

    public static String getChannel() {
        if (!initialized) {
            return "";
        }
        // Reads the file only on the first call; later calls return the cached value even if the
        // file changes on disk, until loadAll runs.
        if (cachedChannel == null) {
            cachedChannel = readInfoFile(CHANNEL_INFO_FILE);
        }
        return cachedChannel;
    }

    public static String getWebHost() {
        if (!initialized) {
            return "";
        }
        if (cachedWebHost == null) {
            cachedWebHost = readInfoFile(WEB_HOST_INFO_FILE);
        }
        return cachedWebHost;
    }

    /**
     * 获取host
     *
     * @return host
     */
    public static String getHost() {
        if (!initialized) {
            return "";
        }
        if (cachedHost == null) {
            cachedHost = readInfoFile(HOST_INFO_FILE);
        }
        return cachedHost;
    }

    /**
     * 获取deviceId
     *
     * @return deviceId
     */
    public static String getDeviceId() {
        if (!initialized) {
            return "";
        }
        // The entry is found by the bucket config's current ID key, so a changed key selects a
        // different line on the next uncached read.
        if (cachedDeviceId == null) {
            cachedDeviceId = readValueByPrefix(BucketManager.getConfig().getIdKey());
        }
        return cachedDeviceId;
    }

    /**
     * 保存渠道号
     *
     * @param context 上下文
     * @param channel 渠道号
     */
    public static void setChannel(Context context, String channel) {
        if (!initialized) {
            return;
        }

        // writeInfo skips an empty value or a null context, but the cache below still takes the
        // value, so the getter returns it for the rest of the process even when nothing was
        // written.
        writeInfo(context, CHANNEL_INFO_FILE, channel);
        cachedChannel = channel;
    }

    /**
     * 保存WebApiHost
     *
     * @param context     上下文
     * @param webApiHost webApiHost
     */
    public static void setWebHost(Context context, String webApiHost) {
        if (!initialized) {
            return;
        }

        writeInfo(context, WEB_HOST_INFO_FILE, webApiHost);
        cachedWebHost = webApiHost;
    }

    public static void setHost(Context context, String host) {
        if (!initialized) {
            return;
        }

        writeInfo(context, HOST_INFO_FILE, host);
        cachedHost = host;
    }

    /**
     * 保存deviceId
     *
     * @param deviceId deviceId
     */
    public static void saveDeviceId(String deviceId) {
        if (!initialized) {
            return;
        }

        // An empty ID leaves the file untouched, so any existing entry stays.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        File file = new File(ANDROID_ID_FILE);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {

            }
        }

        // Copies every line except those that start with the ID key, so other keys survive and old
        // entries for this key are dropped; e.g. "a#_#1\nid#_#old" with key "id" keeps "a#_#1\n".
        String resultContent = "";
        try {
            BufferedReader bf = new BufferedReader(new FileReader(file));
            String line;
            while ((line = bf.readLine()) != null) {
                if (!line.startsWith(BucketManager.getConfig().getIdKey())) {
                    resultContent += line + '\n';
                }
            }
            bf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Replaces the file with the kept lines plus one "key#_#id" line without a trailing
            // newline, so the new entry is last and readValueByPrefix returns it.
            BufferedWriter bw = new BufferedWriter(new FileWriter(file, false));
            bw.write(resultContent);
            bw.write(BucketManager.getConfig().getIdKey() + PREFIX_SEPARATOR + deviceId);
            bw.flush();
            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the ID into a declared field of a new DeviceIdUtils instance through reflection; an
     * empty ID is skipped, and a missing or inaccessible field is only logged.
     */
    public static void applyDeviceIdToSdk(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        try {
            DeviceIdUtils deviceInfo = new DeviceIdUtils();
            Field deviceIdField = DeviceIdUtils.class.getDeclaredField("\u1840");
            deviceIdField.setAccessible(true);
            deviceIdField.set(deviceInfo, deviceId);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the netMode field on the SDK's params object through reflection; loadAll passes 1
     * outside debug and 0 in debug. A missing field or an access failure is logged and ignored.
     */
    public static void setSceneAdNetMode(int netMode) {
        try {
            SceneAdParams params = com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getParams();
            Field field = params.getClass().getDeclaredField("netMode");
            field.setAccessible(true);
            field.set(params, netMode);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static void writeInfo(Context context, String filename, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        // Both guards return silently; the context is checked here but not used anywhere else.
        if (null == context) {
            return;
        }

        String path = TestFileConstants.StoragePaths.testFilePath;
        File file = new File(path + filename);
        // On the first write the test directory may not exist, and FileWriter needs it.
        if (!file.exists()) {
            // 文件不存在时，先创建目录
            createFile(path, filename);
        }
        writeToFile(file, value);
    }

    /**
     * 写数据到流中
     *
     * @param file txt文件
     */
    private static void writeToFile(File file, String result) {
        try {
            // FileWriter is opened without append, so it replaces the whole file and each file
            // holds exactly one value.
            FileWriter fileWriter = new FileWriter(file.getAbsolutePath());
            fileWriter.write(result);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String readFile(File file) {
        String result = "";
        try {
            FileReader fileReader = new FileReader(file.getAbsolutePath());
            char[] buffer = new char[1024];
            int size = -1;
            // Appends 1024-char chunks until read returns -1, so a 2500-char file takes reads of
            // 1024, 1024 and 452 chars; on an I/O error it returns whatever was read before the
            // error.
            while ((size = fileReader.read(buffer)) != -1) {
                result += new String(buffer, 0, size);
            }
            fileReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
