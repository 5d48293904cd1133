/*
 * Presents one private preferences file named "AuthServer" through the standard SharedPreferences
 * interface, keeping only encrypted text in the file while callers use plain keys and values.
 * Every key passes through encryptPreference before any lookup. SecurityEditor turns every value
 * into a string and encrypts it, which is why the typed getters all read with getString and parse
 * after decryptPreference. The cipher mode for both directions is chosen on each call from
 * BaseGlobalData.ENCRYPTPREFERENCE. getInstance builds one shared instance, and handleTransition
 * converts a file of plain entries into this encrypted form.
 */
package com.zalvoza.baseKit.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.zalvoza.baseKit.BaseGlobalData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SecuritySharedPreferenceUtil implements SharedPreferences, Serializable {

    private final     String                  TAG                    = this.getClass().getSimpleName();
    private final     String                  PACKAGE_FULL_PATH      = this.getClass().getPackage().getName()   + "." + TAG;

    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully built
     * instance and not a partly constructed one.
     */
    private static volatile SecuritySharedPreferenceUtil instance     = null;

    private           Context                 context                = null;
    /**
     * Maps encrypted key names to encrypted strings, or to sets of separately encrypted strings.
     */
    private           SharedPreferences       mSharedPreferences     = null;

    private SecuritySharedPreferenceUtil(Context context) {
        try {
            this.context                        = context;
            // MODE_PRIVATE limits the file to this app; if this call throws, the exception is
            // printed and mSharedPreferences stays null.
            this.mSharedPreferences             = context.getSharedPreferences(
            "AuthServer", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the mode by substring: a setting containing "AES/ECB" selects ECB, one containing
     * "AES/CBC" selects CBC, and null or anything else falls to GCM, so "AES/CBC/PKCS7Padding"
     * takes the CBC branch. Any exception from EncryptUtil yields null, which callers see as a
     * missing value.
     */
    private String decryptPreference(String value) {
        try {
            if (BaseGlobalData.ENCRYPTPREFERENCE != null && BaseGlobalData.ENCRYPTPREFERENCE.contains("AES/ECB")) {
                return EncryptUtil.getInstance(context).decryptAES_ECB(
                        value,
                        "AES/ECB/PKCS5Padding"
                );
            } else if (BaseGlobalData.ENCRYPTPREFERENCE != null && BaseGlobalData.ENCRYPTPREFERENCE.contains("AES/CBC")) {
                return EncryptUtil.getInstance(context).decryptAES_CBC(
                        value,
                        null,
                        null,
                        "AES/CBC/PKCS7Padding"
                );
            } else {
                return EncryptUtil.getInstance(context).decryptAES_GCM(
                        value,
                        null,
                        null,
                        "AES/GCM/NOPADDING"
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses the same branch test as decryptPreference, and values are read back with whatever mode
     * ENCRYPTPREFERENCE names at read time, so that setting has to stay unchanged while stored
     * data is to be read. Returns null on any exception.
     */
    private String encryptPreference(String value) {
        try {
            if (BaseGlobalData.ENCRYPTPREFERENCE != null && BaseGlobalData.ENCRYPTPREFERENCE.contains("AES/ECB")) {
                return EncryptUtil.getInstance(context).encryptAES_ECB(
                        value,
                        "AES/ECB/PKCS5Padding"
                );
            } else if (BaseGlobalData.ENCRYPTPREFERENCE != null && BaseGlobalData.ENCRYPTPREFERENCE.contains("AES/CBC")) {
                return EncryptUtil.getInstance(context).encryptAES_CBC(
                        value,
                        null,
                        null,
                        "AES/CBC/PKCS7Padding"
                );
            } else {
                return EncryptUtil.getInstance(context).encryptAES_GCM(
                        value,
                        null,
                        null,
                        "AES/GCM/NOPADDING"
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The context from the first call is the one kept; later calls ignore their argument and
     * return the same object until releaseInstance clears it.
     */
    public static SecuritySharedPreferenceUtil getInstance(Context context) {
        //DCL double lock
        if (instance == null) {
            synchronized (SecuritySharedPreferenceUtil.class) {
                if (instance == null) {
                    instance = new SecuritySharedPreferenceUtil(context);
                }
            }
        }
        return instance;
    }

    @Override
    public boolean contains(String key) {
        // Finds a key only when encrypting the same name gives the stored name again; entries
        // written under plain names outside this class are not found.
        return mSharedPreferences.contains(encryptPreference(key));
    }

    @Override
    public Editor edit() {
        return new SecuritySharedPreferenceUtil.SecurityEditor();
    }

    @Override
    public Map<String, String> getAll() {
        // Returns the raw file contents with no decryption, so keys and values stay encrypted and
        // a string set appears as the toString of the set. Null values are skipped, and any
        // exception returns null rather than an empty map.
        try {
            Map<String, ?>                          entries                         = mSharedPreferences.getAll();
            Map<String, String>                     value                           = new HashMap<String, String>();

            for (Map.Entry<String, ?> entry : entries.entrySet()) {
                if (entry.getValue() != null) {
                    value.put(entry.getKey(), entry.getValue().toString());
                }
            }

            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * putBoolean stores an encrypted string, so this reads a string and parses it. A missing key
     * keeps defValue; any text other than "true" in any case gives false, and so does a failed
     * decryption, because Boolean.parseBoolean treats null as false.
     */
    @Override
    public boolean getBoolean(String key, boolean defValue) {
        boolean                                     value                           = defValue;

        try {
            String                                  encrptValue                     = null;

            encrptValue                                                             = mSharedPreferences.getString(
            encryptPreference(key), null);

            if (encrptValue != null) {
                value                                                               = Boolean.parseBoolean(decryptPreference(encrptValue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * A stored "1.5" gives 1.5f. A failed decryption makes Float.parseFloat(null) throw, and the
     * catch then keeps defValue, as it does for non-numeric text or a name that holds a set.
     */
    @Override
    public float getFloat(String key, float defValue) {
        float                                       value                           = defValue;

        try {
            String                                  encrptValue                     = null;

            encrptValue                                                             = mSharedPreferences.getString(
            encryptPreference(key), null);

            if (encrptValue != null) {
                value                                                               = Float.parseFloat(decryptPreference(encrptValue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * A stored "42" gives 42; text outside the int range, such as "3000000000", makes parseInt
     * throw, and defValue is returned.
     */
    @Override
    public int getInt(String key, int defValue) {
        int                                         value                           = defValue;

        try {
            String                                  encrptValue                     = null;

            encrptValue                                                             = mSharedPreferences.getString(
            encryptPreference(key), null);

            if (encrptValue != null) {
                value                                                               = Integer.parseInt(decryptPreference(encrptValue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Ints and longs are both stored as plain decimal strings, so a value written by putInt can
     * also be read here.
     */
    @Override
    public long getLong(String key, long defValue) {
        long                                        value                           = defValue;

        try {
            String                                  encrptValue                     = null;

            encrptValue                                                             = mSharedPreferences.getString(
            encryptPreference(key), null);

            if (encrptValue != null) {
                value                                                               = Long.parseLong(decryptPreference(encrptValue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * This getter has no catch: defValue applies only when the key is absent, and a failed
     * decryption returns null. The underlying getString throws ClassCastException when the name
     * holds a set, and that exception reaches the caller.
     */
    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        String                                      value                           = null;
        String                                      encrptValue                     = null;

        encrptValue                                                                 = mSharedPreferences.getString(
        encryptPreference(key), null);

        if (encrptValue != null) {
            value                                                                   = decryptPreference(encrptValue);
        } else {
            value                                                                   = defValue;
        }

        return value;
    }

    /**
     * Each member was encrypted on its own, so each is decrypted on its own into a new HashSet,
     * and failed members collapse into one null entry. defValues is returned only for an absent
     * key; an exception, such as the name holding a plain string, returns null.
     */
    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        try {
            Set<String>             value             = null;
            Set<String>             encrptValue       = null;

            encrptValue                               = mSharedPreferences.getStringSet(
            encryptPreference(key), null);

            if (encrptValue == null) {
                return defValues;
            }

            value                                     = new HashSet<String>();

            for (String encrpt : encrptValue) {
                value.add(decryptPreference(encrpt));
            }

            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // Rewrites every stored entry with encrypted key and value
    public void handleTransition() {
        // Encrypts whatever the file holds, so it is meant for plain entries: a second call would
        // encrypt the already encrypted names and values again. Numbers and booleans become
        // encrypted strings through toString, the same form the typed puts write, so a stored int
        // 5 can afterwards be read with getInt.
        try {
            Map<String, ?>                          entries                         = mSharedPreferences.getAll();
            Map<String, String>                     value                           = new HashMap<String, String>();
            Map<String, Set<String>>                sets                            = new HashMap<String, Set<String>>();

            for (Map.Entry<String, ?> entry : entries.entrySet()) {
                // A string set keeps each member encrypted on its own, as putStringSet stores it.
                if (entry.getValue() instanceof Set) {
                    Set<String>                     members                         = new HashSet<String>();

                    for (Object member : (Set<?>) entry.getValue()) {
                        members.add(encryptPreference(member.toString()));
                    }

                    sets.put(encryptPreference(entry.getKey()), members);
                    continue;
                }

                value.put(
                encryptPreference(entry.getKey()),
                encryptPreference(entry.getValue().toString()));
            }

            // All entries are already converted into the two maps at this point, so the old
            // contents are held only in memory while the file is emptied.
            SharedPreferences.Editor                editor                          = mSharedPreferences.edit();

            // This first commit writes an empty file, and the second commit below writes the
            // encrypted entries.
            editor.clear().commit();

            for (Map.Entry<String, String> entry : value.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }

            for (Map.Entry<String, Set<String>> entry : sets.entrySet()) {
                editor.putStringSet(entry.getKey(), entry.getValue());
            }

            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the file is empty or when any exception occurs. It returns false only when
     * the file has entries but none is stored as a string under the encrypted form of key. For
     * example, a file holding only a plain "token" entry gives false for "token". An encrypted
     * name holding a set makes getString throw, which also gives true.
     */
    public boolean isEncryptOrNot(String key) {
        try {
            if (mSharedPreferences.getAll().size() > 0 ) {
                if (mSharedPreferences.getString(encryptPreference(key), null) == null) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // The underlying file reports the names as stored, so listeners receive the encrypted
        // keys, not the plain ones.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Clears only the static reference; holders of this object can still use it, and the next
     * getInstance builds a new one with its own context.
     */
    public void releaseInstance() {
        if (instance != null) {
            instance                                                  = null;
        }
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Encrypts each key and value before handing them to the one underlying editor taken in the
     * constructor; nothing reaches the file until apply or commit.
     */
    public final class SecurityEditor implements Editor {

        private Editor mEditor;

        /**
         * The write happens in the background and this returns at once; exceptions are printed,
         * not thrown.
         */
        @Override
        public void apply() {
            try {
                mEditor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Editor clear() {
            mEditor.clear();

            return this;
        }

        /**
         * {@inheritDoc}<br>
         * <strong>Note:</strong><p> Transaction committing the data synchronously into its persisted form.</p>
         *
         * @return {@code true} if the new values were successfully written to persistent storage.
         */
        @Override
        public boolean commit() {
            return mEditor.commit();
        }

        /**
         * Each typed put stores a string, so a boolean true becomes the encrypted text "true". It
         * has to be read back with getBoolean here, not with the underlying file's own getBoolean.
         */
        @Override
        public Editor putBoolean(String key, boolean value) {
            mEditor.putString(encryptPreference(key), encryptPreference(Boolean.toString(value)));

            return this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            mEditor.putString(encryptPreference(key), encryptPreference(Float.toString(value)));

            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            mEditor.putString(encryptPreference(key), encryptPreference(Integer.toString(value)));

            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            mEditor.putString(encryptPreference(key), encryptPreference(Long.toString(value)));

            return this;
        }

        /**
         * If encryption fails, encryptPreference returns null, and the underlying editor treats
         * putString with a null value as a remove.
         */
        @Override
        public Editor putString(String key, String value) {
            mEditor.putString(encryptPreference(key), encryptPreference(value));

            return this;
        }

        /**
         * A null values set throws inside the try, so nothing is stored and this editor is still
         * returned for chaining.
         */
        @Override
        public Editor putStringSet(String key, Set<String> values) {
            try {
                Set<String>             value                                       = null;

                value                                                               = new HashSet<String>();

                for (String encrpt : values) {
                    value.add(encryptPreference(encrpt));
                }

                mEditor.putStringSet(encryptPreference(key), value);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return this;
        }

        @Override
        public Editor remove(String key) {
            // Removes by the encrypted name, so an entry stored under the plain name is left in
            // place.
            mEditor.remove(encryptPreference(key));

            return this;
        }

        private SecurityEditor() {
            mEditor                                                                 = mSharedPreferences.edit();
        }
    }
}
