/*
 * Compresses images with the Luban library into the app cache directory, either one path at a time
 * or a whole list in parallel. compressFile checks the path and reports a missing file through the
 * listener's onError. compressFiles starts one compressFile per path and counts finished callbacks
 * in shared atomic counters. When that count reaches the list size, it reports the batch once
 * through CompressCallback, with results in input order.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.base.utils.StorageUtils;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述：图片压缩工具
 */
public class ImageCompressor {
    /**
     * Batch result, where onSuccess receives outputs ordered like the input paths.
     */
    public interface CompressCallback {
        void onSuccess(List<File> outputFileList);

        void onError();
    }

    /**
     * A null or empty path, or a path to a nonexistent file, calls onError with
     * FileNotFoundException and returns without compressing; a null listener is allowed here.
     */
    public static void compressFile(
            Context context,
            final String inputPath,
            OnCompressListener compressListener) {
        if (TextUtils.isEmpty(inputPath)) {
            if (compressListener != null) {
                compressListener.onError(new FileNotFoundException(inputPath));
            }
            return;
        }
        File inputFile = new File(inputPath);
        if (!inputFile.exists()) {
            // 文件不存在：回调失败
            if (compressListener != null) {
                compressListener.onError(new FileNotFoundException(inputPath));
            }
            return;
        }

        Luban.with(context)
                .load(inputFile)
                .ignoreBy(100)
                .setTargetDir(StorageUtils.getCacheDir(context))
                .setCompressListener(compressListener)
                .launch();
    }

    public static void compressFiles(
            Context context,
            final List<String> inputFilePathList,
            final CompressCallback callback) {

        // Shared by every per-file listener; each success or error adds one, so only the last
        // callback to arrive sees the total.
        final AtomicInteger completedFileCount = new AtomicInteger(0);
        final int totalTaskCount = inputFilePathList.size();
        final AtomicBoolean hasError = new AtomicBoolean(false);
        // Keyed by input path so the result list can be rebuilt in input order whatever order
        // files finish in.
        final Map<String, File> outputFileMap = new HashMap<>();
        // An empty list succeeds at once with an empty result and starts no compression.
        if (totalTaskCount == 0) {
            callback.onSuccess(new ArrayList<>());
            return;
        }

        for (final String filePath : inputFilePathList) {
            compressFile(context, filePath, new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    outputFileMap.put(filePath, file);

                    completedFileCount.addAndGet(1);

                    // Example: with 3 paths, the callback that brings the count to 3 reports the
                    // batch, and if any earlier file failed, hasError turns this final success
                    // into onError.
                    if (completedFileCount.get() == totalTaskCount) {
                        if (hasError.get()) {
                            callback.onError();
                        } else {
                            List<File> tempList = new ArrayList<>();

                            // Duplicate input paths share one map entry, so the same output file
                            // appears at each of their positions.
                            for (String tempFilePath : inputFilePathList) {
                                tempList.add(outputFileMap.get(tempFilePath));
                            }
                            callback.onSuccess(tempList);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failure still counts as completion so the batch can finish, and the error
                    // is reported only once the count reaches the total.
                    completedFileCount.addAndGet(1);
                    hasError.set(true);

                    if (completedFileCount.get() == totalTaskCount) {
                        callback.onError();
                    }
                }
            });
        }
    }
}
