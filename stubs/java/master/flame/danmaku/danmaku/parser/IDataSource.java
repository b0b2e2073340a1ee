/*
 * Stand-in for the DanmakuFlameMaster library (fork; not served by any registry here): where a
 * parser reads its raw danmaku data from.
 */
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();

    void release();
}
