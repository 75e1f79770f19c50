/*
 * Builds and runs a modal dialog for printing customer addresses onto a chosen label paper with a
 * chosen font, size and style. buildLayout reads the address list and five saved settings from the
 * database, fills the controls, and wires small listener classes. Those listeners write the user's
 * choices back into the package-visible fields selectedAddress, fontName, fontSize, styleFlags,
 * bold and italic. print uses those fields to size the page and hands every customer's trimmed
 * address lines to a LabelPrinter; after printing it saves the same five settings. Both paths open
 * their own connections and close them through closeQuietly.
 */
package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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
import javax.swing.JComponent;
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

public final class AddressPrintDialog2
  extends JDialog
{
  private JFrame owner;
  private Messages context;
  /**
   * Set when the address list is empty; it disables the Print button, so print() is never reached
   * from that button while selectedAddress is still null.
   */
  private boolean noAddressFound = false;
  /**
   * The chosen paper entry, written by buildLayout and AddressItemListener and read by print() for
   * paper size, orientation and the saved key.
   */
  RegressionStats selectedAddress;
  /**
   * Both defaults equal the first entries of the font and size combos and are later changed by
   * FontItemListener and FontSizeItemListener.
   */
  String fontName = "Default Font";
  String fontSize = "Auto";
  /**
   * Bit set passed to LabelPrinter: 1 for bold and 2 for italic, so both gives 3. It is seeded
   * while saved settings load, then adjusted by BoldItemListener and ItalicItemListener on each
   * toggle.
   */
  int styleFlags = 0;
  boolean bold = false;
  boolean italic = false;
  private ActionListener printListener = new PrintActionListener2(this);
  private ActionListener cancelListener = new CancelActionListener2(this);

  public AddressPrintDialog2(JFrame parent, Messages messages) {
    // Modal, so the setVisible(true) at the end of buildLayout blocks until the dialog is
    // disposed.
    super(parent, "", true);


    // Escape closes the dialog from whichever control has focus.
    InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = getRootPane().getActionMap();

    actionMap.put("escape", new EscapeAction2(this));


    owner = parent;
    context = messages;
  }




  /**
   * Call after construction: it loads data, builds every control and shows the dialog, returning
   * only once the dialog closes. An AppException while loading is printed, and any value not yet
   * read keeps its default.
   */
  public final void buildLayout()
  {
    setTitle(context.getString2("tip.printAllAddress"));


    Vector addresses = new Vector();
    String savedPaper = "";
    String savedFont = "";
    String savedFontSize = "";
    boolean savedBold = false;
    boolean savedItalic = false;

    Connection con = null;
    try {
      con = DatabaseManager.getConnection();
      addresses = new Vector(RegressionStats.loadFromConnection(con));

      // Each setting is read by naming a key, calling insertPatch and taking getPatchVersion as
      // the stored value; one DbPatch is reused for all five keys.
      DbPatch setting = new DbPatch();
      setting.setPatchName("SELECTED_LABEL_PAPER");
      setting.insertPatch(con);
      savedPaper = setting.getPatchVersion();

      setting.setPatchName("SELECTED_LABEL_FONT");
      setting.insertPatch(con);
      savedFont = setting.getPatchVersion();

      setting.setPatchName("SELECTED_LABEL_FONTSIZE");
      setting.insertPatch(con);
      savedFontSize = setting.getPatchVersion();

      setting.setPatchName("SELECTED_LABEL_BOLD");
      setting.insertPatch(con);
      // The flag is stored as boolean text (print() saves bold + ""), so "true" in any case
      // counts. Each flag also seeds styleFlags: with both saved, styleFlags is 3.
      if (setting.getPatchVersion().equalsIgnoreCase("true")) {
        savedBold = true;
        styleFlags += 1;
      }

      setting.setPatchName("SELECTED_LABEL_ITALIC");
      setting.insertPatch(con);
      if (setting.getPatchVersion().equalsIgnoreCase("true")) {
        savedItalic = true;
        styleFlags += 2;
      }
    }
    catch (AppException e) {
      e.printStackTrace();
    }
    finally {
      closeQuietly(con);
    }

    JPanel formPanel = new JPanel(new WrapLayout());
    formPanel.add(new JLabel(context.getString2("customerFrame.addressLabel") + " : "));

    // Defaults to the first address. A saved paper key replaces it only when an entry's getKey()
    // rendered as text matches exactly, e.g. a saved "7" selects the entry whose key is 7.
    if (addresses.size() > 0) {
      selectedAddress = ((RegressionStats)addresses.get(0));

      if (savedPaper.length() > 0)
      {
        for (int i = 0; i < addresses.size(); i++) {
          RegressionStats address = (RegressionStats)addresses.get(i);
          if (savedPaper.equals(address.getKey() + ""))
          {
            selectedAddress = address;
            break;
          }
        }
      }

      ResizableComboBox addressCombo = new ResizableComboBox(addresses);
      // Selected before the listener is attached, so this call does not reach AddressItemListener;
      // selectedAddress is already set above.
      addressCombo.setSelectedItem(selectedAddress);
      addressCombo.addItemListener(new AddressItemListener(this, addressCombo));
      formPanel.add(addressCombo);
    }
    else {
      noAddressFound = true;
      formPanel.add(new JLabel(context.getString2("customerFrame.noAddressLabel") + " : "));
    }

    formPanel.add(new JLabel(context.getString2("printerFrame.font") + " : "));
    GraphicsEnvironment graphicsEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
    String[] familyNames = graphicsEnv.getAvailableFontFamilyNames();
    // Slot 0 holds the "Default Font" entry that matches the initial fontName, and the system
    // families follow, each shifted by one.
    String[] fontNames = new String[familyNames.length + 1];
    fontNames[0] = "Default Font";
    for (int j = 0; j < familyNames.length; j++) {
      fontNames[(j + 1)] = familyNames[j];
    }
    JComboBox fontCombo = new JComboBox(fontNames);
    // The listener is attached before the saved font is selected, so restoring it also updates
    // fontName. A saved name that is not in the list leaves the uneditable combo on "Default
    // Font".
    fontCombo.addItemListener(new FontItemListener(this, fontCombo));
    if (savedFont.trim().length() > 0) {
      fontCombo.setSelectedItem(savedFont);
    }
    formPanel.add(fontCombo);

    formPanel.add(new JLabel(context.getString2("printerFrame.fontSize") + " : "));

    // The choices are "Auto" followed by "18" down to "5", 15 entries in all. They are kept as
    // strings so the saved text can be selected directly.
    Vector fontSizes = new Vector();
    fontSizes.add("Auto");
    for (int k = 18; k >= 5; k--)
      fontSizes.add(String.valueOf(k));
    JComboBox fontSizeCombo = new JComboBox(fontSizes);
    fontSizeCombo.setSelectedItem(fontSize);
    // "Auto" is selected before the listener exists, and the saved size after it, so only a
    // restored size reaches fontSize.
    fontSizeCombo.addItemListener(new FontSizeItemListener(this, fontSizeCombo));
    if (savedFontSize.trim().length() > 0) {
      fontSizeCombo.setSelectedItem(savedFontSize);
    }
    formPanel.add(fontSizeCombo);

    formPanel.add(new JLabel(""));
    JPanel stylePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    JCheckBox boldCheck = new JCheckBox(context.getString2("printerFrame.bold"));
    // The box is set before its listener is attached, so restoring it does not change styleFlags,
    // which was already counted while the settings were read.
    boldCheck.setSelected(savedBold);
    bold = savedBold;
    boldCheck.addItemListener(new BoldItemListener(this, boldCheck));
    stylePanel.add(boldCheck);

    JCheckBox italicCheck = new JCheckBox(context.getString2("printerFrame.italic"));
    italicCheck.setSelected(savedItalic);
    italic = savedItalic;
    italicCheck.addItemListener(new ItalicItemListener(this, italicCheck));
    stylePanel.add(italicCheck);
    formPanel.add(stylePanel);



    getContentPane().add(NoteHelper.wrapComponent(formPanel), "Center");



    JButton printButton = new JButton(context.getString2("button.print"));
    if (noAddressFound) {
      printButton.setEnabled(false);
    }


    printButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    printButton.addActionListener(printListener);

    JButton cancelButton = new JButton(context.getString2("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(cancelListener);

    getContentPane().add(NoteHelper.createButtonPanel(printButton, cancelButton), "South");

    pack();
    setResizable(false);
    setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);

    setLocationRelativeTo(owner);
    setVisible(true);
  }







  /**
   * Asks the user for a printer. If confirmed, it sizes a page from selectedAddress, prints all
   * customer addresses and then saves the current choices as the new defaults. The dialog is
   * disposed whether the print dialog was confirmed or cancelled, but an exception is only printed
   * and leaves the dialog open.
   */
  final void print()
  {
    try
    {
      PrinterJob job = PrinterJob.getPrinterJob();
      if (job.printDialog()) {
        // localObject first holds the print attributes and is reused below for the database
        // connection.
        Object localObject = new HashPrintRequestAttributeSet();


        // Paper dimensions are truncated to whole units before conversion.
        int width = (int)selectedAddress.getPaperWidth();
        int height = (int)selectedAddress.getPaperHeight();


        // Landscape is requested only when isEnvelope holds. Width and height are passed the same
        // either way.
        if (selectedAddress.isEnvelope()) {
          width = (int)selectedAddress.getPaperWidth();
          height = (int)selectedAddress.getPaperHeight();
          ((PrintRequestAttributeSet)localObject).add(OrientationRequested.LANDSCAPE);
        }


        ((PrintRequestAttributeSet)localObject).add(new JobName("Address Printing", null));







        PageFormat format = new PageFormat();

        Paper paper = new Paper();
        // Converted to inches and then to points via POINTS_PER_INCH, since Paper measures in
        // points; the imageable area spans the whole sheet with no margin.
        paper.setSize(ChequeUtils.toInches(width) * LinePrinter.POINTS_PER_INCH, ChequeUtils.toInches(height) * LinePrinter.POINTS_PER_INCH);

        paper.setImageableArea(0.0D, 0.0D, paper.getWidth(), paper.getHeight());

        format.setPaper(paper);
        // validatePage returns a format adjusted to what the chosen printer supports, which may
        // differ from the requested size.
        PageFormat validFormat = job.validatePage(format);

        // collectAddressRows opens its own connection here, so a database error aborts before
        // anything prints and also skips the settings save.
        job.setPrintable(new LabelPrinter(selectedAddress, collectAddressRows(), fontName, fontSize, styleFlags), validFormat);

        job.print((PrintRequestAttributeSet)localObject);




        Thread.sleep(1500L);

        // Settings are saved only after a confirmed print and committed together once all five
        // keys are written. Bold and italic are stored as "true"/"false" text, matching the check
        // in buildLayout.
        try { localObject = DatabaseManager.getConnection();



          DbPatch setting = new DbPatch();
          setting.setPatchName("SELECTED_LABEL_PAPER");
          setting.setPatchVersion(selectedAddress.getKey() + "");
          setting.save((Connection)localObject);

          setting.setPatchName("SELECTED_LABEL_FONT");
          setting.setPatchVersion(fontName);
          setting.save((Connection)localObject);

          setting.setPatchName("SELECTED_LABEL_FONTSIZE");
          setting.setPatchVersion(fontSize);
          setting.save((Connection)localObject);

          setting.setPatchName("SELECTED_LABEL_BOLD");
          setting.setPatchVersion(bold + "");
          setting.save((Connection)localObject);

          setting.setPatchName("SELECTED_LABEL_ITALIC");
          setting.setPatchVersion(italic + "");
          setting.save((Connection)localObject);

          ((Connection)localObject).commit();
        }
        catch (AppException e) {
          e.printStackTrace(); } catch (SQLException e) {
          e.printStackTrace();
        }
        finally {
          // If getConnection failed, localObject still holds the attribute set, and the instanceof
          // test keeps it from being passed as a connection.
          if (localObject instanceof Connection) closeQuietly((Connection)localObject);
        }
      }
      dispose();

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }




  /**
   * Returns one String[4] per customer: the payee followed by three address lines, each trimmed.
   * The connection is closed before the rows are built, and no customers gives an empty list.
   */
  private static ArrayList collectAddressRows()
    throws AppException, SQLException
  {
    ArrayList rows = new ArrayList();

    Connection con = DatabaseManager.getConnection();
    ArrayList customers;
    try {
      customers = Customer.loadAll(con);
    }
    finally {
      con.close();
    }

    Iterator iter = customers.iterator();
    while (iter.hasNext()) {
      Customer customer = (Customer)iter.next();


      String[] row = { customer.getPayee().trim(), customer.getAddress1().trim(), customer.getAddress2().trim(), customer.getAddress3().trim() };







      rows.add(row);
    }






    return rows;
  }

  /**
   * Accepts null and prints rather than throws any SQLException, so it can sit in finally blocks
   * without masking an earlier exception.
   */
  private static void closeQuietly(Connection con) {
    if (con == null) return;
    try { con.close(); } catch (SQLException e) { e.printStackTrace(); }
  }
}
