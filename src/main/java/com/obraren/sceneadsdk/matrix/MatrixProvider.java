package com.obraren.sceneadsdk.matrix;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 通信
 */
public class MatrixProvider extends ContentProvider {
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String[] columns = new String[]{StringCipher.encode(""), StringCipher.encode("")};

    @Override
    public boolean onCreate() {
        String authority = getContext().getPackageName() + StringCipher.encode("");
        uriMatcher.addURI(authority, StringCipher.encode(""), 1001);
        uriMatcher.addURI(authority, StringCipher.encode(""), 1002);
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NotNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        int code = uriMatcher.match(uri);
        if (code == 1001) {
            // 客户端被探测注册情况
            return buildCursor(code, StringCipher.encode(""));
        } else if (code == UriMatcher.NO_MATCH) {
            return buildCursor(code, StringCipher.encode(""));
        }
        return buildCursor(-1, StringCipher.encode(""));
    }

    private Cursor buildCursor(int code, String info) {
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] row = new Object[]{code, info};
        cursor.addRow(row);
        return cursor;
    }

    @Nullable
    @Override
    public Uri insert(@NotNull Uri uri, @Nullable ContentValues contentValues) {
        int code = uriMatcher.match(uri);

        if (contentValues == null) {
            LogUtils.logw(null, StringCipher.encode(""));
            return null;
        }
        if (code != 1002) {
            return null;
        }

        //接收目标包名数据
        String targetPackage = contentValues.getAsString(StringCipher.encode(""));
        String extra = contentValues.getAsString(StringCipher.encode(""));

        if (TextUtils.isEmpty(targetPackage)) {
            LogUtils.logw(null, StringCipher.encode(""));
            return null;
        }

        LogUtils.logi(null, StringCipher.encode("") + targetPackage + StringCipher.encode(""));
        MatrixRouter.notifyListeners(targetPackage, extra);
        return null;
    }

    @Override
    public int delete(@NotNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NotNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NotNull Uri uri) {
        return null;
    }
}
