/*
 * Runs SQL against the SQLiteDatabase from getSqLiteDB, calling it for each operation and never
 * closing it, since close(SQLiteDatabase) does nothing. Statements and cursors are closed in
 * finally blocks. Most failures are printed and turned into a default result: false, null, zero, a
 * partly filled array or an empty list. Reads go through RowMapperResultSetExtractor with an
 * AbsRowMapper, either directly or via the private query, which wraps the work in a callback run
 * by the private execute.
 */
package com.ralretec.db.base;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralretec.db.base.mapper.ColumnMapRowMapper;
import com.ralretec.db.base.mapper.ColumnReflectRowMapper;
import com.torrabex.app.ZttUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class DBBase {

	public abstract SQLiteDatabase getSqLiteDB();
	
	private void println(String str) {
		ZttUtils.println(str);
	}

	private void close(SQLiteStatement statement) {
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	// the database is not closed here
	private void close(SQLiteDatabase db) {
	}

	private void close(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}
	
	
    /**
     * Returns doTransaction's result. The transaction commits whenever doTransaction returns, even
     * with false. It is rolled back by endTransaction only when doTransaction throws, and then
     * false is returned.
     */
    public boolean Transaction(final ITransaction transaction,Object... args) {
    	println("Transaction:"+args);
    	boolean t=false;
        SQLiteDatabase sqlLiteDB = getSqLiteDB();
        try {
            sqlLiteDB.beginTransaction();
            t=transaction.doTransaction(sqlLiteDB,args);
            sqlLiteDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqlLiteDB.endTransaction();
            close(sqlLiteDB);
        }
        return t;
    }
    
    /**
     * 执行SQL语句。
     */
	public boolean execute(final String sql, Object... bindArgs) {
		boolean t=false;
        SQLiteDatabase db = getSqLiteDB();
        try {
            // t becomes true only when execSQL completes without throwing; bindArgs fill the ?
            // placeholders in order.
            db.execSQL(sql, bindArgs);
            t=true;
        } catch (Exception e) {
            e.printStackTrace();
            t=false;
        } finally {
        	close(db);
        }
        return t;
    }
	
	/**
	 * 批量执行SQL; each entry of the result is the row count of its statement, 0 from a failed one on.
	 */
    public int[] executeBatch(final String sql,
                             final List<String[]> list) {
    	println("executeBatch:"+sql);
    	// list.size() runs before the try, so a null list throws NullPointerException to the
    	// caller.
    	int ret[]=new int[list.size()];
        SQLiteDatabase db = getSqLiteDB();
        SQLiteStatement st = null;
        try {
            st = db.compileStatement(sql);
            int i = 0;
            for (String[] bindVars : list) {
                // Bindings are cleared for each row so values from an earlier, longer row do not
                // carry over.
                st.clearBindings();
                st.bindAllArgsAsStrings(bindVars);
                ret[i++] = st.executeUpdateDelete();
            }
            st.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	close(st);
        	close(db);
        }
        return ret;
    }
	
    
    /**
     * Returns null rather than an empty list when the query throws SQLException, because the
     * private execute catches it. Other runtime exceptions, such as one from mapRow, propagate.
     */
    public <T> List<T>  query(final String sql,final AbsRowMapper<T> rowMapper, final String... params) {
    	RowMapperResultSetExtractor<T> rse = new RowMapperResultSetExtractor<T>(rowMapper);
        return query(sql, rse, params);
    }
    
	public Double queryForDouble(final String sql,final  String... args) {
		println("queryForDouble:"+sql);
		return queryForObject(sql, new AbsRowMapper<Double>() {

			@Override
			public Double mapRow(Cursor cursor, int rowNum) {
				// Reads column 0 of the first row only. No row or a failed query gives null.
				return cursor.getDouble(0);
			}

		}, args);
	}
	
	public int queryForInt(final String sql,final  String... args) {
		println("queryForInt:"+sql);
		Integer value = queryForObject(sql, new AbsRowMapper<Integer>() {

			@Override
			public Integer mapRow(Cursor cursor, int rowNum) {
				return cursor.getInt(0);
			}

		}, args);
		// No row or a failed query gives 0, so the null Integer is never unboxed.
		return value == null ? 0 : value;
	}
	
	public <T> List<T> queryForList(final String sql,final  Class<T> elementType,
			final String... args) {
		println("queryForList:"+sql);
		return queryForList(sql, new ColumnReflectRowMapper<T>(elementType), args);
	}
	
	public long queryForLong(final String sql,final  String... args) {
		println("queryForLong:"+sql);
		Long value = queryForObject(sql, new AbsRowMapper<Long>() {

			@Override
			public Long mapRow(Cursor cursor, int rowNum) {
				return cursor.getLong(0);
			}

		}, args);
		return value == null ? 0 : value;
	}
	
	public <T> T queryForObject(final String sql,final Class<T> requiredType, final String... args) {
		println("queryForObject:"+sql);
		return queryForObject(sql, new ColumnReflectRowMapper<T>(requiredType), args);
	}
	
	public String queryForString(final String sql,final  String... args) {
		println("queryForString:"+sql);
		return queryForObject(sql, new AbsRowMapper<String>() {

			@Override
			public String mapRow(Cursor cursor, int rowNum) {
				return cursor.getString(0);
			}
		}, args);
	}

	
	private <T> T  query(final String sql,final IResultSetExtractor<T> rse, final String... params ) {
		println("query:"+sql);
        // Also implements ISqlProvider because execute casts its callback to that type to log the
        // SQL.
        class QueryStatementCallback implements IStatementCallback<T>, ISqlProvider {

			@Override
			public T doInStatement(SQLiteDatabase db) {
				Cursor cursor=null;
	    		T rst=null;
				try{
					cursor = db.rawQuery(sql,  params);
					rst = rse.extractData(cursor);
                } catch (SQLException e) {
                    e.printStackTrace();
                    // Rethrown so that execute produces the null result; the finally still closes
                    // the cursor first.
                    throw e;
                }
				finally{
					close(cursor);
				}
				return rst;
			}

			@Override
			public String getSql() {
				return sql;
			}
        }
        return execute(new QueryStatementCallback());
    }

	
	/**
	 * 查询列表。
	 * 
	 * @param sql 要查询的SQL语句。
	 * @param params   用来绑定SQL中的占位符的参数。
	 */
	public <T> List<T> queryForList(final String sql,
			final AbsRowMapper<T> rowMapper, final String... params) {
		println("queryForList:"+sql);
		RowMapperResultSetExtractor<T> rse = new RowMapperResultSetExtractor<T>(rowMapper);
		List<T> lst=new ArrayList<T>();
        SQLiteDatabase db = getSqLiteDB();
        Cursor cursor=null;
		try{
			cursor = db.rawQuery(sql,  params);
			// Any exception leaves lst as the empty list created above, unlike query, which
			// returns null.
			lst = rse.extractData(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	close(cursor);
        	close(db);
        }
        return lst;
	}

	public <T> T queryForObject(final String sql,
			final AbsRowMapper<T> rowMapper, final String... params) {
		println("queryForObject:"+sql);
		RowMapperResultSetExtractor<T> rse = new RowMapperResultSetExtractor<T>(rowMapper);
        SQLiteDatabase db = getSqLiteDB();
        Cursor cursor=null;
		try{
			cursor = db.rawQuery(sql,  params);
			// Only the first row is mapped. Returning from inside the try still runs the finally
			// that closes the cursor.
			return  rse.extractSingleData(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	close(cursor);
        	close(db);
        }
        // Reached only after an exception. An empty result already returns null through
        // extractSingleData.
        return null;
	}
	
	
	
    private <T> T execute(IStatementCallback<T> r) {
		// A callback that does not also implement ISqlProvider fails here with ClassCastException.
		String sql=((ISqlProvider) r).getSql();
		println("execute:"+sql);
        SQLiteDatabase db = getSqLiteDB();
        T t=null;
        try {
        	t=r.doInStatement(db);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
        	close(db);
        }
        return t;
    }

	public List<Map<String, Object>> queryForList(String sql,
			String... args) {
		// Goes through query, so an SQLException gives null, not an empty list.
		return query(sql, new ColumnMapRowMapper(), args);
	}
}
