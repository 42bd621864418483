/*
 * Shows a confirm dialog naming the package to be downloaded; OK hands the plan to
 * MustangManager.startDownload. The activity finishes whenever the dialog is dismissed, by either
 * button or any other way. It also finishes at once when the extra or its download info is
 * missing.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.xmbranch.app.StringCipher;

/**
 * 下载推广应用前请用户确认
 */
public class ConfirmDownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdPlanDto adPlanDto = (AdPlanDto) getIntent().getSerializableExtra(StringCipher.encode(""));
        // This check guarantees that startDownload only receives a plan that has download info.
        if (adPlanDto == null || adPlanDto.getCommonAdDownloadInfo() == null) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.confirm_download, adPlanDto.getCommonAdDownloadInfo().getPackageName()))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> MustangManager.getInstance(this).startDownload(adPlanDto))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
