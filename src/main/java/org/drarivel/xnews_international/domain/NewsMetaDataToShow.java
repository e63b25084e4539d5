/*
 * Carries one article's display data into a WebView page. Only the methods marked
 * @JavascriptInterface can be called from page script, so the setters stay on the Java side.
 * getContent turns plain text into simple HTML, and onThumbnailClick lets the page call back into
 * a Java listener.
 */
package org.drarivel.xnews_international.domain;

import android.webkit.JavascriptInterface;

public class NewsMetaDataToShow {
    private String title;
    private String content;
    private String articleId;
    private String imgSrc;
    private String funcImgSrc;
    private String videoUrl;
    private String date;
    private String author;
    private String dateAndAuthor;
    private int imgCount;
    private int minHeight;
    private int screenWidth;
    private int textSize;
    /**
     * Holds at most one listener; setOnClickListener replaces any earlier one, and null unbinds
     * it.
     */
    private OnClickListener listener;

    /**
     * Leaves every field unset: strings and listener are null, ints are 0.
     */
    public NewsMetaDataToShow() {

    }

    /**
     * imagePosition is stored as imgCount, and videoUrl starts as an empty string rather than
     * null. dateAndAuthor joins date and author with no separator, e.g. "d" and "a" give "da",
     * while a null date gives "nulla".
     */
    public NewsMetaDataToShow(
            String title,
            String html,
            String articleId,
            String author,
            String date,
            String imageUrl,
            int imagePosition) {

        this.title = title;
        this.content = html;
        this.articleId = articleId;
        this.author = author;
        this.date = date;
        this.imgSrc = imageUrl;
        this.videoUrl = "";
        this.imgCount = imagePosition;
        this.dateAndAuthor = date + author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @JavascriptInterface
    public String getTitle() {
        return this.title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @JavascriptInterface
    public String getContent() {
        // Adds one leading <p> and turns each CRLF into another, e.g. "A\r\nB" becomes "<p>A<p>B";
        // a lone \n stays, and null content yields "<p>null".
        String html = "<p>" + content;
        html = html.replace("\r\n", "<p>");
        return html;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    @JavascriptInterface
    public String getArticleId() {
        return this.articleId;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    @JavascriptInterface
    public String getAuthor() {
        return this.author;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @JavascriptInterface
    public String getDate() {
        return this.date;
    }

    public void setImgSrc(String imageUrl) {
        this.imgSrc = imageUrl;
    }

    @JavascriptInterface
    public String getImgSrc() {
        return this.imgSrc;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @JavascriptInterface
    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setFuncImgSrc(String funcImgSrc) {
        this.funcImgSrc = funcImgSrc;
    }

    @JavascriptInterface
    public String getFuncImgSrc() {
        return this.funcImgSrc;
    }

    public void setMinHeight(int height) {
        this.minHeight = height;
    }

    @JavascriptInterface
    public int getMinHeight() {
        return this.minHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    @JavascriptInterface
    public int getScreenWidth() {
        return this.screenWidth;
    }

    public void setImgCount(int imgPosition) {
        this.imgCount = imgPosition;
    }

    @JavascriptInterface
    public int getImgCount() {
        return this.imgCount;
    }

    /**
     * Not recomputed by setDate or setAuthor, so call this as well after changing either.
     */
    public void setDateAndAuthor(String dateAndAuthor) {
        this.dateAndAuthor = dateAndAuthor;
    }

    @JavascriptInterface
    public String getDateAndAuthor() {
        return this.dateAndAuthor;
    }
    
    
    /** 
     * 缩略图点击事件.
     */  
    @JavascriptInterface
    public void onThumbnailClick() {
        // Does nothing when no listener is bound. Page script calls this on a WebView background
        // thread, not the UI thread, so listeners must post any view work back to the UI thread.
        if (listener != null) {
            listener.onClick();
        }
    }
    
    /** 
     * 绑定一个缩略图点击事件.
     */  
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
    
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
    

    @JavascriptInterface
    public int getTextSize() {
        return this.textSize;
    }
    
    //接口定义
    public interface OnClickListener
    {
        /**
         * Takes no arguments, so the listener must already know which article or image it serves.
         */
        public void onClick();
    }

}
