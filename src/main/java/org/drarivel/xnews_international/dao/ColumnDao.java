/*
 * Reads and writes the Columns table, where a row is addressed by colcatcode together with
 * language. Writes go through a static SQLiteHelper that each constructor call replaces for all
 * instances. The list queries build their filters by splicing enum text into the SQL, while the
 * lookups bind their parameters. populateColumn, which maps a cursor row to a Column, is also used
 * by CollectionsDao on its joined cursors, so it reads fields by column name.
 */
package org.drarivel.xnews_international.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.drarivel.xnews_international.domain.Column;
import org.drarivel.xnews_international.domain.Enums;

public class ColumnDao {

	private static final int VERSION = 1;
	private static SQLiteHelper sqlHelper;

	public ColumnDao(Context context) {
		sqlHelper = new SQLiteHelper(context, VERSION);
	}

	public boolean add(Column column){
		int count = 0 ;
		if(column != null){
			String sql = "insert into Columns(colcatcode,cnname,enname,seqnum,type,topview,selected,unselected,language) values(?,?,?,?,?,?,?,?,?)" ;
			Object[] params = {
					column.getColcatcode(),
					column.getCnname(),
					column.getEnname(),
					column.getSeqnum(),
					column.getType(),
					column.getTopview(),
					column.getSelected(),
					column.getUnselected(),
					column.getLanguage()
			} ;
			count = sqlHelper.insert(sql,params);
		}
		// True only when the helper reports exactly one inserted row; a null column gives false.
		return count == 1 ;
	}
	
	public boolean update(Column column){
		int count = 0 ;
		if(column != null){
			// colcatcode and language only select the row and are never changed. Zero matching
			// rows returns false.
			String sql = "update Columns set cnname = ?, enname = ?,seqnum = ?,type = ?,topview = ?,selected = ?,unselected = ? where colcatcode = ? and language = ? " ;
			 Object[] params = {   
			    	column.getCnname(),
			    	column.getEnname(),
			    	column.getSeqnum(),
			    	column.getType(),
			    	column.getTopview(),
			    	column.getSelected(),
			    	column.getUnselected(),
			    	column.getColcatcode(),
			    	column.getLanguage()
			 } ;
			count = sqlHelper.update(sql,params);
		}
		return count == 1 ;
	}
	
	public boolean delete(String code,Enums.Language language){
		int count = 0 ;
		// A null code returns false without SQL. Otherwise a null language throws
		// NullPointerException from toString.
		if(code != null ){
			String sql = "delete from Columns where colcatcode = ? and language = ?" ;
			Object[] params = {code,language.toString()};
			count = sqlHelper.delete(sql,params);
		}
		return count == 1 ;
	}

	/**
	 * Clears every row in the table. The result is true when at least one row was removed.
	 */
	public boolean delete(){
		String sql = "delete from Columns " ;         
        // deleteAll returns the number of rows removed, so an already empty table gives false.
        int count = sqlHelper.deleteAll(sql);
        return count > 0 ;
	}
	
	/**
	 * 
	 * @param type: to get all columns ,type = Enums.ColumnType.All
	 *              to get type columns ,type != Enums.ColumnType.All 
	 * @return all columns by type
	 */
	public List<Column> getColumns(Enums.ColumnType type){
		// Always returns a list, empty when nothing matches, never null.
		List<Column> columnList = new ArrayList<Column>();

		String sql = "select * from Columns ";
		// Switching on a null type throws NullPointerException. All adds no filter; any other
		// value is spliced in as a quoted literal of its toString.
		switch (type) {
            case All:
                break;
            default:
            	sql = String.format("%s %s '%s'",sql,"where type = ", type.toString());
        }
		// Sorting is by seqnum ascending, so for example seqnums 3, 1, 2 come back as 1, 2, 3.
		sql = String.format("%s %s",sql,"order by seqnum");
		
		Cursor cursor = sqlHelper.findQuery(sql);
        if(cursor != null && cursor.getCount() > 0){
        	
        	cursor.moveToFirst();
    		while(cursor.isAfterLast() == false){
    			Column column = new Column();
    			populateColumn(cursor,column);
    			columnList.add(column);
    			cursor.moveToNext();
    		}
        }
        if(cursor != null){
        	cursor.close();
        }
        return columnList;
	}
	
	 /**
	 * 
	 * @param type: to get all columns of the language ,type = Enums.ColumnType.All
	 *              to get type columns ,type != Enums.ColumnType.All 
	 * @param language
	 * @return all columns by type and language ;
	 */
	public List<Column> getColumns(Enums.ColumnType type,Enums.Language language){
		// Unlike the one-argument form, All here still filters by language.
		List<Column> columnList = new ArrayList<Column>();
		
		String sql = "select * from Columns ";
		switch (type) {
            case All:
            	sql = String.format("%s %s '%s' ",sql,"where language = ", language.toString());
                break;
            default:
            	sql = String.format("%s %s '%s' %s '%s'",sql,"where type = ", type.toString(),"and language = ",language.toString());
        }
		sql = String.format("%s %s",sql,"order by seqnum");
		
        Cursor cursor = sqlHelper.findQuery(sql);
        if(cursor != null && cursor.getCount() > 0){
        	
        	cursor.moveToFirst();
    		while(cursor.isAfterLast() == false){
    			Column column = new Column();
    			populateColumn(cursor,column);
    			columnList.add(column);
    			cursor.moveToNext();
    		}
        }
        if(cursor != null){
        	cursor.close();
        }
        return columnList;
	}
	
	public Column getColumn(String code,Enums.Language language){
		Column column = null;
		String sql = "select * from Columns where colcatcode = ? and language = ?" ;
		String[] params = {code,language.toString()};
		Cursor cursor = sqlHelper.findQuery(sql,params);
		if(cursor != null && cursor.getCount() > 0){
			cursor.moveToFirst();
    		// If several rows match, each pass replaces column, so the last one returned is kept.
    		// The result is null when none match.
    		while(cursor.isAfterLast() == false){
    			column = new Column();
    			populateColumn(cursor,column);
    			cursor.moveToNext();
    		}
		}
		if(cursor != null){
			cursor.close();
		}
		return column;
	}
	
	public Column getColumnByCode(String code){
		Column column = null;
		String sql = "select * from Columns where colcatcode = ? " ;
		String[] params = {code};
		Cursor cursor = sqlHelper.findQuery(sql,params);
		// There is no language filter or ORDER BY, so when a code exists in several languages,
		// whichever row the database returns last is kept.
		if(cursor != null && cursor.getCount() > 0){
			cursor.moveToFirst();
    		while(cursor.isAfterLast() == false){
    			column = new Column();
    			populateColumn(cursor,column);
    			cursor.moveToNext();
    		}
		}
		if(cursor != null){
			cursor.close();
		}
		return column;
	}
	
	/**
	 * Returns the cursor still open, and the caller must close it; CollectionsDao.add reads the
	 * first row and then closes it.
	 */
	public Cursor getColumn(String code){
		String sql = "select * from Columns where colcatcode = ? " ;
		String[] params = {code};
		Cursor cursor = sqlHelper.findQuery(sql,params);
		return cursor;
	}
	
	/**
	 * Each field is read by column name, so any cursor that holds these names works, including
	 * CollectionsDao's joined rows. valueOf throws IllegalArgumentException when stored type or
	 * language text is not an exact constant name.
	 */
	static void populateColumn(Cursor cursor,Column column){
		column.setColcatcode(cursor.getString(cursor.getColumnIndex("colcatcode")));
		column.setCnname(cursor.getString(cursor.getColumnIndex("cnname")));
		column.setEnname(cursor.getString(cursor.getColumnIndex("enname")));
		column.setSelected(cursor.getString(cursor.getColumnIndex("selected")));
		column.setSeqnum(cursor.getInt(cursor.getColumnIndex("seqnum")));
		column.setTopview(cursor.getInt(cursor.getColumnIndex("topview")));
		column.setType(Enums.ColumnType.valueOf(cursor.getString(cursor.getColumnIndex("type"))));
		column.setUnselected(cursor.getString(cursor.getColumnIndex("unselected")));
		column.setLanguage(Enums.Language.valueOf(cursor.getString(cursor.getColumnIndex("language"))));
	}

}
