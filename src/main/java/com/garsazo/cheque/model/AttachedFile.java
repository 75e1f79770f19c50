package com.garsazo.cheque.model;

import com.garsazo.cheque.dao.ImageDao;
import com.garsazo.cheque.ui.InputException;

import java.io.File;
import java.sql.Connection;

/**
 * Encapsulates information required for storage of images.
 * 
 *
 */
public final class AttachedFile {

	private String name = "";
	private String description = "";
	private File file = null;
	
	public void insert(Connection conn) throws InputException {
		ImageDao dao = new ImageDao();
		dao.exportImage(conn, this);
	}
	
	/**
	 * Save this record to the database, checking for its existence before inserting or updating.
	 */
	public void save(Connection conn) throws InputException {
		ImageDao dao = new ImageDao();
		if (!dao.imageExists(conn, this)) {
			insertRecord(conn);
		}
		else {
			updateRecord(conn);
		}
	}
	
	/**
	 * Insert this record into the database.
	 */
	private void insertRecord(Connection conn) throws InputException {
		// A new DAO is created per call. None is kept between calls.
		ImageDao dao = new ImageDao();
		dao.insertImage(conn, this);
	}
	
	/**
	 * Update this record in the database.
	 */
	private void updateRecord(Connection conn) throws InputException {
		ImageDao dao = new ImageDao();
		dao.updateImage(conn, this);
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** The description holds the file's name in the resource folder (ImageDao.exportImage). */
	public void setFileName(String fileName) {
		this.description = fileName;
	}

	/** Stores the image under its name, inserting or updating as needed. */
	public void update(Connection conn) throws InputException {
		save(conn);
	}
}
