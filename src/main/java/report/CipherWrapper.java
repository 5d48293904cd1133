/*
 * Encrypts and decrypts byte arrays with a symmetric cipher chosen by the mode fixed at
 * construction: mode 0 uses AES in CBC mode with PKCS5 padding, and any other mode uses DES in CBC
 * mode with PKCS5 padding. The key string serves both as the key material and as the
 * initialization vector, so encrypt and decrypt on instances with the same key and mode undo each
 * other. Instances made with the int constructor need setKey before any cipher call; until then
 * both methods return null.
 */
package report;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherWrapper {
    /**
     * Public and mutable, so code outside setKey can replace it and skip the AES padding step.
     */
    public String key;
    public final int mode;

    /**
     * Uses mode 2, which takes the DES branch, and stores the key exactly as given.
     */
    public CipherWrapper(String key) {
        this.mode = 2;
        this.key = key;
    }

    public CipherWrapper(int mode) {
        this.mode = mode;
        this.key = null;
    }

    /**
     * A null key is ignored and the previous key is kept. In mode 0 the key becomes exactly 16
     * characters: "abc" becomes "abc" followed by thirteen '0's, and a 20-character key keeps its
     * first 16.
     */
    public final void setKey(String newKey) {
        switch (this.mode) {
            case 0:
                // AES keys are padded with '0' and cut to 16 characters
                if (newKey != null) {
                    for (int length = newKey.length(); length < 16; length++) {
                        newKey = newKey + "0";
                    }
                    this.key = newKey.substring(0, 16);
                }
                return;
            default:
                if (newKey != null) {
                    this.key = newKey;
                }
                return;
        }
    }

    /**
     * Returns null when the key or data is null. Cipher failures, such as bad padding from a wrong
     * key, propagate as the declared exceptions.
     */
    public final byte[] decrypt(byte[] data) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] result = null;
        switch (this.mode) {
            case 0:
                if (this.key != null && data != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    int length = data.length;
                    for (int i = 0; i < length; i++) {
                        stringBuffer.append(((int) data[i]) + " ");
                    }
                    // getBytes() uses the platform default charset; 16 ASCII characters give 16
                    // bytes, which is an AES-128 key and also the 16-byte block size that the CBC
                    // IV must match.
                    SecretKeySpec secretKeySpec = new SecretKeySpec(this.key.getBytes(), "AES");
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(this.key.getBytes()));
                    result = cipher.doFinal(data);
                    StringBuffer stringBuffer2 = new StringBuffer();
                    int length2 = result.length;
                    for (int j = 0; j < length2; j++) {
                        stringBuffer2.append(((int) result[j]) + " ");
                    }
                }
                break;
            default:
                if (this.key != null && data != null) {
                    Cipher cipher2 = Cipher.getInstance("DES/CBC/PKCS5Padding");
                    // DESKeySpec takes the first 8 bytes of the UTF-8 key and rejects shorter
                    // keys. The IV below is the whole encoding, and CBC needs an 8-byte IV, so the
                    // key must encode to exactly 8 bytes.
                    DESKeySpec desKeySpec = new DESKeySpec(this.key.getBytes("UTF-8"));
                    SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
                    byte[] bytes = this.key.getBytes("UTF-8");
                    cipher2.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(bytes));
                    return cipher2.doFinal(data);
                }
                break;
        }
        return result;
    }

    /**
     * Derives the key and IV the same way decrypt does. PKCS5 padding always adds at least one
     * byte, so 16 input bytes give 32 bytes under AES and 24 under DES.
     */
    public final byte[] encrypt(byte[] data) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] result = null;
        switch (this.mode) {
            case 0:
                if (this.key != null && data != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    int length = data.length;
                    for (int i = 0; i < length; i++) {
                        stringBuffer.append(((int) data[i]) + " ");
                    }
                    SecretKeySpec secretKeySpec = new SecretKeySpec(this.key.getBytes(), "AES");
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(this.key.getBytes()));
                    result = cipher.doFinal(data);
                    StringBuffer stringBuffer2 = new StringBuffer();
                    int length2 = result.length;
                    for (int j = 0; j < length2; j++) {
                        stringBuffer2.append(((int) result[j]) + " ");
                    }
                }
                break;
            default:
                if (this.key != null && data != null) {
                    Cipher cipher2 = Cipher.getInstance("DES/CBC/PKCS5Padding");
                    DESKeySpec desKeySpec = new DESKeySpec(this.key.getBytes("UTF-8"));
                    SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
                    byte[] bytes = this.key.getBytes("UTF-8");
                    cipher2.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(bytes));
                    return cipher2.doFinal(data);
                }
                break;
        }
        return result;
    }

    /**
     * In mode 2 this returns the key in angle brackets; other modes use Object's default.
     */
    @Override
    public final String toString() {
        switch (this.mode) {
            case 2:
                return "<" + this.key + ">";
            default:
                return super.toString();
        }
    }
}
