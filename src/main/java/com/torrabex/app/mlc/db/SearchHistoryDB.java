/*
 * Keeps a search keyword history in search_histroy. Keys are stored URL-encoded: deletion encodes
 * its argument before matching, and reads decode each key before returning it. Reading yields the
 * ten most recently used distinct keys, and errors are caught so that callers get false or an
 * empty list.
 */
package com.torrabex.app.mlc.db;

import android.database.Cursor;

import com.ralretec.db.base.AbsRowMapper;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryDB extends ZttDB{
	
	/**
	 * The key is stored exactly as given. It must already be URL-encoded for
	 * deleteSearchHistory(String) to match it and for the decode in getSearchHistory to be
	 * correct. The timestamp is device local time.
	 */
	public boolean addSearchHistory(String searchKey){
		try{
			return execute("insert into search_histroy (search_key, indate)values(?, datetime('now', 'localtime'))"
					, searchKey);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean deleteSearchHistory(String searchKey){
		//因为搜索文字转成了URECODE的，需在此编码.
		String en = URLEncoder.encode(searchKey);
		String sql="delete from search_histroy where search_key='"+en+"'";
		try{
			return execute(sql);		
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取10条搜索历史。按最新列表排
	 * @return
	 */
	public List<String> getSearchHistory(){
		// Grouping by key shows a repeated search once, ranked by its latest use. max(indate)
		// works because local datetime text sorts in time order.
		String sql="select search_key,max(indate) d from search_histroy group by search_key order by d desc limit 10";
		try {
			List<String> ret=this.query(sql, new AbsRowMapper<String>(){
				@Override
				public String mapRow(Cursor cursor, int rowNum) {							
					String searchKey = cursor.getString(0);
					return URLDecoder.decode(searchKey);
				}});
			return ret;
			} catch (Exception e) {			
				System.err.println("SearchHistoryDB.getSearchHistory.Error:"+e.getMessage());
			}
			
		return new ArrayList<String>();
	}
	
	/*
	 * 删除全部记录
	 */
	public boolean deleteSearchHistory(){
		try{
			return execute("delete from search_histroy");		
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
