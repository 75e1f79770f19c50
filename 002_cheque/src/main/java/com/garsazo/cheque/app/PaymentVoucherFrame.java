/*
 * Shows and edits one payment voucher for a cheque in a Swing window, and keeps it as a .pav XML
 * file beside the cheque file. The constructor loads the voucher file if there is one and
 * overrides its number, payee, amount words, sub-unit and date with the caller's values. It also
 * reads the window size, the "pav" number sequence, labels and display settings from the database,
 * and fills a payee info box for newly numbered vouchers. savedText holds the XML as last loaded
 * or saved; the navigation methods compare it with fresh XML to catch unsaved edits before
 * loadCheque swaps in another cheque's voucher. save writes the file and advances the sequence,
 * while exportPdf and print render the same XML through an XSL stylesheet.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class PaymentVoucherFrame extends JFrame {
	
	  /**
	   * save casts this to ChequeFrame on a background thread to start the parent's own save, so
	   * it must be that type for that step to run.
	   */
	  public JFrame parentFrame;

	  /**
	   * Localized text lookup for menu labels, dialog messages, tooltips and the PDF subject.
	   */
	  com.garsazo.cheque.ui.Messages bundle;

	  /**
	   * Shows the voucher's PAV number after loadCheque.
	   */
	  public JTextField voucherNoField;

	  /**
	   * This and the next two fields show the payee's three address lines; loadCheque fills them
	   * from the voucher's customer.
	   */
	  private JTextField address1Field;

	  private JTextField address2Field;

	  private JTextField address3Field;

	  public JTextArea notesArea;

	  /**
	   * Holds the formatted line-item total written by recalculateTotal; save parses it back with
	   * Double.parseDouble to compare it with originalAmount.
	   */
	  JTextField amountField;

	  /**
	   * loadCheque gives this table a new VoucherTableModel each time and resets its column widths
	   * and renderers.
	   */
	  com.garsazo.cheque.io.TooltipTable lineItemTable;

	  /**
	   * Row index that recalculateTotal selects again after it refreshes the total.
	   */
	  int selectedRow;

	  /**
	   * Must be assigned before recalculateTotal runs, because that method dereferences it to
	   * restore the selection.
	   */
	  ListSelectionModel selectionModel;

	  /**
	   * Target .pav file for save; loadCheque points it at the file beside the loaded cheque.
	   */
	  private File voucherFile;

	  private WindowListener windowListener;

	  /**
	   * Replaced by a new instance on each load, which is why loadCheque rebuilds the table model
	   * against the new voucher's line items.
	   */
	  com.garsazo.cheque.report.PaymentVoucher voucher;

	  /**
	   * Wraps the voucher's line items; recalculateTotal reads its rows to compute the total.
	   */
	  public VoucherTableModel tableModel;

	  /**
	   * Set true only at the end of a successful save; the navigation methods read it right after
	   * calling save to decide whether to go on.
	   */
	  private boolean saved;

	  /**
	   * Sequence of type "pav", loaded in the constructor; formatNumber builds the default PAV
	   * number, and save increments and stores its counter.
	   */
	  private com.garsazo.cheque.report.ReportHeader numberSequence;

	  /**
	   * These four boxes mirror the voucher's sign-box flags; loadCheque sets them from
	   * isShowSignbox1 to isShowSignbox4.
	   */
	  JCheckBox checkBoxOne;

	  JCheckBox checkBoxTwo;

	  JCheckBox checkBoxThree;

	  JCheckBox checkBoxFour;

	  /**
	   * Labels loaded for the "pav" type and passed to each new VoucherTableModel.
	   */
	  HashMap accountMap;

	  /**
	   * Holds the amount-in-words string passed to the constructor.
	   */
	  String title;

	  /**
	   * Cheque amount the voucher was opened or loaded with; save asks for confirmation when the
	   * line-item total differs from it.
	   */
	  double originalAmount;

	  JPopupMenu popupMenu;

	  /**
	   * Receives the popup menu's COPY_TABLE and PASTE_TABLE commands.
	   */
	  private ActionListener menuListener;

	  JTable table;

	  /**
	   * True while the PAV number came from the sequence and has not yet been saved; save clears
	   * it after writing the file, so the counter advances at most once per opened voucher.
	   */
	  private boolean autoNumbered;

	  /**
	   * Notes of the most recently loaded cheque; the navigation methods update it before calling
	   * loadCheque.
	   */
	  String lastNotes;

	  CloseListener helper;

	  com.garsazo.cheque.io.ChequeSettings settings;

	  JLabel statusLabel;

	  /**
	   * Window size read from the database at construction; saveWindowSize writes to the database
	   * only when the current size differs from these values.
	   */
	  int savedWidth;

	  int savedHeight;

	  /**
	   * XML snapshot of the voucher as last loaded or saved. It is compared with fresh XML, after
	   * today and empty line-item elements are stripped from both, to detect unsaved edits.
	   */
	  String savedText;

	  /**
	   * Account whose cheques are navigated; its id keys AppSettings.tabPanels, and its bank name,
	   * sub-unit and number format shape the vouchers that loadCheque builds.
	   */
	  private com.garsazo.cheque.report.Account account;

	  /**
	   * Loaded through AccountName.loadAll with true in the constructor; stays an empty list if
	   * the database read fails earlier.
	   */
	  ArrayList bankAccounts;

	  /**
	   * Date layout, "Y-M-D" by default, replaced by the DATE_FORMAT setting when that is
	   * non-empty; DATE_SEPARATOR overrides "/" in the same way.
	   */
	  String dateFormat;

	  String dateSeparator;

	  /**
	   * Year, month and day of the voucher date, filled by loadCheque with the month shown
	   * 1-based; all three are blank when the date's time is 0.
	   */
	  JTextField yearField;

	  JTextField monthField;

	  JTextField dayField;

	  /**
	   * loadCheque writes the voucher's bank name into this field.
	   */
	  JTextField amountInWordsField;

	  /**
	   * Year, month and day of the voucher's getDate value, set the same way as the first date
	   * fields.
	   */
	  JTextField secondYearField;

	  JTextField secondMonthField;

	  JTextField secondDayField;

	  /**
	   * Reflects the voucher's show-notes flag; memoArea shows the notes text.
	   */
	  JCheckBox flagBox;

	  JTextArea memoArea;

	  /**
	   * Bold HTML labels set by loadCheque: this one shows the voucher number, payeeNameLabel the
	   * amount words and payeeInfoLabel the payee name.
	   */
	  JLabel idLabel;

	  JLabel payeeNameLabel;

	  JLabel payeeInfoLabel;

	  /**
	   * Builds the table's context menu with copy and paste items; the mnemonics 67 and 86 are the
	   * key codes for C and V. Each item sends its action command to menuListener, so this must
	   * run after the constructor has created that listener.
	   */
	  final void createPopupMenu() {
	    this.popupMenu = new JPopupMenu();
	    JMenuItem copyItem;
	    (copyItem = new JMenuItem(this.bundle.getText("menu.copy"), 67))
	        .setActionCommand("COPY_TABLE");
	    copyItem.addActionListener(this.menuListener);
	    this.popupMenu.add(copyItem);
	    JMenuItem pasteItem;
	    (pasteItem = new JMenuItem(this.bundle.getText("menu.paste"), 86))
	        .setActionCommand("PASTE_TABLE");
	    pasteItem.addActionListener(this.menuListener);
	    this.popupMenu.add(pasteItem);
	  }

	  /**
	   * Sets up the frame's state and key bindings but adds no components. amount becomes
	   * originalAmount, amountStr becomes both the voucher's amount words and title, and number,
	   * payee, subUnit and date override whatever the voucher file held. I/O and database failures
	   * are printed, and the frame carries on with its defaults.
	   */
	  public PaymentVoucherFrame(JFrame parent,
	      com.garsazo.cheque.ui.Messages bundle,
	      File file, String number, double amount, String amountStr,
	      String payee, String subUnit, String lastNotes, String bankName,
	      com.garsazo.cheque.report.Account account, Timestamp date) {

	    // Defaults that stay in place if the database reads below fail.
	    this.savedWidth = 0;
	    this.savedHeight = 0;
	    this.savedText = "";
	    this.accountMap = new HashMap();
	    this.bankAccounts = new ArrayList();
	    this.dateFormat = "Y-M-D";
	    this.dateSeparator = "/";

	    this.yearField = new JTextField(4);
	    this.monthField = new JTextField(3);
	    this.dayField = new JTextField(3);
	    this.amountInWordsField = new JTextField(20);
	    this.secondYearField = new JTextField(4);
	    this.secondMonthField = new JTextField(3);
	    this.secondDayField = new JTextField(3);

	    JRootPane rootPane;

	    // Root-pane bindings with condition 1 (WHEN_ANCESTOR_OF_FOCUSED_COMPONENT) fire while any
	    // child has focus. Key code 27 (Escape) goes to EscapeAction. The menu shortcut modifier
	    // (Ctrl or Command) with 80 (P) prints, and with 83 (S) saves. Key code 113 (F2) goes to
	    // EditAction.
	    InputMap inputMap;
	    (inputMap = (rootPane = getRootPane()).getInputMap(1)).put(
	        KeyStroke.getKeyStroke(27, 0), "escape");
	    inputMap.put(KeyStroke
	        .getKeyStroke(80, 
	            Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
	        "print");
	    inputMap.put(KeyStroke
	        .getKeyStroke(83, 
	            Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
	        "save");
	    inputMap.put(KeyStroke.getKeyStroke(113, 0), "edit");
	    ActionMap actionMap;
	    (actionMap = rootPane.getActionMap())
	        .put("escape", new EscapeAction(this));
	    actionMap.put("print", new PrintAction(this));
	    actionMap.put("save", new SaveAction(this));
	    actionMap.put("edit", new EditAction(this));
	    this.autoNumbered = false;
	    new JTextField(20);
	    this.voucherNoField = new JTextField(20);
	    this.address1Field = new JTextField(50);
	    this.address2Field = new JTextField(50);
	    this.address3Field = new JTextField(50);
	    this.notesArea = new JTextArea(4, 50);
	    this.amountField = new JTextField(10);
	    this.checkBoxOne = new JCheckBox();
	    this.checkBoxTwo = new JCheckBox();
	    this.checkBoxThree = new JCheckBox();
	    this.checkBoxFour = new JCheckBox();

	    this.lineItemTable = new com.garsazo.cheque.io.TooltipTable();

	    // Placeholder voucher, so the field is non-null even when the file exists but is empty or
	    // does not parse to exactly one voucher.
	    this.voucher = new com.garsazo.cheque.report.PaymentVoucher();
	    this.saved = false;
	    this.title = amountStr;

	    this.lastNotes = lastNotes;
	    this.numberSequence = new com.garsazo.cheque.report.ReportHeader();
	    this.windowListener = new VoucherWindowListener(this);
	    addWindowListener(this.windowListener);
	    this.menuListener = new VoucherActionListener(this);
	    this.parentFrame = parent;
	    this.bundle = bundle;
	    this.voucherFile = file;

	    // An existing file replaces the voucher only when it parses to exactly one voucher, and a
	    // missing file starts a new voucher for bankName. An empty or multi-voucher file keeps the
	    // placeholder, which is not given bankName.
	    try {
	      if (file.exists()) {
	        String fileContent;
	        if ((fileContent = com.garsazo.cheque.io.FileManager
	            .readContent(file)).length() > 0) {
	          ArrayList vouchers;

	          if ((vouchers = com.garsazo.cheque.report.PaymentVoucher
	              .parseVouchers(fileContent.trim())).size() == 1) {
	            this.voucher = (com.garsazo.cheque.report.PaymentVoucher) vouchers
	                .get(0);
	          }
	        }
	      } else {
	        this.voucher = new com.garsazo.cheque.report.PaymentVoucher(bankName);
	      }
	    } catch (IOException e) {
	      e.printStackTrace();
	    	
	    }
	    // Caller values win over the file: these five setters run whether or not a voucher was
	    // read.
	    this.originalAmount = amount;
	    this.voucher.setAmountStr(amountStr);
	    this.voucher.setNumber(number);
	    this.voucher.getCustomer().setName(payee);
	    this.voucher.setSubUnit(subUnit);
	    this.voucher.setDate(date);
	    // The default "," contains none of the keywords checked below, so the payee box comes out
	    // empty if the setting is never read.
	    String payToBoxValue = ",";
	    ArrayList customers;
	    customers = new ArrayList();
	    // One connection serves all the settings reads. An exception skips the rest of the block
	    // and leaves the earlier defaults in place, such as the empty customer list and the
	    // default date format.
	    try {
	      Connection connection = com.garsazo.cheque.io.ConnectionFactory
	          .getConnection();
	      this.savedWidth = com.garsazo.cheque.io.StringUtils.loadWidth(
	          connection, "PAYMENT_VOUCHER", this.savedWidth);
	      this.savedHeight = com.garsazo.cheque.io.StringUtils.loadHeight(
	          connection, "PAYMENT_VOUCHER", this.savedHeight);
	      // Setting type "pav" before load selects the payment-voucher sequence; the same type
	      // also keys the labels loaded next.
	      this.numberSequence.setType("pav");
	      this.numberSequence.load(connection);
	      this.accountMap = com.garsazo.cheque.report.Label.loadLabels(connection,
	          this.numberSequence.getType());

	      customers = com.garsazo.cheque.report.Customer.findByCode(connection,
	          payee);

	      // AppPaths is reused as a key/value reader: each setKey followed by load fetches one
	      // setting.
	      com.garsazo.cheque.report.AppPaths paths;
	      (paths = new com.garsazo.cheque.report.AppPaths())
	          .setKey("PAY_TO_BOX");
	      paths.load(connection);
	      payToBoxValue = paths.getValue();
	      paths.setKey("DATE_FORMAT");
	      paths.load(connection);
	      // An empty setting value keeps the default.
	      if (paths.getValue().length() != 0) {
	        this.dateFormat = paths.getValue();
	      }
	      paths.setKey("DATE_SEPARATOR");
	      paths.load(connection);
	      if (paths.getValue().length() != 0) {
	        this.dateSeparator = paths.getValue();
	      }
	      this.bankAccounts = com.garsazo.cheque.report.AccountName.loadAll(
	          connection, true);

	      connection.close();
	    } catch (SQLException e) {
	      e.printStackTrace();
	    } catch (com.garsazo.cheque.io.ChequeException e) {
	      e.printStackTrace();
	    }
	    // A voucher without a PAV number is treated as new. It gets a number formatted from the
	    // sequence and the voucher number, and save later advances the sequence.
	    if (this.voucher.getPavNumber().length() == 0) {
	      this.autoNumbered = true;
	      this.voucher.setPavNumber(this.numberSequence.formatNumber(this.voucher.getNumber()));
	    }
	    // The payee box is built only for new vouchers whose payee is a real code (not empty and
	    // not "--") with a matching customer record; the first match is used.
	    if (this.autoNumbered) {
	      if ((payee.length() > 0) && (!payee.equals("--"))) {
	        if (customers.size() > 0) {
	          com.garsazo.cheque.report.Customer customer = (com.garsazo.cheque.report.Customer) customers
	              .get(0);
	          // Each part is added when its keyword appears anywhere in PAY_TO_BOX and its value
	          // is non-empty. Example: the setting "ID,PHONE" with payee id "P7" and phone "555"
	          // gives "Payee ID: P7\nPhone: 555\n".
	          String info = "";
	          if ((payToBoxValue.indexOf("ID") >= 0)
	              && (customer.getPayeeId().length() > 0)) {
	            info = info + "Payee ID: " + customer.getPayeeId() + "\n";
	          }
	          // Address lines are considered only if at least one is non-empty, and each line is
	          // then added only if it has non-blank text after trimming.
	          if ((payToBoxValue.indexOf("ADDRESS") >= 0)
	              && ((customer.getAddress1().length() > 0)
	                  || (customer.getAddress2().length() > 0) || (customer
	                  .getAddress3().length() > 0))) {
	            if (customer.getAddress1().trim().length() > 0) {
	              info = info + customer.getAddress1() + "\n";
	            }
	            if (customer.getAddress2().trim().length() > 0) {
	              info = info + customer.getAddress2() + "\n";
	            }
	            if (customer.getAddress3().trim().length() > 0) {
	              info = info + customer.getAddress3() + "\n";
	            }
	          }
	          if ((payToBoxValue.indexOf("PHONE") >= 0)
	              && (customer.getPhone().length() > 0)) {
	            info = info + "Phone: " + customer.getPhone() + "\n";
	          }
	          if ((payToBoxValue.indexOf("MOBILE") >= 0)
	              && (customer.getMobile().length() > 0)) {
	            info = info + "Mobile: " + customer.getMobile() + "\n";
	          }
	          if ((payToBoxValue.indexOf("FAX") >= 0)
	              && (customer.getFax().length() > 0)) {
	            info = info + "Fax: " + customer.getFax() + "\n";
	          }
	          if ((payToBoxValue.indexOf("EMAIL") >= 0)
	              && (customer.getEmail().length() > 0)) {
	            info = info + "Email: " + customer.getEmail() + "\n";
	          }
	          if ((payToBoxValue.indexOf("VAT") >= 0)
	              && (customer.getVatNumber().length() > 0)) {
	            info = info + "VAT No.: " + customer.getVatNumber() + "\n";
	          }
	          this.voucher.setCustomerBox(info);
	        }
	      }
	    }
	    // Snapshot taken after all overrides, so the navigation checks see an untouched frame as
	    // unmodified.
	    this.savedText = this.voucher.generateXml(0, 0);
	    this.account = account;
	  }

	  /**
	   * Drops this account's entry from AppSettings.tabPanels before any database work. It then
	   * stores the window size under PAYMENT_VOUCHER only when the size changed since
	   * construction. A SQLException is printed and the method returns.
	   */
	  final void saveWindowSize() {
	    try {
	      AppSettings.tabPanels.remove(String.valueOf(this.account.getId()));
	      if ((this.savedWidth != getWidth())
	          || (this.savedHeight != getHeight())) {
	        Connection connection = com.garsazo.cheque.io.ConnectionFactory
	            .getConnection();
	        com.garsazo.cheque.io.StringUtils.saveWidth(connection, 
	            "PAYMENT_VOUCHER", getWidth());
	        com.garsazo.cheque.io.StringUtils.saveHeight(connection, 
	            "PAYMENT_VOUCHER", getHeight());
	        connection.close();
	      }
	    } catch (SQLException e) {
	      e.printStackTrace();
	      return;
	    }
	  }

	  public final boolean isSaved() {
	    return this.saved;
	  }

	  /**
	   * Recomputes the total and confirms with the user if it differs from originalAmount. It then
	   * writes the voucher XML to voucherFile, advances the number sequence if needed, refreshes
	   * savedText and starts the parent frame's save on a new thread. saved stays false if the
	   * user declines or a caught exception occurs.
	   */
	  public final void save() {
	    try {
	      this.saved = false;
	      recalculateTotal();
	      ConfirmDialog confirm;
	      // && binds tighter than ||, so confirmation is needed when the original amount is
	      // non-zero and the field is blank, or when the parsed field differs from the original
	      // amount. Example: an originalAmount of 100.0 with line items summing to 90 no longer
	      // matches, so the dialog appears.
	      if ((this.originalAmount != 0.0) && 
	          (this.amountField.getText().trim().length() == 0)
	          || (this.originalAmount != 
	          Double.parseDouble(this.amountField.getText().trim()))) {
	        confirm = new ConfirmDialog(this, this.bundle, 
	            this.bundle.getText("paymentVoucherFrame.amtDiff"),
	            this.bundle.getText("paymentVoucherFrame.confirmation"));
	        // A dialog result of 1 cancels the save before anything is written.
	        if (confirm.showDialog() == 1) {
	          this.saved = false;
	          return;
	        }
				}
	      String xml = this.voucher.generateXml(0, 0);
	      if (!this.voucherFile.exists()) {
	        this.voucherFile.createNewFile();
	      }
	      com.garsazo.cheque.io.FileManager.writeText(this.voucherFile, xml);
	      // The sequence moves on only if the user kept the generated PAV number; an edited number
	      // leaves the counter as it is. autoNumbered is cleared in both cases, so later saves of
	      // this voucher do not advance it again.
	      if (this.autoNumbered) {
	        if (this.voucher.getPavNumber().equals(this.numberSequence.formatNumber(this.voucher.getNumber()))) {
	          Connection connection = com.garsazo.cheque.io.ConnectionFactory
	              .getConnection();
	          this.numberSequence.setSequence(this.numberSequence
	              .getSequence() + 1L);
	          this.numberSequence.save(connection);
	          // Commits before closing, so the new counter value is kept.
	          connection.commit();
	          connection.close();
	        }
	        this.autoNumbered = false;
	      }
	      this.saved = true;
	      // Refreshes the snapshot so the just-saved state counts as unmodified.
	      this.savedText = this.voucher.generateXml(0, 0);
	      // The parent's saveAsync runs on a new thread rather than on the calling one.
	      Thread thread = new Thread( () -> ((ChequeFrame)parentFrame).saveAsync(true, true) );
	      thread.start();
	      return;

	    } catch (IOException e) {
	      e.printStackTrace();
	      
	    } catch (SQLException e) {
	      e.printStackTrace();
	      
	    } catch (com.garsazo.cheque.io.ChequeException e) {
	      e.printStackTrace();
	      
	    }
	  }

	  /**
	   * Renders the voucher XML through the stylesheet named by AppSettings.filterText in the
	   * xsl/pdf directory into a temporary file beside the target, stamps PDF metadata, then moves
	   * the result onto path. Example: the path "/out/v.pdf" uses "/out/_v.pdf" as the temporary
	   * file. Because the move comes last, an IOException in an earlier step never reaches the
	   * move.
	   */
	  public final void exportPdf(String path) throws IOException {
	    File pdfFile = new File(path);
	    File tempFile = new File(pdfFile.getParentFile(), 
	        "_" + pdfFile.getName());
	    File xslFile = new File(
	        com.garsazo.cheque.report.AppPaths.getDirectory("xsl")
	            + File.separator + "pdf" + File.separator
	            + AppSettings.filterText);
	    
	    
	    com.garsazo.cheque.report.PaymentVoucher current = this.voucher;
	    
	    String xml = current.generateXml(0, 0);
	    
	    com.garsazo.cheque.io.ChequeDao.generatePdf(xml, xslFile, tempFile);
	    // The current time is passed twice, and the author falls back to "ChequeSystem Software"
	    // when the header title is blank.
	    Calendar today = Calendar.getInstance();
	    String author = "ChequeSystem Software";
	    if (this.voucher.getHeader().getTitle().trim().length() > 0) {
	      author = this.voucher.getHeader().getTitle();
	    }
	    ChequeColors.writePdf(tempFile, today, today, author,
	        this.bundle.getText("paymentVoucherFrame.paymentVoucher"),
	        this.voucher.getPavNumber(), "", "ChequeSystem Software", 
	        true, true, true);
	    com.garsazo.cheque.io.FileManager.moveFile(tempFile, pdfFile);
	  }

	  /**
	   * With native printing on, it asks for a printer and sends the XSL-rendered voucher straight
	   * to that job; cancelling the dialog prints nothing. Otherwise it exports a PDF named by the
	   * current time in milliseconds into the temp directory and hands that file to FileOpener.
	   * Any exception is printed, not rethrown.
	   */
	  public final void print() {
	    try {
	      if (com.garsazo.cheque.io.StringUtils.isNativePrinting()) {
	        PrinterJob printerJob;
	        (printerJob = PrinterJob.getPrinterJob())
	            .setJobName("ChequeSystem Printing");
	        if (printerJob.printDialog()) {
	          File xslFilePath = new File(
	              com.garsazo.cheque.report.AppPaths.getDirectory("xsl")
	                  + File.separator + "pdf" + File.separator
	                  + AppSettings.filterText);
	          
	          com.garsazo.cheque.report.PaymentVoucher current = this.voucher;
	          
	          String xml = current.generateXml(0, 0);
	          
	          com.garsazo.cheque.io.ChequeDao.printPdf(xml, xslFilePath,
	              printerJob);
	        }
	      } else {
	        File tempFile = new File(
	            com.garsazo.cheque.report.AppPaths.getDirectory("temp"),
	            System.currentTimeMillis() + ".pdf");
	        exportPdf(tempFile.getAbsolutePath());
	        ArrayList list;
	        (list = new ArrayList()).add(tempFile);
	        com.garsazo.cheque.io.FileOpener opener;
	        (opener = new com.garsazo.cheque.io.FileOpener(list)).open();
	      }
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	  }

	  /**
	   * Sums getAmount over the table model's rows, shows the result formatted with the voucher's
	   * sub-unit and stores it as the voucher amount. Example: rows of 40.0 and 60.5 give 100.5.
	   * It then reapplies the selection to selectedRow.
	   */
	  public final void recalculateTotal() {
	    double total = 0.0D;
	    for (com.garsazo.cheque.report.ItemEntry item : (ArrayList<com.garsazo.cheque.report.ItemEntry>)this.tableModel.getRows()) {
	     
	      total += item.getAmount();
	    }
	    this.amountField.setText(com.garsazo.cheque.io.StringUtils
	        .formatAmount(total, this.voucher.getSubUnit()));
	    this.voucher.setAmount(total);
	    this.selectionModel.setSelectionInterval(this.selectedRow,
	        this.selectedRow);
	  }

	  /**
	   * Builds the address dialog around the voucher's current customer object.
	   */
	  public final void editPayee() {
	    com.garsazo.cheque.ui.Messages messages = this.bundle;
	    PaymentVoucherFrame frame = this;
	    AddressPrintDialog dialog;
	    (dialog = new AddressPrintDialog(this, messages, this.voucher.getCustomer()))
	        .buildDialog();
	  }

	  /**
	   * Replaces the edited voucher with the one belonging to cheque. It refreshes the cheque from
	   * its own file, builds amount words for the current renderer theme and opens or creates the
	   * matching .pav voucher. It then overwrites that voucher's number, payee, amount and words
	   * from the cheque and refreshes the form's fields, table and checkboxes before taking a new
	   * savedText snapshot. A ChequeException propagates to the caller, while file read errors are
	   * printed.
	   */
	  private void loadCheque(Connection connection,
	      com.garsazo.cheque.report.Cheque cheque)
	    throws com.garsazo.cheque.io.ChequeException {
	    File file;
	    if ((file = cheque.getFile()).exists()) {
	      try {
	        String fileContent;
	        if ((fileContent = com.garsazo.cheque.io.FileManager
	            .readContent(file)).length() > 0) {
	          // The cheque XML follows two header lines.
	          String body;
	          // Example: "H1\nH2\n<cheque/>" gives body "H2\n<cheque/>" and indexOf 2, so the
	          // substring from there, trimmed, is "<cheque/>".
	          int indexOf = (body = fileContent.substring(fileContent
	              .indexOf("\n") + 1)).indexOf("\n");
	          ArrayList list;
	          // The file's copy replaces the passed cheque only when it parses to exactly one
	          // cheque.
	          if ((list = com.garsazo.cheque.report.Cheque.parseXml(body.substring(
	              indexOf).trim())).size() == 1) {
	            cheque = (com.garsazo.cheque.report.Cheque) list
	                .get(0);
	          }
	        }
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	    }
	    // The theme selects the words routine, but a zero amount shows "--" whatever the theme.
	    String rendererTheme = AppSettings.rendererTheme;
	    String amountWords;
	    if (cheque.getAmount() == 0.0D) {
	      amountWords = "--";
	    } else if (rendererTheme.equals("India")) {
	      amountWords = com.garsazo.cheque.io.StringUtils.toIndianWords(cheque
	          .getAmount(), cheque.getAccountId(), this.account
	          .getSubunit());
	    } else if (rendererTheme.equals("Custom_COMMA_DASH")) {
	      amountWords = com.garsazo.cheque.io.StringUtils.toCustomWords(cheque
	          .getAmount(), cheque.getAccountId(), this.account
	          .getSubunit());
	    } else if (rendererTheme.equals("Indonesia")) {
	      amountWords = com.garsazo.cheque.io.StringUtils.toIndonesianWords(cheque
	          .getAmount(), cheque.getAccountId(), this.account
	          .getSubunit());
	    } else if (rendererTheme.equals("French")) {
	      amountWords = com.garsazo.cheque.io.StringUtils.toFrenchWords(cheque
	          .getAmount(), cheque.getAccountId(), this.account
	          .getSubunit());
	    } else if (rendererTheme.equals("Spanish")) {
	      // The Spanish routine takes only the amount, with no account id or sub-unit.
	      amountWords = com.garsazo.cheque.io.StringUtils.toSpanishWords(cheque
	          .getAmount());
	    } else if (rendererTheme.equals("German")) {
	      String german;
	      // German output first has all its spaces removed and then each '#' turned into a space,
	      // so '#' marks the only spaces kept. Example: "ein hundert#Euro" becomes "einhundert
	      // Euro".
	      amountWords = (german = com.garsazo.cheque.io.StringUtils.toGermanWords(cheque
	          .getAmount(), cheque.getAccountId(), this.account
	          .getSubunit())).replaceAll(" ", "");
	      amountWords = amountWords.replaceAll("#", " ");
	    } else if (rendererTheme.startsWith("Arabic_")) {
	      // substring(7) drops the "Arabic_" prefix and passes the rest of the theme name; for
	      // example "Arabic_X" passes "X".
	      amountWords = com.garsazo.cheque.io.StringUtils.toArabicWords(cheque
	          .getAmount(), rendererTheme.substring(7));
	    } else {
	      amountWords = com.garsazo.cheque.io.StringUtils.toWords(
	          cheque.getAmount(), cheque.getAccountId(), this.account
	              .getSubunit());
	    }
	    String payee;
	    // An empty payee is shown as "--", which also skips the customer lookup below.
	    if ((payee = cheque.getPayee()).equals("")) {
	      payee = "--";
	    }
	    // Fresh voucher with payee and bank set; it is kept if an existing .pav file reads but
	    // does not parse to exactly one voucher.
	    this.voucher = new com.garsazo.cheque.report.PaymentVoucher();
	    cheque.getId();
	    this.voucher.getCustomer().setName(payee);
	    this.voucher.setBank(this.account.getBankName());
	    // The voucher file sits beside the cheque file with .chq swapped for .pav, so "12.chq"
	    // becomes "12.pav".
	    this.voucherFile = new File(file.getParent(), 
	        com.garsazo.cheque.io.StringUtils.replaceExtension(file.getName(),
	        ".chq", ".pav"));
	    // record is true when the voucher is created anew (no file, or a read error); only then
	    // are address lines copied from the customer record.
	    boolean record;
	    if (this.voucherFile.exists()) {
	      try {
	        
	        record = false;
	        String voucherText;
	        if ((voucherText = com.garsazo.cheque.io.FileManager
	            .readContent(this.voucherFile)).length() > 0) {
	          ArrayList list;

	          if ((list = com.garsazo.cheque.report.PaymentVoucher
	              .parseVouchers(voucherText.trim())).size() == 1) {
	            this.voucher = 
	                (com.garsazo.cheque.report.PaymentVoucher) list
	                .get(0);
	          }
	        }
	      } catch (IOException e) {
	        record = true;
	        this.voucher = new com.garsazo.cheque.report.PaymentVoucher(
	            this.account.getBankName());
	      }
	    } else {
	      record = true;
	      this.voucher = new com.garsazo.cheque.report.PaymentVoucher(
	          this.account.getBankName());
	    }
	    if ((record) && (payee.length() > 0) && (!payee.equals("--"))) {
	      ArrayList customers = com.garsazo.cheque.report.Customer
	          .findByCode(connection, payee);
	      if (customers.size() > 0) {
	        com.garsazo.cheque.report.Customer customer = 
	            (com.garsazo.cheque.report.Customer) customers
	            .get(0);
	        this.voucher.getCustomer().setAddress1(
	            customer.getAddress1());
	        this.voucher.getCustomer().setAddress2(
	            customer.getAddress2());
	        this.voucher.getCustomer().setAddress3(
	            customer.getAddress3());
	      }
	    }
	    // The number is formatted with the account's DecimalFormat pattern; for example, the
	    // pattern "000000" turns 42 into "000042". The navigation methods later need this string
	    // to parse as a long.
	    DecimalFormat format = new DecimalFormat(this.account
	        .getNumberFormat());
	    this.voucher.setNumber(format.format(cheque.getNumber()));
	    // These cheque values override any read from the voucher file, so the loaded voucher
	    // matches the cheque's payee, amount and words.
	    this.voucher.getCustomer().setName(payee);
	    this.voucher.setAmount(cheque.getAmount());
	    this.voucher.setAmountStr(amountWords);
	    // A time of 0 means no voucher date and blanks the fields. Calendar months are 0-based,
	    // hence the +1, so March shows as 3.
	    if (this.voucher.getVoucherDate().getTime() == 0L) {
	      this.yearField.setText("");
	      this.monthField.setText("");
	      this.dayField.setText("");
	    } else {
	      Calendar calendar;
	      (calendar = Calendar.getInstance())
	          .setTimeInMillis(this.voucher.getVoucherDate().getTime());
	      this.yearField.setText(calendar.get(1) + "");
	      this.monthField.setText(calendar.get(2) + 1 + "");
	      this.dayField.setText(calendar.get(5) + "");
	    }
	    this.voucherNoField.setText(this.voucher.getPavNumber());
	    this.amountInWordsField.setText(this.voucher.getBank());
	    this.idLabel
	        .setText("<html><b>" + this.voucher.getNumber() + "</b></html>");
	    this.payeeNameLabel
	        .setText("<html><b>" + this.voucher.getAmountStr()
	        + "</b></html>");
	    // The second date is set the same way from getDate.
	    if (this.voucher.getDate().getTime() == 0L) {
	      this.secondYearField.setText("");
	      this.secondMonthField.setText("");
	      this.secondDayField.setText("");
	    } else {
	      Calendar calendar;
	      (calendar = Calendar.getInstance()).setTimeInMillis(this.voucher
	          .getDate().getTime());
	      this.secondYearField.setText(calendar.get(1) + "");
	      this.secondMonthField.setText(calendar.get(2) + 1 + "");
	      this.secondDayField.setText(calendar.get(5) + "");
	    }
	    this.payeeInfoLabel.setText("<html><b> "
	        + this.voucher.getCustomer().getName() + "</b></html>");
	    this.address1Field
	        .setText(this.voucher.getCustomer().getAddress1());
	    this.address2Field
	        .setText(this.voucher.getCustomer().getAddress2());
	    this.address3Field
	        .setText(this.voucher.getCustomer().getAddress3());
	    // A new model is built on each load because it must wrap the new voucher's line items.
	    this.tableModel = new VoucherTableModel(this, this.bundle, this.voucher
	        .getLineItems(), this.accountMap, this.voucher.getSubUnit());
	    this.lineItemTable.setModel(this.tableModel);
	    TableColumnModel columnModel = this.lineItemTable
	        .getColumnModel();
	    // Column 0 gets a preferred width of 600, and column 1 is capped at 105. Both use a
	    // NumberRenderer built with {2, 4}, and any other columns keep their defaults.
	    for (int columnIndex = 0; columnIndex < columnModel
	        .getColumnCount(); columnIndex++) {
	      TableColumn column = columnModel
	          .getColumn(columnIndex);
	      if (columnIndex == 0) {
	        column.setPreferredWidth(600);
	        column.setCellRenderer(new com.garsazo.cheque.io.NumberRenderer(
	            new int[] { 2, 4 }, false));
	      } else if (columnIndex == 1) {
	        column.setPreferredWidth(105);
	        column.setMaxWidth(105);
	        column.setCellRenderer(new com.garsazo.cheque.io.NumberRenderer(
	            new int[] { 2, 4 }, false));
	      }
	    }
	    this.flagBox.setSelected(this.voucher.isShowNotes());
	    this.memoArea.setText(this.voucher.getNotes());
	    this.checkBoxOne.setSelected(this.voucher.isShowSignbox1());
	    this.checkBoxTwo.setSelected(this.voucher.isShowSignbox2());
	    this.checkBoxThree.setSelected(this.voucher.isShowSignbox3());
	    this.checkBoxFour.setSelected(this.voucher.isShowSignbox4());
	    this.tableModel.fireTableDataChanged();
	    // originalAmount is reset so that save compares the line-item total with this cheque's
	    // amount.
	    this.originalAmount = cheque.getAmount();
	    recalculateTotal();
	    revalidate();
	    repaint();
	    // The snapshot comes last, after recalculateTotal has set the amount, so an unedited
	    // loaded voucher compares equal.
	    this.savedText = this.voucher.generateXml(0, 0);
	  }

	  /**
	   * Checks for unsaved edits, then loads the cheque that findNext finds after the voucher's current
	   * number. Cursor 3 is the wait cursor, and 0 restores the default.
	   */
	  public final void loadLastCheque() {
	    setCursor(Cursor.getPredefinedCursor(3));

	    // Both the snapshot and the fresh XML lose today elements and empty line items before the
	    // comparison, so the render date and blank rows do not count as edits. The snapshot is
	    // trimmed in place, and repeating the removal on later calls changes nothing.
	    this.savedText = this.savedText.replaceAll("<today>.+</today>", "");
	    this.savedText = this.savedText.replaceAll(
	        "<line_item isEmpty=\"true\">.+?</line_item>", "");
	    this.savedText = this.savedText.replaceAll(
	        "<line_item isEmpty=\"true\"/>", "");

	    com.garsazo.cheque.report.PaymentVoucher current = this.voucher;
	    
	    String xml = current.generateXml(0, 0);
	    
	    xml = xml.replaceAll("<today>.+</today>", "");
	    xml = xml.replaceAll("<line_item isEmpty=\"true\">.+?</line_item>", "");
	    
	    xml = xml.replaceAll("<line_item isEmpty=\"true\"/>", "");
	    // The comparison ignores case; any other difference counts as unsaved changes.
	    if (!xml.equalsIgnoreCase(this.savedText)) {

	      TripleChoiceDialog dialog;
	      int choice;
	      // Choice 0 saves and continues only if saved became true, 1 discards the edits and
	      // continues, and any other choice cancels.
	      if ((choice = (dialog = new TripleChoiceDialog(
	          new JFrame(), this.bundle
	              .getText("paymentVoucherFrame.modified"), this.bundle
	              .getText("paymentVoucherFrame.paymentVoucher"), this.bundle
	              .getText("button.save"), com.garsazo.cheque.io.ImageLoader
	              .loadIcon("images/ok24.png"), this.bundle
	              .getText("button.dontSave"),
	          com.garsazo.cheque.io.ImageLoader
	              .loadIcon("images/exclamation24.png"), this.bundle
	              .getText("button.cancel"), com.garsazo.cheque.io.ImageLoader
	              .loadIcon("images/cancel24.png"))).showDialog()) == 0) {
	        save();
	        if (!this.saved) {
	          setCursor(Cursor.getPredefinedCursor(0));
	          return;
	        }
	      } else if (choice != 1) {
	        setCursor(Cursor.getPredefinedCursor(0));
	        return;
	      }
	    }
	    try (Connection connection = com.garsazo.cheque.io.ConnectionFactory
	          .getConnection()) {
	      // The voucher number must parse as a long; otherwise the NumberFormatException is
	      // printed and no cheque loads.
	      long chequeNumber = Long.parseLong(this.voucher.getNumber());
	      com.garsazo.cheque.report.Cheque cheque;
	      // findNext returns the account's cheque after this number, or null at the end, in which
	      // case the lastCheque message is shown instead.
	      if ((cheque = com.garsazo.cheque.report.Cheque.findNext(connection, 
	          this.account.getId(), chequeNumber)) != null) {
	        this.lastNotes = cheque.getNotes();
	        loadCheque(connection, cheque);
	      } else {
	        com.garsazo.cheque.ui.MessageSplash message;
	        (message = new com.garsazo.cheque.ui.MessageSplash(this,
	            this.bundle.getText("paymentVoucherFrame.lastCheque")))
	            .start();
	      }
	      connection.close();
	      repaint();
	    } catch (NumberFormatException e) {
	      e.printStackTrace();
	    } catch (SQLException e) {
	      e.printStackTrace();
	    } catch (com.garsazo.cheque.io.ChequeException e) {
	      e.printStackTrace();
	    }
	    setCursor(Cursor.getPredefinedCursor(0));
	  }

	  /**
	   * Runs the same unsaved-edit check and flow as loadLastCheque, but moves backwards with
	   * findPrevious and shows the firstCheque message when no cheque is found.
	   */
	  public final void loadFirstCheque() {
	    setCursor(Cursor.getPredefinedCursor(3));

	    this.savedText = this.savedText.replaceAll("<today>.+</today>", "");
	    this.savedText = this.savedText.replaceAll(
	        "<line_item isEmpty=\"true\">.+?</line_item>", "");
	    this.savedText = this.savedText.replaceAll(
	        "<line_item isEmpty=\"true\"/>", "");

	    com.garsazo.cheque.report.PaymentVoucher current = this.voucher;

	    String xml = current.generateXml(0, 0);
	    xml = xml.replaceAll("<today>.+</today>", "");
	    xml = xml.replaceAll("<line_item isEmpty=\"true\">.+?</line_item>", "");
	    xml = xml.replaceAll("<line_item isEmpty=\"true\"/>", "");
	    if (!xml.equalsIgnoreCase(this.savedText)) {
	      TripleChoiceDialog dialog;
	      int choice;
	      if ((choice = (dialog = new TripleChoiceDialog(
	          new JFrame(), this.bundle
	              .getText("paymentVoucherFrame.modified"), this.bundle
	              .getText("paymentVoucherFrame.paymentVoucher"), this.bundle
	              .getText("button.save"), com.garsazo.cheque.io.ImageLoader
	              .loadIcon("images/ok24.png"), this.bundle
	              .getText("button.dontSave"),
	          com.garsazo.cheque.io.ImageLoader
	              .loadIcon("images/exclamation24.png"), this.bundle
	              .getText("button.cancel"), com.garsazo.cheque.io.ImageLoader
	              .loadIcon("images/cancel24.png"))).showDialog()) == 0) {
	        save();
	        if (!this.saved) {
	          setCursor(Cursor.getPredefinedCursor(0));
	          return;
	        }
	      } else if (choice != 1) {
	        setCursor(Cursor.getPredefinedCursor(0));
	        return;
	      }
	    }
	    try (Connection connection = com.garsazo.cheque.io.ConnectionFactory
	          .getConnection()) {
	      long chequeNumber = Long.parseLong(this.voucher.getNumber());
	      com.garsazo.cheque.report.Cheque cheque;
	      // findPrevious is given the current number, like findNext in loadLastCheque.
	      if ((cheque = com.garsazo.cheque.report.Cheque.findPrevious(connection, 
	          this.account.getId(), chequeNumber)) != null) {
	        this.lastNotes = cheque.getNotes();
	        loadCheque(connection, cheque);
	      } else {
	        com.garsazo.cheque.ui.MessageSplash message;
	        (message = new com.garsazo.cheque.ui.MessageSplash(this,
	            this.bundle.getText("paymentVoucherFrame.firstCheque")))
	            .start();
	      }
	      connection.close();
	      repaint();
	    } catch (NumberFormatException e) {
	      e.printStackTrace();
	    } catch (SQLException e) {
	      e.printStackTrace();
	    } catch (com.garsazo.cheque.io.ChequeException e) {
	      e.printStackTrace();
	    }
	    setCursor(Cursor.getPredefinedCursor(0));
	  }

	  /**
	   * Builds a leading-aligned row of eight markup buttons (FlowLayout 3 is LEADING); each
	   * TextWrapListener is given an opening and closing tag pair, such as <b> and </b>.
	   */
	  public final JPanel createFormatToolbar() {
	    JPanel panel = new JPanel(new FlowLayout(3));
	    JButton button;
	    (button = new JButton(com.garsazo.cheque.io.ImageLoader
	        .loadIcon("images/bold24.png")))
	        .setToolTipText(this.bundle.getText("tip2.bold"));
	    button.setSize(20, 20);
	    button.setMargin(new Insets(0, 0, 0, 0));
	    // Disabling focus requests keeps a click on the button from taking focus away from the
	    // component being edited.
	    button.setRequestFocusEnabled(false);
	    button.addActionListener(new TextWrapListener(this, "<b>", "</b>"));
	    JButton button1;
	    (button1 = new JButton(com.garsazo.cheque.io.ImageLoader
	        .loadIcon("images/italic24.png")))
	        .setToolTipText(this.bundle.getText("tip2.italic"));
	    button1.setSize(20, 20);
	    button1.setMargin(new Insets(0, 0, 0, 0));
	    button1.setRequestFocusEnabled(false);
	    button1.addActionListener(new TextWrapListener(this, 
	        "<i>", "</i>"));
	    JButton button2;
	    (button2 = new JButton(com.garsazo.cheque.io.ImageLoader
	        .loadIcon("images/underline24.png")))
	        .setToolTipText(this.bundle.getText("tip2.underline"));
	    button2.setSize(20, 20);
	    button2.setMargin(new Insets(0, 0, 0, 0));
	    button2.setRequestFocusEnabled(false);
	    button2.addActionListener(new TextWrapListener(this, 
	        "<u>", "</u>"));
	    JButton button3;
	    (button3 = new JButton(com.garsazo.cheque.io.ImageLoader
	        .loadIcon("images/del24.png")))
	        .setToolTipText(this.bundle.getText("tip2.del"));
	    button3.setSize(20, 20);
	    button3.setMargin(new Insets(0, 0, 0, 0));
	    button3.setRequestFocusEnabled(false);
	    button3.addActionListener(new TextWrapListener(this, 
	        "<del>", "</del>"));
	    JButton button4;
	    (button4 = new JButton(com.garsazo.cheque.io.ImageLoader
	        .loadIcon("images/large24.png")))
	        .setToolTipText(this.bundle.getText("tip2.large"));
	    button4.setSize(20, 20);
	    button4.setMargin(new Insets(0, 0, 0, 0));
	    button4.setRequestFocusEnabled(false);
	    button4.addActionListener(new TextWrapListener(this, 
	        "<large>", "</large>"));
	    JButton button5;
	    (button5 = new JButton(com.garsazo.cheque.io.ImageLoader
	        .loadIcon("images/small24.png")))
	        .setToolTipText(this.bundle.getText("tip2.small"));
	    button5.setSize(20, 20);
	    button5.setMargin(new Insets(0, 0, 0, 0));
	    button5.setRequestFocusEnabled(false);
	    button5.addActionListener(new TextWrapListener(this, 
	        "<small>", "</small>"));
	    JButton button6;
	    (button6 = new JButton(com.garsazo.cheque.io.ImageLoader
	        .loadIcon("images/red24.png")))
	        .setToolTipText(this.bundle.getText("tip2.red"));
	    button6.setSize(20, 20);
	    button6.setMargin(new Insets(0, 0, 0, 0));
	    button6.setRequestFocusEnabled(false);
	    button6.addActionListener(new TextWrapListener(this, 
	        "<red>", "</red>"));
	    JButton button7;
	    (button7 = new JButton(com.garsazo.cheque.io.ImageLoader
	        .loadIcon("images/yellow24.png")))
	        .setToolTipText(this.bundle.getText("tip2.yellow"));
	    button7.setSize(20, 20);
	    button7.setMargin(new Insets(0, 0, 0, 0));
	    button7.setRequestFocusEnabled(false);
	    button7.addActionListener(new TextWrapListener(this, 
	        "<yellow>", "</yellow>"));
	    // Buttons are added in a different order from their creation: bold, italic, underline,
	    // large, small, del, red, yellow.
	    panel.add(button);
	    panel.add(button1);
	    panel.add(button2);
	    panel.add(button4);
	    panel.add(button5);
	    panel.add(button3);
	    panel.add(button6);
	    panel.add(button7);
	    return panel;
	  }
}
