package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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
import javax.swing.JComponent;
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

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.Account2;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.ChequeNumbering;
import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.Label;
import com.garsazo.cheque.report.LineItem;
import com.garsazo.cheque.report.PaymentVoucher;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRowRenderer;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.ChequebookDao;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.DebouncedDocumentListener;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.MessageSplash;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TruncatingTable;
import com.garsazo.cheque.ui.VoucherPrinter;

public final class PaymentVoucherFrame extends JFrame
{
  /**
   * save casts this to ChequeEditor on a background thread, so it must be one whenever save runs.
   */
  public  JFrame parentFrame;
  Messages messages;
  public JTextField voucherNumberField;
  
  private JTextField addressLine1Field;
  private JTextField addressLine2Field;  
  private JTextField addressLine3Field;
  public JTextArea descriptionArea;
  JTextField totalField;
  
  TruncatingTable lineItemTable;
  /**
   * Row that updateTotal selects again after it recomputes the total.
   */
  int selectedRow;
  ListSelectionModel selectionModel;
  /**
   * The .pav file that save writes; loadCheque points it at the file next to the newly loaded
   * cheque.
   */
  private File voucherFile;
  private WindowListener closeListener;
  /**
   * Accounts from Account2.listAccounts(conn, true); stays empty when the database read fails.
   */
  ArrayList<Account2> banks = new ArrayList<Account2>();
  /**
   * Model that is serialised on save; loadCheque replaces the whole object rather than editing it.
   */
  PaymentVoucher voucher;
  public PavTableModel lineItemModel;
  
  private Account account;
  /**
   * True only once the most recent save has written the file; each save resets it to false first.
   */
  private boolean saved;
  /**
   * The "pav" sequence: formatNumber derives a new voucher's number from the cheque number, and
   * save raises currNumber by one when that number is used.
   */
  private ChequeNumbering numberSequence;
  
  JCheckBox flagBoxH;
  JCheckBox flagBoxI;
  JCheckBox flagBoxJ;
  JCheckBox flagBoxK;
  /**
   * Defaults, replaced by the DATE_FORMAT and DATE_SEPARATOR settings when those are non-empty.
   */
  String dateFormat = "Y-M-D";
  String dateSeparator = "/";
  
  /**
   * Zero is passed as the fallback when no size is stored under "PAYMENT_VOUCHER"; cleanupOnClose
   * writes the size back.
   */
  int savedWidth = 0;
  int savedHeight = 0;
  /**
   * Voucher XML after the last load or save, the baseline for the unsaved-change check.
   */
  String lastSavedText = "";
  
  /**
   * loadCheque fills these from getVoucherDate, as year, 1-based month and day.
   */
  JTextField dateYearField = new JTextField(4);
  JTextField dateMonthField = new JTextField(3);
  JTextField dateDayField = new JTextField(3);
  JTextField bankField = new JTextField(20);
  
  
  
  JCheckBox includeTaxBox;
  JTextArea notesArea;
  JLabel chequeNumberLabel;
  JLabel amountInWordsLabel;
  
  /**
   * Account labels loaded for the "pav" extension and passed to each PavTableModel.
   */
  HashMap<String, String> accountMap = new HashMap<String, String>();
  
  /**
   * loadCheque fills these from getDate, the cheque date.
   */
  JTextField altDateYearField = new JTextField(4);
  JTextField altDateMonthField = new JTextField(3);
  JTextField altDateDayField = new JTextField(3);
  
  
  JLabel recipientLabel;
  /**
   * Amount in words as received by the constructor, which also sets it on the voucher.
   */
  String amountWords;
  /**
   * The cheque amount that save compares with the line-item total before writing.
   */
  double originalAmount;
  JPopupMenu contextMenu;
  private ActionListener menuListener;
  JTable popupTable;
  /**
   * True while the voucher carries a generated number that has not yet been charged to the
   * sequence.
   */
  private boolean isNew;
  String previousNotes;
  ReportActionListener viewState;
  DebouncedDocumentListener printSettings;
  JLabel statusLabel;
  
  

  /**
   * Builds the model for one cheque, not the form. subUnit is used as a DecimalFormat pattern.
   * Database failures are only logged and leave the defaults in place.
   */
  public PaymentVoucherFrame(JFrame anchor, Messages messages, File voucherFile_, String chequeNumber, double chequeAmount, String amountStr, String payeeName, String subUnit, String notesStr, String bankName, Account account, Timestamp date)
  {

    JRootPane rootPane = getRootPane();
    // These keys work while focus is anywhere in the frame. The keys are Escape, P and S with
    // the platform menu shortcut modifier, and F2.
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()), "print");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()), "save");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "edit");
    
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new CloseAction(this));
    actionMap.put("print", new PrintAction(this));
    actionMap.put("save", new SaveAction2(this));
    actionMap.put("edit", new CommitTableCellAction(this));
    
    // Set back to true below when the voucher turns out to have no number.
    isNew = false;
    
    voucherNumberField = new JTextField(20);
    addressLine1Field = new JTextField(50);
    addressLine2Field = new JTextField(50);
    addressLine3Field = new JTextField(50);
    
    descriptionArea = new JTextArea(4, 50);
    totalField = new JTextField(10);
    
    flagBoxH = new JCheckBox();
    flagBoxI = new JCheckBox();
    flagBoxJ = new JCheckBox();
    flagBoxK = new JCheckBox();
    
    lineItemTable = new TruncatingTable();
    
    // This blank voucher stays in use when the file exists but is empty, cannot be read, or does
    // not parse to exactly one voucher.
    voucher = new PaymentVoucher();
    saved = false;
    
    amountWords = amountStr;
    previousNotes = notesStr;
    
    numberSequence = new ChequeNumbering();
    
    closeListener = new VoucherWindowCloseListener(this);
    addWindowListener(closeListener);
    menuListener = new ClipboardActionListener(this);
    
    parentFrame = anchor;
    this.messages = messages;
    
    voucherFile = voucherFile_;
    try
    {
      // voucherFile must not be null; an IOException while reading is swallowed and keeps the
      // blank voucher.
      if (voucherFile.exists())
      {
        String str = ChequeBook.readChequeText(voucherFile);
        if (str.length() > 0)
        {
          ArrayList list = PaymentVoucher.parseVouchers(str.trim());
          if (list.size() == 1) {
            voucher = ((PaymentVoucher)list.get(0));
          }
        }
      }
      else
      {
        // No file yet, so the voucher starts out with the cheque's bank name.
        voucher = new PaymentVoucher(bankName);
      }
    }
    catch (IOException ioe) {}
    
    // Rounds the amount by the subUnit pattern, so pattern "0.00" turns 1234.567 into 1234.57
    // before save compares totals against it.
    DecimalFormat decimalFormat = new DecimalFormat(subUnit);
    originalAmount = Double.parseDouble(decimalFormat.format(chequeAmount));
    
    // The cheque's values always overwrite the ones read from the file.
    voucher.setAmountStr(amountStr);
    
    voucher.setNumber(chequeNumber);
    voucher.getCustomer().setPayee(payeeName);
    voucher.setSubUnit(subUnit);
    voucher.setDate(date);
    
    
    // The default contains none of the keywords tested below, so a failed settings read adds
    // nothing to the pay-to box.
    String patchStr = ",";
    ArrayList customers = new ArrayList();
    
    savedWidth = ChequeUtils.getWindowWidth("PAYMENT_VOUCHER", savedWidth);
    savedHeight = ChequeUtils.getWindowHeight("PAYMENT_VOUCHER", savedHeight);
    
    try (Connection conn = DatabaseManager.getConnection())
    {
      // The extension must be set before load, since load and Label.loadMap both work on it.
      numberSequence.setExt("pav");
      numberSequence.load(conn);
      
      accountMap = Label.loadMap(conn, numberSequence.getExt());
      
      // Every customer matching the payee name; only the first one is used below.
      customers = Customer.searchByName(conn, payeeName);
      
      //Get Patch Version "PAY_TO_BOX"
      DbPatch dbPatch = new DbPatch();
      // One DbPatch object serves each setting in turn: set the name, call insertPatch, then read
      // getPatchVersion.
      dbPatch.setPatchName("PAY_TO_BOX");
      
      dbPatch.insertPatch(conn);
      
      patchStr = dbPatch.getPatchVersion();
      
      //Get Patch Version "DATE_FORMAT"
      dbPatch.setPatchName("DATE_FORMAT");
      
      dbPatch.insertPatch(conn);
      
      // An empty setting keeps the field default.
      if (dbPatch.getPatchVersion().length()!= 0)
      {
        dateFormat = dbPatch.getPatchVersion();
      }
      
      //Get Patch Version "DATE_SEPARATOR"
      dbPatch.setPatchName("DATE_SEPARATOR");
      
      dbPatch.insertPatch(conn);
      
      if (dbPatch.getPatchVersion().length()!= 0)
      {
        dateSeparator = dbPatch.getPatchVersion();
      }
      
      banks = Account2.listAccounts(conn, true);
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
    }
    catch (AppException ae)
    {
      ae.printStackTrace();
    }
    
    // An empty number means the voucher has never been saved with one, so a number is derived from
    // the cheque number and isNew marks it for the sequence.
    if (voucher.getPavNumber().length() == 0)
    {
      isNew = true;
      voucher.setPavNumber(numberSequence.formatNumber(voucher.getNumber()));
    }
    
    // The pay-to box is filled only for a new voucher whose payee is real (not empty and not the
    // "--" placeholder) and which matched a customer.
    if ((isNew) && (payeeName.length() > 0) && (!payeeName.equals("--")) && (customers.size() > 0))
    {
      String patchText = "";
      Customer customer = (Customer)customers.get(0);
      // The payee's address lines, as loadCheque takes them, for the address label (envelope).
      voucher.getCustomer().setAddress1(customer.getAddress1());
      voucher.getCustomer().setAddress2(customer.getAddress2());
      voucher.getCustomer().setAddress3(customer.getAddress3());
      
      // patchStr is searched for each keyword as a substring, and each hit adds one line; for
      // example "ID,PHONE" with number C7 and phone 555 gives "Payee ID: C7\nPhone: 555\n".
      if ((patchStr.indexOf("ID") >= 0) && (customer.getCusNumber().length() > 0)) {
        patchText = patchText + "Payee ID: " + customer.getCusNumber() + "\n";
      }
      
      // The outer test uses untrimmed lengths, but a line is added only if it is non-blank after
      // trimming, so a line of spaces is skipped.
      if ((patchStr.indexOf("ADDRESS") >= 0) && ((customer.getAddress1().length() > 0) || (customer.getAddress2().length() > 0) || (customer.getAddress3().length() > 0)))
      {
        if (customer.getAddress1().trim().length() > 0) {
          patchText = patchText + customer.getAddress1() + "\n";
        }
        if (customer.getAddress2().trim().length() > 0) {
          patchText = patchText + customer.getAddress2() + "\n";
        }
        if (customer.getAddress3().trim().length() > 0) {
          patchText = patchText + customer.getAddress3() + "\n";
        }
      }
      
      if ((patchStr.indexOf("PHONE") >= 0) && (customer.getPhone().length() > 0)) {
        patchText = patchText + "Phone: " + customer.getPhone() + "\n";
      }
      
      if ((patchStr.indexOf("MOBILE") >= 0) && (customer.getCusMobile().length() > 0)) {
        patchText = patchText + "Mobile: " + customer.getCusMobile() + "\n";
      }
      
      if ((patchStr.indexOf("FAX") >= 0) && (customer.getFax().length() > 0)) {
        patchText = patchText + "Fax: " + customer.getFax() + "\n";
      }
      
      if ((patchStr.indexOf("EMAIL") >= 0) && (customer.getEmail().length() > 0)) {
        patchText = patchText + "Email: " + customer.getEmail() + "\n";
      }
      
      if ((patchStr.indexOf("VAT") >= 0) && (customer.getCusVatNumber().length() > 0)) {
        patchText = patchText + "VAT No.: " + customer.getCusVatNumber() + "\n";
      }
      
      voucher.setCustomerBox(patchText);
    }
    // The baseline is taken after all constructor changes, so only the user's edits count as
    // unsaved.
    this.lastSavedText = this.voucher.loadVoucherXml(0, 0);
    
    // loadCheque needs account for the label position, bank name and leading-zero pattern.
    this.account = account;
  }
  
  /**
   * Creates a new menu each time it is called; both items send their action command to
   * menuListener.
   */
  final void buildPopupMenu()
  {
    contextMenu = new JPopupMenu();
    
    JMenuItem menuItem = new JMenuItem(messages.getString2("menu.copy"), 67);
    menuItem.setActionCommand("COPY_TABLE");
    menuItem.addActionListener(menuListener);
    contextMenu.add(menuItem);
    
    menuItem = new JMenuItem(messages.getString2("menu.paste"), 86);
    menuItem.setActionCommand("PASTE_TABLE");
    menuItem.addActionListener(menuListener);
    
    contextMenu.add(menuItem);
  }
  
  final void cleanupOnClose()
  {
    // Frees this window's entry in MainFrame.paymentVoucherFrames, so the voucher can be opened
    // again. The window size is stored under the same key the constructor reads.
    MainFrame.paymentVoucherFrames.values().remove(this);
    ChequeUtils.setWindowWidth("PAYMENT_VOUCHER", getWidth());
    ChequeUtils.setWindowHeight("PAYMENT_VOUCHER", getHeight());
  }
  
  /**
   * The stylesheet (xsl/pdf) of the stored PAYMENT_VOUCHER_LAYOUT and PAYMENT_VOUCHER_PAPER_SIZE
   * settings, named as PaperSizeDialog names it: "pav-a4-port.xsl" when nothing is stored, e.g.
   * BASIC with A5LAND gives "pav-a5-land-basic.xsl". CUSTOM layout counts only when both custom
   * stylesheets exist, as PaperSizeDialog offers it only then.
   */
  public static String getLayoutFileName()
  {
    // Returned unchanged when the connection or the first setting read fails.
    String layoutFile = "pav-a4-port.xsl";
    String layoutSuffix = "";
    try (Connection conn = DatabaseManager.getConnection())
    {
      DbPatch dbPatch = new DbPatch();
      dbPatch.setPatchName("PAYMENT_VOUCHER_LAYOUT");
      dbPatch.insertPatch(conn);
      // Any other layout value, or CUSTOM when either custom stylesheet is missing, leaves the
      // suffix empty.
      if (dbPatch.getPatchVersion().equalsIgnoreCase("BASIC")) {
        layoutSuffix = "-basic";
      } else if (dbPatch.getPatchVersion().equalsIgnoreCase("CUSTOM")
          && new File(DbPatch.resolvePath("xsl") + File.separator + "pdf" + File.separator + "pav-a4-port-custom.xsl").exists()
          && new File(DbPatch.resolvePath("xsl") + File.separator + "pdf" + File.separator + "pav-a5-land-custom.xsl").exists()) {
        layoutSuffix = "-custom";
      }
      dbPatch.setPatchName("PAYMENT_VOUCHER_PAPER_SIZE");
      dbPatch.insertPatch(conn);
      String paperSize = dbPatch.getPatchVersion();
      if (paperSize.equalsIgnoreCase("A5PORT")) {
        layoutFile = "pav-a5-port" + layoutSuffix + ".xsl";
      } else if (paperSize.equalsIgnoreCase("A5LAND")) {
        layoutFile = "pav-a5-land" + layoutSuffix + ".xsl";
      } else if (paperSize.equalsIgnoreCase("CUSTOM")) {
        // CUSTOM paper maps to the dyn-port family, e.g. with BASIC layout
        // "pav-dyn-port-basic.xsl".
        layoutFile = "pav-dyn-port" + layoutSuffix + ".xsl";
      } else {
        layoutFile = "pav-a4-port" + layoutSuffix + ".xsl";
      }
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
    }
    catch (AppException ae)
    {
      ae.printStackTrace();
    }
    return layoutFile;
  }
  
  public final boolean isSaved()
  {
    return saved;
  }
  
  /**
   * Writes the voucher XML to voucherFile, creating the file if needed. Only IOException,
   * SQLException and AppException are caught and logged, and saved stays false when one occurs.
   */
  public final void save()
  {
    try
    {
      // Reset first, so every early return or caught exception leaves it false.
      saved = false;
      updateTotal();
      OptionDialog dialog;
      // Asks for confirmation when the line-item total differs from the cheque amount: a blank
      // total with a non-zero amount, or e.g. lines summing to 90.00 against 100.00.
      if (((originalAmount != 0.0D) && (totalField.getText().trim().length() == 0)) || (originalAmount != Double.parseDouble(totalField.getText().trim())))
      {
        dialog = new OptionDialog(this, messages, messages.getString2("paymentVoucherFrame.amtDiff"), 
          messages.getString2("paymentVoucherFrame.confirmation"));
        
        int action = dialog.show();
        // Answer 1 declines the save, and the file is left as it was.
        if (action == 1)
        {
          saved = false;
          return;
        }
      }
      
      String voucherText = voucher.loadVoucherXml(0, 0);
      if (!voucherFile.exists()) {
        voucherFile.createNewFile();
      }
      ChequeBook.writeFile(voucherFile, voucherText);
      
      // The sequence moves on only when the number is still the generated one; if the user typed a
      // different number, currNumber is left alone.
      if (isNew)
      {
        if (voucher.getPavNumber().equals(numberSequence.formatNumber(voucher.getNumber())))
        {
          try (Connection conn = DatabaseManager.getConnection())
          {
            numberSequence.setCurrNumber(numberSequence.getCurrNumber() + 1L);
            numberSequence.save(conn);
            // The increment is committed explicitly before the try-with-resources closes the
            // connection.
            conn.commit();
          }
        }
        // Cleared so that a second save of the same voucher does not advance the sequence again.
        isNew = false;
      }
      
      saved = true;
      // New baseline, so the navigation check sees no changes straight after a save.
      this.lastSavedText = this.voucher.loadVoucherXml(0, 0);
      
      // The parent refresh runs on its own thread, so save returns without waiting for it.
      // parentFrame must be a ChequeEditor, or that thread fails on the cast.
      Thread updateThread = new Thread(() -> ((ChequeEditor)parentFrame).renderFront(true));
      updateThread.start();
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
    }
    catch (AppException ae)
    {
      ae.printStackTrace();
    }
  }
  
  /**
   * Renders into a sibling file with a "_" prefix (e.g. out/v1.pdf is built as out/_v1.pdf),
   * writes the metadata there, then moves it onto the requested name.
   */
  public final void exportToPdf(String fileName)
    throws IOException
  {
    File pdfFile = new File(fileName);
    File directory = new File(pdfFile.getParentFile(), "_" + pdfFile.getName());
    File stylesheetPath = new File(DbPatch.resolvePath("xsl") + File.separator + "pdf" + File.separator + MainFrame.voucherStylesheet);
    
    String voucherText = voucher.loadVoucherXml(0, 0);
    ChequebookDao.renderPdf(voucherText, stylesheetPath, directory);
    
    Calendar cal = Calendar.getInstance();
    String producer = "ChequeSystem Software";
    // The producer is the voucher header name when that is non-blank, else the product name.
    if (voucher.getHeader().getName().trim().length() > 0) {
      producer = voucher.getHeader().getName();
    }
    SequenceGenerator.writePdfMetadata(directory, cal, cal, producer, messages.getString2("paymentVoucherFrame.paymentVoucher"), voucher.getPavNumber(), "", "ChequeSystem Software", true, true, true);
    
    ChequeBook.moveFile(directory, pdfFile);
  }
  
  /**
   * On Windows the FO output goes straight to a PrinterJob after its print dialog, and cancelling
   * the dialog prints nothing. Elsewhere a PDF named by the current time in milliseconds is
   * written to the temp folder and handed to VoucherPrinter. Any exception is only logged.
   */
  public final void printVoucher()
  {
    try
    {
      if (ChequeUtils.isWindows())
      {
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        printerJob.setJobName("ChequeSystem Printing");
        if (printerJob.printDialog())
        {
          File stylesheetPath = new File(DbPatch.resolvePath("xsl") + File.separator + "pdf" + File.separator + MainFrame.voucherStylesheet);
          String voucherText = voucher.loadVoucherXml(0, 0);
          ChequebookDao.printFo(voucherText, stylesheetPath, printerJob);
        }
      }
      else
      {
        File pdfFile = new File(DbPatch.resolvePath("temp"), System.currentTimeMillis() + ".pdf");
        exportToPdf(pdfFile.getAbsolutePath());
        ArrayList files = new ArrayList();
        files.add(pdfFile);
        VoucherPrinter printer = new VoucherPrinter(files);
        printer.print();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Sums getPriceValue over every model row, shows it formatted by the voucher's subUnit, and
   * stores it as the voucher amount, which is what save checks against originalAmount.
   */
  public final void updateTotal()
  {
    double total = 0.0D;
    
    ArrayList list = lineItemModel.getRows();
    for (int i = 0; i < list.size(); i++)
    {
      LineItem item = (LineItem)list.get(i);
      total += item.getPriceValue();
    }
    
    totalField.setText(ChequeUtils.formatNumber(total, voucher.getSubUnit()));
    voucher.setAmount(total);
    
    // Makes selectedRow the single selected row again.
    selectionModel.setSelectionInterval(selectedRow, selectedRow);
  }
  
  /**
   * Fills the three address lines, as the payee list does in its "pav" context. The window shows
   * the address in descriptionArea (the pay-to box), so the lines go there too, joined by
   * newlines as PaymentVoucherLayout joins the customer's lines; its listener stores them.
   */
  final void setAddressLines(String line1, String line2, String line3)
  {
    addressLine1Field.setText(line1);
    addressLine2Field.setText(line2);
    addressLine3Field.setText(line3);
    descriptionArea.setText(line1 + "\n" + line2 + "\n" + line3);
  }

  /**
   * The dialog receives the voucher's current customer object; after loadCheque replaces the
   * voucher, the old customer is no longer the one saved.
   */
  public final void openPayeeEditor()
  {

    new AddressPrintDialog(this, messages, voucher.getCustomer()).buildDialog();
  }
  
  /**
   * Switches the frame to another cheque. It rereads the cheque from its .chq file when that
   * parses to exactly one, words the amount by MainFrame.numberStyle, loads or creates the
   * matching .pav, then refreshes every field, the table and the baseline.
   */
  private void loadCheque(Connection conn, Cheque cheque)
    throws AppException
  {
    File chequeFile = cheque.getFile();
    
    if (chequeFile.exists()) {
      try
      {
        String chequeText = ChequeBook.readChequeText(chequeFile);
        if (chequeText.length() > 0)
        {
          // Skip the header lines that precede the cheque XML
          chequeText = chequeText.substring(chequeText.indexOf("\n") + 1);
          int end = chequeText.indexOf("\n");
          chequeText = chequeText.substring(end).trim();
          
          ArrayList chequeList = Cheque.parseXmlList(chequeText);
          if (chequeList.size() == 1) {
            cheque = (Cheque)chequeList.get(0);
          }
        }
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace();
      }
    }
    
    String numberStyle = MainFrame.numberStyle;
    
    String amountStr = "";
    // A zero amount is shown as "--" instead of words.
    if (cheque.getEffectiveAmount() == 0.0D) {
      amountStr = "--";
    } else if (numberStyle.equals("India")) {
      amountStr = ChequeUtils.toWordsIndian(cheque.getEffectiveAmount(), cheque.getActId(), account.getLabelPosition());
    } else if (numberStyle.equals("Custom_COMMA_DASH")) {
      amountStr = ChequeUtils.toWordsEnglishCommas(cheque.getEffectiveAmount(), cheque.getActId(), account.getLabelPosition());
    } else if (numberStyle.equals("Indonesia")) {
      amountStr = ChequeUtils.toWordsIndonesian(cheque.getEffectiveAmount(), cheque.getActId(), account.getLabelPosition());
    } else if (numberStyle.equals("French")) {
      amountStr = ChequeUtils.toWordsFrenchCents(cheque.getEffectiveAmount(), cheque.getActId(), account.getLabelPosition());
    } else if (numberStyle.equals("French_Standard")) {
      amountStr = ChequeUtils.toWordsFrench(cheque.getEffectiveAmount(), cheque.getActId(), account.getLabelPosition());
    } else if (numberStyle.equals("French_2")) {
      amountStr = ChequeUtils.toWordsFrenchSpaced(cheque.getEffectiveAmount(), cheque.getActId(), account.getLabelPosition());
    } else if (numberStyle.equals("Spanish")) {
      amountStr = ChequeUtils.toWordsSpanish(cheque.getEffectiveAmount());
    } else if (numberStyle.equals("German")) {
      amountStr = ChequeUtils.toWordsGerman(cheque.getEffectiveAmount(), cheque.getActId(), account.getLabelPosition());
      // Spaces are removed and '#' becomes a space, e.g. "ein tausend#Euro" becomes "eintausend
      // Euro".
      amountStr = amountStr.replaceAll(" ", "").replaceAll("#", " ");
    } else if (numberStyle.startsWith("Arabic_")) {
      // The part after "Arabic_" (7 characters) is passed as the second argument.
      amountStr = ChequeUtils.formatDecimal(cheque.getEffectiveAmount(), numberStyle.substring(7));
    } else {
      amountStr = ChequeUtils.toWordsEnglish(cheque.getEffectiveAmount(), cheque.getActId(), account.getLabelPosition());
    }
    String payeeName = cheque.getPayee();
    // A blank payee becomes the "--" placeholder, which the customer lookup below skips.
    if (payeeName.equals("")) {
      payeeName = "--";
    }
    voucher = new PaymentVoucher();
    cheque.getChequeId();
    voucher.getCustomer().setPayee(payeeName);
    voucher.setBank(account.getBankName());
    
    // Stays true unless an existing .pav is read without an IOException; only then are the
    // addresses taken from the customer table.
    boolean changed = true;
    
    // The voucher file sits next to the cheque file, its name made by replacing ".chq" with ".pav"
    // through ChequeUtils.replaceFirst.
    voucherFile = new File(chequeFile.getParent(), ChequeUtils.replaceFirst(chequeFile.getName(), ".chq", ".pav"));
    if (voucherFile.exists()) {
      try
      {
        String voucherText = ChequeBook.readChequeText(voucherFile);
        if (voucherText.length() > 0)
        {
          ArrayList list = PaymentVoucher.parseVouchers(voucherText.trim());
          if (list.size() == 1)
          {
            voucher = ((PaymentVoucher)list.get(0));
          }
        }
        // Also reached when the file is empty or does not parse to one voucher, which keeps the
        // voucher built above with the payee and bank.
        changed = false;
      }
      catch (IOException ioe)
      {
        voucher = new PaymentVoucher(account.getBankName());
      }
    } else {
      voucher = new PaymentVoucher(account.getBankName());
      voucher.getCustomer().setPayee(payeeName);
    }
    if ((changed) && (payeeName.length() > 0) && (!payeeName.equals("--")))
    {
      ArrayList list = Customer.searchByName(conn, payeeName);
      if (list.size() > 0)
      {
        Customer customer = (Customer)list.get(0);
        voucher.getCustomer().setAddress1(customer.getAddress1());
        voucher.getCustomer().setAddress2(customer.getAddress2());
        voucher.getCustomer().setAddress3(customer.getAddress3());
      }
    }
    // The cheque number is padded with the account's pattern, e.g. "000000" turns 123 into
    // "000123".
    DecimalFormat numberFormat = new DecimalFormat(account.getLeadingZeroPattern());
    voucher.setNumber(numberFormat.format(cheque.getChequeNumber()) + "");
    voucher.getCustomer().setPayee(payeeName);
    // As in the constructor: a voucher with no number yet is new and gets the generated one.
    isNew = voucher.getPavNumber().length() == 0;
    if (isNew)
    {
      voucher.setPavNumber(numberSequence.formatNumber(voucher.getNumber()));
    }
    // The cheque amount and words always override the values stored in the file.
    voucher.setAmount(cheque.getEffectiveAmount());
    
    voucher.setAmountStr(amountStr);
    
    Calendar cal;
    // A time of 0 marks an unset date and leaves the fields blank. Months start at 0, hence
    // the +1.
    if (voucher.getVoucherDate().getTime() == 0L)
    {
      dateYearField.setText("");
      dateMonthField.setText("");
      dateDayField.setText("");
    }
    else
    {
      cal = Calendar.getInstance();
      cal.setTimeInMillis(voucher.getVoucherDate().getTime());
      dateYearField.setText(cal.get(Calendar.YEAR) + "");
      dateMonthField.setText(cal.get(Calendar.MONTH) + 1 + "");
      dateDayField.setText(cal.get(Calendar.DAY_OF_MONTH) + "");
    }
    
    voucherNumberField.setText(voucher.getPavNumber());
    bankField.setText(voucher.getBank());
    
    // Shown in bold through Swing's HTML rendering of labels.
    chequeNumberLabel.setText("<html><b>" + voucher.getNumber() + "</b></html>");
    amountInWordsLabel.setText("<html><b>" + voucher.getAmountStr() + "</b></html>");
    
    if (voucher.getDate().getTime() == 0L)
    {
      altDateYearField.setText("");
      altDateMonthField.setText("");
      altDateDayField.setText("");
    }
    else
    {
      cal = Calendar.getInstance();
      cal.setTimeInMillis(voucher.getDate().getTime());
      altDateYearField.setText(cal.get(Calendar.YEAR) + "");
      altDateMonthField.setText(cal.get(Calendar.MONTH) + 1 + "");
      altDateDayField.setText(cal.get(Calendar.DAY_OF_MONTH) + "");
    }
    
    recipientLabel.setText("<html><b> " + voucher.getCustomer().getPayee() + "</b></html>");
    
    addressLine1Field.setText(voucher.getCustomer().getAddress1());
    addressLine2Field.setText(voucher.getCustomer().getAddress2());
    addressLine3Field.setText(voucher.getCustomer().getAddress3());
    
    // A fresh model is built for each cheque, so the column widths and renderers must be set
    // again: column 0 prefers 600, and column 1 is fixed at 105 at most.
    lineItemModel = new PavTableModel(this, messages, voucher.getLineItems(), accountMap, voucher.getSubUnit());
    lineItemTable.setModel(lineItemModel);
    
    TableColumnModel tcm = lineItemTable.getColumnModel();
    for (int i = 0; i < tcm.getColumnCount(); i++)
    {
      TableColumn col = tcm.getColumn(i);
      if (i == 0)
      {
        col.setPreferredWidth(600);
        col.setCellRenderer(new ChequeRowRenderer(new int[] { 2, 4 }, false));
      }
      else if (i == 1)
      {
        col.setPreferredWidth(105);
        col.setMaxWidth(105);
        col.setCellRenderer(new ChequeRowRenderer(new int[] { 2, 4 }, false));
      }
    }
    // The checkboxes and notes mirror the flags and notes of the loaded voucher.
    includeTaxBox.setSelected(voucher.isShowNotes());
    notesArea.setText(voucher.getNotes());
    
    flagBoxH.setSelected(voucher.isShowSignbox1());
    flagBoxI.setSelected(voucher.isShowSignbox2());
    flagBoxJ.setSelected(voucher.isShowSignbox3());
    flagBoxK.setSelected(voucher.isShowSignbox4());
    
    lineItemModel.fireTableDataChanged();
    // Set before the baseline so that a later save compares against this cheque's amount.
    originalAmount = cheque.getEffectiveAmount();
    updateTotal();
    revalidate();
    repaint();
    this.lastSavedText = this.voucher.loadVoucherXml(0, 0);
  }
  
  /**
   * Looks up Cheque.findNextCheque on this account from the current cheque number, after the
   * unsaved-change check; when none exists it shows the lastCheque splash. Each return path
   * restores the default cursor.
   */
  public final void loadPreviousCheque()
  {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    
    // Ignore the date stamp and empty line items when looking for unsaved changes
    this.lastSavedText = this.lastSavedText.replaceAll("<today>.+</today>", "");
    this.lastSavedText = this.lastSavedText.replaceAll("<line_item isEmpty=\"true\">.+?</line_item>", "");
    this.lastSavedText = this.lastSavedText.replaceAll("<line_item isEmpty=\"true\"/>", "");
    String newSavedText = this.voucher.loadVoucherXml(0, 0);
    newSavedText = newSavedText.replaceAll("<today>.+</today>", "");
    newSavedText = newSavedText.replaceAll("<line_item isEmpty=\"true\">.+?</line_item>", "");
    newSavedText = newSavedText.replaceAll("<line_item isEmpty=\"true\"/>", "");
    if (!newSavedText.equals(this.lastSavedText))
    {
      // Choice 0 saves, 1 discards the changes, and any other answer (cancel or closing the
      // dialog) stays on the current voucher.
      OptionDialog dialog = new OptionDialog(new JFrame(), this.messages.getString2("paymentVoucherFrame.modified"), this.messages.getString2("paymentVoucherFrame.paymentVoucher"), this.messages.getString2("button.save"), IconLoader.loadIcon("images/ok24.png"), this.messages.getString2("button.dontSave"), IconLoader.loadIcon("images/exclamation24.png"), this.messages.getString2("button.cancel"), IconLoader.loadIcon("images/cancel24.png"));
      int action = dialog.show();
      if (action == 0) {
        save();
        // Stays if the save did not finish, e.g. the user declined at the amount-mismatch prompt.
        if (!saved) {
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          return;
        }
      } else if (action != 1) {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return;
      }
    }
    try (Connection conn = DatabaseManager.getConnection())
    {
      // The voucher number must parse as a long, e.g. "000123" gives 123; otherwise the
      // NumberFormatException is logged and nothing is loaded.
      long chequeNumber = Long.parseLong(this.voucher.getNumber());
      Cheque cheque = Cheque.findNextCheque(conn, this.account.getId(), chequeNumber);
      if (cheque != null)
      {
        // previousNotes takes the new cheque's notes before its voucher is loaded.
        this.previousNotes = cheque.getNotes();
        loadCheque(conn, cheque);
      }
      else
      {
        MessageSplash splash = new MessageSplash(this, this.messages.getString2("paymentVoucherFrame.lastCheque"));
        splash.start();
      }
      
      repaint();
    }
    catch (NumberFormatException nfe)
    {
      nfe.printStackTrace();
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
    }
    catch (AppException ae)
    {
      ae.printStackTrace();
    }
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
  
  /**
   * Same flow as loadPreviousCheque, but it uses Cheque.findPreviousCheque and shows the
   * firstCheque splash when there is no such cheque.
   */
  public final void loadNextCheque()
  {
    
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    
    // Ignore the date stamp and empty line items when looking for unsaved changes
    this.lastSavedText = this.lastSavedText.replaceAll("<today>.+</today>", "");
    this.lastSavedText = this.lastSavedText.replaceAll("<line_item isEmpty=\"true\">.+?</line_item>", "");
    this.lastSavedText = this.lastSavedText.replaceAll("<line_item isEmpty=\"true\"/>", "");
    String newSavedText = this.voucher.loadVoucherXml(0, 0);
    newSavedText = newSavedText.replaceAll("<today>.+</today>", "");
    newSavedText = newSavedText.replaceAll("<line_item isEmpty=\"true\">.+?</line_item>", "");
    newSavedText = newSavedText.replaceAll("<line_item isEmpty=\"true\"/>", "");
    if (!newSavedText.equals(this.lastSavedText))
    {
      // Choice 0 saves, 1 discards the changes, and any other answer stays on the current voucher.
      OptionDialog dialog = new OptionDialog(new JFrame(), this.messages.getString2("paymentVoucherFrame.modified"), this.messages.getString2("paymentVoucherFrame.paymentVoucher"), this.messages.getString2("button.save"), IconLoader.loadIcon("images/ok24.png"), this.messages.getString2("button.dontSave"), IconLoader.loadIcon("images/exclamation24.png"), this.messages.getString2("button.cancel"), IconLoader.loadIcon("images/cancel24.png"));
      
      int action = dialog.show();
      if (action == 0) {
        save();
        if (!saved) {
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          return;
        }
      } else if (action != 1) {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return;
      }
    }
    try (Connection conn = DatabaseManager.getConnection())
    {
      // A voucher number that is not numeric is logged as a NumberFormatException and leaves the
      // frame unchanged.
      long chequeNumber = Long.parseLong(this.voucher.getNumber());
      Cheque cheque = Cheque.findPreviousCheque(conn, this.account.getId(), chequeNumber);
      if (cheque != null)
      {
        this.previousNotes = cheque.getNotes();
        loadCheque(conn, cheque);
      }
      else
      {
        MessageSplash splash = new MessageSplash(this, this.messages.getString2("paymentVoucherFrame.firstCheque"));
        splash.start();
      }
      
      repaint();
    }
    catch (NumberFormatException nfe)
    {
      nfe.printStackTrace();
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
    }
    catch (AppException ae)
    {
      ae.printStackTrace();
    }
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
  
  /**
   * Each button wraps the current selection in its tag pair through WrapSelectionListener.
   * setRequestFocusEnabled(false) stops a click from taking focus away from the text being edited.
   * Buttons are added in a different order from the one they are built in.
   */
  public final JPanel createFormatToolbar()
  {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    
    JButton boldButton = new JButton(IconLoader.loadIcon("images/bold24.png"));
    boldButton.setToolTipText(this.messages.getString2("tip2.bold"));
    boldButton.setSize(20, 20);
    boldButton.setRequestFocusEnabled(false);
    boldButton.addActionListener(new WrapSelectionListener(this, "<b>", "</b>"));
    
    JButton italicButton = new JButton(IconLoader.loadIcon("images/italic24.png"));
    italicButton.setToolTipText(this.messages.getString2("tip2.italic"));
    italicButton.setSize(20, 20);
    italicButton.setRequestFocusEnabled(false);
    italicButton.addActionListener(new WrapSelectionListener(this, "<i>", "</i>"));
    
    JButton underlineButton = new JButton(IconLoader.loadIcon("images/underline24.png"));
    underlineButton.setToolTipText(this.messages.getString2("tip2.underline"));
    underlineButton.setSize(20, 20);
    underlineButton.setRequestFocusEnabled(false);
    
    JButton delButton = new JButton(IconLoader.loadIcon("images/del24.png"));
    delButton.setToolTipText(this.messages.getString2("tip2.del"));
    delButton.setSize(20, 20);
    delButton.setRequestFocusEnabled(false);
    underlineButton.addActionListener(new WrapSelectionListener(this, "<u>", "</u>"));
    delButton.addActionListener(new WrapSelectionListener(this, "<del>", "</del>"));
    
    JButton largeButton = new JButton(IconLoader.loadIcon("images/large24.png"));
    largeButton.setToolTipText(this.messages.getString2("tip2.large"));
    largeButton.setSize(20, 20);
    largeButton.setRequestFocusEnabled(false);
    largeButton.addActionListener(new WrapSelectionListener(this, "<large>", "</large>"));
    
    JButton smallButton = new JButton(IconLoader.loadIcon("images/small24.png"));
    smallButton.setToolTipText(this.messages.getString2("tip2.small"));
    smallButton.setSize(20, 20);
    smallButton.setRequestFocusEnabled(false);
    smallButton.addActionListener(new WrapSelectionListener(this, "<small>", "</small>"));
    
    JButton redButton = new JButton(IconLoader.loadIcon("images/red24.png"));
    redButton.setToolTipText(this.messages.getString2("tip2.red"));
    redButton.setSize(20, 20);
    redButton.setRequestFocusEnabled(false);
    redButton.addActionListener(new WrapSelectionListener(this, "<red>", "</red>"));
    
    JButton yellowButton = new JButton(IconLoader.loadIcon("images/yellow24.png"));
    yellowButton.setToolTipText(this.messages.getString2("tip2.yellow"));
    yellowButton.setSize(20, 20);
    yellowButton.setRequestFocusEnabled(false);
    yellowButton.addActionListener(new WrapSelectionListener(this, "<yellow>", "</yellow>"));
    panel.add(boldButton);
    panel.add(italicButton);
    panel.add(underlineButton);
    panel.add(largeButton);
    panel.add(smallButton);
    panel.add(delButton);
    panel.add(redButton);
    panel.add(yellowButton);
    
    return panel;
  }
}
