/*
 * Holds one whiteboard drawing message as flat fields: page position, stroke style, shape type and
 * bounds, a list of points, and document location values. Every field is written by its setter and
 * read by its getter with no checks, so strings start as null and ints as 0 until set. The nested
 * RectBean and ObjdataBean carry float coordinates for the bounds and the points. toString prints
 * the fields for logging, and nested objects print through their own toString.
 */
package com.obnelor.graffitiview.bean;

import java.util.List;

public class WhiteBoardBean {

    private String colour;
    private int currentpage;
    private String docserver;
    private String fileid;
    private String filedir;
    private String domain;
    private int linewidth;
    private int objid;
    private String objtype;
    private int pagenum;
    /**
     * Stored on its own: nothing in this class keeps it equal to objdata.size(), so whoever fills
     * the bean must keep the two consistent.
     */
    private int pointcount;
    private String filename;
    private String sqlid;
    private String docid;
    /**
     * Null until setRect is called, so callers must check it before reading edges; no ordering
     * between edges is enforced, and left may exceed right.
     */
    private RectBean rect;
    private String shapetype;
    private String action;

    private String subcommand;
    /**
     * Its accessors are spelled getUserID and setUserID rather than following the field name.
     */
    private int userid;
    private int time;
    private String status;
    /**
     * Read and written through getSwitch and setSwitch; the field cannot be named switch because
     * that is a Java keyword.
     */
    private String switchX;
    /**
     * setObjdata stores the caller's list reference and getObjdata returns that same reference, so
     * changes made to the list through either side show up in this bean.
     */
    private List<ObjdataBean> objdata;
    private String imageurl;

    public String getColour() {
        return colour;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    public int getLinewidth() {
        return linewidth;
    }

    public int getObjid() {
        return objid;
    }

    public String getObjtype() {
        return objtype;
    }

    public int getPagenum() {
        return pagenum;
    }

    public int getPointcount() {
        return pointcount;
    }

    public RectBean getRect() {
        return rect;
    }

    public int getTime() {
        return time;
    }

    public String getShapetype() {
        return shapetype;
    }

    public String getAction() {
        return action;
    }

    public String getSubcommand() {
        return subcommand;
    }

    public int getUserID() {
        return userid;
    }

    public String getStatus() {
        return status;
    }

    public String getSwitch() {
        return switchX;
    }

    public List<ObjdataBean> getObjdata() {
        return objdata;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public void setLinewidth(int linewidth) {
        this.linewidth = linewidth;
    }

    public void setObjid(int objid) {
        this.objid = objid;
    }

    public void setObjtype(String objtype) {
        this.objtype = objtype;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setPointcount(int pointcount) {
        this.pointcount = pointcount;
    }

    public void setRect(RectBean rect) {
        this.rect = rect;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setShapetype(String shapetype) {
        this.shapetype = shapetype;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSubcommand(int time) {
        this.time = time;
    }

    public void setSubcommand(String subcommand) {
        this.subcommand = subcommand;
    }

    public void setUserID(int userid) {
        this.userid = userid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSwitch(String switchX) {
        this.switchX = switchX;
    }

    public void setObjdata(List<ObjdataBean> objdata) {
        this.objdata = objdata;
    }

    public static class RectBean {

        /**
         * Edges are float and default to 0 until set; RectBean has no toString of its own, so the
         * parent's toString prints Object's default form for it.
         */
        private float bottom;
        private float left;
        private float right;
        private float top;

        public float getBottom() {
            return bottom;
        }

        public float getLeft() {
            return left;
        }

        public float getRight() {
            return right;
        }

        public float getTop() {
            return top;
        }

        public void setBottom(float bottom) {
            this.bottom = bottom;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public void setRight(float right) {
            this.right = right;
        }

        public void setTop(float top) {
            this.top = top;
        }
    }

    public static class ObjdataBean {

        /**
         * Stored as float, but setX and setY take int, so any value set through them is a whole
         * number widened to float; for example, setX(12) makes getX() return 12.0f.
         */
        private float x;
        private float y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }
    }

    public String getFiledir() {
        return filedir;
    }

    public void setFiledir(String filedir) {
        this.filedir = filedir;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getDocserver() {
        return docserver;
    }

    public void setDocserver(String docserver) {
        this.docserver = docserver;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getSqlid() {
        return sqlid;
    }

    public void setSqlid(String sqlid) {
        this.sqlid = sqlid;
    }

    @Override
    public String toString() {
        // Null strings print as the text null inside the quotes, for example colour='null'. The
        // objdata list prints through List.toString, which calls toString on each point in order.
        return "WhiteBoardBean{" +
                "colour='" + colour + '\'' +
                ", currentpage=" + currentpage +
                ", fileid='" + fileid + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", linewidth=" + linewidth +
                ", objid=" + objid +
                ", objtype='" + objtype + '\'' +
                ", pointcount=" + pointcount +
                ", filename='" + filename + '\'' +
                ", docserver='" + docserver + '\'' +
                ", sqlid='" + sqlid + '\'' +
                ", pagenum=" + pagenum +
                ", filedir='" + filedir + '\'' +
                ", domain='" + domain + '\'' +
                ", docid='" + docid + '\'' +
                ", rect=" + rect +
                ", shapetype='" + shapetype + '\'' +
                ", action='" + action + '\'' +
                ", subcommand='" + subcommand + '\'' +
                ", userid=" + userid +
                ", time=" + time +
                ", status='" + status + '\'' +
                ", switchX='" + switchX + '\'' +
                ", objdata=" + objdata +
                '}';
    }
}
