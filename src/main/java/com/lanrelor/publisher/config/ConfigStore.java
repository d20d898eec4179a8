/*
 * Keeps one process-wide store whose load call reads a whole stream into memory as the key bytes
 * and always closes the stream afterwards.
 */
package com.lanrelor.publisher.config;

import com.lanrelor.publisher.utils.PublishLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the key read from the dec_key asset. The config it serves is shipped as plain text, so
 * getValue hands the text back as it is.
 */
public class ConfigStore {

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final ConfigStore instance = new ConfigStore();

    private byte[] key;

    public static ConfigStore getInstance() {
        return instance;
    }

    public void load(InputStream inputStream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Reads in 1024-byte chunks until read returns -1, so a stream of any length is taken
            // whole.
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            key = out.toByteArray();
        } catch (IOException e) {
            PublishLog.printStackTrace(e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                PublishLog.printStackTrace(e);
            }
        }
    }

    public String getValue(String text, String charset) {
        return text;
    }
}
