/*
 * Carries one whiteboard event: a sender id, a time value, and action, status and subcommand
 * strings. Its document fields include the file id, name, directory, doc server, domain, image
 * URL, page number and current page. Its drawing fields include the object id and type, colour,
 * line width, shape type, a RectBean box and a list of ObjdataBean points. Values pass through
 * getters and setters unchanged; nothing here interprets them.
 */
package com.obnelor.talklive.imsdk.bean;

import java.util.List;

/**
 * No constructor is declared, so a new instance starts with null strings, zero ints, and null rect
 * and objdata.
 */
public class WhiteBoardBean  {

    /**
     * The field is lowercase userid but its accessors are getUserID and setUserID, so mapping by
     * field name and mapping by accessor name see different keys.
     */
    private int userid;
    private String action;
    private String sqlid;
    private int time;
    private int fileid;
    private String docserver;
    private String domain;
    private String imageurl;
    private int pagenum;
    /**
     * Named switchX because switch is a reserved word in Java; getSwitch and setSwitch expose it
     * under the plain name.
     */
    private String switchX;
    private String status;
    private String subcommand;
    private int currentpage;
    private String docid;
    private String filename;
    private String filedir;
    private int objid;
    /**
     * pointcount is stored independently of objdata, so it is not updated when setObjdata supplies
     * a list of a different size.
     */
    private int pointcount;
    private String objtype;
    private String colour;
    private int linewidth;
    private String shapetype;
    private RectBean rect;
    /**
     * objdata is kept by reference; the list given to setObjdata is the same one getObjdata
     * returns, with no copy.
     */
    private List<ObjdataBean> objdata;

    public int getUserID() {
        return userid;
    }

    public void setUserID(int userid) {
        this.userid = userid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSqlid() {
        return sqlid;
    }

    public void setSqlid(String sqlid) {
        this.sqlid = sqlid;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getFileid() {
        return fileid;
    }

    public void setFileid(int fileid) {
        this.fileid = fileid;
    }

    public String getDocserver() {
        return docserver;
    }

    public void setDocserver(String docserver) {
        this.docserver = docserver;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public String getSwitch() {
        return switchX;
    }

    public void setSwitch(String switchX) {
        this.switchX = switchX;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubcommand() {
        return subcommand;
    }

    public void setSubcommand(String subcommand) {
        this.subcommand = subcommand;
    }

    public void setSubcommand(int time) {
        this.time = time;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFiledir() {
        return filedir;
    }

    public void setFiledir(String filedir) {
        this.filedir = filedir;
    }

    public int getObjid() {
        return objid;
    }

    public void setObjid(int objid) {
        this.objid = objid;
    }

    public int getPointcount() {
        return pointcount;
    }

    public void setPointcount(int pointcount) {
        this.pointcount = pointcount;
    }

    public String getObjtype() {
        return objtype;
    }

    public void setObjtype(String objtype) {
        this.objtype = objtype;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public int getLinewidth() {
        return linewidth;
    }

    public void setLinewidth(int linewidth) {
        this.linewidth = linewidth;
    }

    public String getShapetype() {
        return shapetype;
    }

    public void setShapetype(String shapetype) {
        this.shapetype = shapetype;
    }

    public RectBean getRect() {
        return rect;
    }

    public void setRect(RectBean rect) {
        this.rect = rect;
    }

    public List<ObjdataBean> getObjdata() {
        return objdata;
    }

    public void setObjdata(List<ObjdataBean> objdata) {
        this.objdata = objdata;
    }

    /**
     * Bounding box held in float fields whose setters take int; each int is widened to float,
     * which is exact only up to 16777216, so setLeft(16777217) stores 16777216.0.
     */
    public static class RectBean {

        private float bottom;
        private float left;
        private float right;
        private float top;

        public float getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public float getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public float getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public float getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }
    }

    /**
     * One point of a drawn object; like RectBean, its setters take int and store the widened
     * float, so points set through them land on whole coordinates, e.g. setX(5) reads back as 5.0.
     */
    public static class ObjdataBean {

        private float x;
        private float y;

        public float getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
