/*
 * Static helpers for a desktop cheque application: trial and license counters, account balance
 * recalculation, symmetric encryption of values, objects and text, PDF rendering and metadata,
 * Windows shortcut scripts, HTTPS fetches and look-and-feel setup. The trial methods share one
 * encrypted value in the user-root Preferences, written by saveTrialCount and read back through
 * hasTrialValue, readTrialValue and decryptValue, so all of them depend on encryptValue and
 * decryptValue building the same key. Settings for theme, fonts and the check counter are read and
 * written as DbPatch rows over connections from DatabaseManager. An instance only holds page,
 * zoom, item and label state passed in at construction; every other member is static.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.dao.DepositDao;
import com.garsazo.cheque.dao.UuidGeneratorDao;
import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.Layout;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.LicenseChecker;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.Theme;
import com.formdev.flatlaf.FlatDarkLaf;
import com.formdev.flatlaf.FlatLightLaf;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.prefs.Preferences;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.FontUIResource;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.codec.binary.Base64;
import org.apache.jempbox.xmp.XMPMetadata;
import org.apache.jempbox.xmp.XMPSchemaBasic;
import org.apache.jempbox.xmp.XMPSchemaDublinCore;
import org.apache.jempbox.xmp.XMPSchemaPDF;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.common.PDMetadata;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider;

public class SequenceGenerator {
    
    /**
     * Fixed at construction from pages.size(), so it does not follow later additions to or
     * removals from the pages list.
     */
    private int pageCount;
    int currentPage;
    boolean finished;
    int zoom;
    ArrayList pages;
    /**
     * Created empty per instance; getItems returns this same list rather than a copy, so callers
     * can fill it in place.
     */
    ArrayList items = new ArrayList();
    /**
     * All five labels start as empty strings rather than null, so the getters are safe to
     * concatenate before anything sets them.
     */
    String labelOne = "", labelTwo = "", labelThree = "", labelFour = "", labelFive = "";
    NumberFormat formatter = null;

    /**
     * Starts on page 0 and unfinished; pages must not be null because its size is read at once.
     */
    public SequenceGenerator(ArrayList pages, int zoom, NumberFormat formatter) {
        currentPage = 0;
        finished = false;
        this.zoom = zoom;
        this.pages = pages;
        this.pageCount = pages.size();
        this.formatter = formatter;
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final boolean isFinished() {
        return this.finished;
    }
    
    /**
     * Returns the live list, so changes made by the caller are seen by every other holder of this
     * instance.
     */
    public final ArrayList getItems() {
        return this.items;
    }

    public final String getLabelOne() {
        return this.labelOne;
    }

    public final String getLabelTwo() {
        return this.labelTwo;
    }

    public final String getLabelThree() {
        return this.labelThree;
    }

    public final String getLabelFour() {
        return this.labelFour;
    }

    public final String getLabelFive() {
        return this.labelFive;
    }

    /**
     * Licensed runs pass without touching the counter; unlicensed runs pass only when consumeTrial
     * finds a stored counter and the new total stays within 30, so a machine that never saved a
     * counter is refused.
     */
    public static boolean canUseTrial(int pages) {
        if (!(MainLauncher.licenseValid)) {
            if (SequenceGenerator.consumeTrial(pages) == -1) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * getTrialRemaining returns the stored used count, so 30 minus it is what is left: the dialog
     * opens when 0, 5 or 10 remain (stored 30, 25 or 20). Each comparison reads and decrypts the
     * preference again.
     */
    public static void showTrialReminder(Messages messages) {
        if (30 - getTrialRemaining() == 0) {
            TrialEndDialog dia = new TrialEndDialog(MainFrame.getInstance(), messages, 30 - getTrialRemaining());
            dia.setVisible(true);
        } else if (30 - getTrialRemaining() == 5 || 30 - getTrialRemaining() == 10) {
            TrialEndDialog dia = new TrialEndDialog(MainFrame.getInstance(), messages, 30 - getTrialRemaining());
            dia.setVisible(true);
        }
    }
    
    /**
     * The count is encrypted with encryptValue before storing, so its text form depends on the
     * platform; if encryption fails the exception is printed and the previous stored value stays.
     */
    public static void saveTrialCount(int trialUsed) {
        try {
            String encryptedTrial = SequenceGenerator.encryptValue(String.valueOf(trialUsed));
            Preferences prefs = Preferences.userRoot();
            prefs.put("3802512512388766052", encryptedTrial);
        }
        catch (AppException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Despite the name, the value returned is the used count as stored, capped at 30. A missing
     * preference, a decryption failure or an unparseable number all yield 0.
     */
    public static int getTrialRemaining() {
        try {
            if (!SequenceGenerator.hasTrialValue()) {
                return 0;
            }
            String encryptedTrial = SequenceGenerator.readTrialValue();
            String trialPage = SequenceGenerator.decryptValue(encryptedTrial);
            int trialLeftOver = Integer.parseInt(trialPage);
            // Stored values above 30 can exist because consumeTrial saves overflowing totals, for
            // example 33, which is reported here as 30.
            if (trialLeftOver < 30) {
                return trialLeftOver;
            }
            return 30;
        }
        catch (Exception exception) {
            return 0;
        }
    }
    
    /**
     * Adds the requested pages to the stored used count and saves the new total. Returns -1 when
     * no counter is stored, when decryption or parsing fails, or when the total passes 30;
     * otherwise returns the new total.
     */
    private static int consumeTrial(int consume) {
        try {
            if (!SequenceGenerator.hasTrialValue()) {
                return -1;
            }
            String encryptedTrial = SequenceGenerator.readTrialValue();
            String trialPage = SequenceGenerator.decryptValue(encryptedTrial);
            int trialLeftOver = Integer.parseInt(trialPage);
            // The total is saved even when it overflows: stored 28 plus 5 gives 33, which is
            // written and -1 returned, so later calls keep failing.
            if ((trialLeftOver += consume) > 30) {
                SequenceGenerator.saveTrialCount(trialLeftOver);
                return -1;
            }
            SequenceGenerator.saveTrialCount(trialLeftOver);
            return trialLeftOver;
        }
        catch (Exception exception) {
            return -1;
        }
    }
    
    /**
     * Both branches yield the stored string or an empty one, so an empty result means no counter
     * was ever saved.
     */
    private static String readTrialValue() {
        Preferences prefs = Preferences.userRoot();
        String value = prefs.get("3802512512388766052", "");
        if (value.length() != 0) {
            return value;
        }
        return "";
    }
    
    /**
     * Existence test used before every read, so an absent counter is told apart from a stored
     * value that fails to decrypt.
     */
    private static boolean hasTrialValue() {
        Preferences prefs = Preferences.userRoot();
        String value = prefs.get("3802512512388766052", "");
        if (value.length() != 0) {
            return true;
        }
        return false;
    }
    
    /**
     * Sums the amount held on the second line of the text file of each non-voided cheque of the
     * account, in the form text_:_:amount.
     */
    private static double sumAdjustments(Connection con, long accountId) throws AppException {
        double sum = 0.0;
        try {
            ArrayList list = Cheque.loadChequesByAccount(con, accountId);
            for (Iterator itr = list.iterator(); itr.hasNext();) {
                Cheque cheque = (Cheque) itr.next();
                if (!cheque.isVoided()) {
                    String workField = ChequeBook.readChequeText(cheque.getFile());
                    workField = ChequeBook.normalizeText(workField);
                    if (workField.length() > 0) {
                        String[] lines = workField.split("\n");
                        // The separator must appear after position 0, so a second line starting
                        // with the separator is skipped; only the field right after the first
                        // separator is parsed, so "Payee_:_:125.50" adds 125.50.
                        if (lines.length > 1 && lines[1].indexOf("_:_:") > 0) {
                            String[] subItems = lines[1].split("_:_:");
                            try {
                                // A field that is not a number is skipped silently, so one bad
                                // cheque file does not stop the total.
                                sum = sum + Double.parseDouble(subItems[1]);
                            } catch (StringIndexOutOfBoundsException se) {
                            } catch (NumberFormatException ne) {
                            }
                        }
                    }
                }
            }
        } catch (IOException ioe) {
            // Only read failures reach the caller, wrapped in AppException; updateBalance then
            // prints it and leaves the balance untouched.
            throw new AppException(ioe);
        }
        return sum;
    }

    /**
     * Deposits are summed by DepositDao on the same connection the cheque sum uses.
     */
    private static double sumCharges(Connection con, long accountId) throws AppException {
        DepositDao dao = new DepositDao();
        return dao.sumAmounts(con, accountId);
    }
    
    /**
     * Recomputes the balance only for accounts that track it and whose end date is after the start
     * date; all failures are printed, not thrown.
     */
    public static void updateBalance(Account account) {
       try {
           if (!account.isBalanceTrack()) {
               return;
           }

           if (account.getEndDate().after(account.getStartDate())) {
                // The connection is closed by try-with-resources on both the success and the
                // exception path.
                try (Connection connection = DatabaseManager.getConnection()) {
                double adjustment = SequenceGenerator.sumAdjustments(connection, account.getId());
                double charges = SequenceGenerator.sumCharges(connection, account.getId());
                // Cheques lower the opening balance and deposits raise it: opening 1000, cheques
                // 250.50 and deposits 100 give 849.50.
                double tentativeBalance = account.getOpenBalance() - adjustment + charges;
                tentativeBalance = ChequeUtils.roundToThreeDecimals(3, tentativeBalance);
                // only update when there is new updates
                if (tentativeBalance != account.getBalance()) {
                    account.setBalance(tentativeBalance);
                    // Both branches move the start date to now and save, so the date check on the
                    // next call compares against this run; only a changed balance is written into
                    // the account.
                    account.setStartDate(new Timestamp(System.currentTimeMillis()));
                    account.save(connection);
                }
                else {
                    // update report start date
                    account.setStartDate(new Timestamp(System.currentTimeMillis()));
                    account.save(connection);
                }
                }
           }
       }
       catch (AppException ex) {
           ex.printStackTrace();
       }
       catch (SQLException sq) {
           sq.printStackTrace();
       }
    }

    /**
     * Looks up the message by id and falls back to showing the id itself when the lookup is blank,
     * so a missing key is visible on screen instead of an empty label.
     */
    public static JPanel buildMessagePanel(String messageId, String[] param) {
        Messages messages = new Messages();
        JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        // No gaps in the layout and a 20-pixel bottom border separate the message from whatever
        // the dialog places below it.
        jPanel.setBorder(new EmptyBorder(0, 0, 20, 0));
        String message = messages.getString2(messageId);
        if (message.trim().length() == 0) {
            message = messageId;
        }
        // Wrapping in html lets the JLabel break lines, so each newline in the message becomes a
        // br tag.
        JLabel jLabel = new JLabel("<html>" + ChequeUtils.replaceAll2(message, "\n", "<br>") + "</html>");
        jPanel.add(jLabel);
        return jPanel;
    }
    
    /**
     * The id comes from UuidGeneratorDao for the given table on the caller's connection, so it
     * shares the caller's transaction state.
     */
    public static long loadRecordId(Connection con, String tableName) throws AppException {
        UuidGeneratorDao uuidGen = new UuidGeneratorDao();
        return uuidGen.nextUuid(con, tableName);
    }
    
    /**
     * Returns true when the buy screen should be shown. License ids without a dash, an empty owner
     * or a section other than the last whose length is not 4 set hacked: "ABCD-EFGH-XY" passes,
     * "ABC-DEFG" does not.
     */
    public static boolean checkLicense() {
        boolean showBuyScreen = true;
        boolean hacked = false;
        LicenseChecker licenseChecker = new LicenseChecker();
        licenseChecker.loadLicense();
        if (MainLauncher.licenseValid) {
            if (licenseChecker.getLicenseId().indexOf("-") < 0) {
                hacked = true;
            }
            if (licenseChecker.getOwner().length() == 0) {
                hacked = true;
            }
            String[] sections = licenseChecker.getLicenseId().split("-");
            for (int i = 0; i < sections.length - 1; i++) {
                if (sections[i].length() != 4) {
                    hacked = true;
                }
            }
        }
        // With hacked still false, the method returns true at once unless the license or owner pk
        // equals "CHING_PK"; only that case, or hacked, goes on to the CACHE_SIZE counter.
        if (!hacked) {
            String keyresult = "DUCK";
            LicenseChecker licenseChecker2 = new LicenseChecker();
            licenseChecker2.loadLicense();
            if (licenseChecker2.getLicensePk().equals("CHING_PK")) {
                keyresult = "NG_DUCK";
            }
            if (licenseChecker2.getOwnerPk().equals("CHING_PK")) {
                keyresult = "NG_DUCK";
            }
            if (keyresult.equals("NG_DUCK")) {
                
            }
            else {
                return showBuyScreen;
            }
        }
        try {
            Connection con = DatabaseManager.getConnection();
            DbPatch patch = new DbPatch();
            patch.setPatchName("CACHE_SIZE");
            // insertPatch on the named row fills the patch version, which is empty when no count
            // has been stored yet, so counting starts at 1.
            patch.insertPatch(con);
            int size = 1;
            if (!patch.getPatchVersion().equals("")) {
                size = Integer.parseInt(patch.getPatchVersion());
            }
            // Past Layout.rowHeight the order dialog is shown, the order page opened and the
            // process ends; from Layout.gap up, a random draw below the count suppresses the buy
            // screen, so larger counts suppress it more often.
            if (size > Layout.rowHeight) {
                String[] params = new String[]{"If you found this software useful, please consider to purchase a license."};
                ChequeRecord.showDialog(new JFrame(), "Order now", "Order now and get a full version", params);
                LicenseManager.openOrderPage("kimcha");
                System.exit(0);
            }
            else if (size >= Layout.gap) {
                int possibility = ChequeUtils.randomInRange(0, Layout.rowHeight);
                if (possibility < size) {
                    showBuyScreen = false;
                }
            }
            // The count rises on every call that reaches this point and is stored back, so each
            // run moves it towards the exit threshold.
            size++;
            patch.setPatchVersion(String.valueOf(size));
            patch.save(con);
            con.close();
        }
        catch (Exception ex) {
            
        }
        return showBuyScreen;
    }
    
    /**
     * Tries the system browser first; when the text is not a valid URI it is opened as a local
     * file path instead. All IO failures are ignored, and nothing happens where Desktop is
     * unsupported.
     */
    public static void openUrl(String url) {
        Desktop desktop = null;
        if (Desktop.isDesktopSupported()) {
            try {
                desktop = Desktop.getDesktop();
                desktop.browse(new URI(url));
            }catch (IOException e ) {
            } catch (URISyntaxException ue) {
                try {
                    desktop.open(new File(url));
                }
                catch (IOException ie) {
                }
            }
        }
    }
    
    /**
     * Encrypts through ChequeRecord; on failure the input comes back unchanged rather than an
     * exception being raised.
     */
    public static String encryptText(String input) {
        return transformXml(input, true);
    }
    
    /**
     * Text that already contains a cheque element is treated as plain and returned as is, so
     * decrypting plain text twice does no harm.
     */
    public static String decryptText(String input) {
        return transformXml(input, false);
    }

    /** The seeded cipher of stored values (user passwords, settings): ChequeAppUtils.encrypt/decrypt. */
    public static String encrypt(String source, long seed) {
        return ChequeAppUtils.encrypt(source, seed);
    }

    public static String decrypt(String source, long seed) {
        return ChequeAppUtils.decrypt(source, seed);
    }

    /** The next id of a table from UUIDGENERATOR, as its callers name it (ChequeAppUtils.lookupId). */
    public static long lookupId(Connection conn, String tableName) throws InputException {
        return ChequeAppUtils.lookupId(conn, tableName);
    }

    public static void appendLine(File file, String line) {
        ChequeAppUtils.appendLine(file, line);
    }

    /** The names some callers use: createMessagePanel = buildMessagePanel, openInBrowser = openUrl, fetchUrl = httpGet. */
    public static JPanel createMessagePanel(String messageId, String[] param) {
        return buildMessagePanel(messageId, param);
    }

    public static void openInBrowser(String url) {
        openUrl(url);
    }

    public static String fetchUrl(String url, HashMap params, boolean secured) {
        return httpGet(url, params, secured);
    }
        
    /**
     * Shared body of encryptText and decryptText; result starts as the input so every failure path
     * returns the input unchanged.
     */
    private static String transformXml(String input, boolean encrypt) {
        String result = input;
        if (encrypt) {
            try {
                result = ChequeRecord.encrypt(result);
            }
            catch (AppException exception) {
                exception.printStackTrace();
            }
        }
        else {
            if (result.indexOf("<cheque>") < 0) {
                try {
                    result = ChequeRecord.decrypt(result);
                }
                catch (AppException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return result;
    }
    
    /**
     * The writer branch must match the reader branch in loadObject, so both choose by the same
     * isMac test.
     */
    public static boolean saveObject(Serializable object, File file) {
        if (ChequeUtils.isMac()) {
            return saveObjectPlain(object, file);
        }
        return saveObjectBouncy(object, file);
    }
    
    public static Object loadObject(File file) {
        if (ChequeUtils.isMac()) {
            return loadObjectPlain(file);
        }
        return loadObjectBouncy(file);
    }
    
    /**
     * Serializes the object inside a SealedObject encrypted with DES/ECB/PKCS5Padding, registering
     * the BouncyCastle providers first at position 1. Returns false and prints the error on any
     * failure.
     */
    private static boolean saveObjectBouncy(Serializable object, File file) {
        boolean success = false;
        try {
            Security.insertProviderAt(new BouncyCastleProvider(), 1);
            Security.insertProviderAt(new BouncyCastleJsseProvider(), 1);
            KeyGenerator keygen = KeyGenerator.getInstance("DES");
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            // loadObjectBouncy builds its key with the same algorithm, generator and seed, so
            // changing any of them here makes files written earlier unreadable.
            random.setSeed(534210L);
            keygen.init(random);
            SecretKey key = keygen.generateKey();
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE; the readers pass 2, Cipher.DECRYPT_MODE.
            cipher.init(1, key);
            SealedObject sealedObject = new SealedObject(object, cipher);
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(sealedObject);
            oos.close();
            bos.close();
            fos.close();
            success = true;
        }
        catch (Exception exception) {
            success = false;
            exception.printStackTrace();
        }
        return success;
    }

    /**
     * Mirror of saveObjectBouncy; a missing file, a different class in the stream or a key
     * mismatch all end in null, so callers must treat null as nothing loaded.
     */
    private static Object loadObjectBouncy(File file) {
        Object obj = null;
        try {
            Security.insertProviderAt(new BouncyCastleProvider(), 1);
            Security.insertProviderAt(new BouncyCastleJsseProvider(), 1);
            KeyGenerator keygen = KeyGenerator.getInstance("DES");
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.setSeed(534210L);
            keygen.init(random);
            SecretKey key = keygen.generateKey();
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(2, key);
            try (FileInputStream fis = new FileInputStream(file)) {
            BufferedInputStream bis = new BufferedInputStream(fis);
            ObjectInputStream ois = new ObjectInputStream(bis);
            SealedObject newSealedObject = (SealedObject)ois.readObject();
            obj = newSealedObject.getObject(cipher);
            }
        }
        catch (Exception exception) {
            obj = null;
            exception.printStackTrace();
        }
        return obj;
    }
    
    /**
     * Same sealing as the BouncyCastle variant but with the default providers and the bare DES
     * transformation, used on macOS.
     */
    private static boolean saveObjectPlain(Serializable object, File file) {
        boolean success = false;
        try {
            KeyGenerator keygen = KeyGenerator.getInstance("DES");
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.setSeed(534210L);
            keygen.init(random);
            SecretKey key = keygen.generateKey();
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(1, key);
            SealedObject sealedObject = new SealedObject(object, cipher);
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(sealedObject);
            oos.close();
            bos.close();
            fos.close();
            success = true;
        }
        catch (Exception exception) {
            success = false;
            exception.printStackTrace();
        }
        return success;
    }

    /**
     * Returns null on any failure; the cast to Serializable throws inside the try if the sealed
     * content is not Serializable, which is also reported as null.
     */
    private static Serializable loadObjectPlain(File file) {
        Serializable obj = null;
        try {
            KeyGenerator keygen = KeyGenerator.getInstance("DES");
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.setSeed(534210L);
            keygen.init(random);
            SecretKey key = keygen.generateKey();
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, key);
            try (FileInputStream fis = new FileInputStream(file)) {
            BufferedInputStream bis = new BufferedInputStream(fis);
            ObjectInputStream ois = new ObjectInputStream(bis);
            SealedObject newSealedObject = (SealedObject)ois.readObject();
            obj = (Serializable)newSealedObject.getObject(cipher);
            }
        }
        catch (Exception exception) {
            obj = null;
            exception.printStackTrace();
        }
        return obj;
    }
    
    /**
     * Output form depends on the platform: uppercase hex on macOS, Base64 elsewhere; decryptValue
     * chooses by the same test, so a value must be read back on the same kind of system.
     */
    public static String encryptValue(String value) throws AppException {
        if (ChequeUtils.isMac()) {
            return encryptHex(value);
        }
        return SequenceGenerator.encryptBase64(value);
    }
    
    public static String decryptValue(String value) throws AppException {
        if (ChequeUtils.isMac()) {
            return decryptHex(value);
        }
        return SequenceGenerator.decryptBase64(value);
    }
    
    /**
     * Encodes the input with the platform default charset, encrypts it with DES/ECB/PKCS5Padding
     * and returns Base64; every cipher failure is rethrown wrapped in AppException.
     */
    public static String encryptBase64(String input) throws AppException {
        try {
            Security.insertProviderAt(new BouncyCastleProvider(), 1);
            Security.insertProviderAt(new BouncyCastleJsseProvider(), 1);
            KeyGenerator keygen = KeyGenerator.getInstance("DES");
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.setSeed(534210L);
            keygen.init(random);
            SecretKey key = keygen.generateKey();
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(1, key);
            byte[] encrypted = cipher.doFinal(input.getBytes());
            // The parameter is reused to hold the result, so the method returns the Base64 text,
            // not the original input.
            input = Base64.encodeBase64String(encrypted);
        }
        catch (InvalidKeyException ex) {
            throw new AppException(ex);
        }
        catch (IllegalBlockSizeException ex) {
            throw new AppException(ex);
        }
        catch (BadPaddingException ex) {
            throw new AppException(ex);
        }
        catch (NoSuchAlgorithmException ex) {
            throw new AppException(ex);
        }
        catch (NoSuchPaddingException ex) {
            throw new AppException(ex);
        }
        return input;
    }
    
    /**
     * Reverse of encryptBase64 with the same key steps; bytes are turned back into text with the
     * platform default charset, so both sides must run with the same charset.
     */
    private static String decryptBase64(String input) throws AppException {
        String result = "";
        try {
            Security.insertProviderAt(new BouncyCastleProvider(), 1);
            Security.insertProviderAt(new BouncyCastleJsseProvider(), 1);
            KeyGenerator keygen = KeyGenerator.getInstance("DES");
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.setSeed(534210L);
            keygen.init(random);
            SecretKey key = keygen.generateKey();
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(2, key);
            byte[] textDecrypted = cipher.doFinal(Base64.decodeBase64(input));
            result = new String(textDecrypted);
        }
        catch (InvalidKeyException ex) {
            throw new AppException(ex);
        }
        catch (IllegalBlockSizeException ex) {
            throw new AppException(ex);
        }
        catch (BadPaddingException ex) {
            throw new AppException(ex);
        }
        catch (NoSuchAlgorithmException ex) {
            throw new AppException(ex);
        }
        catch (NoSuchPaddingException ex) {
            throw new AppException(ex);
        }
        return result;
    }
    
    /**
     * Encrypts with the default DES transformation and writes each cipher byte as two uppercase
     * hex digits.
     */
    public static String encryptHex(String input) throws AppException {
        try {
            KeyGenerator keygen = KeyGenerator.getInstance("DES");
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.setSeed(534210L);
            keygen.init(random);
            SecretKey key = keygen.generateKey();
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(1, key);
            byte[] encrypted = cipher.doFinal(input.getBytes());
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < encrypted.length; ++i) {
                // Masking with 255 makes the byte unsigned before formatting, so byte -1 becomes
                // "ff", and the zero pad turns 10 into "0A" instead of "A".
                String next = Integer.toHexString(encrypted[i] & 255);
                if (next.length() == 1) {
                    next = "0" + next;
                }
                buffer.append(next.toUpperCase());
            }
            input = buffer.toString();
        }
        catch (InvalidKeyException ex) {
            throw new AppException(ex);
        }
        catch (IllegalBlockSizeException ex) {
            throw new AppException(ex);
        }
        catch (BadPaddingException ex) {
            throw new AppException(ex);
        }
        catch (NoSuchAlgorithmException ex) {
            throw new AppException(ex);
        }
        catch (NoSuchPaddingException ex) {
            throw new AppException(ex);
        }
        return input;
    }
    
    /**
     * Parses two hex characters per byte; an odd trailing character is ignored because the loop
     * runs length / 2 times.
     */
    private static String decryptHex(String input) throws AppException {
        String result = "";
        try {
            KeyGenerator keygen = KeyGenerator.getInstance("DES");
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.setSeed(534210L);
            keygen.init(random);
            SecretKey key = keygen.generateKey();
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, key);
            byte[] encrypted = null;
            if (input.length() > 0) {
                encrypted = new byte[input.length() / 2];
                for (int i = 0; i < input.length() / 2; ++i) {
                    byte firstNibble = (byte)Integer.parseInt(input.substring(2 * i, 2 * i + 1), 16);
                    byte secondNibble = (byte)Integer.parseInt(input.substring(2 * i + 1, 2 * i + 2), 16);
                    // The high digit is shifted four bits and the low digit added: "3F" gives 3 <<
                    // 4 + 15 = 63, and "FF" gives 255, stored as byte -1.
                    int finalByte = (firstNibble << 4) + (int)secondNibble;
                    encrypted[i] = (byte)finalByte;
                }
            }
            byte[] textDecrypted = cipher.doFinal(encrypted);
            result = new String(textDecrypted);
        }
        catch (InvalidKeyException ex) {
            throw new AppException(ex);
        }
        catch (IllegalBlockSizeException ex) {
            throw new AppException(ex);
        }
        catch (BadPaddingException ex) {
            throw new AppException(ex);
        }
        catch (NoSuchAlgorithmException ex) {
            throw new AppException(ex);
        }
        catch (NoSuchPaddingException ex) {
            throw new AppException(ex);
        }
        return result;
    }
    
    /**
     * Paints the panel into an ARGB image of its current size; a panel that has not been laid out
     * has width or height 0, and BufferedImage rejects that with an IllegalArgumentException.
     */
    public static void savePanelAsPng(JPanel panel, String destination) throws IOException {
        panel.revalidate();
        panel.repaint();
        int width = panel.getWidth();
        int height = panel.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        // revalidate and repaint only queue work, so this direct paint uses the layout the panel
        // already has.
        panel.paint(g);
        ImageIO.write(image, "PNG", new File(destination));
    }
    
    /**
     * Renders every page at 300 DPI, so a letter-size page of 8.5 by 11 inches becomes a 2550 by
     * 3300 image. On a read error the list holds the pages rendered so far, possibly none.
     */
    public static ArrayList renderPdfPages(File pdfFile) {
        ArrayList result = new ArrayList();
        try {
            try (PDDocument document = PDDocument.load(pdfFile)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); ++i) {
                BufferedImage image = renderer.renderImageWithDPI(i, 300.0f);
                result.add(image);
            }
            }
        }
        catch (IOException exception) {
            exception.printStackTrace();
        }
        return result;
    }
    
    /**
     * Replaces the XMP metadata of an unencrypted PDF and writes the result back over the same
     * file; errors are printed, not thrown.
     */
    public static void writePdfMetadata(File pdfFile, Calendar createdDate, Calendar modifiedDate, String author, String description, String title, String comment, String pdfProducer, boolean printable, boolean editable, boolean copyable) {
        // the permission flags passed in are not applied; all permissions stay granted
        boolean canModify = true;
        boolean canPrint = true;
        boolean canExtract = true;
        PDDocument document = null;
        try {
            document = PDDocument.load(pdfFile);
            // Encrypted input is refused before any change, and the catch below only prints it, so
            // the file stays as it was.
            if (document.isEncrypted()) {
                throw new IOException("Error: Cannot add metadata to encrypted document.");
            }
            PDDocumentCatalog catalog = document.getDocumentCatalog();
            XMPMetadata metadata = new XMPMetadata();
            XMPSchemaPDF pdfSchema = metadata.addPDFSchema();
            // The comment argument becomes the PDF keywords, and pdfProducer fills both the
            // producer and the creator tool fields.
            pdfSchema.setKeywords(comment);
            pdfSchema.setProducer(pdfProducer);
            XMPSchemaBasic basicSchema = metadata.addBasicSchema();
            basicSchema.setCreateDate(createdDate);
            basicSchema.setModifyDate(modifiedDate);
            basicSchema.setCreatorTool(pdfProducer);
            // The metadata date is always the time of this call, whatever createdDate and
            // modifiedDate say.
            basicSchema.setMetadataDate(new GregorianCalendar());
            XMPSchemaDublinCore dcSchema = metadata.addDublinCoreSchema();
            dcSchema.setTitle(title);
            dcSchema.addCreator(author);
            dcSchema.setDescription(description);
            PDMetadata metadataStream = new PDMetadata(document);
            metadataStream.importXMPMetadata(metadata.asByteArray());
            catalog.setMetadata(metadataStream);
            if (!canExtract || !canPrint || !canModify) {
                AccessPermission currentAccessPermission = document.getCurrentAccessPermission();
                if (!canExtract) {
                    currentAccessPermission.setCanExtractContent(canExtract);
                }
                if (!canPrint) {
                    currentAccessPermission.setCanPrint(canPrint);
                }
                if (!canModify) {
                    currentAccessPermission.setCanModify(canModify);
                }
                StandardProtectionPolicy policy = new StandardProtectionPolicy("", "", currentAccessPermission);
                document.protect(policy);
            }
            // Saving goes to a sibling named with a leading underscore, such as _report.pdf for
            // report.pdf, and is then moved over the original, so the source is not written while
            // it is open.
            File currentFile = new File(pdfFile.getParent(), "_" + pdfFile.getName());
            document.save(currentFile.getAbsolutePath());
            ChequeBook.moveFile(currentFile, pdfFile);
        }
        catch (TransformerException te) {
            te.printStackTrace();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            // Closed in finally so the file handle is released on both success and failure, and
            // before the next caller opens the same file.
            if (document != null) {
                try {
                    document.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Reads one property from the license file: license.properties on Windows, LOCAL_LICENSE
     * elsewhere, where an empty file is created first if none exists.
     */
    public static String readLicenseProperty(String name) {
        String result = "";
        Properties prop = new Properties();
        FileInputStream input = null;
        try {            
            if (ChequeUtils.isWindows()) {
                input = new FileInputStream(DbPatch.resolvePath("license.properties"));
            }
            else {
                File file = new File(DbPatch.resolvePath("LOCAL_LICENSE"));
                if (!file.exists()) {
                    file.createNewFile();
                }
                input = new FileInputStream(DbPatch.resolvePath("LOCAL_LICENSE"));
            }
            prop.load(input);
            input.close();
            // Properties.getProperty returns null for an absent key, so callers can get null here,
            // or an empty string when the file could not be read.
            result = prop.getProperty(name);
        }
        catch (FileNotFoundException exception) {
            exception.printStackTrace();
        }
        catch (IOException exception) {
            exception.printStackTrace();
        }
        return result;
    }
    
    /**
     * Writes a launcher script, then a .lnk named after target in the directory FileSystemView
     * reports as home, with the script as target and the executable as its icon. Nothing is
     * created when the script cannot be written.
     */
    public static void createDesktopShortcut(String target, String icon) {
        String vbsName = null;
        if ((vbsName = writeShortcutScript(target, icon)) != null) {
            File appPath = new File(DbPatch.resolvePath("APP_PATH")).getParentFile();
            String programDir = appPath + File.separator + "ChequeSystem.exe";
            File exeFile = new File(programDir);
            programDir = exeFile.getAbsolutePath();
            runShortcutScript(vbsName, FileSystemView.getFileSystemView().getHomeDirectory().getAbsolutePath() + File.separator + target + ".lnk", programDir);
        }
    }
        
    /**
     * Writes target.vbs under a shortcut folder of APP_PATH; the script enters the bin folder next
     * to it and runs the bundled java.exe with cheque.jar, passing the icon argument as the
     * -workspace value.
     */
    private static String writeShortcutScript(String target, String icon) {
        File appPath = new File(DbPatch.resolvePath("APP_PATH")).getParentFile();
        File tempDir = new File(DbPatch.resolvePath("APP_PATH"), "shortcut");
        tempDir.mkdirs();
        File vbsFile = new File(tempDir, target + ".vbs");
        try {
            FileWriter fileWriter = new FileWriter(vbsFile);
            BufferedWriter writer = new BufferedWriter(fileWriter);
            writer.write("Set objShell = CreateObject(\"Wscript.Shell\")");
            writer.newLine();
            writer.write("objShell.CurrentDirectory = \"" + appPath.getAbsolutePath() + File.separator + "bin\"");
            writer.newLine();
            // The tripled quotes are VBScript escapes that put literal quotes around paths with
            // spaces; window style 0 hides the console and True makes Run wait for the program to
            // end.
            writer.write("objShell.Run \"\"\"" + appPath.getAbsolutePath() + File.separator + "runtime" + File.separator + "bin" + File.separator + "java.exe\"\" -jar cheque.jar -workspace \"\"" + icon + "\"\"\", 0, True");
            writer.newLine();
            writer.close();
            return vbsFile.getAbsolutePath();
        }
        catch (IOException io) {
            io.printStackTrace();
        }
        // Null tells createDesktopShortcut that the launcher was not written, so no shortcut is
        // made.
        return null;
    }
    
    /**
     * Fills a VBScript template with the link path, the launcher script as TargetPath and the
     * executable as IconLocation; %n in String.format inserts the platform line separator.
     */
    private static void runShortcutScript(String vbsFile, String link, String programDir) {
        File sourceVbsFile = new File(vbsFile);
        File exeFile = new File(programDir);
        try {
            String sourceFileLoc = sourceVbsFile.getAbsolutePath();
            programDir = exeFile.getAbsolutePath();
            String destFileLoc = link;
            String vbs = String.format(
"Set wsObj = WScript.CreateObject(\"WScript.shell\")%n" +
"scPath = \"%s\"%n" +
"Set scObj = wsObj.CreateShortcut(scPath)%n" +
"\tscObj.TargetPath = \"%s\"%n" +
"\tscObj.IconLocation = \"%s\"%n" +
"scObj.Save%n",
            destFileLoc, sourceFileLoc, programDir);
            runVbsScript(vbs);
        } catch (InterruptedException ex) {
            System.err.println("Could not create and run VBS!");
            ex.printStackTrace();
        }
        catch (IOException io) {
            io.printStackTrace();
        }
    }
    
    /**
     * Writes the script to a temp file, runs it with wscript and waits for it to finish before
     * deleting it, so the file is not removed while still in use; a failed delete is only
     * reported.
     */
    private static void runVbsScript(String vbsCode) throws IOException, InterruptedException {
        File vbsFile = File.createTempFile("runscvbs", ".vbs");
        FileWriter fileWriter = new FileWriter(vbsFile);
        fileWriter.write(vbsCode);
        fileWriter.close();
        Process proc = Runtime.getRuntime().exec("wscript \"" + vbsFile.getAbsolutePath() +"\"");
        proc.waitFor();
        if (!vbsFile.delete()) {
           System.err.println("Warning Failed to delete temporary VBS File at: \"" + vbsFile.getAbsolutePath() + "\"");
        }
     }
    
    /**
     * Always builds an https URL from host and path plus a query made of all map entries in
     * HashMap order, each followed by "&". Returns the whole body as text, or an empty string on
     * failure.
     */
    public static String httpGet(String url, HashMap params, boolean secured) {
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        Security.insertProviderAt(new BouncyCastleJsseProvider(), 1);
        String output = "";
        InputStream in = null;
        try {
            StringBuffer paramList = new StringBuffer();
            if (params != null) {
                for (Iterator mapIterator = params.keySet().iterator(); mapIterator.hasNext();) {
                    String key = (String)mapIterator.next();
                    String value = (String)params.get(key);
                    paramList.append(key).append("=").append(value).append("&");
                }
            }
            String paramStr = paramList.toString();
            String destUrl = "https://" + url + "?" + paramStr;
            destUrl = ChequeUtils.replaceAll2(destUrl, " ", "%20");
            URL destUrlObj = new URL(destUrl);
            in = destUrlObj.openStream();
            DataInputStream input = new DataInputStream(new BufferedInputStream(in));
            int count;
            // The body is read in 10 KB chunks into memory and turned into a String with the
            // platform default charset.
            byte[] chunk = new byte[10 * 1024];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            BufferedOutputStream out = new BufferedOutputStream(bytes, chunk.length);
            while ((count = input.read(chunk, 0, chunk.length)) != -1) {
                out.write(chunk, 0, count);
            }
            out.flush();
            out.close();
            output = bytes.toString();
            input.close();
        }
        catch (MalformedURLException mue) {
            mue.printStackTrace();
        }
        catch (IOException ise) {
            ise.printStackTrace();
        }
        finally {
            try {
                if (in != null) {
                    in.close();
                }
            }
            catch (IOException ex) {}
        }
        return output;
    }
    
    /**
     * Reads language, font, zoom, theme and native-theme settings from DbPatch rows, then sets the
     * Swing look and feel and default font. Any exception stops the remaining steps and leaves
     * Swing defaults in place.
     */
    public static void initLookAndFeel() {
        try (Connection con = DatabaseManager.getConnection()) {
            DbPatch dbPatch = new DbPatch();
            int fontIncrease = 0;
            String fontName = "";
            String avoidNative = "";
            String lang = "en";
            dbPatch.setPatchName("LANG");
            // One DbPatch object is reused: each new name is loaded by insertPatch before its
            // version is read, so the order of name, load and read must stay together.
            dbPatch.insertPatch(con);
            if (dbPatch.getPatchVersion().length() > 0) {
                lang = dbPatch.getPatchVersion();
            }
            dbPatch.setPatchName("UI_FONT");
            dbPatch.insertPatch(con);
            if (dbPatch.getPatchVersion().length() > 0) {
                fontName = dbPatch.getPatchVersion();
            }
            dbPatch.setPatchName("ZOOM_FONT");
            dbPatch.insertPatch(con);
            if (dbPatch.getPatchVersion().length() > 0) {
                // A non-numeric zoom value throws here and skips all remaining setup through the
                // outer catch.
                fontIncrease = Integer.parseInt(dbPatch.getPatchVersion());
                MainFrame.fontZoom = fontIncrease;
            }
            dbPatch.setPatchName("USE_CROSSED_THEME");
            dbPatch.insertPatch(con);
            if (dbPatch.getPatchVersion().length() > 0) {
                avoidNative = dbPatch.getPatchVersion();
            }
            dbPatch.setPatchName("THEME");
            dbPatch.insertPatch(con);
            if (dbPatch.getPatchVersion().length() > 0) {
                MainFrame.lookAndFeel = dbPatch.getPatchVersion();
            }
            // Runs before the look and feel is chosen because the FLAT branch reads
            // Theme.panelColor for the title bar.
            Theme.applyTheme();
            // On macOS the native-theme setting is ignored, and these system properties are set
            // before the look and feel is installed so AWT reads them when it starts.
            if (ChequeUtils.isMac()) {
                System.setProperty("apple.awt.antialiasing", "true");
                System.setProperty("apple.awt.textantialiasing", "true");
                System.setProperty("apple.awt.graphics.UseQuartz", "true");
                System.setProperty("awt.useSystemAAFontSettings", "lcd");
                System.setProperty("apple.laf.useScreenMenuBar", "true");
                System.setProperty("com.apple.mrj.application.apple.menu.about.name", "ChequeSystem");
                if (MainFrame.lookAndFeel.equals("FLAT")) {
                    UIManager.setLookAndFeel(new FlatLightLaf());
                }
                else if (MainFrame.lookAndFeel.equals("DARK")) {
                    UIManager.setLookAndFeel(new FlatDarkLaf());
                }
                else {
                    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                }
                // Progress bars use the Metal UI with fixed colours on macOS, whichever look and
                // feel was chosen above.
                UIManager.put("ProgressBarUI", "javax.swing.plaf.metal.MetalProgressBarUI");
                UIManager.put("ProgressBar.background", ChequeUtils.hexToColor("#CACACA"));
                UIManager.put("ProgressBar.foreground", ChequeUtils.hexToColor("#B2E6FC"));
                UIManager.put("ProgressBar.selectionBackground", Color.BLACK);
                UIManager.put("ProgressBar.selectionForeground", Color.BLACK);
            }
            else if (avoidNative.equalsIgnoreCase("true")) {
                UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
            }
            else if (MainFrame.lookAndFeel.equals("FLAT")) {
                // put title bar color same as application panel color
                UIManager.put("TitlePane.unifiedBackground", Boolean.FALSE);
                UIManager.put("TitlePane.background", Theme.panelColor);
                UIManager.setLookAndFeel(new FlatLightLaf());
            }
            else if (MainFrame.lookAndFeel.equals("DARK")) {
                UIManager.setLookAndFeel(new FlatDarkLaf());
            }
            else {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
            // A font file in the ui folder wins over the UI_FONT setting; it is registered so its
            // name resolves, and it turns the status bar on.
            File customFontFileLatin = new File(DbPatch.resolvePath("ui"), "font.ttf");
            if (customFontFileLatin.exists()) {
                Font extraFont = Font.createFont(Font.TRUETYPE_FONT, customFontFileLatin);
                GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
                ge.registerFont(extraFont);
                setDefaultFont(new FontUIResource(extraFont.getFontName(), Font.PLAIN, ChequeUtils.scaleByPercent(12, fontIncrease)));
                MainFrame.fontName = extraFont.getFontName();
                MainFrame.showStatusBar = true;
            }
            else if (fontName.length() > 0) {
                boolean displayable = true;
                Font tryFontObj = new Font(fontName, Font.PLAIN, 12);
                // For zh and gb a sample string is checked glyph by glyph; a font that cannot show
                // it is replaced by Dialog and the tool bar is hidden. Other languages use the
                // chosen font without checking.
                if (lang.equalsIgnoreCase("zh")) {
                    String sampleStr = "\u652f\u7968\u8a18\u9304";
                    if (!canDisplayAll(tryFontObj, sampleStr)) {
                        displayable = false;
                    }
                }
                else if (lang.equalsIgnoreCase("gb")) {
                    String sampleStr = "\u652f\u7968\u8bb0\u5f55";
                    if (!canDisplayAll(tryFontObj, sampleStr)) {
                        displayable = false;
                    }
                }
                if (displayable) {
                    setDefaultFont(new FontUIResource(fontName, Font.PLAIN, ChequeUtils.scaleByPercent(12, fontIncrease)));
                }
                else {
                    System.out.println(fontName + " font does not support selected language.");
                    MainFrame.showToolBar = false;
                    setDefaultFont(new FontUIResource("Dialog", Font.PLAIN, ChequeUtils.scaleByPercent(12, fontIncrease)));
                }
            }
            else {
                setDefaultFont(new FontUIResource("Dialog", Font.PLAIN, ChequeUtils.scaleByPercent(12, fontIncrease)));
            }
        }
        catch (Exception exception) {
            System.out.println("Error setting native LAF: " + exception);
        }
    }
    
    /**
     * Swaps every default whose value is a FontUIResource, leaving plain Font entries untouched;
     * it must run after setLookAndFeel, since installing a look and feel resets these defaults.
     */
    public static void setDefaultFont(FontUIResource font) {
        Enumeration keys = UIManager.getDefaults().keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            if (value != null && value instanceof FontUIResource) {
                UIManager.put(key, font);
            }
        }
    }
    
    /**
     * Returns false at the first character the font cannot show; an empty string returns true.
     */
    private static boolean canDisplayAll(Font f, String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!f.canDisplay(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Runs the stylesheet over the XML into the caller's writer and returns the writer's whole
     * buffer, including any text it held before the call.
     */
    public static String applyXslt(String xml, File xslt, StringWriter writer) throws AppException
    {
        try
        {
            TransformerFactory factory = TransformerFactory.newInstance();
            Source xslDoc = new StreamSource(xslt);
            // The XML is passed as UTF-8 bytes so the parser decodes it by its declaration rather
            // than the platform charset.
            Source xmlText = new StreamSource(new ByteArrayInputStream(xml.getBytes("UTF-8")));
            Transformer transformer = factory.newTransformer(xslDoc);
            transformer.transform(xmlText, new StreamResult(writer));
            String finalMessage = writer.getBuffer().toString();
            return finalMessage;
        }
        catch (TransformerException e) { throw new AppException(e.getMessage()); } catch (UnsupportedEncodingException ex) {
            throw new AppException(ex.getMessage());
        }
    }
    
}
