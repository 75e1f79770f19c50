package com.garsazo.cheque.dao;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.AttachedFile;
import com.garsazo.cheque.ui.InputException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stores image files as binary data in the image table, keyed by img_name. img_filename holds the
 * file name used when the image is written back to disk.
 */
public final class ImageDao {
	
	/** Check if a image Exists in the internal database
	 * @param conn The database
	 * @param image The Attached File representing the image file on disk
	 * @return True if exists
	 * @throws InputException
	 */
	public final boolean imageExists(final Connection conn, final AttachedFile image) throws InputException {
		boolean bExists = false;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try {
			// Existence is checked by name only; the file name and contents are not compared.
			pstmt = conn.prepareStatement(selectByNameQuery);
    		pstmt.setString(1, image.getName());    		
    		rset = pstmt.executeQuery();
			if (rset.next()) {
				bExists = true;
			}
			pstmt.close();
		} catch (SQLException e) {
			throw new InputException(e);
		} finally {
			closeAll(null, null, pstmt);
		}
		return bExists;
	}
	
	/** Export a image to the resource folder
	 * @param conn The database
	 * @param image The Attached File representing the image file
	 * @throws InputException
	 */
	public final void exportImage(final Connection conn, final AttachedFile image) throws InputException {
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		InputStream is = null;
		FileOutputStream fos = null;
		byte [] buffer = null;
		File file = null;
		try {
			pstmt = conn.prepareStatement(selectByNameQuery);
    		pstmt.setString(1, image.getName());    		
    		rset = pstmt.executeQuery();
			// If no row has this name, no file is written and image is left unchanged.
			if (rset.next()){
				image.setName(rset.getString("img_name"));
				// The stored file name is carried in the description field and names the output
				// file.
				image.setDescription(rset.getString("img_filename"));
				file = new File(AppSettings.getPath("resource"), image.getDescription());
		    	// Any existing file of that name in the resource folder is overwritten.
		    	fos = new FileOutputStream(file);
			    // With a one-byte buffer each successful read fills the whole buffer, so writing
			    // all of it never copies stale bytes. read returns -1 at end of stream, which ends
			    // the loop.
			    buffer = new byte[1];
				is = rset.getBinaryStream("img_image");
				while (is.read(buffer) > 0){
				    fos.write(buffer);
				}
				fos.close();
			}
			pstmt.close();
		} catch (SQLException e) {
			throw new InputException(e);
		} catch (FileNotFoundException e) {
			throw new InputException(e);
		} catch (IOException e) {
			throw new InputException(e);
		} finally {
			closeAll(is, fos, pstmt);
		}
	}
	
	/** Insert image into the internal database
	 * @param conn The database
	 * @param image The Attached File representing the image file on disk
	 * @throws InputException
	 */
	public final void insertImage(final Connection conn, final AttachedFile image) throws InputException {
		PreparedStatement pstmt = null;
		InputStream is = null;
		try {
			pstmt = conn.prepareStatement(insertQuery);
    		pstmt.setString(1, image.getName());
    		pstmt.setString(2, image.getDescription());
    		is = new FileInputStream(image.getFile());
    		// The length is cast to int, so the file must be under 2,147,483,648 bytes. The stream
    		// stays open until after executeUpdate, because the driver reads it during execution.
    		pstmt.setBinaryStream(3, is, (int) (image.getFile().length()));
    		pstmt.executeUpdate();
			pstmt.close();
			// A failure while closing the file is only printed, and by then the row has already
			// been written.
			is.close();
		} catch (SQLException e) {
			throw new InputException(e);
		} catch (FileNotFoundException e) {
			throw new InputException(e);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeAll(is, null, pstmt);
		}
	}
	
	/** Update the settings of a exisitng image in the internal database
	 * @param conn The database
	 * @param image The Attached File representing the image file on disk
	 * @throws InputException
	 */
	public final void updateImage(final Connection conn, final AttachedFile image) throws InputException {
		PreparedStatement pstmt = null;
		InputStream is = null;
		try {
			// The name is the key and cannot be changed here; only the file name and contents are
			// replaced.
			pstmt = conn.prepareStatement(updateQuery);
    		pstmt.setString(1, image.getDescription());
    		is = new FileInputStream(image.getFile());
    		pstmt.setBinaryStream(2, is, (int) (image.getFile().length()));
    		pstmt.setString(3, image.getName());
    		pstmt.executeUpdate();
			pstmt.close();
			is.close();
		} catch (SQLException e) {
			throw new InputException(e);
		} catch (FileNotFoundException e) {
			throw new InputException(e);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeAll(is, null, pstmt);
		}
	}
	
	private static void closeAll(final InputStream is, final FileOutputStream fos, final PreparedStatement pstmt) {
		try {
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			if (fos != null) {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			if (pstmt != null) {
				pstmt.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	private String selectByNameQuery =
		" SELECT " +
		"img_name, " +
		"img_filename, " + 
		"img_image " +
		"FROM image " +
		"WHERE img_name = ? ";
	
	private String insertQuery =
		" INSERT INTO image " +
		"(img_name, img_filename, img_image) " +
		"VALUES (?, ?, ?) ";
	
	private String updateQuery = 
		" UPDATE image SET " +
		"img_filename = ?, " +
		"img_image = ? " +
		"WHERE img_name = ? ";
}
