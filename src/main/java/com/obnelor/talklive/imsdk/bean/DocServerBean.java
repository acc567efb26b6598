/*
 * Holds a server-discovery result: a Result flag, and API, domain, country code and ClientIP
 * strings. It also holds the document and file server addresses and an IMIPList that groups IP
 * entries into CN and EN lists. Each entry carries a type, an IP string and a priority; this class
 * keeps entries in the order given and does no sorting or selection.
 */
package com.obnelor.talklive.imsdk.bean;

import java.util.List;

public class DocServerBean {

    private String API;
    private String CountryCode;
    private String ClientIP;
    private String Domain;
    private String DocServer;//文档服务器
    private String FileTransfer;//文件服务器
    /**
     * Null until setIMIPList is called, so callers reading getIMIPList().getCN() must check both
     * levels for null.
     */
    private IMIPListBean IMIPList;
    private boolean Result;

    public String getAPI() {
        return API;
    }

    public void setAPI(String API) {
        this.API = API;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String CountryCode) {
        this.CountryCode = CountryCode;
    }

    public String getClientIP() {
        return ClientIP;
    }

    public void setClientIP(String ClientIP) {
        this.ClientIP = ClientIP;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String Domain) {
        this.Domain = Domain;
    }

    public String getDocServer() {
        return DocServer;
    }

    public void setDocServer(String DocServer) {
        this.DocServer = DocServer;
    }

    public String getFileTransfer() {
        return FileTransfer;
    }

    public void setFileTransfer(String FileTransfer) {
        this.FileTransfer = FileTransfer;
    }

    public IMIPListBean getIMIPList() {
        return IMIPList;
    }

    public void setIMIPList(IMIPListBean IMIPList) {
        this.IMIPList = IMIPList;
    }

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean Result) {
        this.Result = Result;
    }

    /**
     * Static nested class, so it can be created without a DocServerBean instance, unlike the inner
     * beans of CourseRoomDetailInfo.
     */
    public static class IMIPListBean {
        private List<IPBean> CN;
        private List<IPBean> EN;

        public List<IPBean> getCN() {
            return CN;
        }

        public void setCN(List<IPBean> CN) {
            this.CN = CN;
        }

        public List<IPBean> getEN() {
            return EN;
        }

        public void setEN(List<IPBean> EN) {
            this.EN = EN;
        }

        public static class IPBean {

            private int Type;
            private String IP;
            /**
             * Priority is a plain int with no range check; nothing in this class orders entries by
             * it, so any choice by priority happens in the caller.
             */
            private int Priority;

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public String getIP() {
                return IP;
            }

            public void setIP(String IP) {
                this.IP = IP;
            }

            public int getPriority() {
                return Priority;
            }

            public void setPriority(int Priority) {
                this.Priority = Priority;
            }
        }
    }
}
