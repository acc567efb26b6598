/*
 * Describes a text object placed on a whiteboard page. The top level holds a type and a
 * WhiteboardBean; that inner bean names the file and page (file id, name, directory, docserver,
 * current page and page number), the object (objid, objtype and sqlid) and two nested parts.
 * RectBean holds the object's four float edges and ObjdataBean holds the text with its colour,
 * font and size. Unlike ClearGraffitoBean there is no outer message wrapper, so type sits directly
 * at the top level.
 */
package com.obnelor.graffitiview.bean;

public class TextWhiteBoardBean {

    private String type;
    private WhiteboardBean whiteboard;

    public String getType() {
        return type;
    }

    public WhiteboardBean getWhiteboard() {
        return whiteboard;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWhiteboard(WhiteboardBean whiteboard) {
        this.whiteboard = whiteboard;
    }

    public static class WhiteboardBean {

        private int currentpage;
        /**
         * docserver, filedir and filename are kept as separate strings; nothing here joins them
         * into a path or URL.
         */
        private String docserver;
        private String filedir;
        private int fileid;
        private String filename;
        private ObjdataBean objdata;
        /**
         * objid is an int while sqlid is a String; they are set separately and nothing here
         * relates them.
         */
        private int objid;
        private String objtype;
        /**
         * Like currentpage, this is an unchecked int that reads 0 when unset.
         */
        private int pagenum;
        private RectBean rect;
        private String sqlid;
        private String subcommand;

        public int getCurrentpage() {
            return currentpage;
        }

        public String getDocserver() {
            return docserver;
        }

        public String getFiledir() {
            return filedir;
        }

        public int getFileid() {
            return fileid;
        }

        public String getFilename() {
            return filename;
        }

        public ObjdataBean getObjdata() {
            return objdata;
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

        public RectBean getRect() {
            return rect;
        }

        public String getSqlid() {
            return sqlid;
        }

        public String getSubcommand() {
            return subcommand;
        }

        public void setCurrentpage(int currentpage) {
            this.currentpage = currentpage;
        }

        public void setDocserver(String docserver) {
            this.docserver = docserver;
        }

        public void setFiledir(String filedir) {
            this.filedir = filedir;
        }

        public void setFileid(int fileid) {
            this.fileid = fileid;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setObjdata(ObjdataBean objdata) {
            this.objdata = objdata;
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

        public void setRect(RectBean rect) {
            this.rect = rect;
        }

        public void setSqlid(String sqlid) {
            this.sqlid = sqlid;
        }

        public void setSubcommand(String subcommand) {
            this.subcommand = subcommand;
        }

        /**
         * Bounding box as four float edges; nothing enforces left at most right or top at most
         * bottom, so the values are stored exactly as given.
         */
        public static class RectBean {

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

        /**
         * Text content and style of the object: colour string, font library name, integer font
         * size and the text itself in string.
         */
        public static class ObjdataBean {

            /**
             * Free text, not a ColorType value; turning it into an actual color is left to
             * callers.
             */
            private String colour;
            private String fontlib;
            /**
             * Integer size only; 0 when unset.
             */
            private int fontsize;
            private String string;

            public String getColour() {
                return colour;
            }

            public String getFontlib() {
                return fontlib;
            }

            public int getFontsize() {
                return fontsize;
            }

            public String getString() {
                return string;
            }

            public void setColour(String colour) {
                this.colour = colour;
            }

            public void setFontlib(String fontlib) {
                this.fontlib = fontlib;
            }

            public void setFontsize(int fontsize) {
                this.fontsize = fontsize;
            }

            public void setString(String string) {
                this.string = string;
            }
        }
    }
}
