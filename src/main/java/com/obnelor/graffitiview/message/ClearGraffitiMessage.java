/*
 * Builds the JSON text of a whiteboard "removeall" command. It fills the nested bean from the
 * inside out: first the whiteboard fields, then the message with type "whiteboard", then the outer
 * bean. Gson then serialises the result.
 */
package com.obnelor.graffitiview.message;

import com.google.gson.Gson;
import com.obnelor.graffitiview.bean.ClearGraffitoBean;

/**
 * "removeall": clear the drawing on the given page.
 */
public class ClearGraffitiMessage {

    public static String build(int currentPage, int fileId, int pageNums) {
        ClearGraffitoBean.MessageBean.WhiteboardBean whiteboard = new ClearGraffitoBean.MessageBean.WhiteboardBean();
        whiteboard.setSubcommand("removeall");
        whiteboard.setCurrentpage(currentPage);
        whiteboard.setFileid(fileId);
        // pageNums goes out as the pagenum field, and currentPage names the page that is cleared.
        whiteboard.setPagenum(pageNums);
        ClearGraffitoBean.MessageBean message = new ClearGraffitoBean.MessageBean();
        message.setType("whiteboard");
        message.setWhiteboard(whiteboard);
        ClearGraffitoBean bean = new ClearGraffitoBean();
        bean.setMessage(message);
        return new Gson().toJson(bean);
    }
}
