/*
 * Holds one question item and its answer as plain mutable fields, with getters and setters that
 * store and return values unchanged, with no check or conversion. The asking side and the
 * answering side each carry a uid, name, head, content and time, all kept as Strings. The reply
 * flag and asker type are ints, and ReportDetailEntity keeps a list of these items as its asklist.
 */
package net.dravator.xhgj.live.entity;

/**
 * 记者回复item
 * 
 */
public class ReportAskItemEntity {
	/**
	 * doctype, id, hasreply and askusertype are primitives, so an item whose setters never ran
	 * reads 0 for them, while every String field reads null.
	 */
	private int doctype;
	private int id;
	private String askuid;
	private String docid;
	private String askusername;
	private String askuserhead;
	private String askcontent;
	/**
	 * Times are kept as the text they were given; nothing here parses or orders them.
	 */
	private String asktime;
	/**
	 * 是否回复
	 */
	private int hasreply;
	/**
	 * The answer fields are stored beside the question but are not tied to hasreply here, so they
	 * can be null whatever the flag holds.
	 */
	private String answeruid;
	private String answerusername;
	private String answeruserhead;
	private String answercontent;
	private String answertime;
	private int askusertype;
	public int getDoctype() {
		return doctype;
	}
	public void setDoctype(int doctype) {
		this.doctype = doctype;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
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
	public int getHasreply() {
		return hasreply;
	}
	/**
	 * Accepts any int; nothing here limits it to 0 or 1.
	 */
	public void setHasreply(int hasreply) {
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
