/*
 * File helpers for copying, moving, listing, deleting, reading and writing files, plus loading of
 * a cheque book from JSON. Files whose names end in ".chq" are passed through PdfUtils.encryptText
 * on write. On read they come back through a SessionCache entry tagged with the file's
 * last-modified time, and are decrypted only when the text lacks "<cheque>". Parsing runs
 * normalizeText, then Jackson's tree model, then fromJsonNode, which flattens the cheque objects
 * into rows of strings under a header row.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.PdfUtils;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;

public class ChequeBook {
	private String chequeBookName;
	/**
	 * Stays true unless the JSON object has a "skipDuplicate" key.
	 */
	private boolean skipDuplicate = true;
	private boolean autoPrint = false;
	/**
	 * Element 0 is the header list of field names and each later element is one cheque's values as
	 * strings, in header order.
	 */
	private final ArrayList cheques = new ArrayList();
	
	/**
	 * With two directories, only dir1's files matching the extensions are checked, without
	 * recursion. Each needs a same-named file in dir2 of equal length. Contents are not compared,
	 * and extra files in dir2 do not matter. If either argument is not a directory, only the names
	 * are compared.
	 */
	public static boolean matchesDirectoryContents(File dir1, File dir2, String[] extensions) {
		if (dir1.isDirectory() && dir2.isDirectory()) {
			for (Iterator i = FileUtils.listFiles(dir1, extensions, false).iterator(); i.hasNext();) {
				File file1 = (File)i.next();
				File file2 = new File(dir2, file1.getName());
				if (!file2.exists() || file1.length() != file2.length()) {
					return false;
				}
			}
		} else {
			return dir1.getName().equals(dir2.getName());
		}
		return true;
	}
	
	/**
	 * Directories are created with mkdir, which makes only one level, while plain files go through
	 * copyFile, which creates missing parents and skips same-path copies.
	 */
	public static void copyTree(File sourceFile, File targetFile) throws IOException {
		if (sourceFile.isDirectory()) {
			if (!targetFile.exists()) {
				targetFile.mkdir();
			}
			String[] children = sourceFile.list();
			for (int i = 0; i < children.length; i++) {
				copyTree(new File(sourceFile, children[i]), new File(targetFile, children[i]));
			}		
		} else {
			copyFile(sourceFile, targetFile);
		}
	}	
	
	/**
	 * An existing file is truncated and overwritten, and the content is written as UTF-8 after any
	 * ".chq" encryption.
	 */
	public static void writeFile(File targetFile, String content) throws IOException {
		try {
			if (targetFile.getName().endsWith(".chq")) {
				content = PdfUtils.encryptText(content);
			}
			if (!targetFile.exists()) {
				targetFile.createNewFile();
			}
			try (FileOutputStream outStream = new FileOutputStream(targetFile)) {
				outStream.write(content.getBytes("UTF-8"));
				outStream.flush();
			}
		} catch (FileNotFoundException e) {
			// Rethrown as a plain IOException carrying the same message.
			throw new IOException(e.getMessage());
		}
	}
	
	/**
	 * Same walk as copyTree, but plain files are copied inline rather than through copyFile, so
	 * there is no same-path check before the target is opened.
	 */
	public static void copyTreeSafe(File sourceFile, File targetFile) throws IOException {
		if (sourceFile.isDirectory()) {
			if (!targetFile.exists()) {
				targetFile.mkdir();
			}
			String[] children = sourceFile.list();
			for (int i = 0; i < children.length; i++) {
				copyTreeSafe(new File(sourceFile, children[i]), new File(targetFile, children[i]));
			}		
		} else {
			if (!sourceFile.exists()) {
				return;
			}
			targetFile.getParentFile().mkdirs();
			try (FileInputStream inStream = new FileInputStream(sourceFile);
					FileOutputStream outStream = new FileOutputStream(targetFile)) {
				FileChannel fcin = inStream.getChannel();
				FileChannel fcout = outStream.getChannel();
				fcin.transferTo(0, fcin.size(), fcout);
			}
		}
	}	
	
	/**
	 * Opens or creates the file and seeks to its end before writing. writeBytes keeps only the low
	 * eight bits of each char, so the line is meant to be single-byte text. Errors are printed,
	 * not thrown.
	 */
	public static void appendLine(File targetFile, String line) {
		try (RandomAccessFile raf = new RandomAccessFile(targetFile, "rw")) {
			raf.seek(raf.length());
			raf.writeBytes(line + "\n");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as appendLine, but ends the line with CR LF.
	 */
	public static void appendLineCrlf(File targetFile, String line) {
		try (RandomAccessFile raf = new RandomAccessFile(targetFile, "rw")) {
			raf.seek(raf.length());
			raf.writeBytes(line + "\r\n");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * If the source is missing, copyFile returns at once and the delete has nothing to remove. The
	 * result of delete is not checked.
	 */
	public static void moveFile(File sourceFile, File targetFile) throws IOException {
		copyFile(sourceFile, targetFile);
		// copyFile skips a target equal to the source ignoring case; the source then stays.
		if (!sourceFile.getAbsolutePath().equalsIgnoreCase(targetFile.getAbsolutePath())) {
			sourceFile.delete();
		}
	}
	
	/**
	 * Returns silently when the source is missing or when both paths are equal ignoring case.
	 * Otherwise it creates the target's parent folders and overwrites the target.
	 */
	public static void copyFile(File sourceFile, File targetFile) throws IOException {
		if (!sourceFile.exists()) {
			return;
		}
		if (sourceFile.getAbsolutePath().equalsIgnoreCase(targetFile.getAbsolutePath())) {
			return;
		}
		targetFile.getParentFile().mkdirs();
		try (FileInputStream inStream = new FileInputStream(sourceFile);
				FileOutputStream outStream = new FileOutputStream(targetFile)) {
			FileChannel fcin = inStream.getChannel();
			FileChannel fcout = outStream.getChannel();
			fcin.transferTo(0, fcin.size(), fcout);
		}
	}

	/**
	 * Adds the direct children of dir, both files and folders, to the caller's list. Any child
	 * whose lowercased absolute path contains ".appledouble" is skipped.
	 */
	public static void listFiles(File dir, ArrayList fileArrayList) {
		if (!dir.isDirectory()) {
			return;
		}
		String[] children = dir.list();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				File child = new File(dir, children[i]);
				if (child.getAbsolutePath().toLowerCase().indexOf(".appledouble") < 0) { 
					fileArrayList.add(child);
				}
			}
		}
	}
	
	/**
	 * Collects only plain files, descending into every subfolder. The checks match anywhere in the
	 * path, so "/data/.locked/a.chq" is excluded because it contains ".lock".
	 */
	public static void listFilesRecursive(File dir, ArrayList fileArrayList) {
		if (!dir.isDirectory()) {
			return;
		}
		String[] children = dir.list();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				File child = new File(dir, children[i]);
				if (child.isFile()) {
					if (child.getAbsolutePath().toLowerCase().indexOf(".appledouble") < 0 && 
							child.getAbsolutePath().toLowerCase().indexOf(".lock") < 0) { 
						fileArrayList.add(child);
					}
				} else if (child.isDirectory()) {
					listFilesRecursive(child, fileArrayList);
				}
			}
		}
	}
	
	public static String readChequeText(File file) throws IOException {
		if (file.getName().endsWith(".chq")) {
			return readChequeContent(file);
		} else {
			return readFileText(file);
		}
	}

	/**
	 * The cache key joins the parent folder name and the file name: folder "acct1" and file
	 * "12.chq" give "acct112.chq".
	 */
	public static String readChequeContent(File file) throws IOException {
		String content = "";
		File chequeDir = new File(file.getParent());
		String folderName = chequeDir.getName();
		String cacheKey = folderName + file.getName();
		String modifiedTime = "" + file.lastModified();
		// Cached values are stored as "<lastModified>:_:_:<content>"
		if (com.garsazo.cheque.report.SessionCache.hasKey(cacheKey)) {
			String cachedValue = com.garsazo.cheque.report.SessionCache.getValue(cacheKey);
			// A cached entry counts only if its prefix matches the file's current lastModified, so
			// editing the file forces a reread.
			if (cachedValue.startsWith(modifiedTime + ":_:_:")) {
				content = cachedValue.substring((modifiedTime + ":_:_:").length());
			}
		}
		// Empty content, whether from a miss or a cached empty value, is treated as not cached.
		if (content.length() == 0) {
			content = readFileText(file);				
			// Text that already contains "<cheque>" is taken as plain, and anything else is
			// decrypted.
			if (content.indexOf("<cheque>") < 0) {
				content = PdfUtils.decryptText(content);
			}	
			com.garsazo.cheque.report.SessionCache.putValue(cacheKey, modifiedTime + ":_:_:" + content);
		}
		return content;
	}
	
	/**
	 * Reads the whole file into a buffer sized from its current length and decodes it as UTF-8.
	 * readFully throws EOFException if the file shrinks while it is being read.
	 */
	private static String readFileText(File file) throws IOException {
		byte[] buffer = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(buffer);
		} finally {
			in.close();
		}	
		return new String(buffer, "UTF-8");
	}	
	
	/**
	 * Moves dir1 inside dir2, creating dir2 if needed, so the result is dir2/<dir1 name>. Failures
	 * are only printed.
	 */
	public static void moveDirectory(File dir1, File dir2, boolean isLast) {
		if (!dir1.exists()) {
			return;
		}
		try {
			FileUtils.moveDirectoryToDirectory(dir1, dir2, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Moves the file into dir2, creating dir2 if needed. Failures are only printed.
	 */
	public static void moveFileToDirectory(File file1, File dir2, boolean isLast) {
		if (!file1.exists()) {
			return;
		}
		try {
			FileUtils.moveFileToDirectory(file1, dir2, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}		
	
	public static void deleteDirectory(File dir) {
		if (!dir.exists()) {
			return;
		}
		try {
			FileUtils.deleteDirectory(dir);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts a FileCleanupThread on dir and returns without waiting for it.
	 */
	public static void deleteDirectoryInBackground(File dir) {
		FileCleanupThread thread = new FileCleanupThread(dir);
		thread.start();
	}
	
	/**
	 * Empties dir but keeps the directory itself. Subfolders go through deleteDirectory and files
	 * through File.delete.
	 */
	public static void clearDirectory(File dir) throws FileNotFoundException {
		if (!dir.exists()) {
			return;
		}
		File[] children = dir.listFiles();
		for (int i = 0; i < children.length; i++) {
			if (children[i].isDirectory()) {
				deleteDirectory(children[i]);
			} else {
				children[i].delete();
			}
		}
	}
	
	/**
	 * Returns false for a missing path or a plain file, and true only for a directory with no
	 * entries.
	 */
	public static boolean isEmptyDirectory(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			if (children.length > 0) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}	
	
	/**
	 * Syntax errors are reported with Jackson's line and column. Every other failure, including
	 * the IllegalArgumentException from fromJsonNode, becomes "JSON Parse Error". The
	 * JsonParseException catch must stay first because it is also an Exception.
	 */
	public static ChequeBook loadFromFile(File file) throws Exception {
		ChequeBook book = null;
		try {
			byte[] content = Files.readAllBytes(file.toPath());
			String source = new String(content, StandardCharsets.UTF_8);
			book = parse(source);
		} catch (JsonParseException e) {
			throw new Exception("JSON Syntax Error [Line " + e.getLocation().getLineNr() + " , Column " + e.getLocation().getColumnNr() 
					+ " ]: " + e.getOriginalMessage(), e);
		} catch (Exception e) {
			throw new Exception("JSON Parse Error: " + e.getMessage(), e);
		}
		return book;
	}
	
	public static ChequeBook parse(String content) throws IOException {
		final ObjectMapper mapper = new ObjectMapper();
		JsonNode root = mapper.readTree(normalizeText(content));
		return fromJsonNode(root);
	}
	
	/**
	 * Null becomes an empty string. One leading byte-order mark is removed. No-break, ideographic,
	 * narrow no-break and figure spaces become plain spaces, and zero-width space, non-joiner and
	 * joiner are deleted, so the JSON parses and values compare cleanly.
	 */
	public static String normalizeText(String text) {
		if (text == null) {
			return "";
		}
		if (text.startsWith("\uFEFF")) {
			text = text.substring(1);
		}
		
		text = text.replace('\u00A0', ' ');
		text = text.replace('\u3000', ' ');
		text = text.replace("\u200B", "");
		text = text.replace("\u200C", "");
		text = text.replace("\u200D", "");
		text = text.replace('\u202F', ' ');
		text = text.replace('\u2007', ' ');
	
		return text;
	}
	
	/**
	 * Accepts either a top-level array of cheques or an object with optional settings and a
	 * "cheques" array. has() is true even for a JSON null, and asBoolean on null yields false.
	 */
	private static ChequeBook fromJsonNode(JsonNode root) {
		ChequeBook book = new ChequeBook();
		JsonNode chequesNode = null;
		if (root.isArray()) {
			chequesNode = root;
		} else {
			if (root.isObject()) {
				if (root.hasNonNull("chequeBookName")) {
					book.chequeBookName = root.get("chequeBookName").asText().trim();
				}
				if (root.has("skipDuplicate")) {
					book.skipDuplicate = root.get("skipDuplicate").asBoolean();
				}
				if (root.has("autoPrint")) {
					book.autoPrint = root.get("autoPrint").asBoolean();
				}
				chequesNode = root.get("cheques");
			}
		}
		if (chequesNode == null || !chequesNode.isArray() || chequesNode.size() == 0) {
			throw new IllegalArgumentException("Cheques field cannot be found or no cheque record in JSON.");
		}
		// The first row holds the field names taken from the first cheque
		JsonNode firstCheque = chequesNode.get(0);
		ArrayList keyList = new ArrayList();
		Iterator fieldNames = firstCheque.fieldNames();
		while (fieldNames.hasNext()) {
			keyList.add(fieldNames.next());
		}
		book.cheques.add(keyList);
		// The loop starts at element 0, so the first cheque also appears as a data row after the
		// header.
		for (JsonNode item : chequesNode) {
			ArrayList recordList = new ArrayList();
			for (Object key : keyList) {
				recordList.add((item.has((String)key) && !item.get((String)key).isNull()) ? item.get((String)key).asText() : "");
			}
			book.cheques.add(recordList);
		}
		return book;
	}
	
	public String getChequeBookName() {
		return chequeBookName;
	}
	
	public boolean isSkipDuplicate() {
		return skipDuplicate;
	}
	
	public boolean isAutoPrint() {
		return autoPrint;
	}
	
	/**
	 * Returns the live list, so changes made by callers affect this book.
	 */
	public ArrayList getCheques() {
		return cheques;
	}
	


	/** A connection to the open workspace's database, as DatabaseManager gives it. */
	public static java.sql.Connection getConnection() {
		return DatabaseManager.getConnection();
	}

	/** The name the batch cheque dialog writes its cheque files with (= writeFile). */
	public static void writeText(File targetFile, String content) throws IOException {
		writeFile(targetFile, content);
	}
}
