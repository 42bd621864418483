/*
 * Builds the test-override directory path, "bbz_test_file" under the external storage root, once
 * on first access.
 */
package com.quavafen.stepaward.business.test;

import android.os.Environment;

import java.io.File;

public interface TestFileConstants {

    interface StoragePaths {
        String externalDir = Environment.getExternalStorageDirectory().getPath();
        String testFilePath = externalDir + File.separator + "bbz_test_file";
    }
}
