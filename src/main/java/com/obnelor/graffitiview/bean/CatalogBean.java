/*
 * Holds one document's catalog entry: its int file id, name, directory, page-number text and
 * current page, plus a String-keyed map of GraffitiPathPage records. The five-argument constructor
 * fills every field except the map, which stays null until setGraffitoMap is called.
 */
package com.obnelor.graffitiview.bean;

import java.util.Map;

public class CatalogBean {
    private Map<String,GraffitiPathPage> graffitoMap;
    private int fileId ;
    private String fileName;
    private String fileDir;
    /**
     * Kept as a String while currentpage is an int; nothing in this class parses or checks it.
     */
    private String pageNums;
    private int currentpage;

    public CatalogBean() {
    }

    /**
     * Argument order differs from field order: fileId comes last, so a caller passing two ints
     * must put currentpage before fileId.
     */
    public CatalogBean(String fileName, String fileDir, String pageNums, int currentpage , int fileId ) {
        this.fileName = fileName;
        this.fileDir = fileDir;
        this.pageNums = pageNums;
        this.currentpage = currentpage;
        this.fileId = fileId;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    public String getFileDir() {
        return fileDir;
    }

    public int getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Returns the stored map reference itself, so changes made through it change this bean's
     * state.
     */
    public Map<String, GraffitiPathPage> getGraffitoMap() {
        return graffitoMap;
    }

    public String getPageNums() {
        return pageNums;
    }

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setGraffitoMap(Map<String, GraffitiPathPage> graffitoMap) {
        this.graffitoMap = graffitoMap;
    }

    public void setPageNums(String pageNums) {
        this.pageNums = pageNums;
    }
}
