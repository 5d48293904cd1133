/*
 * Plays one audio source at a time through a shared MediaPlayer and reports progress and
 * completion to listeners. loadMediaPlayer() tears down any previous player, prepares the new one
 * asynchronously and starts it once it is prepared. start() attaches the completion callback and a
 * once-per-second Timer, which reads position and duration and posts a 0–100 percentage to
 * OnSeekListener through mHandler. pause(), stop() and destroyMediaPlayer() each cancel that
 * timer, and seekTo() pauses, moves the position and starts playback again.
 */
package com.zalvoza.baseKit.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @desc    音樂撥放
 */
public class CustomMusicPlayer {

    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    private static volatile CustomMusicPlayer instance;                               // 單例模式
    private OnCompletionListener onCompletionListener;                                // 播放結束監聽器
    private MediaPlayer mPlayer                   = null;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * first creates the singleton; OnSeek callbacks run on that thread.
     */
    private Handler mHandler                      = new Handler();
    private OnSeekListener mOnSeekListener;                                           // 播放進度監聽器
    /**
     * start() replaces this with a new Timer each time; stopTimer() cancels it but leaves the
     * reference set.
     */
    private Timer mTimer                          = null;                             // 定時計算計時器

    public static CustomMusicPlayer getInstance() {
        if (instance == null) {
            synchronized (CustomMusicPlayer.class) {
                if (instance == null) {
                    instance = new CustomMusicPlayer();
                }
            }
        }
        return instance;
    }

    private void stopTimer() {
        try {

            if (mTimer != null) { mTimer.cancel(); }

        } catch (Exception e) {
             e.printStackTrace();
        } finally {
            // Runs even when cancel() throws.
            System.gc();
        }
    }

    public void destroyMediaPlayer() {
        try {

            if (mPlayer != null) {
                // stop() has its own try, so an exception from stopping in the player's current
                // state still lets release() run and the field be cleared.
                try { mPlayer.stop(); } catch (Exception e) { e.printStackTrace(); }
                mPlayer.release();
                mPlayer = null;
            }

            stopTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc    MediaPlayer 是否已初始化
     */
    public boolean isInitMediaPlayer() {
        try {
            // Checks only that a player object exists, not that it is prepared.
            if (mPlayer != null) { return true; }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @desc    MediaPlayer 是不是撥放狀態
     */
    public boolean isPlaying() {
        try {
            if (mPlayer != null) {
                return mPlayer.isPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @desc    準備撥放音頻
     */
    public void loadMediaPlayer(Context context, String url) {

        try {

            // Releases the previous player and its timer before the field is replaced, so only one
            // player is held at a time.
            destroyMediaPlayer();
            mPlayer = new MediaPlayer();
            Uri uri = Uri.parse(url);
            mPlayer.setDataSource(context, uri);
            mPlayer.prepareAsync();
            // Playback begins in this callback once asynchronous preparation finishes, not when
            // loadMediaPlayer() returns.
            mPlayer.setOnPreparedListener(mediaPlayer -> {

                try {
                    start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @desc    暫停
     */
    public void pause() {

        try {

            // Guarded by isPlaying(), so a paused, stopped or missing player is not paused again;
            // the timer stops either way, so no progress is reported while paused.
            if (isPlaying()) { mPlayer.pause(); }

            stopTimer();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @desc    釋放單例
     */
    public void releaseInstance() {

        try {
            if (instance != null) {

                // Player teardown runs on a new thread while the static reference is cleared right
                // away, so getInstance() can return a fresh object before the old player is
                // released.
                if (isInitMediaPlayer()) {
                    new Thread(new Runnable() {
                        @Override public void run() { try { destroyMediaPlayer(); } catch (Exception e) { e.printStackTrace(); } }
                    }).start();
                }

                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc    拖拉後開始撥放音訊
     * @param   progress 百分比進度 (0 - 100)
     */
    public void seekTo(int progress) {

        try {
            pause();
            // Converts a percentage to milliseconds: progress 50 with a 200000 ms duration seeks
            // to 0.5 × 200000 = 100000 ms. pause() stops the timer first, and start() then resumes
            // playback and restarts it.
            mPlayer.seekTo((int) (progress / 100.0F * mPlayer.getDuration()));
            start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * In the code shown, it is called only with true, from the MediaPlayer completion callback set
     * in start().
     */
    public interface OnCompletionListener { void OnCompletion(boolean isCompletion); }
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public interface OnSeekListener { void OnSeek(int progress); }
    public void setOnSeekListener(OnSeekListener onSeekListener) {
        this.mOnSeekListener = onSeekListener;
    }

    /**
     * @desc    開始播放音頻
     */
    public void start() {

        try {

            // Returns early while audio is playing, so repeated calls neither restart playback nor
            // add a second timer.
            if (isPlaying()) { return ; }

            if (isInitMediaPlayer()) { mPlayer.start(); }

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    try {
                        if (onCompletionListener != null) { onCompletionListener.OnCompletion(true); }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Cancels the previous timer before creating a new one, so only one progress task
            // runs.
            stopTimer();
            mTimer                  = new Timer();
            TimerTask timerTask     = new TimerTask() {

                @Override
                public void run() {

                    try {

                        if (isPlaying()) {
                            // Position and duration are read on the Timer thread and captured by
                            // the posted lambda, which only does the division.
                            int currentPosition = mPlayer.getCurrentPosition();
                            int total           = mPlayer.getDuration();
                            mHandler.post(() -> {

                                try {

                                    if (mOnSeekListener != null) {
                                        // For example, position 30000 ms in a 120000 ms track
                                        // gives 30000 / 120000 × 100 = 25.
                                        int progress = (int) ((currentPosition * 1.0f / total) * 100);
                                        mOnSeekListener.OnSeek(progress);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while reading the player ends progress reporting until the
                        // next start().
                        stopTimer();
                    }

                }

            };
            // The first run has no delay; after that it repeats every 1000 ms.
            mTimer.schedule(timerTask, 0, 1000L);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @desc    停止播放
     */
    public void stop() {

        try {

            if (isPlaying()) { mPlayer.stop(); }

            stopTimer();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
