/*
 * Reads the stored A/B test group for a test id from SharedPrefsHelper's string file, e.g. id 7
 * reads the key ab_test_7.
 */
package com.quavafen.stepaward.business.ab;

import com.obraren.tool.utils.SharedPrefsHelper;

/**
 * AB 测试的分组
 */
public class CommonABTestManager {

    /**
     * 分组存在 "ab_test_" 加测试 id 的键下；没有分组时为空
     */
    public static String getTestGroup(int testId) {
        return SharedPrefsHelper.getString("ab_test_" + testId, "");
    }
}
