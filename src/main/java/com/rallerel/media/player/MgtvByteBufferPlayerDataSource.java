/*
 * Wraps playlist bytes and writes them to a fresh temp file under a given directory, returning the
 * file for the caller to play and then delete.
 */
package com.rallerel.media.player;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 内存中的播放列表（m3u8 文本的字节）作为数据源。
 * <p>系统 MediaPlayer 只能按路径打开播放列表，因此播放前由 {@link #writeTo(File)} 写成临时文件。</p>
 */
public class MgtvByteBufferPlayerDataSource {

    public final byte[] mBuffer;

    public MgtvByteBufferPlayerDataSource(byte[] buffer) {
        mBuffer = buffer;
    }

    /**
     * 在 dir 下新建一个 .m3u8 临时文件并写入全部字节。文件由调用方在不再播放时删除。
     */
    public File writeTo(File dir) throws IOException {
        File file = File.createTempFile("playlist", ".m3u8", dir);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(mBuffer);
        } catch (IOException e) {
            // A failed write or close removes the partial file before rethrowing.
            file.delete();
            throw e;
        }
        return file;
    }
}
