/*
 * Mutable holder for five strings that describe a client release: a client identifier, a version,
 * a column version and an English column version, and an update URL. Nothing is parsed or checked,
 * so each value stays exactly as set and is null before that.
 */
package org.drarivel.xnews_international.domain;

/**
 * <p>各版本所依赖的版本信息 <p>FileName : ClientInformation.java <p>Package : org.drarivel.xnews_international.domain
 */
public class ClientInformation {
    private String   mobileclient;
    private String   version;
    private String   colversion;
    private String   colversion_en;
    private String   updateurl;

    public String getMobileclient() {
        return mobileclient;
    }
    public void setMobileclient(String mobileclient) {
        this.mobileclient = mobileclient;
    }
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public String getColversion() {
        return colversion;
    }
    public void setColversion(String colversion) {
        this.colversion = colversion;
    }
    public String getUpdateurl() {
        return updateurl;
    }
    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }
    /**
     * Accessor names keep the underscore, so the bean property is colversion_en.
     */
    public void setColversion_en(String colversion_en) {
        this.colversion_en = colversion_en;
    }
    public String getColversion_en() {
        return colversion_en;
    }
}
