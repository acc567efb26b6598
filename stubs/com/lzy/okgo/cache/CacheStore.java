// Stand-in for OkGo 2.x (not served by any registry): the cache behind CacheMode, keyed by cacheKey;
// kept in memory and, once OkGo.init was called, also as files in <cacheDir>/okgo_cache.
package com.lzy.okgo.cache;

import android.content.Context;

import com.lzy.okgo.OkGo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entries here never expire and live in a memory map plus one file per key, while OkGo 2.x keeps
 * cache entries in a SQLite database and can expire them by a cache time.
 */
public final class CacheStore {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Map<String, String> MEMORY = new ConcurrentHashMap<String, String>();

    private CacheStore() {
    }

    /** The cached body for key, or null. */
    public static String get(String key) {
        if (key == null) return null;
        String value = MEMORY.get(key);
        if (value != null) return value;
        File file = fileFor(key);
        if (file == null || !file.isFile()) return null;
        try {
            value = readFully(file);
            MEMORY.put(key, value);
            return value;
        } catch (IOException e) {
            return null;
        }
    }

    public static void put(String key, String value) {
        if (key == null || value == null) return;
        MEMORY.put(key, value);
        File file = fileFor(key);
        if (file == null) return;
        File tmp = new File(file.getPath() + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(value.getBytes(UTF8));
            out.close();
            out = null;
            if (!tmp.renameTo(file)) {
                file.delete();
                tmp.renameTo(file);
            }
        } catch (IOException ignored) {
            // the in-memory copy is still there
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static File fileFor(String key) {
        Context context = OkGo.getContext();
        if (context == null || context.getCacheDir() == null) return null;
        File dir = new File(context.getCacheDir(), "okgo_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        return new File(dir, md5(key));
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(key.hashCode());
        }
    }

    private static String readFully(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF8);
        } finally {
            in.close();
        }
    }
}
