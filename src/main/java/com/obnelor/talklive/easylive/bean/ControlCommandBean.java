/*
 * Holds a control command decoded from json: the outer object carries one nested message, and the
 * nested MessageBean holds who acted, on whom, and which subcommand. It is a plain getter/setter
 * holder with no checks, so any field can be unset.
 */
package com.obnelor.talklive.easylive.bean;

/**
 * Control command json parsing class
 */
public class ControlCommandBean {

    /**
     * Stays null until setMessage is called; toString then prints message=null.
     */
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }


    @Override
    public String toString() {
        return "ControlCommandBean{" +
                "message=" + message +
                '}';
    }


    /**
     * A static nested class, separate from the top-level bean.MessageBean; it has no account
     * strings, only the two numeric ids and the two string fields.
     */
    public static class MessageBean {

        /**
         * actoruserid : 111
         * subcommand : control
         * type : member
         * userid : 222
         */
        private int actoruserid;
        private String subcommand;
        private String type;
        private int userid;

        public int getActoruserid() {
            return actoruserid;
        }

        public String getSubcommand() {
            return subcommand;
        }

        public String getType() {
            return type;
        }

        public int getUserid() {
            return userid;
        }

        public void setActoruserid(int actoruserid) {
            this.actoruserid = actoruserid;
        }

        public void setSubcommand(String subcommand) {
            this.subcommand = subcommand;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        @Override
        public String toString() {
            return "MessageBean{" +
                    "actoruserid=" + actoruserid +
                    ", subcommand='" + subcommand + '\'' +
                    ", type='" + type + '\'' +
                    ", userid=" + userid +
                    '}';
        }
    }
}
