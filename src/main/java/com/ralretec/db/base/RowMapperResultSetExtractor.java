package com.ralretec.db.base;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class RowMapperResultSetExtractor<T> implements IResultSetExtractor<List<T>> {

    private final AbsRowMapper<T> rowMapper;
    private final int rowsExpected;

    /**
     * Create a new RowMapperResultSetExtractor.
     * @param rowMapper  the mapper for each row
     */
    public RowMapperResultSetExtractor(AbsRowMapper<T> rowMapper) {
        this(rowMapper, 0);
    }

    /**
     * Create a new RowMapperResultSetExtractor.
     * @param rowMapper  the mapper for each row
     * @param rowsExpected how many rows are expected; when positive it is
     * used as the initial capacity of the result list
     */
    public RowMapperResultSetExtractor(AbsRowMapper<T> rowMapper, int rowsExpected) {
        if (rowMapper == null) {
            System.err.println("RowMapper is required");
        }
        this.rowMapper = rowMapper;
        this.rowsExpected = rowsExpected;
    }

    /**
     * @return a List of mapped object
     */
    @Override
    public List<T> extractData(Cursor rs) {
    	
        List<T> results = rowsExpected > 0 ? new ArrayList<T>(rowsExpected) : new ArrayList<T>();
        rowMapper.setCursor(rs);
        int rowNum = 0;
        while (rs.moveToNext()) {
            results.add(this.rowMapper.mapRow(rs, rowNum++));
        }
        return results;
    }

	public T extractSingleData(Cursor rs) {
        rowMapper.setCursor(rs);
        T t=null;
        if(rs.moveToNext()) {
            t=rowMapper.mapRow(rs, 0);
        }else
        	return null;
        return t;
	}

}
