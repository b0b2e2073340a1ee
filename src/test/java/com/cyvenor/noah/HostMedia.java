package com.cyvenor.noah;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The host device's media part for Robolectric: its MediaPlayer shadow decodes nothing, so this
 * tells it how long a local MP4 file plays, read from the file's movie header (mvhd).
 */
final class HostMedia {
    private HostMedia() {
    }

    static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = sourceText(source).replaceFirst("^file://", "");
            int duration = mp4DurationMs(new File(path));
            return duration < 0 ? null : new ShadowMediaPlayer.MediaInfo(duration, 0);
        });
    }

    /** The path or URL the player was given (DataSource keeps it to itself). */
    private static String sourceText(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return String.valueOf(field.get(source));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The duration of an MP4 file in ms, or -1 when it is not one. */
    static int mp4DurationMs(File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            int at = new String(bytes, StandardCharsets.ISO_8859_1).indexOf("mvhd");
            if (at < 0) {
                return -1;
            }
            DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes, at + 4, bytes.length));
            int version = in.readUnsignedByte();
            in.skipBytes(3 + (version == 1 ? 16 : 8));
            long timescale = in.readInt() & 0xffffffffL;
            long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
            return timescale == 0 ? -1 : (int) (duration * 1000 / timescale);
        } catch (IOException e) {
            return -1;
        }
    }
}
