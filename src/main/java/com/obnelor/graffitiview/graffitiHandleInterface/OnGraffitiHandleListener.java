/*
 * Callbacks for whiteboard events: lock state, operations, loading, page changes, raw data, music
 * playback and uploads.
 */
package com.obnelor.graffitiview.graffitiHandleInterface;

public interface OnGraffitiHandleListener {
    void onWhiteBoardLock(boolean locked);

    void onWhiteBoardOperation(int operation, String data);

    void onLoadingStatus(boolean loading);

    /**
     * Overload that also passes userId alongside the lock state.
     */
    void onWhiteBoardLock(boolean locked, int userId);

    void onPageNumberChange(int fileId, int currentPage, int pageNum);

    void onWhiteBoardData(String data);

    void onMusicOperation(String action, int currentPosition, int duration);

    void onWhiteBoardUpLoad(String fileId, String fileName, String fileDir, int currentPage, int pageNums);
}
