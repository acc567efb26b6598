/*
 * Nested holder for an unlock message: the outer bean wraps a MessageBean with a type and a
 * WhiteboardBean, and that innermost level carries the same status, subcommand and user id fields
 * as the flat LockBean.
 */
package com.obnelor.graffitiview.bean;

public class UnLockBean {

    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    /**
     * Static nested class so it can be created on its own; a null whiteboard means that level was
     * never set.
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

            private String status;
            private String subcommand;
            /**
             * Reads 0 when unset.
             */
            private int userid;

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

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
        }
    }
}
