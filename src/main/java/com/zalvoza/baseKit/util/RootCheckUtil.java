/*
 * Reports whether the device appears rooted by combining four separate checks. They look for an su
 * file in known binary directories, a system partition mounted read-write, test-keys in the build
 * tags, and an su found by running which. isRoot runs them in that order and stops at the first
 * positive. The mount and which checks run external commands through RuntimeProcessUtil with a
 * three-minute limit and read the buffered output it returns. Each check turns its own errors into
 * false, so a failure counts as not rooted.
 */
package com.zalvoza.baseKit.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Scanner;

/**
 * 檢查裝置是否被提權至超級用戶(ROOT)之工具
 */
@SuppressWarnings({"unused"})
public class RootCheckUtil {
    /** MAIN "CHECK ROOT" UTILITY CLASS SINGLETON */
    private volatile static RootCheckUtil instance;

    private final String TAG = this.getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = this.getClass().getPackage().getName() + "." + TAG;

    /**
     * 尋找root目錄常見路徑陣列清單
     */
    private static final String[] suPaths = {
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/",
            "/su/bin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/"
    };

    /**
     * 有問題的寫入目錄共同路徑
     */
    private static final String[] pathsThatShouldNotBeWrtiable = {
            "/system",
            "/system/bin",
            "/system/sbin",
            "/system/xbin",
            "/vendor/bin",
            "/sbin",
            "/etc"
    };

    /**
     * 內部實體化
     * @return RootCheckUtil單例
     */
    public static RootCheckUtil getInstance() {
        // Double-checked locking on the volatile field guards the lazy creation.
        if (instance == null) {
            synchronized (RootCheckUtil.class) {
                if (instance == null) {
                    instance = new RootCheckUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 讀取掛載列表 (MOUNT LIST)
     */
    private String[] mountReader() {
        // Runs mount with a timeout of 3*60*1000 = 180000 ms. Returns the output split into lines,
        // or null when the command fails, times out or prints nothing.
        Process process = null;
        try {
            process = RuntimeProcessUtil.getInstance().executeProcess(3*60*1000, "mount");

            if (process != null && process.getInputStream() != null) {
                try {
                    // The \A delimiter makes the Scanner return the whole stream as one token. On
                    // empty output next() throws, which is caught and leads to null.
                    String output = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
                    if (output != null && output.length() > 0) {
                        return output.split("\n");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            // The process is destroyed on every exit path, so no child process outlives the call.
            if (process != null)
                process.destroy();
        }
    }

    /**
     * 掃描常見目錄下是否存在指定的執行檔
     * Path => /system/xbin/su.
     */
    @SuppressWarnings({"CanBeFinal", "WeakerAccess"})
    public boolean checkForBinary(String filename) {
        try {
            for (String path : suPaths) {
                // Each directory ends in '/', so appending the name gives a full path such as
                // /system/xbin/su. The first file that exists returns true.
                String completePath = path + filename;
                File f = new File(completePath);
                boolean fileExists = f.exists();
                if (fileExists) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 首先取得SYSTEM掛載列表,並檢查分割區是否可寫入
     */
    @SuppressWarnings({"CanBeFinal", "ForLoopReplaceableByForEach"})
    public boolean checkForRWPaths() {
        try {
            /**
             * 讀取本機掛載列表,並檢查是否可讀可寫
             */
            String[] lines = mountReader();
            // If mountReader returned null, the loop throws, the catch below prints the exception,
            // and the method returns false.
            for (String line : lines) {
                String[] args = line.split(" ");
                if (args.length < 4) {
                    continue;
                }

                // The mount point is in the second field and the options in the fourth, as in
                // "dev /system ext4 rw,seclabel 0 0", or in the third and sixth for the form
                // "dev on /system type ext4 (rw,seclabel)". Lines with fewer than four fields are
                // skipped.
                String mountPoint = args[1];
                String mountOptions = args[3];
                // For "/dev/block/dm-0 on /system type ext4 (rw,seclabel)", mountPoint is /system
                // and the options are "rw,seclabel", so the method returns true. For
                // "/dev/block/dm-0 /system ext4 ro,seclabel 0 0", the options hold no rw and the
                // line is passed over.
                if (args.length > 5 && args[1].equals("on") && args[3].equals("type")) {
                    mountPoint = args[2];
                    mountOptions = args[5].replace("(", "").replace(")", "");
                }

                /**
                 * 檢查是否有可讀寫之目錄
                 */
                for (String pathToCheck : pathsThatShouldNotBeWrtiable) {
                    // The mount point must equal a listed path, ignoring case, so /system_ext does
                    // not match /system. Only an exact rw option counts.
                    if (mountPoint.equalsIgnoreCase(pathToCheck)) {
                        for (String option : mountOptions.split(",")) {
                            if (option.equalsIgnoreCase("rw")) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 使用"su"命令來確定設備是否在$PATH中
     */
    public boolean checkSuExists() {
        Process process = null;
        try {
            // which prints a path only when su is on $PATH, so any first line of output means su
            // was found. Empty output, an error or a timeout gives false.
            process = RuntimeProcessUtil.getInstance().executeProcess(3*60*1000, new String[]{"which", "su"});
            if (process != null && process.getInputStream() != null) {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    if (in.readLine() != null) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;

        } catch (Exception e) {
            e.printStackTrace();
            return false;

        } finally {
            if (process != null)
                process.destroy();
        }
    }

    /**
     * 檢查系統編譯標籤是否含有 test-keys
     */
    @SuppressWarnings("WeakerAccess")
    public boolean detectTestKeys() {
        String buildTags = Build.TAGS;
        // A null tag string counts as having no test keys.
        return buildTags != null && (buildTags.contains("test-keys"));
    }

    /**
     * "判斷ROOT" 的公開方法
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isRoot() {
        /**
         * 檢查su執行檔
         */
        if (checkForBinary("su")) {
            // The file check runs before the checks that start external processes, and the first
            // positive result skips the rest.
            return true;
        }

        /**
         * 檢查系統目錄是否可寫入
         */
        else if (checkForRWPaths()) {
            return true;
        }

        /**
         * 檢查是否有測試點
         */
        else if (detectTestKeys()) {
            return true;
        }

        /**
         * 檢查是否有root存取
         */
        else return checkSuExists();
    }

    /**
     * 釋放檢測是否ROOT單例實體
     */
    public void releaseInstance() {
        // Clears the shared reference; the next getInstance call builds a new instance.
        if (instance != null) {
            instance = null;
        }

    }
}
