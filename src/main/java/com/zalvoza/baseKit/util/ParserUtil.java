/*
 * Turns network responses into objects and converts between hex text and byte arrays. getResponse
 * first detects the format: a JSON object, then a JSON array, then XML parsed with external
 * entities turned off. It maps JSON with Gson and XML with Simple XML's Persister. The hex helpers
 * strip spaces and newlines, check for even length and hex digits, and pair characters into bytes;
 * toHexString goes the other way. Most public methods print exceptions and return null, while
 * hexString2Bytes and isHexNumber(String) throw instead.
 */
package com.zalvoza.baseKit.util;

import android.text.Editable;
import android.widget.EditText;

import com.google.gson.Gson;

import java.io.Serializable;
import java.io.StringReader;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.core.Persister;
import org.xml.sax.InputSource;

/**
 * 解析工具 - 網路回復轉換物件
 */
public class ParserUtil implements Serializable {
    /**
     * SINGLETON PARSER UTIL
     */
    private volatile static ParserUtil instance;

    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    /**
     * The result of format detection. getResponseType returns null when neither format fits.
     */
    public enum EResponseType {
        JSON,
        XML
    }

    /**
     * 內部實體化解析單例
     *
     * @return ParserUtil單例
     */
    public static ParserUtil getInstance() {
        if (instance == null) {
            synchronized (ParserUtil.class) {
                if (instance == null) {
                    instance = new ParserUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 辨認網路回復資料的格式 json or xml
     *
     * @param response 網路回復的資料
     * @return 回復格式Json or Xml
     */
    private EResponseType getResponseType(String response) {
        // The order matters. A JSON object is tried first, then a JSON array, and XML only if both
        // fail, so text that is valid JSON never reaches the XML parser. The parsed results are
        // discarded; only success or failure counts.
        try {
            // check for json format
            new JSONObject(response);
            return EResponseType.JSON;

        } catch (JSONException e) {
            try {
                // check for json array format
                new JSONArray(response);
                return EResponseType.JSON;

            } catch (JSONException e2) {
                // if contain invalid character, exception will be throws, and going to xml validation
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // Turning off general and parameter external entities keeps the DOM check from
                    // loading outside content. A parser that rejects these features keeps its
                    // defaults.
                    try {
                        // 不解析外部實體
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (ParserConfigurationException ignored) {
                        // 解析器不支援時沿用預設設定
                    }
                    DocumentBuilder documentBuilder = factory.newDocumentBuilder();
                    InputSource is = new InputSource(new StringReader(response));
                    documentBuilder.parse(is);
                    return EResponseType.XML;

                } catch (Exception e3) {
                    // Any failure in the XML check gives null instead of a type.
                    return null;
                }
            }
        }
    }

    /**
     * 是否為16進位的文字編碼
     *
     * @param src 8 BIT的文字編碼
     */
    private boolean isHexNumber( byte src ) {
        // Accepts only the ASCII characters '0'-'9', 'A'-'F' and 'a'-'f'.
        if (    ( src >= 0x30 && src <= 0x39 ) ||
                ( src >= 0x41 && src <= 0x46 ) ||
                ( src >= 0x61 && src <= 0x66 )) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 將兩個ASCII字元合成一個位元組;內部使用,用以解析16進位
     *
     * @param src0 byte
     * @param src1 byte
     */
    private byte uniteBytes( byte src0, byte src1) {
        try {
            byte b0;
            byte b1;

            // Each character is decoded alone as a hex digit. The first is shifted into the high
            // nibble and XORed with the second as the low nibble: 'A','5' gives 0xA0 ^ 0x05 =
            // 0xA5. Because the nibbles do not overlap, XOR acts like OR here.
            byte[] src = {src0, src1};

            String temp1 = new String(new byte[]{src[0]});
            b0 = Byte.decode("0x" + temp1).byteValue();
            b0 = (byte) (b0 << 4);

            String temp2 = new String(new byte[]{src[1]});
            b1 = Byte.decode("0x" + temp2).byteValue();
            return (byte) (b0 ^ b1);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 從EDIT TEXT取得16進位 匯入字串
     */
    public byte[] getEditTextinHexBytes(EditText toConvert) {
        try {
            Editable editable = toConvert.getText();
            if (editable == null) {
                return null;
            }
            String mHexString = editable.toString();
            if (mHexString == null || mHexString.isEmpty()) {
                return null;
            }
            // Spaces and newlines are removed before the checks, so "0a 1B\n" becomes "0a1B" and
            // yields {0x0A, 0x1B}. An odd length or any non-hex character gives null.
            mHexString = mHexString.replace(" ", "");
            mHexString = mHexString.replace("\n", "");
            if (mHexString.isEmpty() || mHexString.length() % 2 != 0 || !isHexNumber(mHexString)) {
                return null;
            }
            return hexString2Bytes(mHexString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 從網路回應的字串轉(Json或Xml) 成物件
     */
    public <T> T getResponse(Class<T> clazz,String response) {
        try {
            EResponseType type = getResponseType(response);
            // If detection returns null, the switch throws. The catch below handles it and null is
            // returned, so content that cannot be detected or mapped never raises to the caller.
            switch (type) {
                case JSON:
                    return getObject(response, clazz);

                case XML:
                    Persister persister = new Persister();
                    return persister.read(clazz, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 從物件取得JSON字串
     *
     * @param object 物件
     *
     * @return JSON字串
     */
    public String getJson(Object object) {
        // A new Gson is built on each call. Any serialization error gives null.
        try {
            Gson gson = new Gson();
            return gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 取得物件從JSON字串
     *
     * @param response 網路回應
     *
     * @return Object
     */
    public <T> T getObject(String response, Class<T> dest) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(response, dest);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 從字串取得16進位 匯入字串
     */
    public byte[] getStringinHexBytes(String hexString) {
        try {
            if (hexString == null || hexString.isEmpty()) {
                return null;
            }
            // Same cleanup and checks as getEditTextinHexBytes, applied to a plain string. Null or
            // empty input gives null.
            hexString = hexString.replace(" ", "");
            hexString = hexString.replace("\n", "");
            if (hexString.isEmpty() || hexString.length() % 2 != 0 || !isHexNumber(hexString)) {
                return null;
            }
            return hexString2Bytes(hexString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 從字串取得16進位 匯入字串
     *
     * @param hexString 16進位字串
     */
    public byte[] hexString2Bytes (String hexString) {
        // Unlike the lenient wrappers, this method throws: NullPointerException for null,
        // IllegalArgumentException for an odd length, NumberFormatException for a non-hex
        // character. An empty string gives an empty array.
        if (hexString == null) {
            throw new NullPointerException("string was null");
        } else if (hexString.length() == 0) {
            return new byte[0];
        } else if (hexString.length() % 2 == 1) {
            throw new IllegalArgumentException("string length should be an even number");
        } else {
            // Each pair of characters fills one byte, so i steps by 2 and the byte index is i / 2.
            // For "0AFF", ret[0] comes from "0A" and ret[1] from "FF".
            byte[] ret = new byte[hexString.length() / 2];
            byte[] tmp = hexString.getBytes();

            for(int i = 0; i < hexString.length(); i += 2) {
                if (!isHexNumber(tmp[i]) || !isHexNumber(tmp[i + 1])) {
                    throw new NumberFormatException("string contained invalid value");
                }

                ret[i / 2] = uniteBytes(tmp[i], tmp[i + 1]);
            }

            return ret;
        }
    }

    /** 釋放解析單例實體工具 */
    public void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 將byte陣列輸出成16進位數值的字串
     *
     * @param src 位元組陣列
     */
    public String toHexString (byte[] src) {
        try {
            String hexString = "";
            if (src != null) {
                for (int i = 0; i < src.length; i++) {
                    // Masking with 0xFF maps a negative byte into 0-255 first, so (byte)0xFF
                    // prints as FF. Single digits get a leading zero. {0x0A, (byte)0xFF} becomes
                    // "0A FF ", with a space after every byte including the last. Null input gives
                    // an empty string.
                    String hv = Integer.toHexString(src[i] & 0xFF);
                    if (hv.length() == 1) {
                        hexString += "0" + hv.toUpperCase(Locale.US) + " ";
                    } else {
                        hexString += hv.toUpperCase(Locale.US) + " ";
                    }
                }
            }
            return hexString;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 是否為16進位的有效數字
     *
     * @param hex 待檢查的字串
     */
    public boolean isHexNumber (String hex) {
        if (hex == null) {
            throw new NullPointerException("string was null");
        }
        for (int i = 0; i < hex.length(); i++) {
            // Each char is narrowed to a byte and checked with the byte overload. An empty string
            // returns true.
            if (!this.isHexNumber((byte) hex.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
