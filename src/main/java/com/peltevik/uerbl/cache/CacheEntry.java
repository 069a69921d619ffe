/*
 * Holds one cache record and fills it from a database cursor row with the columns id, key, file,
 * size, status, time and expire.
 */
package com.peltevik.uerbl.cache;

import android.database.Cursor;

import java.io.File;
import java.text.ParseException;

/**
 * 缓存实体对象
 *
 */
public class CacheEntry {
	/**缓存最大尺寸，2M*/
	public static int MAX_SIZE = 2 * 1024 * 1024;
	
	private long id;
	/**KEY*/
	private String key;
	/**所在文件路径*/
	private File file;
	/**缓存文件的大小*/
	private long size;
	/**缓存状态*/   
	private int status;
	/**时间*/
	private long time; 	 
	/**失效时间*/
	private long expireTime;	
	
	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expire) {
		this.expireTime = expire;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * Key, file and size are set only when their column's string is non-null, so a null column
	 * keeps the field's earlier value. Id, status, time and expire are always read. For example, a
	 * null file column leaves file unchanged rather than making a File from null.
	 */
	public void readFromCursor(Cursor c)throws ParseException {
		setId(c.getLong(c.getColumnIndex("id")));
		if(c.getString(c.getColumnIndex("key")) != null)
			setKey(c.getString(c.getColumnIndex("key")));
		if(c.getString(c.getColumnIndex("file")) != null)
			setFile(new File(c.getString(c.getColumnIndex("file"))));
		if(c.getString(c.getColumnIndex("size")) != null)
			setSize(c.getLong(c.getColumnIndex("size")));
		setStatus(c.getInt(c.getColumnIndex("status")));
		setTime(c.getLong(c.getColumnIndex("time")));
		setExpireTime(c.getLong(c.getColumnIndex("expire")));
	}	
}
