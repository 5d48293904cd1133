/*
 * Checks whether an asset file can be opened and holds any content: read opens the named file
 * through the held AssetManager, drains it in 1024-byte chunks into a string, and reports true
 * only when that string is non-empty.
 */
package com.zalvoza.baseKit.widget;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class  AssetsReader {

    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "."+ TAG;

    private AssetManager assetManager;

    public AssetsReader (Context context) {
        assetManager = context.getAssets();
    }

    public AssetsReader(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    /**
     * Returns false both for an empty file and for any IOException, such as a missing asset, so
     * callers cannot tell the two cases apart.
     */
    public Boolean read(String fileName) {
        try {
            StringBuilder buf = new StringBuilder();
            InputStream json = assetManager.open(fileName);

            byte[] buffer = new byte[1024];
            int available = 0;
            while ((available = json.read(buffer, 0, buffer.length)) > -1) {
                String outputString = new String(buffer, 0, available);
                buf.append(outputString);
            }
            json.close();

            if (buf.toString().length() > 0) {
                return true;
            } else {
                return false;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


}
