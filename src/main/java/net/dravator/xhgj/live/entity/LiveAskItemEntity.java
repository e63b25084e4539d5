/*
 * Serializable record of one user question and its reply. It holds the asker's id, name, avatar
 * and content, and the replier's matching fields. All values are strings except askusertype.
 * Nothing here checks that the reply fields agree with hasreply, so an unanswered item can still
 * carry reply text if a setter stores it.
 */
package net.dravator.xhgj.live.entity;

import java.io.Serializable;

/**
 * 用户提问对象
 */
public class LiveAskItemEntity implements Serializable {

    private String id;// 提问编号
    private String askuid;// 提问用户id
    private String docid;//新闻id
    private String askusername;// 提问用户名
    private String askuserhead;//头像地址
    private String askcontent;//提问内容
    /**
     * The time is kept as text and is not parsed or validated here.
     */
    private String asktime;//提问时间
    /**
     * A string, so its codes must be compared as text, such as "1".
     */
    private String hasreply;//是否回复 1回复 2提问
    private String answeruid;//回复用户id
    private String answerusername;// 回复用户名
    private String answeruserhead;//头像地址
    private String answercontent;//回复内容
    private String answertime;//回复时间
    /**
     * As an int, it reads 0 until set, which is the ordinary-user code.
     */
    private int askusertype;//提问人类型 0 普通用户 1 管理员

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAskuid() {
        return askuid;
    }

    public void setAskuid(String askuid) {
        this.askuid = askuid;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getAskusername() {
        return askusername;
    }

    public void setAskusername(String askusername) {
        this.askusername = askusername;
    }

    public String getAskuserhead() {
        return askuserhead;
    }

    public void setAskuserhead(String askuserhead) {
        this.askuserhead = askuserhead;
    }

    public String getAskcontent() {
        return askcontent;
    }

    public void setAskcontent(String askcontent) {
        this.askcontent = askcontent;
    }

    public String getAsktime() {
        return asktime;
    }

    public void setAsktime(String asktime) {
        this.asktime = asktime;
    }

    /**
     * Returns null if the value was never set, so comparing against a literal is the null-safe
     * order.
     */
    public String getHasreply() {
        return hasreply;
    }

    public void setHasreply(String hasreply) {
        this.hasreply = hasreply;
    }

    public String getAnsweruid() {
        return answeruid;
    }

    public void setAnsweruid(String answeruid) {
        this.answeruid = answeruid;
    }

    public String getAnswerusername() {
        return answerusername;
    }

    public void setAnswerusername(String answerusername) {
        this.answerusername = answerusername;
    }

    public String getAnsweruserhead() {
        return answeruserhead;
    }

    public void setAnsweruserhead(String answeruserhead) {
        this.answeruserhead = answeruserhead;
    }

    public String getAnswercontent() {
        return answercontent;
    }

    public void setAnswercontent(String answercontent) {
        this.answercontent = answercontent;
    }

    public String getAnswertime() {
        return answertime;
    }

    public void setAnswertime(String answertime) {
        this.answertime = answertime;
    }

	public int getAskusertype() {
		return askusertype;
	}

	public void setAskusertype(int askusertype) {
		this.askusertype = askusertype;
	}
}
