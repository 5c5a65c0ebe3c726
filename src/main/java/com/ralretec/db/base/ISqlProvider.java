package com.ralretec.db.base;

/**
 * A statement callback that can tell which SQL it runs (for logging).
 */
public interface ISqlProvider {
	String getSql();
}
