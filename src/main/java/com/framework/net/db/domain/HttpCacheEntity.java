package com.framework.net.db.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One cached HTTP answer: the request url and the body it returned.
 */
@DatabaseTable(tableName = "http_cache")
public class HttpCacheEntity {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(index = true)
	private String url;

	@DatabaseField
	private String content;

	@DatabaseField
	private long time;
}
