/*
 * Stand-in for Walle's channel reader (com.meituan.android.walle, not served by any registry here):
 * the one call the app makes, written from its caller. Walle writes the channel as JSON
 * ({"channel": "..."}) into an ID-value pair of the APK Signing Block; this reads it back from the
 * installed APK. An APK without that block gives null, and the app falls back to its default channel.
 */
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final byte[] SIGNING_BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apk == null || !new File(apk).isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            byte[] value = readBlockValue(file, CHANNEL_BLOCK_ID);
            if (value == null) {
                return null;
            }
            String channel = new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel");
            return channel.isEmpty() ? null : channel;
        } catch (Exception e) {
            return null;
        }
    }

    /** The value of the ID-value pair with the given id in the APK Signing Block, or null. */
    static byte[] readBlockValue(RandomAccessFile file, int id) throws IOException {
        long centralDirOffset = centralDirectoryOffset(file);
        if (centralDirOffset < 32) {
            return null;
        }
        // The block ends with its size (8 bytes) and the 16-byte magic, right before the central directory.
        ByteBuffer footer = read(file, centralDirOffset - 24, 24);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        if (!Arrays.equals(magic, SIGNING_BLOCK_MAGIC)) {
            return null;
        }
        long blockSize = footer.getLong(0);
        // The size counts the pairs, itself and the magic, but not the size field that opens the block.
        long pairsStart = centralDirOffset - blockSize;
        long pairsEnd = centralDirOffset - 24;
        if (blockSize < 24 || pairsStart < 0) {
            return null;
        }
        ByteBuffer pairs = read(file, pairsStart, (int) (pairsEnd - pairsStart));
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                return null;
            }
            int pairId = pairs.getInt();
            byte[] value = new byte[(int) length - 4];
            pairs.get(value);
            if (pairId == id) {
                return value;
            }
        }
        return null;
    }

    private static long centralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return -1;
        }
        // The end-of-central-directory record is followed by a comment of at most 65535 bytes.
        int scan = (int) Math.min(length, EOCD_MIN_SIZE + 0xffff);
        ByteBuffer tail = read(file, length - scan, scan);
        for (int i = scan - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE) {
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
