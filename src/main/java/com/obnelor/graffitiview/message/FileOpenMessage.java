package com.obnelor.graffitiview.message;

import android.content.Context;

import com.obnelor.graffitiview.graffitiViewDraw.GraffitiConfig;
import com.obnelor.graffitiview.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "openfile": open a file at its first page. The file's dir and page count are also stored here,
 * under the keys the whiteboard reads for later page turns of that file.
 */
public class FileOpenMessage {

    public static String build(Context context, String fileId, String fileName, String fileDir, int pageNum) {
        PreferenceUtil.put(context, "filedir" + fileId, fileDir);
        PreferenceUtil.put(context, fileId + "pagenum", pageNum);
        try {
            JSONObject whiteboard = new JSONObject();
            whiteboard.put("subcommand", "openfile");
            whiteboard.put("fileid", WhiteboardMessage.fileId(fileId));
            whiteboard.put("filename", fileName);
            whiteboard.put("filedir", fileDir);
            whiteboard.put("docserver", GraffitiConfig.FILE_SERVER_URL);
            whiteboard.put("currentpage", 1);
            whiteboard.put("pagenum", pageNum);
            return WhiteboardMessage.wrap(whiteboard);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
