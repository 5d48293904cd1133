package com.zalvoza.baseKit.widget;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * PBKDF2 with HMAC-SHA1 (RFC 2898) as a byte stream: each getBytes call returns the next bytes of
 * the derived stream, so getBytes(32) then getBytes(16) gives the first 48 bytes in two parts.
 */
public class Rfc2898DeriveBytes {
    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;
    private final Mac mac;
    private final byte[] salt;
    private final int iterations;
    private int blockIndex = 1;
    private byte[] buffer = new byte[0];
    private int bufferPosition = 0;

    public Rfc2898DeriveBytes(byte[] password, byte[] salt, int iterations) throws Exception {
        this.mac = Mac.getInstance("HmacSHA1");
        this.mac.init(new SecretKeySpec(password, "HmacSHA1"));
        this.salt = salt.clone();
        this.iterations = iterations;
    }

    public byte[] getBytes(int count) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(count);
        while (out.size() < count) {
            if (bufferPosition >= buffer.length) {
                buffer = nextBlock();
                bufferPosition = 0;
            }
            int n = Math.min(count - out.size(), buffer.length - bufferPosition);
            out.write(buffer, bufferPosition, n);
            bufferPosition += n;
        }
        return out.toByteArray();
    }

    /**
     * F(P, S, c, i) = U1 xor U2 xor … xor Uc, with U1 = HMAC(P, S || INT(i)) and Un = HMAC(P, Un-1).
     */
    private byte[] nextBlock() {
        mac.update(salt);
        byte[] u = mac.doFinal(ByteBuffer.allocate(4).putInt(blockIndex++).array());
        byte[] result = u.clone();
        for (int i = 1; i < iterations; i++) {
            u = mac.doFinal(u);
            for (int j = 0; j < result.length; j++) result[j] ^= u[j];
        }
        return result;
    }
}
