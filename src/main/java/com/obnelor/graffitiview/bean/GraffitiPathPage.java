/*
 * Groups the drawn paths of one page: a String-keyed map of PacketBody entries together with the
 * page number and file id they belong to. toString calls the map's own toString, so mPathMap must
 * be set before printing.
 */
package com.obnelor.graffitiview.bean;

import com.obnelor.graffitiview.graffitiViewDraw.PacketBody;

import java.util.Map;

public class GraffitiPathPage {
    private Map<String,PacketBody> mPathMap; // 涂鸦路线
    private int currentPage; // 当前所在页数
    /**
     * Stored as a String here, while CatalogBean stores its file id as an int; converting between
     * them is left to callers.
     */
    private String fileid;

    public int getCurrentPage() {
        return currentPage;
    }

    public String getFileid() {
        return fileid;
    }

    /**
     * Returns the live map, so path entries added or removed through it show up in this page
     * object.
     */
    public Map<String, PacketBody> getmPathMap() {
        return mPathMap;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setmPathMap(Map<String, PacketBody> mPathMap) {
        this.mPathMap = mPathMap;
    }

    @Override
    public String toString() {
        return "{" +
                "mPathMap=" + mPathMap.toString() +
                ", currentPage=" + currentPage +
                ", fileid=" + fileid +
                '}';
    }



}
