/*
 * Holds metadata for a stored file: owning store, the table and row it is attached to, name, URL,
 * order and audit fields.
 */
package com.garlano.seller.baseui.model;

import java.io.Serializable;

public class FileModel implements Serializable {
	public String id;
	public String storeId;
	public String tableName;
	/**
	 * Together with tableName, identifies the record this file belongs to.
	 */
	public String tableId;
	public String fileName;
	public String attachmentUrl;
	public String displayOrder;
	public String createdDate;
	public String createdUser;
	public String updatedDate;
	public String updatedUser;
	public String versionNo;
	public boolean isDeleted;



}
