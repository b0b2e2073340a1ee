package com.cyvenor.noah;

import android.media.MediaPlayer;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The host device's media part for Robolectric: its MediaPlayer shadow decodes nothing, so this
 * tells it how long a source plays: a local MP4 file or one at an http URL (the backend stand-in's
 * /media/...), read from the file's movie header (mvhd), or an HLS playlist (the sum of its
 * segments). Like a device, it renders the first frame (MEDIA_INFO_VIDEO_RENDERING_START) as
 * playback begins, and reports the stream buffered (all of it: the stand-in's files are short).
 */
final class HostMedia {
    private HostMedia() {
    }

    static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            int duration = durationMs(sourceText(source).replaceFirst("^file://", ""));
            if (duration < 0) {
                return null;
            }
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 0);
            // Once per source, 40 ms in (the shadow runs its events after the position it starts
            // from, and twice when start() is called from the prepared listener).
            boolean[] rendered = {false};
            info.scheduleEventAtOffset(40, (player, shadow) -> {
                if (!rendered[0]) {
                    rendered[0] = true;
                    MediaPlayer.OnBufferingUpdateListener buffered = ReflectionHelpers.getField(player, "mOnBufferingUpdateListener");
                    if (buffered != null) {
                        buffered.onBufferingUpdate(player, 100);
                    }
                    shadow.invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
            return info;
        });
    }

    /** How long the media at a local path or an http URL plays in ms, or -1 when it is none. */
    static int durationMs(String source) {
        try {
            byte[] bytes;
            if (source.startsWith("http://")) {
                try (InputStream in = new URL(source).openStream()) {
                    bytes = in.readAllBytes();
                }
            } else {
                bytes = Files.readAllBytes(new File(source).toPath());
            }
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            if (!text.startsWith("#EXTM3U")) {
                return mp4DurationMs(bytes);
            }
            double seconds = 0;
            for (String line : text.split("\n")) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
                }
            }
            return (int) Math.round(seconds * 1000);
        } catch (IOException | RuntimeException e) {
            return -1;
        }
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
    static int mp4DurationMs(byte[] bytes) {
        try {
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
