/*
 * Marks a serializable type that exposes its contents through getList.
 */
package com.peltevik.uerbl.bean;

import java.io.Serializable;
import java.util.List;

public interface ListEntity extends Serializable {
	/**
	 * With a List<?> return, callers can read elements as Object but can add nothing except null.
	 */
	List<?> getList();
}
