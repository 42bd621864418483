package com.obraren.sceneadsdk.matrix;

import androidx.annotation.Nullable;

public interface MatrixListener {
    void onMatrixReady(@Nullable String product, @Nullable String extra);

    void onMatrixUpdate(@Nullable String product, @Nullable String extra);
}
