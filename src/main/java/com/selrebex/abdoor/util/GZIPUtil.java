package com.selrebex.abdoor.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIPUtil {

    /**
     * 压缩
     *
     * @param bytes
     * @return
     */
    public static byte[] compress(byte[] bytes) {
        byte[] result = null;
        // Null input returns null; an empty array still yields a complete gzip header and trailer.
        if (bytes != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip;
            try {
                gzip = new GZIPOutputStream(out);
                gzip.write(bytes);
                // close() finishes the deflate stream and writes the gzip trailer, so it must run
                // before toByteArray or the result cannot be read back.
                gzip.close();
            } catch (IOException e) {
            }
            result = out.toByteArray();
        }
        return result;
    }

    /**
     * 解压缩
     *
     * @param bytes
     * @return
     */
    public static byte[] uncompress(byte[] bytes) {
        byte[] result = null;
        // Null or empty input returns null, not an empty array.
        if (bytes != null && bytes.length != 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            try {
                GZIPInputStream ungzip = new GZIPInputStream(in);
                byte[] buffer = new byte[256];
                int n;
                while ((n = ungzip.read(buffer)) >= 0) {
                    out.write(buffer, 0, n);
                }

            } catch (IOException e) {
            }
            result = out.toByteArray();
        }
        return result;
    }
}
