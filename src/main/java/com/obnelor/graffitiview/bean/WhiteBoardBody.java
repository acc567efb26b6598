/*
 * Mirrors a nested whiteboard message in which an outer body holds a MessageBean with a type
 * string and a WhiteboardBean payload. The payload repeats most drawing fields of WhiteBoardBean
 * but types fileid, the rectangle edges and the point coordinates as int. Because of that, its
 * values cannot be assigned to WhiteBoardBean's matching fields without conversion. Accessors copy
 * values and references with no checks, and nested objects stay null until set.
 */
package com.obnelor.graffitiview.bean;

import java.util.List;

public class WhiteBoardBody {

    /**
     * Null until setMessage is called, so a chain such as getMessage().getWhiteboard().getRect()
     * throws NullPointerException if any link along it was never set.
     */
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public static class MessageBean {

        /**
         * A free-form string; nothing here restricts which values it may hold or ties it to the
         * payload's contents.
         */
        private String type;
        private WhiteboardBean whiteboard;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public WhiteboardBean getWhiteboard() {
            return whiteboard;
        }

        public void setWhiteboard(WhiteboardBean whiteboard) {
            this.whiteboard = whiteboard;
        }

        public static class WhiteboardBean {

            private String colour;
            private int currentpage;
            /**
             * Held as an int here, whereas WhiteBoardBean holds fileid as a String, so an id with
             * non-digit characters has no representation in this class.
             */
            private int fileid;
            private String imageurl;
            private int linewidth;
            private int objid;
            private String objtype;
            private int pagenum;
            /**
             * Kept separately from objdata; nothing here checks that it matches the list's size.
             */
            private int pointcount;
            private String filename;
            private String docserver;
            private String sqlid;
            private String filedir;
            private String subcommand;
            private RectBean rect;
            /**
             * The list reference is stored and returned as given, not copied, so the caller and
             * this bean share one list.
             */
            private List<ObjdataBean> objdata;
            private String shapetype;

            public String getColour() {
                return colour;
            }

            public void setColour(String colour) {
                this.colour = colour;
            }

            public int getCurrentpage() {
                return currentpage;
            }

            public void setCurrentpage(int currentpage) {
                this.currentpage = currentpage;
            }

            public int getFileid() {
                return fileid;
            }

            public void setFileid(int fileid) {
                this.fileid = fileid;
            }

            public String getImageurl() {
                return imageurl;
            }

            public void setImageurl(String imageurl) {
                this.imageurl = imageurl;
            }

            public int getLinewidth() {
                return linewidth;
            }

            public void setLinewidth(int linewidth) {
                this.linewidth = linewidth;
            }

            public int getObjid() {
                return objid;
            }

            public void setObjid(int objid) {
                this.objid = objid;
            }

            public String getObjtype() {
                return objtype;
            }

            public void setObjtype(String objtype) {
                this.objtype = objtype;
            }

            public int getPagenum() {
                return pagenum;
            }

            public void setPagenum(int pagenum) {
                this.pagenum = pagenum;
            }

            public int getPointcount() {
                return pointcount;
            }

            public void setPointcount(int pointcount) {
                this.pointcount = pointcount;
            }

            public String getFilename() {
                return filename;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public String getDocserver() {
                return docserver;
            }

            public void setDocserver(String docserver) {
                this.docserver = docserver;
            }

            public String getSqlid() {
                return sqlid;
            }

            public void setSqlid(String sqlid) {
                this.sqlid = sqlid;
            }

            public String getFiledir() {
                return filedir;
            }

            public void setFiledir(String filedir) {
                this.filedir = filedir;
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

            public String getShapetype() {
                return shapetype;
            }

            public void setShapetype(String shapetype) {
                this.shapetype = shapetype;
            }

            public String getSubcommand() {
                return subcommand;
            }

            public void setSubcommand(String subcommand) {
                this.subcommand = subcommand;
            }

            /**
             * Edges are whole numbers. A float edge from WhiteBoardBean.RectBean would need a cast
             * to fit here, and the cast drops the fraction, so 10.7f becomes 10.
             */
            public static class RectBean {

                private int bottom;
                private int left;
                private int right;
                private int top;

                public int getBottom() {
                    return bottom;
                }

                public void setBottom(int bottom) {
                    this.bottom = bottom;
                }

                public int getLeft() {
                    return left;
                }

                public void setLeft(int left) {
                    this.left = left;
                }

                public int getRight() {
                    return right;
                }

                public void setRight(int right) {
                    this.right = right;
                }

                public int getTop() {
                    return top;
                }

                public void setTop(int top) {
                    this.top = top;
                }
            }

            /**
             * One point of the shape as int coordinates, which default to 0 when never set.
             */
            public static class ObjdataBean {

                private int x;
                private int y;

                public int getX() {
                    return x;
                }

                public void setX(int x) {
                    this.x = x;
                }

                public int getY() {
                    return y;
                }

                public void setY(int y) {
                    this.y = y;
                }
            }
        }
    }
}
