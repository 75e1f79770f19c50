package com.garsazo.cheque.ui;

import com.garsazo.cheque.report.Cheque;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Data access object for the CHEQUE table rows of the cheques, and the zip backups of the data
 * folder. A row only indexes a cheque: its id, account, number, file name and date, plus the
 * highlight colour. The cheque itself is kept in the named file. A voided cheque's file name is
 * stored with a "|VOID" suffix.
 */
public class ChequeDao {

	private String selectSql = " SELECT chq_id, chq_act_id, chq_number, chq_filename, chq_date, color FROM cheque "
			+ " WHERE chq_act_id = ? ";

	private String insertSql = " INSERT INTO cheque (chq_id, chq_act_id, chq_number, chq_filename, chq_date, color) "
			+ " VALUES (?, ?, ?, ?, ?, ?) ";

	private String updateSql = " UPDATE cheque SET chq_act_id = ?, chq_number = ?, chq_filename = ?, chq_date = ?, color = ? "
			+ " WHERE chq_id = ? ";

	private String updateColorSql = " UPDATE cheque SET color = ? WHERE chq_id = ? ";

	private String orderByNumber = " ORDER BY chq_number ASC ";

	private String orderByDate = " ORDER BY chq_date ASC, chq_number ASC ";

	/** The comment every backup zip carries, followed by the program version. */
	private static final String BACKUP_COMMENT = "Created by ChequeSystem software v";

	/**
	 * Every cheque of the account, by number.
	 */
	public ArrayList findByAccount(Connection con, long actId) throws AppException {
		return select(con, selectSql + orderByNumber, actId, null, null, false);
	}

	/**
	 * The cheques of the account that are not voided, by number.
	 */
	public ArrayList findByAccountExcludingVoid(Connection con, long actId) throws AppException {
		return select(con, selectSql + orderByNumber, actId, null, null, true);
	}

	/**
	 * The cheques of the account numbered from fromNumber to toNumber, both included; a bound of 0
	 * leaves that end open. With skipVoided the voided cheques are left out.
	 */
	public ArrayList findByAccountAndNumberRange(Connection con, long actId, long fromNumber, long toNumber,
			boolean skipVoided) throws AppException {
		ArrayList list = new ArrayList();
		String sql = selectSql;
		if (fromNumber != 0) {
			sql += " AND chq_number >= ? ";
		}
		if (toNumber != 0) {
			sql += " AND chq_number <= ? ";
		}
		sql += orderByNumber;
		try {
			PreparedStatement ps = con.prepareStatement(sql);
			int index = 0;
			ps.setLong(++index, actId);
			if (fromNumber != 0) {
				ps.setLong(++index, fromNumber);
			}
			if (toNumber != 0) {
				ps.setLong(++index, toNumber);
			}
			readRows(ps, list, skipVoided);
		} catch (SQLException e) {
			throw new AppException(e);
		}
		return list;
	}

	/**
	 * The cheques of the account dated from startDate to endDate, both included, by date then
	 * number; a null bound leaves that end open. A failure is printed and gives the rows read so
	 * far.
	 */
	public ArrayList findByAccountAndDateRange(Connection con, long actId, Timestamp startDate, Timestamp endDate) {
		ArrayList list = new ArrayList();
		try {
			list = select(con, selectSql, actId, startDate, endDate, false);
		} catch (AppException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads the cheques of the account once, by date, into the given lists: every cheque into
	 * allCheques; those dated within the first and the second range (a null bound leaves that
	 * range out) into firstRange and secondRange; those dated after now into postDated and the
	 * others into issued. A failure is printed and leaves the lists as filled so far.
	 */
	public void loadDateBuckets(Connection con, long actId, ArrayList allCheques, Timestamp firstStart,
			Timestamp firstEnd, ArrayList firstRange, Timestamp secondStart, Timestamp secondEnd,
			ArrayList secondRange, ArrayList postDated, ArrayList issued) {
		try {
			ArrayList list = select(con, selectSql, actId, null, null, false);
			Timestamp now = new Timestamp(System.currentTimeMillis());
			for (Iterator it = list.iterator(); it.hasNext();) {
				Cheque cheque = (Cheque) it.next();
				Timestamp date = cheque.getChequeDate();
				allCheques.add(cheque);
				if (within(date, firstStart, firstEnd)) {
					firstRange.add(cheque);
				}
				if (within(date, secondStart, secondEnd)) {
					secondRange.add(cheque);
				}
				if (date != null && date.after(now)) {
					postDated.add(cheque);
				} else {
					issued.add(cheque);
				}
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The id comes from the caller; it is not generated here.
	 */
	public void insert(Connection con, Cheque cheque) throws AppException {
		try {
			PreparedStatement ps = con.prepareStatement(insertSql);
			try {
				ps.setLong(1, cheque.getChequeId());
				ps.setLong(2, cheque.getActId());
				ps.setLong(3, cheque.getChequeNumber());
				ps.setString(4, storedFileName(cheque));
				ps.setTimestamp(5, cheque.getChequeDate());
				ps.setString(6, cheque.getHighlightColor() == null ? "" : cheque.getHighlightColor());
				ps.executeUpdate();
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			throw new AppException(e);
		}
	}

	/**
	 * Rewrites the row of the cheque's id; an id with no row changes nothing.
	 */
	public void update(Connection con, Cheque cheque) throws AppException {
		try {
			PreparedStatement ps = con.prepareStatement(updateSql);
			try {
				ps.setLong(1, cheque.getActId());
				ps.setLong(2, cheque.getChequeNumber());
				ps.setString(3, storedFileName(cheque));
				ps.setTimestamp(4, cheque.getChequeDate());
				ps.setString(5, cheque.getHighlightColor() == null ? "" : cheque.getHighlightColor());
				ps.setLong(6, cheque.getChequeId());
				ps.executeUpdate();
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			throw new AppException(e);
		}
	}

	public void updateColor(Connection con, Cheque cheque) throws AppException {
		try {
			PreparedStatement ps = con.prepareStatement(updateColorSql);
			ps.setString(1, cheque.getHighlightColor() == null ? "" : cheque.getHighlightColor());
			ps.setLong(2, cheque.getChequeId());
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			throw new AppException(e);
		}
	}

	private ArrayList select(Connection con, String sql, long actId, Timestamp startDate, Timestamp endDate,
			boolean skipVoided) throws AppException {
		ArrayList list = new ArrayList();
		if (startDate != null && startDate.getTime() != 0) {
			sql += " AND chq_date >= ? ";
		}
		if (endDate != null && endDate.getTime() != 0) {
			sql += " AND chq_date <= ? ";
		}
		if (sql.indexOf("ORDER BY") < 0) {
			sql += orderByDate;
		}
		try {
			PreparedStatement ps = con.prepareStatement(sql);
			int index = 0;
			ps.setLong(++index, actId);
			if (startDate != null && startDate.getTime() != 0) {
				ps.setTimestamp(++index, startDate);
			}
			if (endDate != null && endDate.getTime() != 0) {
				ps.setTimestamp(++index, endDate);
			}
			readRows(ps, list, skipVoided);
		} catch (SQLException e) {
			throw new AppException(e);
		}
		return list;
	}

	private void readRows(PreparedStatement ps, ArrayList list, boolean skipVoided) throws SQLException {
		try {
			ps.setFetchSize(1000);
			ResultSet rs = ps.executeQuery();
			try {
				while (rs.next()) {
					Cheque cheque = new Cheque();
					cheque.setChequeId(rs.getLong("chq_id"));
					cheque.setActId(rs.getLong("chq_act_id"));
					cheque.setChequeNumber(rs.getLong("chq_number"));
					// "name|VOID" marks a voided cheque whose file is "name".
					String fileName = rs.getString("chq_filename");
					if (fileName == null) {
						fileName = "";
					}
					if (fileName.indexOf("|VOID") >= 0) {
						cheque.setVoided(true);
						fileName = fileName.substring(0, fileName.indexOf("|VOID"));
					}
					cheque.setFileName(fileName);
					cheque.setChequeDate(rs.getTimestamp("chq_date"));
					String color = rs.getString("color");
					cheque.setHighlightColor(color == null ? "" : color);
					if (skipVoided && cheque.isVoided()) {
						continue;
					}
					list.add(cheque);
				}
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
	}

	private static String storedFileName(Cheque cheque) {
		String fileName = cheque.getFileName() == null ? "" : cheque.getFileName();
		if (cheque.isVoided()) {
			return fileName + "|VOID";
		}
		return fileName;
	}

	private static boolean within(Timestamp date, Timestamp start, Timestamp end) {
		if (date == null || start == null || end == null) {
			return false;
		}
		return !date.before(start) && !date.after(end);
	}

	// -------------------------------------------------------------------------
	// Backups
	// -------------------------------------------------------------------------

	/**
	 * Zips every file under sourceFolder into zipFile, with paths relative to sourceFolder and the
	 * backup comment naming this version. With skipTemp the "temp" folder is left out. A failure
	 * is printed and leaves no zip file.
	 */
	public static void backup(File sourceFolder, File zipFile, boolean skipTemp) {
		try {
			zipFile.getParentFile().mkdirs();
			ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
			try {
				zip.setComment(BACKUP_COMMENT + AppInfo.implementationVersion);
				addToZip(sourceFolder, sourceFolder, zip, zipFile, skipTemp);
			} finally {
				zip.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			zipFile.delete();
		}
	}

	private static void addToZip(File folder, File base, ZipOutputStream zip, File zipFile, boolean skipTemp)
			throws IOException {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.equals(zipFile)) {
				continue;
			}
			if (file.isDirectory()) {
				if (skipTemp && folder.equals(base) && file.getName().equalsIgnoreCase("temp")) {
					continue;
				}
				addToZip(file, base, zip, zipFile, skipTemp);
			} else {
				String name = file.getPath().substring(base.getPath().length() + 1).replace(File.separatorChar, '/');
				zip.putNextEntry(new ZipEntry(name));
				InputStream in = new BufferedInputStream(new FileInputStream(file));
				try {
					copy(in, zip);
				} finally {
					in.close();
				}
				zip.closeEntry();
			}
		}
	}

	/**
	 * The comment of the zip file, or "" when it has none or cannot be read.
	 */
	public static String readZipComment(File zipFile) {
		try {
			ZipFile zip = new ZipFile(zipFile);
			try {
				String comment = zip.getComment();
				return comment == null ? "" : comment;
			} finally {
				zip.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Extracts zipFile into targetFolder. An entry that would land outside targetFolder stops the
	 * restore. With overwrite, existing files are replaced; otherwise they are kept.
	 */
	public static void restoreBackup(File zipFile, File targetFolder, boolean overwrite) throws IOException {
		String basePath = targetFolder.getCanonicalPath();
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		ZipFile zip = new ZipFile(zipFile);
		try {
			Enumeration entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				File dest = new File(targetFolder, entry.getName());
				String destPath = dest.getCanonicalPath();
				if (!destPath.equals(basePath) && !destPath.startsWith(basePrefix)) {
					throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					dest.mkdirs();
					continue;
				}
				if (dest.exists() && !overwrite) {
					continue;
				}
				dest.getParentFile().mkdirs();
				InputStream in = new BufferedInputStream(zip.getInputStream(entry));
				OutputStream out = new BufferedOutputStream(new FileOutputStream(dest));
				try {
					copy(in, out);
				} finally {
					out.close();
					in.close();
				}
			}
		} finally {
			zip.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] data = new byte[10240];
		int count;
		while ((count = in.read(data)) != -1) {
			out.write(data, 0, count);
		}
	}
}
