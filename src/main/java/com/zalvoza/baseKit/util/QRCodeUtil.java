/*
 * Renders text as a QR code Bitmap with ZXing. The two shorter overloads supply UTF-8 encoding,
 * error correction level H and margin 2, and the first also supplies black on white; both delegate
 * to the full method. The full method validates input, collects the non-empty hints, encodes a
 * BitMatrix and copies it pixel by pixel into an ARGB_8888 bitmap. Empty content, a size that is
 * not positive, or a WriterException gives null. One shared instance is created lazily.
 */
package com.zalvoza.baseKit.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    private volatile static QRCodeUtil instance;

    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    /**
     * 取得單例
     */
    public static QRCodeUtil getInstance() {
        // Double-checked locking on the volatile field, so only one instance is built even when
        // threads race.
        if (instance == null) {
            synchronized (QRCodeUtil.class) {
                if (instance == null) {
                    instance = new QRCodeUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 使用預設的 UTF-8, H, 2，和黑白顏色生成二維碼
     *
     * @param content
     *          字串內容
     * @param widthPix
     *          圖片寬度
     * @param heightPix
     *          圖片高度
     * @return 返回可以被用作ImageView顯示圖片的Bitmap，如果傳入的文字或圖片大小爲空則返回null
     */
    @Nullable
    public Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix) {
        return createQRCodeBitmap(content, widthPix, heightPix, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * 釋放QRCODE單例實體
     */
    public void releaseInstance() {
        // Clears the shared reference; the next getInstance call builds a new instance.
        if (instance != null) {
            instance = null;
        }
    }
    /**
     * 生成QRCODE圖片，使用預設的 UTF-8, H, 2。
     *
     * @param content
     *          字串內容
     * @param widthPix
     *          圖片寬度
     * @param heightPix
     *          圖片高度
     * @param colorBlack
     *          黑色色塊對應的顏色
     * @param colorWhite
     *          白色色塊對應的顏色
     * @return 返回可以被用作ImageView顯示圖片的Bitmap，如果傳入的文字或圖片大小爲空則返回null
     */
    @Nullable
    public Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, int colorBlack, int colorWhite) {
        return createQRCodeBitmap(content, widthPix, heightPix, "UTF-8", "H", "2", colorBlack, colorWhite);
    }


    /**
     * 生成QRCODE圖片
     *
     * @param content
     *          字串內容
     * @param widthPix
     *          圖片寬度
     * @param heightPix
     *          圖片高度
     * @param characterSet
     *          字串標示符 "UTF-8"
     * @param errorCorrection
     *          二維碼錯誤等級 "H"
     * @param margin
     *          二維碼圖片白邊距 "2"
     * @param colorBlack
     *          黑色色塊對應的顏色
     * @param colorWhite
     *          白色色塊對應的顏色
     * @return 返回可以被用作ImageView顯示圖片的Bitmap，如果傳入的文字或圖片大小爲空或生成失敗則返回null
     */
    @Nullable
    public Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, @Nullable String characterSet, @Nullable String errorCorrection, @Nullable String margin, @ColorInt int colorBlack, @ColorInt int colorWhite) {
        try {
            // 首先設定引數
            // 字串內容判斷
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            // 圖片大小設定判斷
            if (widthPix <= 0 || heightPix <= 0) {
                return null;
            }

            // A hint is added only when its value is non-empty. Passing null or "" for
            // characterSet, errorCorrection or margin leaves ZXing's own default for that setting.
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 字元轉碼設定判斷
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            // 錯誤等級設定判斷
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            // 影象白邊設定判斷
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            // 開始編碼BIT MATRIX矩陣
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

            /**
             * READ BIT MATRIX
             */
            int[] pixels = new int[widthPix * heightPix];

            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {

                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = colorBlack;
                    } else {
                        pixels[y * widthPix + x] = colorWhite;
                    }
                }
            }

            /**
             * 創建點陣圖
             */
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // Offset 0 and stride widthPix match the layout of the pixels array filled above.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
