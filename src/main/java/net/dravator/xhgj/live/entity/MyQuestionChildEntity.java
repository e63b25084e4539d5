/*
 * Holds one asked question and its answer as a mutable bean: ids, names, head images, contents and
 * times for both sides, plus a document id and type, a title and an image link. askReadState and
 * answerReadState both start at 0, which equals TYPE_NO_READ. Most strings start empty, but
 * asktime, title and smallImageHref start null.
 */
package net.dravator.xhgj.live.entity;

/**
 * 我的提问信息
 */
public class MyQuestionChildEntity {
	/**
	 * No code ties these constants to askReadState or answerReadState. The setters accept any int,
	 * so a value other than 0 or 1 is stored as is.
	 */
	public static final int TYPE_NO_READ = 0;
	public static final int TYPE_ALREADY_READ = 1;

	private String id = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDocid() {
		return docid;
	}

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public String getAskuid() {
		return askuid;
	}

	public void setAskuid(String askuid) {
		this.askuid = askuid;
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

	public String getAsktime() {
		return asktime;
	}

	public void setAsktime(String asktime) {
		this.asktime = asktime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSmallImageHref() {
		return smallImageHref;
	}

	public void setSmallImageHref(String smallImageHref) {
		this.smallImageHref = smallImageHref;
	}

	private String docid = "";
	private String askuid = "";
	private String askusername = "";
	private String askuserhead = "";
	private String askcontent = "";
	private String answeruid = "";
	private String answerusername = "";
	private String answeruserhead = "";
	private String answercontent = "";
	private String answertime = "";
	/**
	 * Unlike the other ask and answer strings, asktime has no initializer, so getAsktime returns
	 * null rather than "" until it is set.
	 */
	private String asktime;
	/**
	 * hasreply is text, not a boolean, and starts empty.
	 */
	private String hasreply = "";

	public int getDoctype() {
		return doctype;
	}

	public void setDoctype(int doctype) {
		this.doctype = doctype;
	}

	public String getHasreply() {
		return hasreply;
	}

	public void setHasreply(String hasreply) {
		this.hasreply = hasreply;
	}

	/**
	 * title and smallImageHref have no initializer and read null until set, unlike most strings in
	 * this class.
	 */
	private String title;
	private String smallImageHref;

	public int getAskReadState() {
		return askReadState;
	}

	public void setAskReadState(int askReadState) {
		this.askReadState = askReadState;
	}

	public int getAnswerReadState() {
		return answerReadState;
	}

	public void setAnswerReadState(int answerReadState) {
		this.answerReadState = answerReadState;
	}

	/**
	 * Declared after their accessors, which Java allows. None of these three ints is range-checked
	 * by its setter.
	 */
	private int doctype;
	private int askReadState;
	private int answerReadState;

}
