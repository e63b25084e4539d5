package org.drarivel.xnews_international.domain;

import java.util.ArrayList;

/**
 * Holds one topview: its number, its columns, Chinese and English names, selected and unselected
 * strings, and a language; all start null or 0.
 */
public class Topview {

	private int topview;
	
	private ArrayList<Column> columns;
	
	private String cnname;
	
	private String enname;
	
	private String selected;
	
	private String unselected;
	
	private Enums.Language language;

	/**              
	 * topview:           
	 * @return  the topview              
	 */
	public int getTopview() {
		return topview;
	}

	/**      
	 * topview：     
	 * @param topview  the topview to set      
	 */
	public void setTopview(int topview) {
		this.topview = topview;
	}

	/**              
	 * columns:           
	 * @return  the columns              
	 */
	public ArrayList<Column> getColumns() {
		// Returns the stored list itself, so changes by the caller change this object.
		return columns;
	}

	/**      
	 * columns：     
	 * @param columns  the columns to set      
	 */
	public void setColumns(ArrayList<Column> columns) {
		// Keeps the caller's list; no copy is made.
		this.columns = columns;
	}

	/**
	 * cnname
	 * @param cnname the cnname to set
	 */
	public void setCnname(String cnname) {
		this.cnname = cnname;
	}

	/**
	 * cnname
	 * @return the cnname
	 */
	public String getCnname() {
		return cnname;
	}

	/**
	 * enname
	 * @param enname the enname to set
	 */
	public void setEnname(String enname) {
		this.enname = enname;
	}

	/**
	 * enname
	 * @return the enname
	 */
	public String getEnname() {
		return enname;
	}

	/**
	 * selected
	 * @param selected the selected to set
	 */
	public void setSelected(String selected) {
		this.selected = selected;
	}

	/**
	 * selected
	 * @return the selected
	 */
	public String getSelected() {
		return selected;
	}

	/**
	 * unselected
	 * @param unselected the unselected to set
	 */
	public void setUnselected(String unselected) {
		this.unselected = unselected;
	}

	/**
	 * unselected
	 * @return the unselected
	 */
	public String getUnselected() {
		return unselected;
	}

	/**
	 * language
	 * @param language the language to set
	 */
	public void setLanguage(Enums.Language language) {
		this.language = language;
	}

	/**
	 * language
	 * @return the language
	 */
	public Enums.Language getLanguage() {
		return language;
	}
}
