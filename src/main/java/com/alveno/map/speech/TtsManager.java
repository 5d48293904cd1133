/*
 * Process-wide text-to-speech wrapper, created once through `getInstance` and cleared by
 * `release`. The engine starts asynchronously; its init listener picks `XJMapSDK.locale`, or
 * Taiwan Chinese if that is null. Each utterance goes through `speakNow`, which re-applies
 * `XJMapSDK.locale` and flushes any pending speech. Non-immediate requests are throttled against
 * the shared `lastSpeakTime`.
 */
package com.alveno.map.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.alveno.location.xunjimap.utils.L;
import com.alveno.map.XJMapSDK;

import java.util.Locale;

public class TtsManager {
    private TextToSpeech tts;
    /**
     * `volatile` makes the double-checked creation in `getInstance` publish a fully built instance
     * to other threads.
     */
    private static volatile TtsManager instance;
    //语音播报
    private long lastSpeakTime = 0L;

    /**
     * Returns true whether or not anything was spoken.
     */
    public boolean speak(String text, boolean isImmediay) {

        if (isImmediay) {
            speakNow(text);
        } else {

            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastSpeakTime;
            // Example: throttled calls at 0 ms (spoken), 2000 (skipped), 4000 (skipped, only 2000
            // ms since the previous call) and 7500 (spoken).
            if (duration > 1000 * 3) {
                speakNow(text);
            }
        }

        // This is updated even when the text was skipped, so a steady run of throttled calls less
        // than 3 s apart keeps being suppressed.
        lastSpeakTime = System.currentTimeMillis();

        return true;
    }

    public void setLanguage2(Locale locale) {
        if (tts != null && locale != null) {
            tts.setLanguage(locale);
        }
    }


    public boolean speakNormalized(String speakText, boolean isImmedia) {

        if (!TextUtils.isEmpty(speakText)) {
            // Every "-" is replaced with the Chinese word for "negative" before speaking, for
            // example "-1" becomes "负1".
            speakText = speakText.replace("-", "负"); //替换多语言text
        }

        if (isImmedia) {
            speakNow(speakText);
        } else {

            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastSpeakTime;
            // This uses the same 3-second window as `speak`, but this method does not update
            // `lastSpeakTime`.
            if (duration > 1000 * 3) {
                speakNow(speakText);
            }
        }

        return true;
    }


    public TtsManager(Context context) {
        if (tts != null) {//关闭引擎
            tts.stop();
            tts.shutdown();
            tts = null;
        }

        // The engine is not ready when the constructor returns; the language is set later in
        // `TtsInitListener.onInit`.
        tts = new TextToSpeech(context, new TtsInitListener());
        // Pitch 1.5 is higher than the normal 1.0; the rate stays at normal speed.
        tts.setPitch(1.5f);
        tts.setSpeechRate(1.0f);
    }

    /**
     * The context is used only when the instance is first built; later calls ignore it.
     */
    public static TtsManager getInstance(Context context) {

        if (instance == null) {
            synchronized (TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager(context);
                }
            }
        }

        return instance;
    }


    /**
     * Clearing `instance` makes the next `getInstance` build a new engine. References already held
     * keep a manager with a null engine, so their `speakNow` calls return false.
     */
    public void release() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        instance = null;
    }

    private boolean speakNow(String speakText) {

        try {
            setLanguage2(XJMapSDK.locale);
            // `QUEUE_FLUSH` drops any utterance still queued, so the newest text interrupts older
            // speech. Any exception, including one from a null engine, makes this return false.
            tts.speak(speakText, TextToSpeech.QUEUE_FLUSH, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public final class TtsInitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int status) {
            // Logs whether the engine started, then whether the chosen language is supported.
            L.e("初始化结果：", (status == TextToSpeech.SUCCESS) + "");

            int result = 0;
            if (XJMapSDK.locale != null) {
                // The instance is reached through the static accessor from this inner class.
                result = TtsManager.getTts(TtsManager.this).setLanguage(XJMapSDK.locale);
            } else {
                //繁体字（zh-TW）
                result = TtsManager.getTts(TtsManager.this).setLanguage(Locale.TAIWAN);
            }

            L.e("是否支持该语言：", (result != TextToSpeech.LANG_NOT_SUPPORTED) + "");

        }
    }

    /**
     * Static accessor for a manager's engine; it may return null after `release`.
     */
    public static TextToSpeech getTts(TtsManager manager) {
        return manager.tts;
    }
}
