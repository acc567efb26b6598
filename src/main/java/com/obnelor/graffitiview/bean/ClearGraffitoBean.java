/*
 * Nested data holder for a whiteboard clear message. The outer bean wraps a MessageBean, which
 * holds a type string and a WhiteboardBean carrying current page, file id, image URL, page number
 * and subcommand. Each level starts empty and is filled through setters, so a getter returns null
 * for any level that was never set.
 */
package com.obnelor.graffitiview.bean;

public class ClearGraffitoBean {

    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    /**
     * Static nested class, so it can be created without an enclosing ClearGraffitoBean instance.
     */
    public static class MessageBean {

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

            /**
             * currentpage and pagenum are separate ints; this class does not relate them to each
             * other or bound either one, and both read 0 when unset.
             */
            private int currentpage;
            private int fileid;
            private String imageurl;
            private int pagenum;
            private String subcommand;

            public int getCurrentpage() {
                return currentpage;
            }

            public int getFileid() {
                return fileid;
            }

            public String getImageurl() {
                return imageurl;
            }

            public int getPagenum() {
                return pagenum;
            }

            public String getSubcommand() {
                return subcommand;
            }

            public void setCurrentpage(int currentpage) {
                this.currentpage = currentpage;
            }

            public void setFileid(int fileid) {
                this.fileid = fileid;
            }

            /**
             * The parameter is imageUrl but it is stored in the lowercase field imageurl, which
             * the getter returns.
             */
            public void setImageurl(String imageUrl) {
                this.imageurl = imageUrl;
            }

            public void setPagenum(int pagenum) {
                this.pagenum = pagenum;
            }

            public void setSubcommand(String subcommand) {
                this.subcommand = subcommand;
            }
        }
    }
}
