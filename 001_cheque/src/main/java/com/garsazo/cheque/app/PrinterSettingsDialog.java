/*
 * Modal dialog in which the user picks the cheque printer, the paper feed mode, the font family
 * with bold and italic, the text and A/C payee colors, and the front and back font sizes. The
 * constructor sets defaults and key bindings. showSettings then reads stored values through
 * AppSettings by key, builds the form's controls from those values and shows the dialog. Small
 * listener classes in this package record edits on the dialog. When Save is pressed, SaveListener5
 * writes the package-visible fields back under the same keys; Cancel and Escape only close the
 * dialog. The saved flag tells the caller which of these happened.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Insets;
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
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.HelpMouseListener;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.TextUtils;

public final class PrinterSettingsDialog extends JDialog {
  private JFrame parentFrame;

  private Messages messages;

  /**
   * Outcome flag for the caller. SaveListener5 sets it to true, and Cancel and Escape set it to
   * false. Because the dialog is modal, the flag is settled once showSettings returns.
   */
  boolean     saved;

  /**
   * Holds one of SMART_AUTO, AUTO, LEFT, CENTER, RIGHT or UP, and is saved under PRINTER_SETUP.
   * The feed toggle listeners write it, and any other loaded value leaves no feed button
   * preselected.
   */
  String      feedMode;

  /**
   * Color of the cheque text. It is shown as the font color button's background and saved as
   * FONT_COLOR through TextUtils.colorToString.
   */
  Color       fontColor;

  /**
   * Holds Auto or a point size from 8 to 18 as text, matching the combo entries so that
   * setSelectedItem can find it.
   */
  String      fontSize;

  /**
   * Same format as fontSize, but applied to the back of the cheque and stored as
   * CHEQUE_BACK_FONT_SIZE.
   */
  String      chequeBackFontSize;

  /**
   * Loaded as true only when the stored ANTI_ALIASING value is exactly upper-case TRUE, and
   * written back as TRUE or FALSE.
   */
  boolean     antiAliasing;

  /**
   * Default Font is the first combo entry; any other value is an installed family name from the
   * local GraphicsEnvironment.
   */
  String      fontFamily;

  boolean     bold;

  boolean     italic;

  Color       acPayeeColor;

  /**
   * Name of the chosen print service, where empty means none. The constructor replaces the empty
   * default with MainFrame.sessionNote.
   */
  String      printerName;

  /**
   * Creates the modal dialog with default settings and wires up Escape and the Save and Cancel
   * listeners. The controls themselves are built later, in showSettings.
   */
  public PrinterSettingsDialog(final JFrame parent, final Messages messages) {
    super(parent, "", true);
    this.fontColor = Color.BLACK;
    this.fontSize = "Auto";
    this.chequeBackFontSize = "Auto";
    this.fontFamily = "Default Font";
    this.bold = false;
    this.italic = false;
    this.acPayeeColor = Color.BLACK;
    this.printerName = "";

    final JRootPane rp = getRootPane();
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape close the dialog whichever child control has
    // focus.
    final InputMap shortcut = rp.getInputMap(JRootPane.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    shortcut.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    final ActionMap linkActions = rp.getActionMap();
    linkActions.put("escape", new EscapeCloseAction3(this));

    this.saved = false;
    this.feedMode = "AUTO";
    this.antiAliasing = false;
    this.saveListener = new SaveListener5(this);
    this.cancelListener = new CancelListener8(this);

    this.parentFrame = parent;
    this.messages = messages;
    // Takes the printer remembered for this session, which SaveListener5 updates when it saves.
    this.printerName = MainFrame.sessionNote;
  }

  /**
   * Loads the stored settings, builds the whole form from them, then sizes, positions and shows
   * the dialog.
   */
  public final void showSettings() {
    try {
      // Feed mode and anti-aliasing are read on their own connection. If anything here throws, the
      // exception is ignored and any value not yet read keeps its constructor default (AUTO or
      // false).
      final Connection con = ConnectionManager.getConnection();
      try {
      AppSettings appSettings;
      (appSettings = new AppSettings()).setKey("PRINTER_SETUP");
      appSettings.load(con);
      // An empty or missing PRINTER_SETUP keeps AUTO.
      if (appSettings.getValue() != null && appSettings.getValue().length() > 0) {
        this.feedMode = appSettings.getValue();
      }
      appSettings.setKey("ANTI_ALIASING");
      appSettings.load(con);
      if (appSettings.getValue().equals("TRUE")) {
        this.antiAliasing = true;
      }
      else {
        this.antiAliasing = false;
      }
      }
      finally {
        con.close();
      }
    }
    catch (Exception ex) {}
    setTitle(this.messages.getText("printerFrame.printerSettings"));
    final JPanel subLblPnl = new JPanel();
    // Axis 3 is BoxLayout.PAGE_AXIS, which stacks the message panel above the form.
    final BoxLayout mainLayout = new BoxLayout(subLblPnl, 3);
    subLblPnl.setLayout(mainLayout);
    subLblPnl.add(ChequeAppUtils.createMessagePanel("textMesg.printer", null));
    final JPanel p1 = new JPanel(new WrapLayout());
    p1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    // FlowLayout alignment 3 is FlowLayout.LEADING, the alignment used for the row panels of this
    // form.
    final JPanel labelsPnl = new JPanel(new FlowLayout(3, 0, 5));
    labelsPnl.add(new JLabel(String.valueOf(this.messages.getText("printerFrame.printer")) + " : "));
    final JLabel helpIcon = new JLabel("[?]");
    helpIcon.addMouseListener(new HelpMouseListener(helpIcon, this.messages.getText("printerFrame.defaultPrinter")));
    labelsPnl.add(helpIcon);
    p1.add(labelsPnl);
    // Passing null flavor and null attributes lists every print service. The TreeSet sorts the
    // names and drops duplicates, so services Zeta, Alpha, Zeta show as Alpha, Zeta.
    final PrintService[] printServices = PrintServiceLookup.lookupPrintServices(null, null);
    final TreeSet<String> printers = new TreeSet<String>();
    for (final PrintService printService : printServices) {
      printers.add(printService.getName());
    }
    final Vector<String> printerNames = new Vector<String>();
    // The localized not-set entry sits at index 0, which PrinterSelectListener maps to an empty
    // name.
    printerNames.add(this.messages.getText("printerFrame.notSet"));
    for (final String printer : printers) {
      printerNames.add(printer);
    }
    final JComboBox printerCombo = new JComboBox(printerNames);
    // A name missing from the list, such as the empty default, makes the non-editable combo ignore
    // the call and stay on index 0. The listener is added afterwards, so this preset fires no
    // change.
    printerCombo.setSelectedItem(this.printerName);
    printerCombo.addItemListener(new PrinterSelectListener(this, printerCombo));
    final JPanel comboPnl = new JPanel(new FlowLayout(3));
    comboPnl.add(printerCombo);
    p1.add(comboPnl);
    p1.add(new JLabel(String.valueOf(this.messages.getText("printerFrame.paperFeed")) + " : "));
    final JPanel radioPnl = new JPanel(new FlowLayout(3));
    final JToggleButton smartButton = new JToggleButton(IconLoader.loadIcon("images/feedSmart.png"));
    final JToggleButton autoButton = new JToggleButton(IconLoader.loadIcon("images/feedAuto.png"));
    final JToggleButton left = new JToggleButton(IconLoader.loadIcon("images/feedLeft.png"));
    final JToggleButton center = new JToggleButton(IconLoader.loadIcon("images/feedCenter.png"));
    final JToggleButton right = new JToggleButton(IconLoader.loadIcon("images/feedRight.png"));
    final JToggleButton up = new JToggleButton(IconLoader.loadIcon("images/feedUp.png"));
    smartButton.setSelectedIcon(IconLoader.loadIcon("images/feedSmartSelected.png"));
    autoButton.setSelectedIcon(IconLoader.loadIcon("images/feedAutoSelected.png"));
    left.setSelectedIcon(IconLoader.loadIcon("images/feedLeftSelected.png"));
    center.setSelectedIcon(IconLoader.loadIcon("images/feedCenterSelected.png"));
    right.setSelectedIcon(IconLoader.loadIcon("images/feedRightSelected.png"));
    up.setSelectedIcon(IconLoader.loadIcon("images/feedUpSelected.png"));
    autoButton.setToolTipText(this.messages.getText("printerFrame.auto"));
    left.setToolTipText(this.messages.getText("printerFrame.left"));
    center.setToolTipText(this.messages.getText("printerFrame.center"));
    right.setToolTipText(this.messages.getText("printerFrame.right"));
    up.setToolTipText(this.messages.getText("printerFrame.up"));
    // Each feed listener receives its own button first and then the other five, so it can style
    // the clicked button as chosen and reset the rest.
    smartButton.addActionListener(new SmartAutoListener(this, smartButton, autoButton, left, center, right, up));
    smartButton.setToolTipText(this.messages.getText("printerFrame.auto"));
    autoButton.addActionListener(new AutoModeListener(this, autoButton, smartButton, left, center, right, up));
    left.addActionListener(new LeftAlignListener(this, left, smartButton, autoButton, center, right, up));
    center.addActionListener(new CenterAlignListener(this, center, smartButton, autoButton, left, right, up));
    right.addActionListener(new RightAlignListener(this, right, smartButton, autoButton, left, center, up));
    up.addActionListener(new UpFeedListener(this, up, smartButton, autoButton, left, center, right));
    // The ButtonGroup keeps at most one feed button selected; UpFeedListener, for instance, only
    // restyles the buttons and leaves selection to the group.
    final ButtonGroup radioButtons = new ButtonGroup();
    radioButtons.add(smartButton);
    radioButtons.add(autoButton);
    radioButtons.add(left);
    radioButtons.add(center);
    radioButtons.add(right);
    radioButtons.add(up);
    // Presets the button that matches the loaded feed mode. setSelected fires no action event, so
    // the chosen look (content area filled, not opaque) is applied here by hand. An unknown mode
    // selects no button.
    if (this.feedMode.equals("SMART_AUTO")) {
      smartButton.setSelected(true);
      smartButton.setContentAreaFilled(true);
      smartButton.setOpaque(false);
    }
    else if (this.feedMode.equals("AUTO")) {
      autoButton.setSelected(true);
      autoButton.setContentAreaFilled(true);
      autoButton.setOpaque(false);
    }
    else if (this.feedMode.equals("LEFT")) {
      left.setSelected(true);
      left.setContentAreaFilled(true);
      left.setOpaque(false);
    }
    else if (this.feedMode.equals("CENTER")) {
      center.setSelected(true);
      center.setContentAreaFilled(true);
      center.setOpaque(false);
    }
    else if (this.feedMode.equals("RIGHT")) {
      right.setSelected(true);
      right.setContentAreaFilled(true);
      right.setOpaque(false);
    }
    else if (this.feedMode.equals("UP")) {
      up.setSelected(true);
      up.setContentAreaFilled(true);
      up.setOpaque(false);
    }
    radioPnl.add(smartButton);
    radioPnl.add(autoButton);
    radioPnl.add(left);
    radioPnl.add(center);
    radioPnl.add(right);
    radioPnl.add(up);
    p1.add(radioPnl);
    p1.add(new JLabel(String.valueOf(this.messages.getText("printerFrame.font")) + " : "));
    final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    final String[] fontFamilies = ge.getAvailableFontFamilyNames();
    // Font settings are read on a second connection. An InputException or SQLException is printed,
    // and every key after the failing one keeps its default.
    final AppSettings appSettings2 = new AppSettings();
    try {
      final Connection con2 = ConnectionManager.getConnection();
      try {
      appSettings2.setKey("FONT");
      appSettings2.load(con2);
      // Empty stored values keep the defaults set in the constructor.
      if (appSettings2.getValue().length() != 0) {
        this.fontFamily = appSettings2.getValue();
      }
      appSettings2.setKey("FONT_BOLD");
      appSettings2.load(con2);
      // Bold and italic are only ever raised to true here; any other stored text keeps the
      // constructor's false. The match ignores case, and SaveListener5 writes true or false.
      if (appSettings2.getValue().equalsIgnoreCase("true")) {
        this.bold = true;
      }
      appSettings2.setKey("FONT_ITALIC");
      appSettings2.load(con2);
      if (appSettings2.getValue().equalsIgnoreCase("true")) {
        this.italic = true;
      }
      appSettings2.setKey("FONT_COLOR");
      appSettings2.load(con2);
      if (appSettings2.getValue().length() != 0) {
        // Stored colors are read with TextUtils.parseColor; SaveListener5 writes them with
        // TextUtils.colorToString.
        this.fontColor = TextUtils.parseColor(appSettings2.getValue());
      }
      appSettings2.setKey("ACPAYEE_COLOR");
      appSettings2.load(con2);
      if (appSettings2.getValue().length() != 0) {
        this.acPayeeColor = TextUtils.parseColor(appSettings2.getValue());
      }
      appSettings2.setKey("FONT_SIZE");
      appSettings2.load(con2);
      if (appSettings2.getValue().length() != 0) {
        this.fontSize = appSettings2.getValue();
      }
      appSettings2.setKey("CHEQUE_BACK_FONT_SIZE");
      appSettings2.load(con2);
      if (appSettings2.getValue().length() != 0) {
        this.chequeBackFontSize = appSettings2.getValue();
      }
      }
      finally {
        con2.close();
      }
    }
    catch (InputException ex2) {
      ex2.printStackTrace();
    }
    catch (SQLException ex3) {
      ex3.printStackTrace();
    }
    // Puts Default Font ahead of the installed families. With families A and B the list becomes
    // Default Font, A, B, so fontFamilies[i] lands at index i + 1.
    final String[] allFonts = new String[fontFamilies.length + 1];
    allFonts[0] = "Default Font";
    for (int i = 0; i < fontFamilies.length; ++i) {
      allFonts[i + 1] = fontFamilies[i];
    }
    final JComboBox fonts = new JComboBox(allFonts);
    // A stored family that is not installed is not found, so the combo stays on Default Font while
    // fontFamily keeps the stored name.
    fonts.setSelectedItem(this.fontFamily);
    fonts.addItemListener(new FontFamilyListener(this, fonts));
    final JPanel fontsPnl = new JPanel(new FlowLayout(3));
    fontsPnl.add(fonts);
    final JCheckBox boldCbx = new JCheckBox(this.messages.getText("printerFrame.bold"));
    boldCbx.setSelected(this.bold);
    boldCbx.setSize(10, 10);
    boldCbx.setMargin(new Insets(0, 0, 0, 0));
    boldCbx.addItemListener(new BoldListener2(this, boldCbx));
    final JCheckBox italicCbx = new JCheckBox(this.messages.getText("printerFrame.italic"));
    italicCbx.setSelected(this.italic);
    italicCbx.setSize(10, 10);
    italicCbx.setMargin(new Insets(0, 0, 0, 0));
    italicCbx.addItemListener(new ItalicListener2(this, italicCbx));
    fontsPnl.add(Box.createHorizontalStrut(5));
    fontsPnl.add(boldCbx);
    fontsPnl.add(Box.createHorizontalStrut(5));
    fontsPnl.add(italicCbx);
    p1.add(fontsPnl);
    p1.add(new JLabel(String.valueOf(this.messages.getText("printerFrame.fontColor")) + " : "));
    final JPanel fontColPnl = new JPanel(new FlowLayout(3));
    final JButton fontColButton = new JButton();
    // Each color button shows its current color as its background, and the color listeners read
    // that background to seed the chooser.
    fontColButton.setBackground(this.fontColor);
    fontColButton.setFocusable(false);
    fontColButton.setMargin(new Insets(7, 7, 7, 7));
    fontColButton.addActionListener(new FontColorListener(this, fontColButton));
    fontColPnl.add(fontColButton);
    p1.add(fontColPnl);
    p1.add(new JLabel(String.valueOf(this.messages.getText("printerFrame.acPayeeColor")) + " : "));
    final JPanel acPayeeColorPnl = new JPanel(new FlowLayout(3));
    final JButton acPayeeColButton = new JButton();
    acPayeeColButton.setBackground(this.acPayeeColor);
    acPayeeColButton.setFocusable(false);
    acPayeeColButton.setMargin(new Insets(7, 7, 7, 7));
    acPayeeColButton.addActionListener(new AcPayeeColorListener(this, fontColButton, acPayeeColButton));
    acPayeeColorPnl.add(acPayeeColButton);
    p1.add(acPayeeColorPnl);
    p1.add(new JLabel(String.valueOf(this.messages.getText("printerFrame.fontSize")) + " : "));
    final JPanel fontSizePnl = new JPanel(new FlowLayout(3));
    final Vector<String> fontSizes = new Vector<String>();
    fontSizes.add("Auto");
    // Builds Auto followed by 18 down to 8, twelve entries in all. A stored size outside these,
    // such as 20, leaves the combo on Auto while fontSize keeps the stored text.
    for (int j = 18; j >= 8; --j) {
      fontSizes.add(String.valueOf(j));
    }
    final JComboBox fontSizeCombo = new JComboBox(fontSizes);
    fontSizeCombo.setSelectedItem(this.fontSize);
    fontSizeCombo.addItemListener(new FontSizeListener2(this, fontSizeCombo));
    fontSizePnl.add(fontSizeCombo);
    p1.add(fontSizePnl);
    p1.add(new JLabel(String.valueOf(this.messages.getText("printerFrame.chequeBackFontSize")) + " : "));
    final JPanel chequeBackFontSizePnl = new JPanel(new FlowLayout(3));
    final Vector<String> chequeBackFontSizes = new Vector<String>();
    chequeBackFontSizes.add("Auto");
    // Same twelve entries as the front font size combo.
    for (int j = 18; j >= 8; --j) {
      chequeBackFontSizes.add(String.valueOf(j));
    }
    final JComboBox chequeBackFontSizeCombo = new JComboBox(chequeBackFontSizes);
    chequeBackFontSizeCombo.setSelectedItem(this.chequeBackFontSize);
    chequeBackFontSizeCombo.addItemListener(new ChequeBackFontSizeListener(this, chequeBackFontSizeCombo));
    chequeBackFontSizePnl.add(chequeBackFontSizeCombo);
    p1.add(chequeBackFontSizePnl);
    subLblPnl.add(p1);
    final JPanel p2 = new JPanel(new BorderLayout());
    // North placement gives the form its preferred height at the top of p2 instead of stretching
    // it vertically.
    p2.add(subLblPnl, "North");
    this.getContentPane().add(new FastScrollPane(p2), "Center");
    final Container contentPane = this.getContentPane();
    final JPanel p3 = new JPanel();
    final JPanel pnlBtns = new JPanel(new GridLayout(1, 2, 5, 5));
    final JButton saveButton2 = new JButton(this.messages.getText("button.save"));
    saveButton2.setIcon(IconLoader.loadIcon("images/ok24.png"));
    // Reuses the listener created in the constructor, so Save always goes through SaveListener5
    // for this dialog.
    saveButton2.addActionListener(this.saveListener);
    pnlBtns.add(saveButton2);
    final JButton cancelButton = new JButton(this.messages.getText("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel24.png"));
    cancelButton.addActionListener(this.cancelListener);
    pnlBtns.add(cancelButton);
    p3.add(pnlBtns);
    contentPane.add(p3, "South");
    this.pack();
    // keep the packed dialog within the screen
    int frmWidth = this.getWidth();
    int frmHeight = this.getHeight();
    // On a 1366 by 768 screen, a packed dialog of 500 by 900 becomes 500 by 738; a width of 500
    // fits under the 1346 limit and is kept.
    if (frmWidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
      frmWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
    }
    if (frmHeight > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
      frmHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
    }
    this.setBounds(0, 0, frmWidth, frmHeight);
    this.setResizable(true);
    this.setLocation(this.parentFrame.getToolkit().getScreenSize().width / 2 - this.parentFrame.getWidth() / 2, this.parentFrame.getToolkit().getScreenSize().height / 2 - this.parentFrame.getHeight() / 2);
    // setLocationRelativeTo sets the final position, centring the dialog over the parent frame.
    this.setLocationRelativeTo(parentFrame);
    // Because the dialog is modal, this call blocks until Save, Cancel or Escape disposes it.
    this.setVisible(true);
  }

  /**
   * Built once in the constructor and attached to the Save and Cancel buttons in showSettings.
   */
  private ActionListener saveListener;
  private ActionListener cancelListener;

}
