/*
 * Provides Base64 helpers for strings and bitmaps, AES encryption in CBC, GCM and ECB modes,
 * PBKDF2 and SHA hashing. The single instance derives its default AES key once, at construction,
 * from the SHA-256 hex of the device serial (or ANDROID_ID) joined with a salt string. The CBC and
 * GCM methods fall back to that key when the caller passes null, and the ECB methods always use
 * it, so their output needs the same device-derived key to decrypt. Each encoding, cipher and hash
 * method makes its own Cipher or digest per call and returns null after printing any exception.
 */
package com.zalvoza.baseKit.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.zalvoza.baseKit.widget.Rfc2898DeriveBytes;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    private static volatile EncryptUtil instance;
    /**
     * Sixteen hex characters, so key.getBytes() is 16 bytes and gives AES-128. It is public and
     * mutable, so assigning it changes the default key for every later call on the shared
     * instance. If derivation fails it stays null, and every method that falls back to it returns
     * null.
     */
    public String key;


    private EncryptUtil(Context context) {
        try {
            String mString = getDeviceSerialNumber(context) + "YOUR_KEY_SALT";
            // SHA-256 gives 64 hex characters and only the first 16 are kept; the appended salt
            // keeps the input non-empty, so encryptSHA256 does not return null here.
            key = encryptSHA256(mString).substring(0, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HardwareIds")
    private String getDeviceSerialNumber(Context context) {
        try {
            // Build.SERIAL is read by reflection. A null or empty value, or any reflection
            // failure, falls through to ANDROID_ID from Settings.Secure.
            String serial = (String) Build.class.getField("SERIAL").get(null);

            if (!TextUtils.isEmpty(serial)) {
                return serial;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * The Context is used only when the instance is first created; later calls ignore it until
     * releaseInstance clears the instance.
     */
    public static EncryptUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (EncryptUtil.class) {
                if (instance == null)
                    instance = new EncryptUtil(context);
            }
        }
        return instance;
    }

    public String encodeBase64(String data) {
        String mString = null;
        try {
            byte[] mBytes = data.getBytes();
            // getBytes uses the platform default charset. Base64.DEFAULT wraps the output every 76
            // characters and ends it with a newline.
            mString = new String(Base64.encode(mBytes, 0, mBytes.length, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mString;
    }

    public String decodeBase64(String data) {
        String mString = null;
        try {
            // new String uses the default charset, matching encodeBase64; malformed Base64 throws
            // IllegalArgumentException, which is caught and gives null.
            byte[] mBytes = Base64.decode(data, Base64.DEFAULT);
            mString = new String(mBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mString;
    }

    /**
     * 將圖片編碼為Base64String
     *
     * @param bitmap         input bitmap
     * @param compressFormat compress format
     * @return
     */
    public String encodeBase64FromBitmap(Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
        String base64Str = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 is the highest setting for lossy formats; lossless formats such as PNG
            // ignore it.
            bitmap.compress(compressFormat, 100, baos);
            byte[] byteArray = baos.toByteArray();
            base64Str = Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64Str;
    }

    /**
     * 將Base64String解碼為圖片
     *
     * @param base64String base64 string
     * @return
     */
    public Bitmap decodeBase64ToBitmap(String base64String) {
        Bitmap bitmap = null;
        try {
            byte[] byteArray = Base64.decode(base64String, Base64.DEFAULT);
            // decodeByteArray returns null for bytes it cannot decode, so a null result can mean
            // bad Base64 or an undecodable image.
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * AES/CBC/PKCS5Padding加密密碼
     *
     * @param content        plain text
     * @param key            key
     * @param iv             iv
     * @param transformation transformation(AES/CBC/PKCS5Padding")
     * @return
     */
    public String encryptAES_CBC(String content, byte[] key, byte[] iv, String transformation) {
        String mString = null;
        try {
            byte[] mKeyBytes = (key == null ? this.key.getBytes() : key);
            byte[] mIvBytes = (iv == null ? "YOUR_DEFAULT_IV".getBytes() : iv);
            //獲取aes加密key
            Rfc2898DeriveBytes mPass = new Rfc2898DeriveBytes(mKeyBytes, mIvBytes, 1000);
            final byte[] mAesKey = mPass.getBytes(32);
            //獲取aes加密向量
            final byte[] mAesIV = mPass.getBytes(16);
            SecretKeySpec skeySpec = new SecretKeySpec(mAesKey, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(mAesIV);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
            // content is turned into bytes with the default charset; decryptAES_CBC reads the
            // result back as UTF-8.
            byte[] encrypted = cipher.doFinal(content.getBytes());
            mString = Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mString;
    }

    /**
     * AES/CBC/PKCS5Padding解密密碼
     *
     * @param content        cipher text
     * @param key            key
     * @param iv             iv
     * @param transformation transformation(AES/CBC/PKCS5Padding")
     * @return
     */
    public String decryptAES_CBC(String content, byte[] key, byte[] iv, String transformation) {
        String mString = null;
        try {
            byte[] mKeyBytes = (key == null ? this.key.getBytes() : key);
            byte[] mIvBytes = (iv == null ? "YOUR_DEFAULT_IV".getBytes() : iv);
            //獲取aes加密key
            Rfc2898DeriveBytes mPass = new Rfc2898DeriveBytes(mKeyBytes, mIvBytes, 1000);
            final byte[] mAesKey = mPass.getBytes(32);
            //獲取aes加密向量
            final byte[] mAesIV = mPass.getBytes(16);
            SecretKeySpec skeySpec = new SecretKeySpec(mAesKey, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(mAesIV);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            // The decoder accepts the line breaks that encryptAES_CBC's Base64 adds. A wrong key,
            // IV or padding throws, and the catch turns that into null.
            byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
            mString = new String(decrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mString;
    }

    /**
     * 加密密碼
     *
     * @param content        plain text
     * @param key            key
     * @param nonce          nonce
     * @param transformation transformation(AES/GCM/NoPadding")
     * @return
     */
    public String encryptAES_GCM(String content, byte[] key, byte[] nonce, String transformation) {
        String mString = null;
        try {
            // A caller's key is cut to its first 16 bytes at most, e.g. a 32-byte key gives
            // AES-128 from bytes 0-15. A shorter key keeps its length and is rejected by
            // cipher.init, which gives null. A null key uses the 16-byte instance key.
            byte[] mKeyBytes = (key != null ? Arrays.copyOf(key, Math.min(key.length, 16)) : this.key.getBytes());
            byte[] mNonceBytes = (nonce == null ? "YOUR_DEFAULT_IV".getBytes() : nonce);
            SecretKeySpec skeySpec = new SecretKeySpec(mKeyBytes, "AES");
            // 128 is the authentication tag length in bits; doFinal appends that 16-byte tag, so
            // the output is 16 bytes longer than the input before Base64.
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, mNonceBytes);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, gcmParameterSpec);
            byte[] encrypted = cipher.doFinal(content.getBytes());
            mString = Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mString;
    }

    /**
     * 解密密碼
     *
     * @param content        cipher text
     * @param key            key
     * @param nonce          nonce
     * @param transformation transformation(AES/GCM/NoPadding")
     * @return
     */
    public String decryptAES_GCM(String content, byte[] key, byte[] nonce, String transformation) {
        String mString = null;
        try {
            byte[] mKeyBytes = (key != null ? Arrays.copyOf(key, Math.min(key.length, 16)) : this.key.getBytes());
            byte[] mNonceBytes = (nonce == null ? "YOUR_DEFAULT_IV".getBytes() : nonce);
            SecretKeySpec skeySpec = new SecretKeySpec(mKeyBytes, "AES");
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, mNonceBytes);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, gcmParameterSpec);
            // doFinal checks the tag with the same key and nonce; a mismatch or changed ciphertext
            // throws, and the method returns null.
            byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
            mString = new String(decrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mString;
    }

    /**
     * AES/ECB/PKCS5Padding加密
     *
     * @param content        plain text
     * @param transformation transformation(AES/ECB/PKCS5Padding")
     * @return
     */
    public String encryptAES_ECB(String content, String transformation) {
        String mString = null;
        try {
            // Always uses the instance key, and init gets no IV.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(content.getBytes());
            // NO_WRAP gives one line with no newline, unlike the other encrypt methods here;
            // decryptAES_ECB reads it with DEFAULT, which also accepts unwrapped input.
            mString = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mString;
    }

    /**
     * AES/ECB/PKCS5Padding解密
     *
     * @param content        cipher text
     * @param transformation transformation("AES/ECB/PKCS5Padding")
     * @return
     */
    public String decryptAES_ECB(String content, String transformation) {
        String mString = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
            mString = new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mString;
    }

    public String encryptPBKDF2WithHmacSHA1(String salt, String password) {
        try {
            char[] chars = password.toCharArray();
            byte[] bytes = salt.getBytes();

            // 1000 iterations and a 256-bit key length give a 32-byte hash, which Base64.DEFAULT
            // turns into 44 characters plus a trailing newline; salt bytes use the default
            // charset.
            PBEKeySpec spec = new PBEKeySpec(chars, bytes, 1000, 256);
            SecretKeyFactory secretKeyFactory = SecretKeyFactory
                    .getInstance("PBKDF2WithHmacSHA1");
            byte[] hash = secretKeyFactory.generateSecret(spec).getEncoded();

            return Base64.encodeToString(hash, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String encryptSHA1(String data) {
        String mString = null;
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-1");
            final byte[] sha1hash = digest.digest(data.getBytes("UTF-8"));

            final StringBuffer hexString = new StringBuffer();
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so each
            // byte gives exactly two digits, e.g. 0x0a becomes 0x10a, "10a", then "0a". The
            // 20-byte digest yields 40 characters.
            for (int i = 0; i < sha1hash.length; i++)
                hexString.append(Integer.toString((0xff & sha1hash[i])
                        + 0x100, 16).substring(1));

            mString = hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mString;
    }

    public String encryptSHA256(String data) {
        String mString = null;
        try {
            // Null or empty input skips hashing and returns null; otherwise the bytes use the
            // default charset, while encryptSHA1 hashes UTF-8 bytes.
            if (data != null && data.length() > 0) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                messageDigest.update(data.getBytes());
                byte[] messageDigestData = messageDigest.digest();

                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < messageDigestData.length; i++) {
                    String hexString = Integer.toHexString(0xFF & messageDigestData[i]);
                    // toHexString drops leading zeros, so single-digit values get a 0 in front,
                    // e.g. 0x05 gives "05". The 32-byte digest becomes 64 lowercase hex
                    // characters.
                    if (hexString.length() == 1) {
                        stringBuffer.append('0');
                    }
                    stringBuffer.append(hexString);
                }

                mString = stringBuffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mString;
    }

    /**
     * Clears only the shared reference; the next getInstance builds a new instance and derives the
     * key again from its Context.
     */
    public void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

}
