package com.obnelor.graffitiview.graffitiHandleInterface;

public interface OnGraffitiHandleListener {
    void onWhiteBoardLock(boolean locked);

    void onWhiteBoardOperation(int operation, String data);

    void onLoadingStatus(boolean loading);

    void onWhiteBoardLock(boolean locked, int page);

    void onPageNumberChange(int page, int pageCount, int source);

    void onWhiteBoardData(String data);

    void onMusicOperation(String url, int operation, int position);

    void onWhiteBoardUpLoad(String fileName, String filePath, String url, int page, int total);
}
