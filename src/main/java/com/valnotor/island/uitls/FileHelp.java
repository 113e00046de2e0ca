/*
 * Reads and writes whole text files in the app's private files directory as UTF-8, through one
 * lazily created instance. Both read and save lock that instance, so a read never interleaves with
 * a save made through this helper on another thread.
 */
package com.valnotor.island.uitls;

import android.content.Context;

import com.valnotor.island.App;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 应用私有文件的读写（files 目录）
 */
public class FileHelp {
    private static FileHelp mFileHelp;

    public static synchronized FileHelp getInstance() {
        if (mFileHelp == null) {
            mFileHelp = new FileHelp();
        }
        return mFileHelp;
    }

    /**
     * 读取文件全文，文件不存在或读取失败返回 null
     */
    public synchronized String read(String name) {
        // Opening through App.getContext means these files are tied to the application, not to any
        // screen.
        try (FileInputStream in = App.getContext().openFileInput(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoding happens after all bytes are collected, so a multi-byte character split
            // across two 4096-byte reads still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            // A missing file is an expected case and returns null without logging.
            return null;
        } catch (IOException e) {
            DeMusic.e("read " + name + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * 覆盖写入文件
     */
    public synchronized void save(String name, String text) {
        // MODE_PRIVATE replaces any existing content; text must not be null, since only
        // IOException is caught.
        try (FileOutputStream out = App.getContext().openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            DeMusic.e("save " + name + ": " + e.getMessage());
        }
    }
}
