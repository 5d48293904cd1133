/*
 * Builds a zip archive at a destination path from either one file or a whole directory tree.
 * zipFileAtPath opens the output stream. For a single file it writes one entry named by the last
 * path segment. For a directory it hands off to zipSubFolder, which recurses and names each entry
 * by the file path with the parent directory's prefix cut off. Failures are printed and reported
 * as a false result, and closeQuietly releases whatever streams are still open.
 */
package com.zalvoza.baseKit.widget.logreport.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompressUtil {
    /**
     * Splits on '/' only, and split drops trailing empty segments, so "logs/a.txt" and "logs/a/"
     * yield "a.txt" and "a", while "/" yields an empty array and so an empty string.
     */
    public static String getLastPathComponent(String filePath) {
        String[] segments = filePath.split("/");
        return segments.length == 0 ? "" : segments[segments.length - 1];
    }

    public static boolean zipFileAtPath(String sourcePath, String toLocation) {
        final int BUFFER = 2048;

        File sourceFile = new File(sourcePath);
        BufferedInputStream origin = null;
        ZipOutputStream out = null;
        try {
            FileOutputStream dest = new FileOutputStream(toLocation);
            out = new ZipOutputStream(new BufferedOutputStream(
                    dest));
            if (sourceFile.isDirectory()) {
                // The cut length is the parent's path length, so for source /data/logs the file
                // /data/logs/a.txt becomes entry /logs/a.txt, keeping the folder name in every
                // entry.
                zipSubFolder(out, sourceFile, sourceFile.getParent().length());
            } else {
                byte[] bt_data = new byte[BUFFER];
                FileInputStream fi = new FileInputStream(sourcePath);
                origin = new BufferedInputStream(fi, BUFFER);

                ZipEntry entry = new ZipEntry(getLastPathComponent(sourcePath));
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(bt_data, 0, BUFFER)) != -1) {
                    out.write(bt_data, 0, count);
                }
                origin.close();
            }
            // Closing here finishes the archive before true is returned; the second close in the
            // finally block has nothing left to do on this path.
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(origin);
            closeQuietly(out);
        }

        return true;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Zip the files of a folder recursively, naming each entry by its path
     * with the first basePathLength characters cut off
     */
    private static void zipSubFolder(ZipOutputStream out, File folder,
                                     int basePathLength) throws IOException {

        final int BUFFER = 2048;

        File[] fileList = folder.listFiles();
        BufferedInputStream origin = null;
        for (File file : fileList) {
            if (file.isDirectory()) {
                zipSubFolder(out, file, basePathLength);
            } else {
                byte[] bt_data = new byte[BUFFER];
                String unmodifiedFilePath = file.getPath();
                String relativePath = unmodifiedFilePath
                        .substring(basePathLength);
                FileInputStream fi = new FileInputStream(unmodifiedFilePath);
                origin = new BufferedInputStream(fi, BUFFER);
                try {
                    ZipEntry entry = new ZipEntry(relativePath);
                    out.putNextEntry(entry);
                    int count;

                    while ((count = origin.read(bt_data, 0, BUFFER)) != -1) {
                        out.write(bt_data, 0, count);
                    }
                } finally {
                    // Closes each input before the next file is opened, even when a write fails.
                    origin.close();
                }
            }
        }
    }
}
