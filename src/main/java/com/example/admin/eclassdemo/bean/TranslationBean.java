package com.example.admin.eclassdemo.bean;

import java.util.List;

/**
 * Reply of the translation open API (doctype=json). The phonetics inside "basic" have keys with a
 * hyphen ("uk-phonetic", "us-phonetic") and are read separately by the caller.
 */
public class TranslationBean {
    private String query;
    private List<String> translation;
    private BasicBean basic;
    private List<WebBean> web;

    public String getQuery() {
        return query;
    }

    public List<String> getTranslation() {
        return translation;
    }

    public BasicBean getBasic() {
        return basic;
    }

    public List<WebBean> getWeb() {
        return web;
    }

    public static class BasicBean {
        private List<String> explains;

        public List<String> getExplains() {
            return explains;
        }
    }

    public static class WebBean {
        private String key;
        private List<String> value;

        public String getKey() {
            return key;
        }

        public List<String> getValue() {
            return value;
        }
    }
}
