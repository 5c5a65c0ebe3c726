package com.torrabex.app.mlc.model;

/**
 * Paging state: index is a zero-based page number, count the page size, all the total record count
 * from the server.
 */
public class PageBean {
	
	public boolean needall;

	public PageBean(int index, int count){
		this.index = index;
		this.count = count;
	}
	
	public PageBean(){
		
	}
	
	/**数量*/
	public int count = 10;
	/**索引*/
	public int index;
	/**总记录条数 */
	public int all;
	
	public int pagesCount;
	
	/**
	 * Moves to the next page; the SQL offset then grows by count.
	 */
	public void Next(){
		this.index ++;
	}

	/**
	 * @return the all
	 */
	public int getAll() {
		return all;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}
	
	/**
	 * Offset is index * count, so index 2 with count 10 gives " limit 20,10". The leading space
	 * lets it be appended to a query.
	 */
	public String PageSql(){
		return " limit " + index * count + "," + count;
	}
	
	public String PageSql(String sql){
		return sql + " limit " + index * count + "," + count;
	}

	/**
	 * @param all the all to set
	 */
	public void setAll(int all) {
		this.all = all;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * Rounds up: all 25 with count 10 gives 3 pages. count must be positive for a meaningful
	 * result.
	 */
	public int pagenum(){
		return (int) Math.ceil(all * 1.0 / count);
	}

	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}
	
	@Override
	public String toString(){
		return "all:" + this.all + ",count:" + this.count + ",index:"+index;
	}
}
