/*
 * Acts as a base content provider whose only work is in onCreate, which seeds the shared
 * BaseGlobalFunctionUtil base Context from the provider's own Context. The data methods return
 * empty results: query, getType and insert give null, while delete and update report 0 rows for
 * any Uri.
 */
package com.zalvoza.baseKit.contentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvoza.baseKit.interfacePackage.IBaseUtilManager;
import com.zalvoza.baseKit.util.BaseGlobalFunctionUtil;

public class CustomBaseContentProvider extends ContentProvider implements IBaseUtilManager {
    protected String TAG = getClass().getSimpleName();
    protected String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    /**
     * The public no-argument constructor lets the system instantiate the provider, so setup is
     * done in onCreate instead.
     */
    public CustomBaseContentProvider() {
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }


    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }


    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    // 若全域的 Context 尚未設定，以此 Provider 的 Context 補上
    @Override
    public boolean onCreate() {
        try {
            // getContext() is null until the system attaches the provider, and in that case the
            // global write is skipped.
            if (getContext() != null) {
                if (BaseGlobalFunctionUtil.getInstance().getBaseContext() == null) {
                    BaseGlobalFunctionUtil.getInstance().setBaseContext(getContext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Returns false, which tells the system the provider did not load; by this point the
        // global Context has already been set.
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
