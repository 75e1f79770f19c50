package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.model.LabelPrinter;
import com.garsazo.cheque.report.LinePrinter;
import com.garsazo.cheque.report.RegressionStats;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.ResizableComboBox;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * Modal dialog that prints every customer's payee and address lines. It reads the last layout and
 * font choices from the database and saves them again after printing.
 */
public final class AddressPrintDialog2
  extends JDialog
{
  private JFrame owner;
  private Messages context;
  private boolean noAddressFound = false;
  RegressionStats selectedAddress;
  String fontName = "Default Font";
  String fontSize = "Auto";
  /**
   * Bold adds 1 and italic adds 2, so 0 is plain and 3 is both. The check box listeners keep this
   * in step with bold and italic.
   */
  int styleFlags = 0;
  boolean bold = false;
  boolean italic = false;
  private ActionListener printListener = new PrintActionListener2(this);
  private ActionListener cancelListener = new CancelActionListener2(this);

  public AddressPrintDialog2(JFrame paramJFrame, Messages paramMessages) {
    // Passing true makes the dialog modal.
    super(paramJFrame, "", true);


    // Condition 1 (WHEN_ANCESTOR_OF_FOCUSED_COMPONENT) with key code 27 (Escape) closes the dialog
    // from whichever control has focus.
    InputMap localInputMap = getRootPane().getInputMap(1);
    localInputMap.put(KeyStroke.getKeyStroke(27, 0), "escape");
    ActionMap localActionMap = getRootPane().getActionMap();

    localActionMap.put("escape", new EscapeAction2(this));


    owner = paramJFrame;
    context = paramMessages;
  }




  /**
   * Builds and shows the dialog. Because it is modal, setVisible at the end blocks until the
   * dialog is disposed.
   */
  public final void buildLayout()
  {
    setTitle(context.getString2("tip.printAllAddress"));


    Vector localVector = new Vector();
    String str1 = "";
    String str2 = "";
    String str3 = "";
    boolean bool1 = false;
    boolean bool2 = false;

    // Each saved setting is read by name through one DbPatch object. If the connection or a read
    // fails, every value not yet read keeps its default: an empty string or no style.
    Connection localConnection = null;
    try {
      localConnection = DatabaseManager.getConnection();
      localVector = new Vector(RegressionStats.loadFromConnection(localConnection));

      DbPatch localDbPatch = new DbPatch();
      localDbPatch.setPatchName("SELECTED_LABEL_PAPER");
      localDbPatch.insertPatch(localConnection);
      str1 = localDbPatch.getPatchVersion();

      localDbPatch.setPatchName("SELECTED_LABEL_FONT");
      localDbPatch.insertPatch(localConnection);
      str2 = localDbPatch.getPatchVersion();

      localDbPatch.setPatchName("SELECTED_LABEL_FONTSIZE");
      localDbPatch.insertPatch(localConnection);
      str3 = localDbPatch.getPatchVersion();

      localDbPatch.setPatchName("SELECTED_LABEL_BOLD");
      localDbPatch.insertPatch(localConnection);
      if (localDbPatch.getPatchVersion().equalsIgnoreCase("true")) {
        bool1 = true;
        styleFlags += 1;
      }

      localDbPatch.setPatchName("SELECTED_LABEL_ITALIC");
      localDbPatch.insertPatch(localConnection);
      if (localDbPatch.getPatchVersion().equalsIgnoreCase("true")) {
        bool2 = true;
        styleFlags += 2;
      }
    }
    catch (AppException localAppException) {
      localAppException.printStackTrace();
    }
    finally {
      closeQuietly(localConnection);
    }

    JPanel localJPanel1 = new JPanel(new WrapLayout());
    localJPanel1.add(new JLabel(context.getString2("customerFrame.addressLabel") + " : "));

    // The first entry is the default. It is replaced only by the entry whose key, as a string,
    // equals the saved value.
    if (localVector.size() > 0) {
      selectedAddress = ((RegressionStats)localVector.get(0));

      if (str1.length() > 0)
      {
        for (int i = 0; i < localVector.size(); i++) {
          RegressionStats localRegressionStats = (RegressionStats)localVector.get(i);
          if (str1.equals(localRegressionStats.getKey() + ""))
          {
            selectedAddress = localRegressionStats;
            break;
          }
        }
      }

      ResizableComboBox localResizableComboBox = new ResizableComboBox(localVector);
      localResizableComboBox.setSelectedItem(selectedAddress);
      localResizableComboBox.addItemListener(new AddressItemListener(this, localResizableComboBox));
      localJPanel1.add(localResizableComboBox);
    }
    else {
      // With no entries, selectedAddress stays null and the Print button is disabled below, so
      // that button cannot start print().
      noAddressFound = true;
      localJPanel1.add(new JLabel(context.getString2("customerFrame.noAddressLabel") + " : "));
    }

    localJPanel1.add(new JLabel(context.getString2("printerFrame.font") + " : "));
    GraphicsEnvironment localGraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
    String[] arrayOfString1 = localGraphicsEnvironment.getAvailableFontFamilyNames();
    // Index 0 holds "Default Font", the same text as fontName's default, so the combo and the
    // field agree when no font was saved.
    String[] arrayOfString2 = new String[arrayOfString1.length + 1];
    arrayOfString2[0] = "Default Font";
    for (int j = 0; j < arrayOfString1.length; j++) {
      arrayOfString2[(j + 1)] = arrayOfString1[j];
    }
    JComboBox localJComboBox = new JComboBox(arrayOfString2);
    // The listener is attached before the saved font is restored, so fontName receives it. A name
    // not in the list leaves the selection unchanged, because the combo is not editable.
    localJComboBox.addItemListener(new FontItemListener(this, localJComboBox));
    if (str2.trim().length() > 0) {
      localJComboBox.setSelectedItem(str2);
    }
    localJPanel1.add(localJComboBox);

    localJPanel1.add(new JLabel(context.getString2("printerFrame.fontSize") + " : "));

    // Entries are "Auto", then "18" down to "5", 15 in all. They are strings, so the saved size
    // can be matched directly.
    Vector localVector1 = new Vector();
    localVector1.add("Auto");
    for (int k = 18; k >= 5; k--)
      localVector1.add(String.valueOf(k));
    JComboBox localJComboBox1 = new JComboBox(localVector1);
    localJComboBox1.setSelectedItem(fontSize);
    // The default is selected before the listener exists. The saved size is restored after it, so
    // fontSize picks it up.
    localJComboBox1.addItemListener(new FontSizeItemListener(this, localJComboBox1));
    if (str3.trim().length() > 0) {
      localJComboBox1.setSelectedItem(str3);
    }
    localJPanel1.add(localJComboBox1);

    localJPanel1.add(new JLabel(""));
    // FlowLayout alignment 3 is LEADING.
    JPanel localJPanel2 = new JPanel(new FlowLayout(3));
    JCheckBox localJCheckBox1 = new JCheckBox(context.getString2("printerFrame.bold"));
    // The saved state is set before the listener is added, because styleFlags already counted it
    // while loading. A listener here would count it a second time.
    localJCheckBox1.setSelected(bool1);
    bold = bool1;
    localJCheckBox1.addItemListener(new BoldItemListener(this, localJCheckBox1));
    localJPanel2.add(localJCheckBox1);

    JCheckBox localJCheckBox2 = new JCheckBox(context.getString2("printerFrame.italic"));
    localJCheckBox2.setSelected(bool2);
    italic = bool2;
    localJCheckBox2.addItemListener(new ItalicItemListener(this, localJCheckBox2));
    localJPanel2.add(localJCheckBox2);
    localJPanel1.add(localJPanel2);



    getContentPane().add(NoteHelper.wrapComponent(localJPanel1), "Center");



    JButton localJButton1 = new JButton(context.getString2("button.print"));
    if (noAddressFound) {
      localJButton1.setEnabled(false);
    }


    localJButton1.setIcon(IconLoader.loadIcon("images/ok16.png"));
    localJButton1.addActionListener(printListener);

    JButton localJButton2 = new JButton(context.getString2("button.cancel"));
    localJButton2.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    localJButton2.addActionListener(cancelListener);

    getContentPane().add(NoteHelper.createButtonPanel(localJButton1, localJButton2), "South");

    pack();
    setResizable(false);
    setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);

    setLocationRelativeTo(owner);
    setVisible(true);
  }







  /**
   * Runs on Print. Cancelling the system print dialog still closes this dialog. An exception while
   * printing skips dispose, keeps the dialog open and saves nothing.
   */
  final void print()
  {
    try
    {
      PrinterJob localPrinterJob = PrinterJob.getPrinterJob();
      if (localPrinterJob.printDialog()) {
        Object localObject = new HashPrintRequestAttributeSet();


        int i = (int)selectedAddress.getXSum();
        int j = (int)selectedAddress.getYSum();


        // Landscape is requested only when isValid holds. Width and height are passed the same
        // either way.
        if (selectedAddress.isValid()) {
          i = (int)selectedAddress.getXSum();
          j = (int)selectedAddress.getYSum();
          ((PrintRequestAttributeSet)localObject).add(OrientationRequested.LANDSCAPE);
        }


        ((PrintRequestAttributeSet)localObject).add(new JobName("Address Printing", null));







        PageFormat localPageFormat1 = new PageFormat();

        Paper localPaper = new Paper();
        // Paper takes sizes in 1/72 inch. The toInches result is scaled by
        // LinePrinter.POINTS_PER_INCH to reach that unit.
        localPaper.setSize(ChequeUtils.toInches(i) * LinePrinter.POINTS_PER_INCH, ChequeUtils.toInches(j) * LinePrinter.POINTS_PER_INCH);

        // The imageable area covers the whole sheet. validatePage may then shrink it to what the
        // chosen printer supports.
        localPaper.setImageableArea(0.0D, 0.0D, localPaper.getWidth(), localPaper.getHeight());

        localPageFormat1.setPaper(localPaper);
        PageFormat localPageFormat2 = localPrinterJob.validatePage(localPageFormat1);

        // Address rows are loaded at print time from all customers.
        localPrinterJob.setPrintable(new LabelPrinter(selectedAddress, collectAddressRows(), fontName, fontSize, styleFlags), localPageFormat2);

        localPrinterJob.print((PrintRequestAttributeSet)localObject);




        Thread.sleep(1500L);

        // The choices are saved only after print() has returned without an exception, and all five
        // are committed together.
        try { localObject = DatabaseManager.getConnection();



          DbPatch localDbPatch = new DbPatch();
          localDbPatch.setPatchName("SELECTED_LABEL_PAPER");
          // The key is stored as a string because loading compares it with getKey() + "".
          localDbPatch.setPatchVersion(selectedAddress.getKey() + "");
          localDbPatch.save((Connection)localObject);

          localDbPatch.setPatchName("SELECTED_LABEL_FONT");
          localDbPatch.setPatchVersion(fontName);
          localDbPatch.save((Connection)localObject);

          localDbPatch.setPatchName("SELECTED_LABEL_FONTSIZE");
          localDbPatch.setPatchVersion(fontSize);
          localDbPatch.save((Connection)localObject);

          localDbPatch.setPatchName("SELECTED_LABEL_BOLD");
          // Booleans are stored as "true" or "false", matching the equalsIgnoreCase("true") check
          // when loading.
          localDbPatch.setPatchVersion(bold + "");
          localDbPatch.save((Connection)localObject);

          localDbPatch.setPatchName("SELECTED_LABEL_ITALIC");
          localDbPatch.setPatchVersion(italic + "");
          localDbPatch.save((Connection)localObject);

          ((Connection)localObject).commit();
        }
        catch (AppException localAppException) {
          localAppException.printStackTrace(); } catch (SQLException localSQLException) {
          localSQLException.printStackTrace();
        }
        finally {
          if (localObject instanceof Connection) closeQuietly((Connection)localObject);
        }
      }
      dispose();

    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }




  /**
   * Returns one String[4] per customer: the payee and three address lines, each trimmed. With no
   * customers it returns an empty list.
   */
  private static ArrayList collectAddressRows()
    throws AppException, SQLException
  {
    ArrayList localArrayList = new ArrayList();
    new ArrayList();

    Connection localConnection = DatabaseManager.getConnection();
    ArrayList localArrayList1;
    try {
      localArrayList1 = Customer.loadAll(localConnection);
    }
    finally {
      // The connection can be closed before iterating, because loadAll has already returned the full
      // list.
      localConnection.close();
    }

    Iterator localIterator = localArrayList1.iterator();
    while (localIterator.hasNext()) {
      Customer localCustomer = (Customer)localIterator.next();


      String[] arrayOfString = { localCustomer.getPayee().trim(), localCustomer.getAddress1().trim(), localCustomer.getAddress2().trim(), localCustomer.getAddress3().trim() };







      localArrayList.add(arrayOfString);
    }






    return localArrayList;
  }

  private static void closeQuietly(Connection paramConnection) {
    if (paramConnection == null) return;
    try { paramConnection.close(); } catch (SQLException localSQLException) { localSQLException.printStackTrace(); }
  }
}
