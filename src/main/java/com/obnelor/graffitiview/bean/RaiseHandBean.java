/*
 * Nested holder for a raise-hand message: the outer bean wraps a MessageBean carrying subcommand,
 * type, useracount and user id. Unlike ClearGraffitoBean, MusicCommandBean and UnLockBean, it has
 * no WhiteboardBean level; the user fields sit directly in MessageBean.
 */
package com.obnelor.graffitiview.bean;

public class RaiseHandBean {

    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public static class MessageBean {

        private String subcommand;
        private String type;
        private String useracount;
        /**
         * Reads 0 if never set.
         */
        private int userid;

        public String getSubcommand() {
            return subcommand;
        }

        public String getType() {
            return type;
        }

        public String getUseracount() {
            return useracount;
        }

        public int getUserid() {
            return userid;
        }

        public void setSubcommand(String subcommand) {
            this.subcommand = subcommand;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUseracount(String useracount) {
            this.useracount = useracount;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
