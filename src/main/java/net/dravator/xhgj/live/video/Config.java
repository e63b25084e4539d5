/*
 * Plain mutable holder for live-video settings: the alikeyId and alisecretName strings, HTTP
 * picture and VOD file paths, image and video buckets, live code rate, login type, barrage refresh
 * time, live delay and a PushTimeBean. Values start at Java defaults except liveDelaySecond, and
 * none is validated.
 */
package net.dravator.xhgj.live.video;

public class Config{

    private String alikeyId;
    private String alisecretName;
    private String httpPicFilePath;
    private String httpVodFilePath;
    private String imageBucket;
    private String videoBucket;
    private int liveCodeRate;
    private int loginType;

    public int getBarrageRefreshTime() {
        return barrageRefreshTime;
    }

    public void setBarrageRefreshTime(int barrageRefreshTime) {
        this.barrageRefreshTime = barrageRefreshTime;
    }

    /**
     * Package-private, unlike the other plain fields, so classes in this package can read and
     * write it directly; starts at 0.
     */
    int barrageRefreshTime = 0;
    /**
     * Holds 60 until setLiveDelaySecond changes it.
     */
    private int liveDelaySecond=60;
    /**
     * Package-private and named with a capital letter; getPushVoiceControl and setPushVoiceControl
     * read and write this same reference.
     */
    PushTimeBean PushVoiceControl;

    public String getAlikeyId() {
        return alikeyId;
    }

    public void setAlikeyId(String alikeyId) {
        this.alikeyId = alikeyId;
    }

    public String getAlisecretName() {
        return alisecretName;
    }

    public void setAlisecretName(String alisecretName) {
        this.alisecretName = alisecretName;
    }

    public String getHttpPicFilePath() {
        return httpPicFilePath;
    }

    public void setHttpPicFilePath(String httpPicFilePath) {
        this.httpPicFilePath = httpPicFilePath;
    }

    public String getHttpVodFilePath() {
        return httpVodFilePath;
    }

    public void setHttpVodFilePath(String httpVodFilePath) {
        this.httpVodFilePath = httpVodFilePath;
    }

    public String getImageBucket() {
        return imageBucket;
    }

    public void setImageBucket(String imageBucket) {
        this.imageBucket = imageBucket;
    }

    public int getLiveCodeRate() {
        return liveCodeRate;
    }

    public void setLiveCodeRate(int liveCodeRate) {
        this.liveCodeRate = liveCodeRate;
    }

    public int getLiveDelaySecond() {
        return liveDelaySecond;
    }

    public void setLiveDelaySecond(int liveDelaySecond) {
        this.liveDelaySecond = liveDelaySecond;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getVideoBucket() {
        return videoBucket;
    }

    public void setVideoBucket(String videoBucket) {
        this.videoBucket = videoBucket;
    }

    public PushTimeBean getPushVoiceControl() {
        return PushVoiceControl;
    }

    public void setPushVoiceControl(PushTimeBean pushVoiceControl) {
        // No this. prefix is needed because the parameter name starts lowercase and so differs
        // from the field.
        PushVoiceControl = pushVoiceControl;
    }
}
