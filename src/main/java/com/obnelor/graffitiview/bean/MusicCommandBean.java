/*
 * Nested holder for an audio command message: the outer bean wraps a MessageBean with a type and a
 * WhiteboardBean that carries action, file id, subcommand and time. The innermost fields match
 * MusicOrderBean, but time here is an int while MusicOrderBean uses a float, so fractional values
 * are not kept at this level.
 */
package com.obnelor.graffitiview.bean;

public class MusicCommandBean {

    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    /**
     * Static nested class, so it can be built without an enclosing MusicCommandBean instance.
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

            private String action;
            private int fileid;
            private String subcommand;
            /**
             * Whole numbers only; reads 0 when unset, and this class does not fix its unit.
             */
            private int time;

            public String getAction() {
                return action;
            }

            public int getFileid() {
                return fileid;
            }

            public String getSubcommand() {
                return subcommand;
            }

            public int getTime() {
                return time;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public void setFileid(int fileid) {
                this.fileid = fileid;
            }

            public void setSubcommand(String subcommand) {
                this.subcommand = subcommand;
            }

            public void setTime(int time) {
                this.time = time;
            }
        }
    }
}
