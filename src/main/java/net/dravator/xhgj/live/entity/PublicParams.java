/*
 * Collects client and user values as String fields, each with a plain get and set pair and no
 * other logic. There is only the default constructor, so an instance starts from the field
 * defaults and is filled through setters: clientDev, clientPrison and userID start as "0",
 * clientType as "2", and every other field starts null. It is not Serializable and defines no
 * equals or hashCode.
 */
package net.dravator.xhgj.live.entity;

/**
 * All values are Strings, even sizes, coordinates and the date, so nothing here parses or
 * range-checks them: a 1080-pixel width is stored as "1080", and a bad value such as "abc" is
 * stored just as readily.
 */
public class PublicParams {
    // clientid	客户端id
    private String clientId;
    // address	地区
    private String address;
    // province	省份(地点)
    private String province;
    // clientNet	客户端联网方式编码(联网方式)
    private String clientNet;
    // clientApp	客户端应用编码(应用程序)
    private String clientApp;
    // clientBundleID	客户端应用ID(应用程序ID)
    private String clientBundleID;
    // clientDate	客户端时间
    private String clientDate;
    // clientDev	客户端设备编码
    private String clientDev = "0";
    // clientHeight	客户端屏体高度(像素)
    private String clientHeight;
    // clientWidth	客户端屏体宽度(像素)
    private String clientWidth;
    // clientType	客户端类型
    private String clientType = "2";
    // clientVer	客户端版本号
    private String clientVer;
    // clientLatitude	客户端所在纬度
    private String clientLatitude;
    // clientLongitude	客户端所在经度
    private String clientLongitude;
    // clientMarket	客户端上传包市场
    private String clientMarket;
    // clientModel	客户端型号
    private String clientModel;
    // clientOS	客户端操作系统
    private String clientOS;
    // clientPrison	客户端是否越狱
    private String clientPrison = "0";
    // clientLable	客户端个人标签
    private String clientLable;
    // clientToken 传给服务器验证身份合法性的令牌
    private String clientToken;
    // userID
    private String userID = "0";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClientApp() {
        return clientApp;
    }

    public void setClientApp(String clientApp) {
        this.clientApp = clientApp;
    }

    public String getClientBundleID() {
        return clientBundleID;
    }

    public void setClientBundleID(String clientBundleID) {
        this.clientBundleID = clientBundleID;
    }

    public String getClientDate() {
        return clientDate;
    }

    public void setClientDate(String clientDate) {
        this.clientDate = clientDate;
    }

    public String getClientDev() {
        return clientDev;
    }

    /**
     * Replaces the "0" default; passing null leaves getClientDev() returning null from then on.
     */
    public void setClientDev(String clientDev) {
        this.clientDev = clientDev;
    }

    public String getClientHeight() {
        return clientHeight;
    }

    /**
     * Height and width are set separately and never checked against each other.
     */
    public void setClientHeight(String clientHeight) {
        this.clientHeight = clientHeight;
    }

    /**
     * Has no default, so this returns null until setClientId runs.
     */
    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientLable() {
        return clientLable;
    }

    public void setClientLable(String clientLable) {
        this.clientLable = clientLable;
    }

    public String getClientLatitude() {
        return clientLatitude;
    }

    /**
     * Stored as text with no format or range check; a latitude of "91" or a blank string is
     * accepted unchanged.
     */
    public void setClientLatitude(String clientLatitude) {
        this.clientLatitude = clientLatitude;
    }

    public String getClientLongitude() {
        return clientLongitude;
    }

    public void setClientLongitude(String clientLongitude) {
        this.clientLongitude = clientLongitude;
    }

    public String getClientMarket() {
        return clientMarket;
    }

    public void setClientMarket(String clientMarket) {
        this.clientMarket = clientMarket;
    }

    public String getClientModel() {
        return clientModel;
    }

    public void setClientModel(String clientModel) {
        this.clientModel = clientModel;
    }

    public String getClientNet() {
        return clientNet;
    }

    public void setClientNet(String clientNet) {
        this.clientNet = clientNet;
    }

    public String getClientOS() {
        return clientOS;
    }

    public void setClientOS(String clientOS) {
        this.clientOS = clientOS;
    }

    public String getClientPrison() {
        return clientPrison;
    }

    /**
     * Overwrites the "0" default as given, null included.
     */
    public void setClientPrison(String clientPrison) {
        this.clientPrison = clientPrison;
    }

    public String getClientToken() {
        return clientToken;
    }

    /**
     * Only stores the token; nothing in this class checks, refreshes or clears it.
     */
    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public String getClientType() {
        return clientType;
    }

    /**
     * Overwrites the "2" default; the class does not restrict the value to any set.
     */
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getClientVer() {
        return clientVer;
    }

    public void setClientVer(String clientVer) {
        this.clientVer = clientVer;
    }

    public String getClientWidth() {
        return clientWidth;
    }

    public void setClientWidth(String clientWidth) {
        this.clientWidth = clientWidth;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Replaces the "0" default, so after setUserID(null) getUserID() returns null instead of "0".
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }
}
