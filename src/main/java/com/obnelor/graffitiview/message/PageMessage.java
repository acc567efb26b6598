package com.obnelor.graffitiview.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "pageturn": show the given page of a file.
 */
public class PageMessage {

    public static String build(String fileDir, int fileId, int currentPage, int pageNums) {
        try {
            return WhiteboardMessage.wrap(page(fileDir, fileId, currentPage).put("pagenum", pageNums));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    // Without the page count; the receiver takes it from what it stored for the file
    public static String build(String fileDir, int fileId, int currentPage) {
        try {
            return WhiteboardMessage.wrap(page(fileDir, fileId, currentPage));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static JSONObject page(String fileDir, int fileId, int currentPage) throws JSONException {
        JSONObject whiteboard = new JSONObject();
        whiteboard.put("subcommand", "pageturn");
        whiteboard.put("filedir", fileDir);
        whiteboard.put("fileid", fileId);
        whiteboard.put("currentpage", currentPage);
        return whiteboard;
    }
}
