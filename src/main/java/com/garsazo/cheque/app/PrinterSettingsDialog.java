/*
 * Modal dialog for printer and cheque-font settings. The constructor seeds printer, feed mode and
 * offset from MainFrame's static fields and wires Escape, Save and Cancel. buildUi then reads the
 * font settings from the database, builds one control per setting and blocks in setVisible until
 * the dialog closes. The shown listeners write the user's choices straight into the
 * package-private fields here. saveSettings writes ten named DbPatch entries in one commit, copies
 * printer, offset and feed mode back to MainFrame, and closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.TreeSet;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.ToolButton;
import com.garsazo.cheque.ui.TooltipHandler;
import com.garsazo.cheque.ui.WrapLayout;

public final class PrinterSettingsDialog extends JDialog
{
  private JFrame owner;
  private Messages localizer;
	/**
	 * Printer name chosen in the combo box; it is empty until the constructor copies
	 * MainFrame.workspacePath, and it is saved under DEFAULT_PRINTER.
	 */
	String               defaultPrinter  = "";
  /**
   * Last integer the offset field's verifier accepted; saved as text under PRINTER_OFFSET.
   */
  int                  offset   = 0;
  /**
   * buildUi recognises SMART_AUTO, AUTO, LEFT, CENTER, RIGHT and UP, and any other value leaves no
   * feed button selected; saved under PRINTER_SETUP.
   */
  String               feedMode;
  /**
   * Black until buildUi loads FONT_COLOR and ACPAYEE_COLOR; both colours are stored as hex
   * strings.
   */
  Color                fontColor    = Color.black;
  Color                acPayeeColor = Color.black;
  /**
   * "Auto" and "Default Font" equal the first entries of their combo boxes, so these defaults
   * preselect a real item.
   */
  String               fontSize = "Auto";
  String               backFontSize = "Auto";
  String               fontName = "Default Font";
  /**
   * Font style flags, persisted as "true" or "false".
   */
  boolean              bold     = false;
  boolean              italic   = false;
  
  /**
   * Created once in the constructor and attached to the Save and Cancel buttons in buildUi.
   */
  private ActionListener saveListener;
  private ActionListener cancelListener;
  
  /**
   * Does no database access; the font fields keep their declared defaults until buildUi runs.
   */
  public PrinterSettingsDialog(JFrame owner, Messages localizer)
  {
    // Modal with an empty title; buildUi sets the localized title.
    super(owner, "", true);
    
    // Escape closes the dialog
    JRootPane rootPane = getRootPane();
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child currently holds focus.
    InputMap  inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    
    ActionMap actionMap = rootPane.getActionMap();
    
    actionMap.put("escape", new EscapeKeyAction6(this));
    
    // This default is replaced a few lines below by MainFrame.launchMode.
    this.feedMode = "AUTO";
    
    saveListener = new SaveListener4(this);
    cancelListener = new DisposeListener2(this);
    
    this.owner = owner;
    this.localizer = localizer;
    
    // Printer, feed mode and offset come from MainFrame's static copies rather than the database;
    // saveSettings updates both the database and these statics.
    defaultPrinter = MainFrame.workspacePath;
    feedMode = MainFrame.launchMode;
    offset = MainFrame.workspaceCount;
  }
  
	/**
	 * Must be called after the constructor; it ends by showing the modal dialog, so it returns
	 * only once the dialog is disposed or hidden.
	 */
	public final void buildUi() {
		this.setTitle(this.localizer.getString2("printerFrame.printerSettings"));
		this.setJMenuBar(NoteHelper.createMenuBar(this.localizer,
				"https://www.vendor.example/product/support/kb/printer-font/",
				"https://www.vendor.example/product/support/chi/%e6%89%93%e5%8d%b0%e6%a9%9f%e5%8f%8a%e5%ad%97%e9%ab%94/",
				"https://www.vendor.example/product/support/s_chi/%e6%89%93%e5%8d%b0%e6%9c%ba%e5%8f%8a%e5%ad%97%e4%bd%93/"));
	    
      JPanel mainPanel = new JPanel(new WrapLayout());
      
    JPanel printerLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEADING,0,5));
    printerLabelPanel.add(new JLabel(this.localizer.getString2("printerFrame.printer") + " : "));
    JLabel printerLabel = new JLabel("[?]");
    // The "[?]" marker is handed to a TooltipHandler with the default-printer help text.
    printerLabel.addMouseListener(new TooltipHandler(printerLabel,this.localizer.getString2("printerFrame.defaultPrinter")));
    printerLabelPanel.add(printerLabel);
    mainPanel.add(printerLabelPanel);
    
      // Null flavor and attributes ask for every print service; the TreeSet below sorts the names
      // and drops duplicates, so services "Zeta", "Alpha", "Zeta" give the list [not set, Alpha,
      // Zeta].
      PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
      
      TreeSet<String> tset = new TreeSet();
      for (PrintService svc : services)
      {
        tset.add(svc.getName());
      }
      
      Vector vec = new Vector();
      vec.add(this.localizer.getString2("printerFrame.notSet"));
      for (String prn : tset) {
        vec.add(prn);
      }
      JComboBox printerBox = new JComboBox(vec);
      // A saved printer that is no longer installed, or the empty default, matches no entry, so
      // the non-editable box stays on its first entry, the not-set label.
      printerBox.setSelectedItem(defaultPrinter);
      // The listener is added after the initial selection, so that selection fires no event.
      printerBox.addItemListener(new ComboSelectionListener2(this, printerBox));
      
      JPanel printerPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
      printerPanel.add(printerBox);
      mainPanel.add(printerPanel);
      
      mainPanel.add(new JLabel(this.localizer.getString2("printerFrame.paperFeed") + " : "));
      
      JPanel feedPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
      final JToggleButton smartButton = new JToggleButton(IconLoader.loadIcon("images/feedSmart.png"));
      JToggleButton autoButton = new JToggleButton(IconLoader.loadIcon("images/feedAuto.png"));
      JToggleButton leftButton = new JToggleButton(IconLoader.loadIcon("images/feedLeft.png"));
      JToggleButton centerButton = new JToggleButton(IconLoader.loadIcon("images/feedCenter.png"));
      JToggleButton rightButton = new JToggleButton(IconLoader.loadIcon("images/feedRight.png"));
      final JToggleButton upButton = new JToggleButton(IconLoader.loadIcon("images/feedUp.png"));
      
      smartButton.setSelectedIcon(IconLoader.loadIcon("images/feedSmartSelected.png"));
      autoButton.setSelectedIcon(IconLoader.loadIcon("images/feedAutoSelected.png"));
      leftButton.setSelectedIcon(IconLoader.loadIcon("images/feedLeftSelected.png"));
      centerButton.setSelectedIcon(IconLoader.loadIcon("images/feedCenterSelected.png"));
      rightButton.setSelectedIcon(IconLoader.loadIcon("images/feedRightSelected.png"));
      upButton.setSelectedIcon(IconLoader.loadIcon("images/feedUpSelected.png"));
      
      // Each feed listener gets its own button first and the other five after it; as
      // UpFeedListener shows, it uses them to repaint the group when its button is chosen.
      smartButton.addActionListener(new SmartAutoListener(this, smartButton, autoButton, leftButton, centerButton, rightButton, upButton));
      smartButton.setToolTipText(this.localizer.getString2("tip.smartauto"));
      autoButton.addActionListener(new AutoListener(this, autoButton, smartButton, leftButton, centerButton, rightButton, upButton));
      autoButton.setToolTipText(this.localizer.getString2("tip.auto"));
      leftButton.addActionListener(new LeftListener(this, leftButton, smartButton, autoButton, centerButton, rightButton, upButton));
      leftButton.setToolTipText(this.localizer.getString2("printerFrame.left"));
      centerButton.addActionListener(new CenterListener(this, centerButton, smartButton, autoButton, leftButton, rightButton, upButton));
      centerButton.setToolTipText(this.localizer.getString2("printerFrame.center"));
      rightButton.addActionListener(new RightListener(this, rightButton, smartButton, autoButton, leftButton, centerButton, upButton));
      rightButton.setToolTipText(this.localizer.getString2("printerFrame.right"));
      upButton.addActionListener(new UpFeedListener(this, upButton, smartButton, autoButton, leftButton, centerButton, rightButton));
      upButton.setToolTipText(this.localizer.getString2("printerFrame.up"));
      

      // Unfilled and opaque is the look of an unchosen feed button; the toggles are also kept from
      // taking keyboard focus.
      smartButton.setContentAreaFilled(false);smartButton.setOpaque(true);smartButton.setFocusable(false);
      autoButton.setContentAreaFilled(false);autoButton.setOpaque(true);autoButton.setFocusable(false);
      leftButton.setContentAreaFilled(false);leftButton.setOpaque(true);leftButton.setFocusable(false);
      centerButton.setContentAreaFilled(false);centerButton.setOpaque(true);centerButton.setFocusable(false);
      rightButton.setContentAreaFilled(false);rightButton.setOpaque(true);rightButton.setFocusable(false);
      upButton.setContentAreaFilled(false);upButton.setOpaque(true);upButton.setFocusable(false);
      
      // The group keeps at most one feed toggle selected.
      ButtonGroup bgroup = new ButtonGroup();
      bgroup.add(smartButton);
      bgroup.add(autoButton);
      bgroup.add(leftButton);
      bgroup.add(centerButton);
      bgroup.add(rightButton);
      bgroup.add(upButton);
      
      // The selected feed button is drawn filled, the others transparent
      if (feedMode.equals("SMART_AUTO"))
      {
        // feedMode must be non-null for these equals calls; a value outside the six names selects
        // no button, and all six stay unfilled.
        smartButton.setSelected(true);
        smartButton.setContentAreaFilled(true);smartButton.setOpaque(false);
      }
      else if (feedMode.equals("AUTO"))
      {
        autoButton.setSelected(true);
        autoButton.setContentAreaFilled(true);autoButton.setOpaque(false);
      }
      else if (feedMode.equals("LEFT"))
      {
        leftButton.setSelected(true);
        leftButton.setContentAreaFilled(true);leftButton.setOpaque(false);
      }
      else if (feedMode.equals("CENTER"))
      {
        centerButton.setSelected(true);
        centerButton.setContentAreaFilled(true);centerButton.setOpaque(false);
      }
      else if (feedMode.equals("RIGHT"))
      {
        rightButton.setSelected(true);
        rightButton.setContentAreaFilled(true);rightButton.setOpaque(false);
      }
      else if (feedMode.equals("UP"))
      {
        upButton.setSelected(true);
        upButton.setContentAreaFilled(true);upButton.setOpaque(false);
      }
      
      feedPanel.add(autoButton);
      feedPanel.add(leftButton);
      feedPanel.add(centerButton);
      feedPanel.add(rightButton);
      feedPanel.add(upButton);
      feedPanel.add(smartButton);
      mainPanel.add(feedPanel);
      
      mainPanel.add(new JLabel(this.localizer.getString2("printerFrame.offset") + " : "));
      
      JPanel offsetPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
      JTextField offsetField = new JTextField(3);
      offsetField.setHorizontalAlignment(JTextField.RIGHT);
      offsetField.setToolTipText(this.localizer.getString2("printerFrame.offsetTips"));
      offsetField.setText(String.valueOf(offset));
      // The verifier parses the field when focus leaves it and holds focus on bad input, so offset
      // changes without any listener here.
      offsetField.setInputVerifier(new OffsetFieldVerifier(this, offsetField));
      offsetPanel.add(offsetField);
      mainPanel.add(offsetPanel);
      
      JPanel fontLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEADING,0,5));
      fontLabelPanel.add(new JLabel(this.localizer.getString2("printerFrame.chequeFont") + " : "));
      JLabel fontLabel = new JLabel("[?]");
      fontLabel.addMouseListener(new TooltipHandler(fontLabel,this.localizer.getString2("questionBox.macFont")));
      // The help marker next to the font label shows only on a Mac with the interface language
      // "zh".
      if ((ChequeUtils.isMac()) && (this.localizer.getLanguage().equals("zh"))) {
        fontLabel.setVisible(true);
      } else {
        fontLabel.setVisible(false);
      }
      fontLabelPanel.add(fontLabel);
      mainPanel.add(fontLabelPanel);
      
      GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
      String[] envFonts = gEnv.getAvailableFontFamilyNames();
      
      // Font settings are loaded here rather than in the constructor, and before the controls are
      // built, so the stored values become their initial selections.
      DbPatch dbPatch = new DbPatch();
      try
      {
        Connection dbCon = DatabaseManager.getConnection();
        try
        {
        // For each key the name is set and insertPatch runs on the connection; a non-empty
        // getPatchVersion result then replaces the field's default, and an empty one keeps it.
        dbPatch.setPatchName("FONT");
        dbPatch.insertPatch(dbCon);
        if (dbPatch.getPatchVersion().length() != 0) {
          fontName = dbPatch.getPatchVersion();
        }
        dbPatch.setPatchName("FONT_BOLD");
        dbPatch.insertPatch(dbCon);
        // Only a case-insensitive "true" turns the flag on, so empty or other text leaves it
        // false.
        if (dbPatch.getPatchVersion().equalsIgnoreCase("true")) {
          bold = true;
        }
        dbPatch.setPatchName("FONT_ITALIC");
        dbPatch.insertPatch(dbCon);
        if (dbPatch.getPatchVersion().equalsIgnoreCase("true")) {
          italic = true;
        }
        dbPatch.setPatchName("FONT_COLOR");
        dbPatch.insertPatch(dbCon);
        if (dbPatch.getPatchVersion().length() != 0) {
          // hexToColor takes the form that colorToHex writes in saveSettings.
          fontColor = ChequeUtils.hexToColor(dbPatch.getPatchVersion());
        }
        dbPatch.setPatchName("ACPAYEE_COLOR");
        dbPatch.insertPatch(dbCon);
        if (dbPatch.getPatchVersion().length() != 0) {
          acPayeeColor = ChequeUtils.hexToColor(dbPatch.getPatchVersion());
        }
        dbPatch.setPatchName("FONT_SIZE");
        dbPatch.insertPatch(dbCon);
        if (dbPatch.getPatchVersion().length() != 0) {
          fontSize = dbPatch.getPatchVersion();
        }
        dbPatch.setPatchName("CHEQUE_BACK_FONT_SIZE");
        dbPatch.insertPatch(dbCon);
        if (dbPatch.getPatchVersion().length() != 0) {
          backFontSize = dbPatch.getPatchVersion(); 
        }
        }
        finally
        {
          // The finally block closes the connection even when a read throws.
          dbCon.close();
        }
      }
      catch (SQLException sqlEx)
      {
        // Errors are only printed: fields read before the failure keep their loaded values, the
        // rest keep their defaults, and the dialog is still built.
        sqlEx.printStackTrace();
      } catch (AppException appEx) {
        appEx.printStackTrace();
      }
      // One extra slot holds "Default Font" at index 0, shifting every installed family up by one;
      // with 3 installed families the array has 4 entries.
      String[] familyNames = new String[envFonts.length + 1];
      familyNames[0] = ("Default Font");
      for (int ml = 0; ml < envFonts.length; ml++) {
        familyNames[(ml + 1)] = envFonts[ml];
      }
      JComboBox fontNameBox = new JComboBox(familyNames);
      // A stored font that is not installed matches no entry, so the box stays on "Default Font".
      fontNameBox.setSelectedItem(fontName);
      fontNameBox.addItemListener(new FontNameListener(this, fontNameBox));
      
      JPanel fontStylePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
      fontStylePanel.add(fontNameBox);
      
      final JCheckBox boldBox = new JCheckBox(this.localizer.getString2("printerFrame.bold"));
      // The check boxes are set before their listeners are attached, so loading the stored flags
      // fires nothing.
      boldBox.setSelected(bold);
      boldBox.setSize(10,10);
      boldBox.addItemListener(new BoldCheckListener(this, boldBox));
      
      JCheckBox italicBox = new JCheckBox(this.localizer.getString2("printerFrame.italic"));
      italicBox.setSelected(italic);
      italicBox.setSize(10,10);
      italicBox.addItemListener(new ItalicCheckListener(this, italicBox));
      
      fontStylePanel.add(Box.createHorizontalStrut(5));
      fontStylePanel.add(boldBox);
      fontStylePanel.add(Box.createHorizontalStrut(5));
      fontStylePanel.add(italicBox);
      
      mainPanel.add(fontStylePanel);
      
      mainPanel.add(new JLabel(this.localizer.getString2("printerFrame.fontColor") + " : "));
      
      JPanel fontColorPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
      ToolButton fontColorButton = new ToolButton();
      fontColorButton.setIcon(IconLoader.loadIcon("images/null8.png"));
      // The swatch shows the colour as its background behind a placeholder icon; FontColorListener
      // updates both the swatch and fontColor.
      fontColorButton.setBackground(fontColor);
      fontColorButton.addActionListener(new FontColorListener(this, fontColorButton));
      fontColorPanel.add(fontColorButton);
      
      mainPanel.add(fontColorPanel);
      
      mainPanel.add(new JLabel(this.localizer.getString2("printerFrame.acPayeeColor") + " : "));
      
      JPanel acPayeePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
      ToolButton acPayeeButton = new ToolButton();
      acPayeeButton.setIcon(IconLoader.loadIcon("images/null8.png"));
      acPayeeButton.setBackground(acPayeeColor);
      acPayeeButton.addActionListener(new AcPayeeColorListener(this, fontColorButton, acPayeeButton));
      acPayeePanel.add(acPayeeButton);
      
      mainPanel.add(acPayeePanel);
      
      mainPanel.add(new JLabel(this.localizer.getString2("printerFrame.chequeFontSize") + " : "));
      
      JPanel fontSizePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
      // "Auto" followed by 18 down to 8 gives 12 text entries, so a stored size must equal one of
      // these strings to be preselected.
      Vector sizeVector = new Vector();
      sizeVector.add("Auto");
      for (int ml = 18; ml >= 8; ml--) {
        sizeVector.add(String.valueOf(ml));
      }
      JComboBox fontSizeBox = new JComboBox(sizeVector);
      fontSizeBox.setSelectedItem(fontSize);
      fontSizeBox.addItemListener(new FontSizeListener(this, fontSizeBox));
      fontSizePanel.add(fontSizeBox);
      
      mainPanel.add(fontSizePanel);
      
      mainPanel.add(new JLabel(this.localizer.getString2("printerFrame.chequeBackFontSize") + " : "));
      
      JPanel backFontSizePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
      // Same 12 entries as the cheque font size list, built as a separate Vector for this box.
      Vector backSizeVector = new Vector();
      backSizeVector.add("Auto");
      for (int ml = 18; ml >= 8; ml--) {
        backSizeVector.add(String.valueOf(ml));
      }
      JComboBox backFontSizeBox = new JComboBox(backSizeVector);
      backFontSizeBox.setSelectedItem(backFontSize);
      backFontSizeBox.addItemListener(new BackFontSizeListener(this, backFontSizeBox));
      backFontSizePanel.add(backFontSizeBox);
      
      mainPanel.add(backFontSizePanel);
      
      getContentPane().add(NoteHelper.wrapComponent(mainPanel), "Center");
      
      JButton saveButton = new JButton(this.localizer.getString2("button.save"));
      saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
      saveButton.addActionListener(saveListener);
      JButton cancelButton = new JButton(this.localizer.getString2("button.cancel"));
      cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
      cancelButton.addActionListener(cancelListener);
      getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), "South");
      
      pack();
      // Keep the dialog within the screen
      int pwidth = getWidth();int pheight = getHeight();
      // Margins of 20 and 30 pixels: a 1400x800 packed size on a 1366x768 screen becomes 1346x738,
      // and a dialog smaller than the screen keeps its packed size.
      if (pwidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
        pwidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
      }
      if (pheight > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
        pheight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
      }
      setBounds(0, 0, pwidth, pheight);
      setResizable(true);
      setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
      // The final position comes from this call, which places the dialog relative to its owner.
      setLocationRelativeTo(this.owner);
      // The dialog is modal, so this call blocks until it is disposed or hidden.
      setVisible(true);
    }
  
  /**
   * Called by SaveListener4. One DbPatch is reused: for each of the ten keys the name and text
   * value are set and save writes it on the same connection, followed by a single commit.
   */
  final void saveSettings()
  {
    try (Connection con = DatabaseManager.getConnection())
    {
      DbPatch dbPatch = new DbPatch();
      dbPatch.setPatchName("DEFAULT_PRINTER");
      dbPatch.setPatchVersion(defaultPrinter);
      dbPatch.save(con);
      
      // MainFrame's static fields are updated alongside the entries, so the next dialog's
      // constructor starts from these values.
      MainFrame.workspacePath = defaultPrinter;
      dbPatch.setPatchName("PRINTER_OFFSET");
      dbPatch.setPatchVersion(String.valueOf(offset));
      dbPatch.save(con);
      
      MainFrame.workspaceCount = offset;
      dbPatch.setPatchName("FONT");
      dbPatch.setPatchVersion(fontName);
      dbPatch.save(con);
      
      dbPatch.setPatchName("FONT_BOLD");
      // Booleans become "true" or "false", which buildUi's case-insensitive check reads back.
      dbPatch.setPatchVersion(String.valueOf(bold));
      dbPatch.save(con);
      
      dbPatch.setPatchName("FONT_ITALIC");
      dbPatch.setPatchVersion(String.valueOf(italic));
      dbPatch.save(con);
      
      dbPatch.setPatchName("FONT_COLOR");
      // Colours are stored as colorToHex strings, the form that buildUi passes to hexToColor.
      dbPatch.setPatchVersion(ChequeUtils.colorToHex(fontColor));
      dbPatch.save(con);
      
      dbPatch.setPatchName("ACPAYEE_COLOR");
      dbPatch.setPatchVersion(ChequeUtils.colorToHex(acPayeeColor));
      dbPatch.save(con);
      
      dbPatch.setPatchName("FONT_SIZE");
      dbPatch.setPatchVersion(fontSize);
      dbPatch.save(con);
      
      dbPatch.setPatchName("CHEQUE_BACK_FONT_SIZE");
      dbPatch.setPatchVersion(backFontSize);
      dbPatch.save(con);
      
      dbPatch.setPatchName("PRINTER_SETUP");
      dbPatch.setPatchVersion(feedMode);
      dbPatch.save(con);
      
      MainFrame.launchMode = feedMode;
      
      con.commit();
      
      // The dialog closes only after the commit; any exception skips this, prints the trace and
      // leaves the dialog open with its current choices.
      dispose();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
}
