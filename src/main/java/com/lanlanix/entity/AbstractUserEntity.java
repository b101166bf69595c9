/*
 * Holds the user database's path, file name and version, plus one static DbUtils handle that a
 * call to initTable on any instance replaces for all instances.
 */
package com.lanlanix.entity;

import com.lidroid.xutils.DbUtils;

public abstract class AbstractUserEntity<T> {

	public static final String dir = "data/data/com.lanlanix.dhome/databases/";
	public static final String dbname = "Userdb.db";
	public static final int UserdbVersion = 5;
	public static DbUtils userdb;

	public void initTable(final DbUtils userdb) {
		AbstractUserEntity.userdb = userdb;
	}

}
