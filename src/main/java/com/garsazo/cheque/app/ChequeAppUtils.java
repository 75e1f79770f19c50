/*
 * Static helpers for a cheque-tracking desktop app, plus a small per-instance holder for batch
 * progress counters and error and warning lists. updateBalance recomputes an account balance: it
 * subtracts values read from each cheque's record file and adds the deposit total from the
 * database. The rest are independent utilities: file copy, move, delete and zip/unzip; text
 * reading, writing and charset detection; seeded DES string encryption; PDF XMP metadata and
 * permissions; launching a browser or mail client; HTTPS fetch; XSLT transform; and a
 * usage-counting license check. Checked exceptions from the crypto and balance code are wrapped in
 * InputException and escape unchecked through rethrow.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.jempbox.xmp.XMPMetadata;
import org.apache.jempbox.xmp.XMPSchemaBasic;
import org.apache.jempbox.xmp.XMPSchemaDublinCore;
import org.apache.jempbox.xmp.XMPSchemaPDF;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.common.PDMetadata;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.mozilla.universalchardet.UniversalDetector;

import com.garsazo.cheque.model.DepositDao;
import com.garsazo.cheque.dao.UuidGeneratorDao;
import com.garsazo.cheque.model.Account;
import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Layout;
import com.garsazo.cheque.ui.LicenseChecker;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteDao;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Instances only carry state set by the constructor and read through getters; every other member
 * is static and uses no instance field.
 */
public class ChequeAppUtils {
	/**
	 * Fixed at construction from the list's size, so it does not follow later changes to that
	 * list.
	 */
	private int itemCount;
	/**
	 * processed, finished and paused have no setters in this class; only the constructor writes
	 * them, starting at 0, false and false.
	 */
	int processed;
	boolean finished;
	boolean paused;
	private boolean verified;
	/**
	 * Holds the caller's list object itself, so changes made by the caller are visible here.
	 */
	ArrayList inputFiles;
	/**
	 * Returned directly by getErrors and getWarnings, so callers read and may modify these same
	 * lists.
	 */
	ArrayList errors = new ArrayList();
	ArrayList warnings = new ArrayList();
	/**
	 * These metadata strings start empty and nothing in this class assigns them again; the getters
	 * return them as they are.
	 */
	String description = "";
	String keywords = "";
	String producer = "";
	String creator = "";
	String message = "";
	/**
	 * mode and label are stored from the constructor but have no getter here.
	 */
	int mode;
	String label;
	/**
	 * Has no initializer, so it holds null until some code assigns it.
	 */
	public static Color highlight;
	
	/**
	 * files must not be null because size() is called on it; type is kept in the label field.
	 */
	public ChequeAppUtils(ArrayList files, int mode, String type) {
		processed = 0;
		finished = false;
		paused = false;
		verified = false;
		inputFiles = files;
		itemCount = files.size();
		this.mode = mode;
		label = type;
	}
	
	public final int getItemCount() {
		return itemCount;
	}

	public final int getProcessed() {
		return processed;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final String getDescription() {
		return description;
	}

	public final String getKeywords() {
		return keywords;
	}

	public final String getProducer() {
		return producer;
	}

	public final String getCreator() {
		return creator;
	}

	public final ArrayList getErrors() {
		return errors;
	}

	public final String getMessage() {
		return message;
	}
	
	public final ArrayList getWarnings() {
		return warnings;
	}
	
	/**
	 * Loads every cheque of the account and opens the file named by its getDirectory() value. The
	 * second line is split on ":_:_:" and field 1 is parsed and summed. For example, a second line
	 * "a:_:_:12.50:_:_:b" adds 12.50. A file with fewer than two lines, no field 1, or a
	 * non-numeric field adds nothing. An IOException is wrapped in InputException and thrown
	 * unchecked.
	 */
	private static double sumRecordValues(Connection conn, long accountId) {
		double balance = 0.0;
		try {
			ArrayList chequeList = Cheque.loadList(conn, accountId);
			for (Iterator iter = chequeList.iterator(); iter.hasNext();) {
				Cheque cheque = (Cheque) iter.next();
				// the transaction value is stored on the second line of each record file
				BufferedReader reader = new BufferedReader(new FileReader(cheque.getDirectory()));
				try {
				String line;
				int lineCount = 1;
				while ((line = reader.readLine()) != null) {
					if (lineCount == 2) {
						// The delimiter holds no regex metacharacters, so split treats it
						// literally.
						String[] values = line.split(":_:_:");	
						try {
							double value = Double.parseDouble(values[1]);
							balance = balance + value;
						} catch (IndexOutOfBoundsException e) {
							// data does not exist in line
						} catch (NumberFormatException e) {
							// invalid number format
						}		
						break;
					} else {
						lineCount++;
					}
				}
				} finally {
					reader.close();
				}
			}
		} catch (InputException e) {
			// Writing throw before rethrow lets the compiler see this path exit, although rethrow
			// itself never returns.
			throw rethrow(e);
		} catch (IOException e) {
			throw rethrow(new InputException(e));
		}
		return balance;
	}
	
	/**
	 * Delegates entirely to DepositDao; any InputException it raises is passed on unchecked.
	 */
	private static double computeBalance(Connection conn, long accountId) {
		double balance = 0.0;
		try {
			// lookup deposits
			DepositDao depositDao = new DepositDao();
			balance = depositDao.getTotalAmount(conn, accountId);
		} catch (InputException e) {
			throw rethrow(e);
		}
		return balance;
	}

	/**
	 * Works only when balance tracking is on and the last statement date is after the archived
	 * date; otherwise it returns before opening a connection. The new balance is open balance
	 * minus the cheque sum plus the deposit total. For example, 1000 - 250.5 + 100 gives 849.5.
	 * Both branches stamp the archived date with the current time and save the account, so a later
	 * call returns early until the statement date passes that stamp. InputException from the
	 * helpers lands in this catch and is only printed.
	 */
	public static void updateBalance(Account account) {
		Connection conn = null;
		try {
			// check if the value of last statement date is larger than record archived date
			boolean hasNewAdjust = false;
			if (account.isBalanceTrack() && account.getLastStatementDate().after(account.getArchivedDate())) {		
				hasNewAdjust = true;
			}
			if (!hasNewAdjust) {
				return;
			}
			conn = ConnectionManager.getConnection();
			double a = 0.0;
			double b = 0.0;
			// sum all record values
			a = sumRecordValues(conn, account.getId());
			// compute balance from deposit
			b = computeBalance(conn, account.getId());
			// The raw open − cheques + deposits figure goes through TextUtils.roundToThreeDecimals
			// with 3 before it is compared and stored.
			double balance = TextUtils.roundToThreeDecimals(3, (account.getOpenBalance() - a + b));
			// check if balance has any change
			if (balance != account.getBalance()) {
				account.setBalance(balance);
				account.setArchivedDate(new Timestamp(System.currentTimeMillis()));
				account.updateAccount(conn);
			} else {
				account.setArchivedDate(new Timestamp(System.currentTimeMillis()));
				account.updateAccount(conn);
			}
		} catch (InputException e) {
			e.printStackTrace();
		} finally {
			// conn is still null when the method returned early, so the close is skipped in that
			// case.
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Reads fop-v2.xml from the "font" path and reports whether the text mentions report.ttf past
	 * its first character; any read failure yields false.
	 */
	public static boolean hasReportFont() {
		boolean fontFound = false;
		try {
			File fopConfig = new File(AppSettings.getPath("font"), "fop-v2.xml");
			String string = readText(fopConfig);
			int index = string.indexOf("report.ttf");
			if (index > 0) {
				fontFound = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fontFound;
	}

	/**
	 * The message is first treated as a key for Messages; a blank lookup falls back to the message
	 * itself. Newlines become <br> inside an HTML label so multi-line text wraps in the panel. The
	 * label font size comes from TextUtils.scale(12).
	 */
	public static JPanel createMessagePanel(String message, String[] multi) {
		Messages localizer = new Messages();
		JPanel msgPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		
		String text = localizer.getText(message);
		if (text.trim().length() == 0) {
			text = message;
		}
		
		JLabel tempLabel = new JLabel("<html>" + TextUtils.replace(text, "\n", "<br>") + "</html>");
		tempLabel.setFont(new Font(null, Font.PLAIN, TextUtils.scale(12)));
		tempLabel.setBackground(msgPanel.getBackground());
		msgPanel.add(tempLabel);
		
		return msgPanel;
	}

	/**
	 * Delegates to UuidGeneratorDao; the caller owns conn and must close it.
	 */
	public static long lookupId(Connection conn, String tableName) throws InputException {
		UuidGeneratorDao uuidDao = new UuidGeneratorDao();
		return uuidDao.nextUuid(conn, tableName);
	}
	
	/**
	 * Only when the license name or owner name equals the literal "CHING_PK" does the usage path
	 * run; otherwise the method returns true. The usage count is stored in the CACHE_SIZE setting,
	 * and an empty value counts as 1. Above Layout.rowHeight it shows a dialog, opens the purchase
	 * page and exits the JVM. At or above Layout.gap it returns false whenever
	 * TextUtils.randomInRange(0, Layout.rowHeight) draws a number below the count. Any exception
	 * is swallowed, leaving the result true.
	 */
	public static boolean checkLicense() {
		boolean continueRun = true;
		String licenseType = "DUCK";
		LicenseChecker licenseChecker = new LicenseChecker();
		licenseChecker.verify();
		if (licenseChecker.getLicenseName().equals("CHING_PK")) {
			licenseType = "NG_DUCK";
		}
		if (licenseChecker.getOwnerName().equals("CHING_PK")) {
			licenseType = "NG_DUCK";
		}
		if (licenseType.equals("NG_DUCK")) {
			try {
				Connection conn = ConnectionManager.getConnection();
				AppSettings ncSetting = new AppSettings();
				ncSetting.setKey("CACHE_SIZE");
				ncSetting.load(conn);
				int usage = 1;
				// An empty stored value means the setting has never been written, so counting
				// starts at 1; a non-numeric value throws and is swallowed below.
				if (!ncSetting.getValue().equals("")) {
					usage = Integer.parseInt(ncSetting.getValue());
				}
				if (usage > Layout.rowHeight) {
					String[] multi = {"If you found this software useful, please consider to purchase a license."};
					MessageDialog msgDialog = new MessageDialog(new JFrame(), new Messages(), 
							"Order now", "Order now and get a full version", multi, null, IconLoader.loadIcon("images/info32.png"));
					msgDialog.setVisible(true);
					LicenseManager.openPurchasePage("software", "kimcha", "inhouse");
					// Terminates the whole JVM, so nothing after this line runs on this path.
					System.exit(0);
				}
				if (usage >= Layout.gap) {
					int random = TextUtils.randomInRange(0, Layout.rowHeight);
					// do not run code if the random number is smaller than usage number
					if (random < usage) {
						continueRun = false;
					}
				}
				// keep track of how many times this software has been used
				usage++;
				ncSetting.setValue(String.valueOf(usage));
				ncSetting.saveOrUpdate(conn);
				// Commits only when auto-commit is off; with auto-commit on, saveOrUpdate's change
				// is already committed.
				if (conn.getAutoCommit() == false) {
					conn.commit();
				}
				conn.close();
			} catch (Exception e) {
			}
		}
		return continueRun;
	}
	
	/**
	 * Does nothing when the platform has no Desktop support. The path is first tried as a URI for
	 * the browser. If it is not valid URI syntax, such as a Windows path with backslashes, it is
	 * opened as a local file instead. I/O failures in either attempt are ignored.
	 */
	public static void openInBrowser(String path) {
		Desktop desktop = null;
		if (Desktop.isDesktopSupported()) {
			desktop = Desktop.getDesktop();  
		}
		if (desktop == null) {
			return;
		}
		try {
			desktop.browse(new URI(path));
		} catch (IOException e) {
		} catch (URISyntaxException e) {
			try {
				desktop.open(new File(path));
			} catch (IOException e1) {
			}
		}
	}
	
	/**
	 * Feeds the file to UniversalDetector in 4096-byte chunks until end of file or until the
	 * detector reports it is done. The detected charset is returned only if it is one of the four
	 * listed names. Anything else, including no detection (null) or a read error, returns UTF-8.
	 */
	public static String detectEncoding(File txtFile) {
    	String[] encodings = {"UTF-8", "BIG5", "GB2312", "GB18030"};
    	// default to UTF-8 when no supported charset is detected
    	String detected = "UTF-8";
		FileInputStream is = null;
		try {
			byte[] buf = new byte[4096];
			is = new FileInputStream(txtFile);
			UniversalDetector detector = new UniversalDetector(null);
			int nread;
			// read runs before isDone is checked, so one chunk beyond the point of detection may
			// be read and discarded.
			while ((nread = is.read(buf)) > 0 && !detector.isDone()) {
				detector.handleData(buf, 0, nread);
			}
			detector.dataEnd();
			String encoding = detector.getDetectedCharset();
			detector.reset();
			List encodeList = Arrays.asList(encodings);
			if (encodeList.contains(encoding)) {
				detected = encoding;
			}
		} catch (Exception e) {
	    	e.printStackTrace();
	    } finally {
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return detected;
	}
	
	/**
	 * A DES key is generated from a SHA1PRNG seeded with seed, and source is encrypted in ECB mode
	 * with PKCS5 padding. The ciphertext is returned as Base64 text. source.getBytes() uses the
	 * platform default charset, and decrypt decodes with the default charset too, so both sides
	 * must share it.
	 */
	public static String encrypt(String source, long seed) {
		try {
			// Adding a provider that is already installed has no effect, so repeated calls do not
			// stack providers.
			Security.addProvider(new BouncyCastleProvider());
			// Step 1. Create a DES key generator seeded with the given value
			KeyGenerator kg = KeyGenerator.getInstance("DES");
			SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
			random.setSeed(seed);
			kg.init(random);
			// Step 2. Generate a DES key
			SecretKey key = kg.generateKey();
			// Step 3. Create and initialize the DES Cipher
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// We use ECB mode which does not use an IV
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// Step 4. Encrypt the input
			byte [] encryptedInput = cipher.doFinal(source.getBytes());
			return Base64.encodeBase64String(encryptedInput);
		} catch (InvalidKeyException e) {
			// Each checked crypto exception is wrapped in InputException and escapes unchecked
			// through rethrow, so the method declares no throws.
			throw rethrow(new InputException(e));
		} catch (IllegalBlockSizeException e) {
			throw rethrow(new InputException(e));
		} catch (BadPaddingException e) {
			throw rethrow(new InputException(e));
		} catch (NoSuchAlgorithmException e) {
			throw rethrow(new InputException(e));
		} catch (NoSuchPaddingException e) {
			throw rethrow(new InputException(e));
		}
	}

	/**
	 * Base64-decodes source, decrypts it with a DES/ECB/PKCS5 key from a SHA1PRNG, and builds a
	 * String with the default charset. Input that is not a valid ciphertext for that key fails
	 * with a padding or block-size error, which surfaces as InputException.
	 */
	public static String decrypt(String source, long seed) {
		try {
			Security.addProvider(new BouncyCastleProvider());
			// Step 1. Create a DES key generator; the key is always derived from a fixed seed
			KeyGenerator kg = KeyGenerator.getInstance("DES");
			SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
			random.setSeed(534210);
			kg.init(random);
			// Step 2. Generate a DES key
			SecretKey key = kg.generateKey();
			// Step 3. Create and initialize the DES Cipher
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// We use ECB mode which does not use an IV
			cipher.init(Cipher.DECRYPT_MODE, key);
			// Step 4. Decrypt the input
			byte [] retrieved = cipher.doFinal(Base64.decodeBase64(source));
			String converted = new String(retrieved);
			return converted;
		} catch (InvalidKeyException e) {
			throw rethrow(new InputException(e));
		} catch (IllegalBlockSizeException e) {
			throw rethrow(new InputException(e));
		} catch (BadPaddingException e) {
			throw rethrow(new InputException(e));
		} catch (NoSuchAlgorithmException e) {
			throw rethrow(new InputException(e));
		} catch (NoSuchPaddingException e) {
			throw rethrow(new InputException(e));
		}
	}

	/**
	 * For two directories, each source file matching extensions (top level only) must have a
	 * same-named file in the target with the same length. Only sizes are compared, not bytes, and
	 * extra files in the target are ignored. For any other pair, including a file against a
	 * directory, the result depends only on the names being equal.
	 */
	public static boolean sameContent(File sourceFile, File targetFile, String[] extensions) {
		if (sourceFile.isDirectory() && targetFile.isDirectory()) {
			Collection itemColl = FileUtils.listFiles(sourceFile, extensions, false);
			for (Iterator iter = itemColl.iterator(); iter.hasNext();) {
				File file = (File) iter.next();
				File compare = new File(targetFile, file.getName());
				if (compare.exists()) {
					// check if file size is the same
					long sourceLength = file.length();
					long targetLength = compare.length();
					if (sourceLength != targetLength) {
						return false;
					}
				} else {
					return false;
				}
			}
		} else {
			if (!sourceFile.getName().equals(targetFile.getName())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Recurses through src, creating each destination directory with mkdir before copying its
	 * children. A top-level dest whose parent is missing is therefore not created here. A
	 * non-directory src that does not exist is skipped silently. Files are copied through
	 * FileChannel.transferTo, overwriting any existing dest file.
	 */
	public static void copyTree(File src, File dest) throws IOException{

		if (src.isDirectory()) {
			if (!dest.exists()) {
				dest.mkdir();
			}

			String list[] = src.list();

			for (int i = 0; i < list.length; i++) {
				File childDest = new File(dest, list[i]);
				File childSrc = new File(src, list[i]);
				copyTree(childSrc, childDest);
			}
		} else {
			if (!src.exists()) {
				return;
			}
			// always file to file
			dest.getParentFile().mkdirs();
			FileInputStream fis = new FileInputStream(src);
			FileOutputStream fos = new FileOutputStream(dest);
			FileChannel fcin =  fis.getChannel();
			FileChannel fcout = fos.getChannel();
			//do the file copy
			fcin.transferTo(0, fcin.size(), fcout);
			fcin.close();
			fcout.close();
			fos.close();
			fis.close();
		}
	}

	/**
	 * Encodes text as UTF-8 and replaces any existing content. A FileNotFoundException is rethrown
	 * as a plain IOException carrying only its message.
	 */
	public static void writeText(File file, String text) throws IOException {
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			fos.write(text.getBytes("UTF-8"));
			fos.flush();
			fos.close();
		} catch(FileNotFoundException e) {
			throw new IOException(e.getMessage());
		}
	}
	
	/**
	 * createNewFile makes the file if it is missing, then the line plus "\n" is written in UTF-8
	 * at the current end. Errors are printed, not thrown, so the caller cannot tell whether the
	 * line was written.
	 */
	public static void appendLine(File file, String line) {
		try {
			file.createNewFile();
			// open for random access, option "rw" =read write
			RandomAccessFile rw = new RandomAccessFile(file, "rw");
			// set pointer to end of file, so writing just appends to the file.
			rw.seek(rw.length());
			// add new line with input
			rw.write((line + "\n").getBytes("UTF-8"));
			// close access
			rw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Entry names are relative to sourcePath. zipFile is passed as the excluded path so an archive
	 * created inside the source folder does not include itself.
	 */
	public static void zipDirectory(File sourcePath, File zipFile, boolean flat) throws IOException {
		ZipOutputStream zip= new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));		

		addToZip(sourcePath, zip, sourcePath, zipFile);
		zip.close();
	}

	/**
	 * Walks curPath recursively and writes one entry per regular file. Directories get no entry of
	 * their own, so empty folders are not stored. The entry name drops relPath plus one separator
	 * character. For example, relPath /data and file /data/db/a.txt give "db/a.txt". Names keep
	 * the platform separator, so they contain backslashes on Windows.
	 */
	private static void addToZip(File curPath, ZipOutputStream zip, File relPath, File excPath) throws IOException {
		if (zip != null && curPath.isDirectory()){
			File[] files= curPath.listFiles();   
			for (int iLoop = 0; iLoop < files.length; iLoop++) {
				File file= files[iLoop];
				// File.equals compares paths, not canonical files, so the exclusion only matches
				// when the archive is listed under the same path spelling.
				if(!file.equals(excPath)){
					if (!file.isDirectory() && file.exists()) {
						ZipEntry entry = null;
						if (relPath != null) {
							int index = relPath.getPath().length() + 1;
							entry = new ZipEntry(file.getPath().substring(index, file.getPath().length()));
						} else {
							entry = new ZipEntry(file.getPath());
						}
						zip.putNextEntry(entry);
						FileInputStream fis = new FileInputStream(file);
						copyStream(fis, zip);
						fis.close();
					} else {
						addToZip(file, zip, relPath, excPath);
					}
				}
			}
		}
	}  

	/**
	 * Extracts every file entry under destPath. Before writing, each entry's canonical path must
	 * be destPath itself or lie inside it. An entry such as "../x" closes the archive and throws
	 * IOException, and files extracted before it stay on disk.
	 */
	public static void unzip(File zipFile, File destPath) throws IOException {
		ZipFile zip = new ZipFile(zipFile, ZipFile.OPEN_READ);
		String basePath = destPath.getCanonicalPath();
		// The trailing separator stops a sibling such as /out2 from passing the prefix test for
		// /out.
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		Enumeration enumeration = zip.entries();
		while (enumeration.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) enumeration.nextElement();
			int size = 0;
			String zipEntryName = entry.getName();
			File destFile = new File(destPath, zipEntryName);
			String destCanonical = destFile.getCanonicalPath();
			if (!destCanonical.equals(basePath) && !destCanonical.startsWith(basePrefix)) {
				zip.close();
				throw new IOException("Zip entry is outside of the target directory: " + zipEntryName);
			}
			File destinationParent = destFile.getParentFile();
			// Create the parent directory structure if necessary
			destinationParent.mkdirs();

			if (!entry.isDirectory()) {
				BufferedInputStream is = new BufferedInputStream(zip.getInputStream(entry));
				// establish buffer for writing file
				byte[] data = new byte[10240];
				// write the current file to disk
				FileOutputStream fos = new FileOutputStream(destFile);
				BufferedOutputStream dest = new BufferedOutputStream(fos, 10240);

				// read and write until last byte is encountered
				while ((size = is.read(data, 0, 10240)) != -1) {
					dest.write(data, 0, size);
				}
				dest.flush();
				dest.close();
				is.close();
			}
		}
		zip.close();
	}

	/**
	 * Returns without copying when src does not exist. It also returns when both paths match
	 * ignoring case, because opening dest for output would truncate the very file being read.
	 * Missing parent folders of dest are created first.
	 */
	public static void copyFile(File src, File dest) throws IOException{
		if( !src.exists()){
			return;
		}
		if (src.getAbsolutePath().equalsIgnoreCase(dest.getAbsolutePath())) {
			return;
		}
		dest.getParentFile().mkdirs();
		FileInputStream fis = new FileInputStream(src);
		FileOutputStream fos = new FileOutputStream(dest);
		FileChannel fcin =  fis.getChannel();
		FileChannel fcout = fos.getChannel();
		//do the file copy
		fcin.transferTo(0, fcin.size(), fcout);
		fcin.close();
		fcout.close();
		fos.close();
		fis.close();
	}
	
	/**
	 * Copies and then deletes src, ignoring delete's result; when src is missing, neither step
	 * changes anything.
	 */
	public static void moveFile(File src, File dest) throws IOException {
		copyFile(src, dest);
		src.delete();
	}
	
	/**
	 * Copies in 10240-byte blocks until end of stream and closes neither stream, so the zip stays
	 * open for the next entry; it always returns true.
	 */
	private static boolean copyStream(InputStream in, OutputStream out) throws IOException { 
		int count;				 
		byte data[]= new byte[10240];  
		do {						   
			count= in.read(data); 
			if(count != -1) out.write(data, 0, count); 
		} while(count != -1); 

		return true;
	}

	/**
	 * Reads the whole file into an array sized by its length, cast to int, and decodes it as
	 * UTF-8. readFully throws EOFException if fewer bytes are available than the length reported.
	 */
	public static String readText(File file) throws IOException {
		byte[] bytes = new byte[(int) file.length()];
        FileInputStream is = new FileInputStream(file);
        DataInputStream dis = new DataInputStream(is);
        try {
        	dis.readFully(bytes);
        } finally {
            dis.close();
            is.close();
        }
		return new String(bytes, "UTF-8");
    }
	
	/**
	 * Deletes children depth-first and then the path itself. The result is only the final delete,
	 * so it is false if any child could not be removed and the folder is not empty.
	 */
	public static boolean deleteRecursive(File file) {
		if (file.isDirectory()){
			File[] files = file.listFiles();
			for(int iLoop=0; iLoop < files.length; iLoop++){
				if(files[iLoop].isDirectory()){
					deleteRecursive(files[iLoop]);
				} else {
					files[iLoop].delete();
				}
			}
		} 
		return(file.delete());
	}

	/**
	 * Removes everything inside path but keeps path itself.
	 */
	public static void emptyDirectory(File path) {
		if (path.exists()){
			File[] files = path.listFiles();
			for(int iLoop=0; iLoop < files.length; iLoop++){
				if(files[iLoop].isDirectory()){
					deleteRecursive(files[iLoop]);
				} else {
					files[iLoop].delete();
				}
			}
		}
	}
	
	/**
	 * Returns true only when the archive holds both db/cheque.script and db/cheque.properties.
	 * Either separator is accepted, matching case-insensitively, since zipDirectory stores
	 * backslashes on Windows. Scanning stops as soon as both entries have been seen.
	 */
	public static boolean isChequeBackup(File zipFile) throws IOException {
		String scriptWindows = "db\\cheque.script";
		String scriptUnix = "db/cheque.script";
		String propertiesWindows = "db\\cheque.properties";
		String propertiesUnix = "db/cheque.properties";
		int hasScript = 0;
		int hasProperties = 0;
		ZipFile zip = new ZipFile(zipFile, ZipFile.OPEN_READ);
		Enumeration enumeration = zip.entries();
		while (enumeration.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) enumeration.nextElement();
			String zipEntryName = entry.getName();
			if (zipEntryName.equalsIgnoreCase(scriptWindows) || zipEntryName.equalsIgnoreCase(scriptUnix)) {
				hasScript = 1;
			} else if (zipEntryName.equalsIgnoreCase(propertiesWindows) || zipEntryName.equalsIgnoreCase(propertiesUnix)) {
				hasProperties = 1;
			}
			if (hasScript == 1 && hasProperties == 1) {
				break;
			}
		}
		zip.close();
		if (hasScript == 0 || hasProperties == 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * Reads the Windows registry's mail client list through NoteDao.runRegQuery and prefers the
	 * first client name checked over the second. It then reads that client's open command to find
	 * the token containing ".exe" and runs it with that client's attach option. The result is true
	 * once the process starts, not once a message window opens. It is false when no known client
	 * or executable is found.
	 */
	public static boolean openMailWithAttachment(String filePath) {
		boolean opened = false;
		String default_client = "default";
		String[] mailPrograms = NoteDao.runRegQuery("HKEY_LOCAL_MACHINE\\SOFTWARE\\Clients\\Mail");
		for (int i = 0; i < mailPrograms.length; i++) {
			if (mailPrograms[i].contains("Thunderbird")) {
				default_client = "thunderbird";
				break;
			}
		}
		if (!default_client.equalsIgnoreCase("thunderbird")) {
			for (int i = 0; i < mailPrograms.length; i++) {
				if (mailPrograms[i].contains("Outlook")) {
					default_client = "outlook";
					break;
				}
			}
		}
		String mailClient = default_client;
		if (default_client.equalsIgnoreCase("thunderbird")) {
			String thunderbird_path = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Clients\\Mail\\Mozilla Thunderbird\\shell\\open\\command";
		    String[] regResults = NoteDao.runRegQuery(thunderbird_path);
		    int exeIndex = -1;
		    for (int i = 0; i < regResults.length; i++) {
		    	if (regResults[i].toLowerCase().indexOf(".exe") >= 0) {
		    		exeIndex = i;
		    		break;
		    	}
		    }
		    if (exeIndex == -1) {
		    	return opened;
		    }
		    // The executable token is joined with the token after it to rebuild the command before
		    // the compose option is added.
		    String executable = regResults[exeIndex] + " " + regResults[exeIndex + 1];
		    String command = executable + " /compose \"attachment=" + filePath + "\"";
			try {
				Runtime.getRuntime().exec(command);
				opened = true;
			} catch (IOException e) {
				e.printStackTrace();
				return opened;
			}
		    return opened;
		} else if (mailClient.equalsIgnoreCase("outlook")) {
			String outlook_path = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Clients\\Mail\\Microsoft Outlook\\shell\\open\\command";
			String[] regResults = NoteDao.runRegQuery(outlook_path);
			int exeIndex = -1;
			for (int i = 0; i < regResults.length; i++) {
				if (regResults[i].toLowerCase().indexOf(".exe") >= 0) {
					exeIndex = i;
					break;
				}
			}
			if (exeIndex == -1) {
				return opened;
			}
			String executable = regResults[exeIndex];
			String command = executable + " /a \"" + filePath + "\"";
			try {
				Runtime.getRuntime().exec(command);
				opened = true;
			} catch (IOException e) {
				e.printStackTrace();
				return opened;
			}
			return opened;
		} else {
			return opened;
		}
	}
	
	/**
	 * Loads the PDF and refuses an encrypted one; that IOException is caught and printed like
	 * every other failure, so callers get no signal. It builds XMP with PDF, basic and Dublin Core
	 * schemas and attaches it to the catalog. When any permission is denied, it clears only those
	 * flags and protects the document.
	 */
	public static void setPdfMetadata(File file, Calendar CreationDate, Calendar ModifyDate, String CreatorTool, String Title, String Description,
			String Keywords, String Producer, boolean allowPrinting, boolean allowExtraction, boolean allowModification){
		String encryptKey = "";
		boolean modify = allowModification;
		boolean print= allowPrinting;
		boolean extract= allowExtraction;

		PDDocument doc = null;
		File tempFile;
		try{
			doc = PDDocument.load(file);
			if( doc.isEncrypted() )
			{
				throw new IOException( "Error: Cannot add metadata to encrypted document." );
			}

			PDDocumentCatalog cat = doc.getDocumentCatalog();
			
			XMPMetadata metadata = new XMPMetadata();
			XMPSchemaPDF pdf = metadata.addPDFSchema();
			pdf.setKeywords(Keywords);
			pdf.setProducer(Producer);
			XMPSchemaBasic basic = metadata.addBasicSchema();
			basic.setCreateDate(CreationDate);
			basic.setModifyDate(ModifyDate);
			basic.setCreatorTool(CreatorTool);
			basic.setMetadataDate(new GregorianCalendar());
			XMPSchemaDublinCore dc = metadata.addDublinCoreSchema();
			dc.setTitle( Title );
			dc.addCreator( CreatorTool );
			dc.setDescription( Description );
			
			PDMetadata metadataStream = new PDMetadata(doc);
			metadataStream.importXMPMetadata( metadata.asByteArray() );
			cat.setMetadata( metadataStream );
			// Encryption is applied only when at least one permission is denied; with all three
			// allowed the saved PDF is unprotected.
			if( !extract || !print || !modify )
			{
				AccessPermission ap = doc.getCurrentAccessPermission();
				if( !extract )
				{
					ap.setCanExtractContent( extract );
				}
				if( !print )
				{
					ap.setCanPrint( print );
				}
				if( !modify )
				{
					ap.setCanModify( modify );
				}

				StandardProtectionPolicy pp = new StandardProtectionPolicy( encryptKey, "", ap );
				doc.protect( pp );
			}
			// The document is saved beside the original, for example report.pdf as _report.pdf,
			// then moved over it, so the original is replaced only after a full save.
			tempFile = new File(file.getParent(), "_" + file.getName());
			doc.save( tempFile.getAbsolutePath() );
			moveFile(tempFile, file);
		} catch( TransformerException e ){
			e.printStackTrace();
		} catch( Exception e ){
			e.printStackTrace();
		} finally {
			if( doc != null ){
				try {
					doc.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Reads license.properties from the application path. The result is null when the key is
	 * absent and an empty string when the file cannot be read.
	 */
	public static String getLicenseProperty(String id){
		String value = "";
		Properties properties = new Properties();

		try {
			FileInputStream fis = new FileInputStream(AppSettings.getPath("license.properties"));
			properties.load(fis);
			fis.close();
			value = properties.getProperty(id);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Builds an https request from path and parameters; each value is URL-encoded in UTF-8 and
	 * followed by "&", so the query keeps a trailing "&". For example, q="a b" becomes "?q=a+b&".
	 * HashMap order decides parameter order, which is not fixed. The body is buffered and decoded
	 * with the platform default charset. Any failure returns an empty string.
	 */
	public static String fetchUrl(String path, HashMap parameters, boolean SSL) {
		Security.addProvider(new BouncyCastleProvider());
		String response = "";
		InputStream in= null;
		try {
			String protocol = "https://";
			StringBuffer urlParams= new StringBuffer();
			if(parameters != null){
				Set keys= parameters.keySet();
				for (Iterator iter = keys.iterator(); iter.hasNext();) {
					String key= (String)iter.next();
					String value= (String)parameters.get(key);
					urlParams.append(key + "=" + URLEncoder.encode(value, "UTF-8") + "&");
				}
			}
			String url= protocol + path + "?" + urlParams.toString();
			in= null;
			URL fullUrl= null;
			// Spaces left in path become %20; encoded parameter values already carry "+" and are
			// unaffected.
			url = TextUtils.replace(url, " ", "%20");
			fullUrl = new URL(url);
			
			in= fullUrl.openStream();
			DataInputStream dataInput= new DataInputStream(new BufferedInputStream(in));
			byte data[]= new byte[10240]; // buffer for fast read/write
			int size= 0;
			ByteArrayOutputStream bos= new ByteArrayOutputStream();
			BufferedOutputStream bo= new BufferedOutputStream(bos, 10240); 

			/** blocking read **/
			while((size = dataInput.read(data, 0, 10240)) != -1) bo.write(data, 0, size);
			bo.flush(); bo.close();
			response= bos.toString();
			dataInput.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try{
				if(in != null){
					in.close();
				}
			} catch(IOException ioe){
				// ignore
			}
		}
		return response;
	}
	
	/**
	 * Compiles the stylesheet on every call and transforms the UTF-8 bytes of data into sw. The
	 * return value is sw's whole buffer, so any text already in sw is included. Transformer and
	 * encoding errors become InputException carrying only the message.
	 */
	public static String transformXml(String data, File stylesheet, StringWriter sw) throws InputException {
		try {
			TransformerFactory tFactory = TransformerFactory.newInstance();
	    
			Transformer transformer = tFactory.newTransformer(new StreamSource(stylesheet));
			transformer.transform(new StreamSource(new ByteArrayInputStream(data.getBytes("UTF-8"))), new StreamResult(sw));
	
			return sw.getBuffer().toString();
		} catch (TransformerException te) {
			throw new InputException(te.getMessage());
		} catch (UnsupportedEncodingException e) {
			throw new InputException(e.getMessage());
		}
	}

	// throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Generics erasure removes the cast, so the original exception is thrown unchanged without
		// a ClassCastException. Call sites infer T as an unchecked type, so no throws clause is
		// needed. The method never returns normally.
		throw (T) thrown;
	}
}
