/*
 * Modal dialog that edits cheque-printing and alert settings. The constructor loads current values
 * into package-visible fields, some read from the database through DbPatch and some from MainFrame
 * statics. buildUi then creates two tabs of controls, preselects them from those fields and shows
 * the dialog, blocking until it closes. Listener classes in this package write each user change
 * straight back into the fields. saveSettings writes every field to the database as DbPatch
 * name/value pairs, copies several of them into MainFrame statics, commits and disposes the
 * dialog. Callers construct the dialog and then call buildUi; nothing is stored unless
 * saveSettings runs.
 */
package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.TooltipHandler;

public final class OptionsDialog
extends JDialog
{
  /**
   * Field initializers at the bottom of the class run after super and before this body, so they
   * are the defaults. An AppException or SQLException stops loading at that point, and every later
   * field keeps its default while the dialog still opens.
   */
  public OptionsDialog(final JFrame owner, final Messages messages)
  {
    // Modal with an empty title; buildUi sets the localized title. Because it is modal,
    // setVisible(true) in buildUi blocks the caller until dispose.
    super(owner, "", true);
    
    JRootPane rootPane;
    rootPane = getRootPane();
    // Binding on the root pane for any focused descendant lets Escape close the dialog from any
    // control, discarding unsaved edits.
    rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    
    rootPane.getActionMap().put("escape", new EscapeKeyAction4(this));
    
    // Created here but attached to the Save and Cancel buttons only in buildUi.
    this.saveListener = new DefaultActionListener(this);
    this.cancelListener = new DisposeActionListener(this);
    
    this.owner = owner;
    this.messages = messages;
    try
    {
      // One connection serves all reads. A single DbPatch is renamed before each read, and
      // getPatchVersion after insertPatch supplies the stored value for that name.
      Connection con = com.garsazo.cheque.ui.DatabaseManager.getConnection();
      DbPatch patch = new DbPatch();
      patch.setPatchName("CHINESE_CHING");
      patch.insertPatch(con);
      // CHINESE_CHING and ASTERISK replace their defaults only when the value read has at least
      // one character; otherwise "CHINESE_CHING_1" and "***" stay.
      if (patch.getPatchVersion().length() > 0) {
        this.chineseChingStyle = patch.getPatchVersion();
      }
      patch.setPatchName("ASTERISK");
      patch.insertPatch(con);
      if (patch.getPatchVersion().length() > 0) {
        this.asteriskText = patch.getPatchVersion();
      }
      patch.setPatchName("STAR_PAYEE");
      patch.insertPatch(con);
      // Each flag is true only for TRUE in any letter case. Any other value gives false, which for
      // starAmountNumber overrides its default of true.
      if (patch.getPatchVersion().equalsIgnoreCase("TRUE")) {
        this.starPayee = true;
      } else {
        this.starPayee = false;
      }
      patch.setPatchName("STAR_AMOUNT_WORD");
      patch.insertPatch(con);
      if (patch.getPatchVersion().equalsIgnoreCase("TRUE")) {
        this.starAmountWord = true;
      } else {
        this.starAmountWord = false;
      }
      patch.setPatchName("STAR_AMOUNT_NUMBER");
      patch.insertPatch(con);
      if (patch.getPatchVersion().equalsIgnoreCase("TRUE")) {
        this.starAmountNumber = true;
      } else {
        this.starAmountNumber = false;
      }
      patch.setPatchName("STAR_PAYEE_BA");
      patch.insertPatch(con);
      // Position modes are copied as read. buildUi shows AFTER in any case as index 1 and every
      // other value as index 0.
      this.payeePositionMode = patch.getPatchVersion();
      
      patch.setPatchName("STAR_AMOUNT_WORD_BA");
      patch.insertPatch(con);
      this.amountWordPositionMode = patch.getPatchVersion();
      
      patch.setPatchName("STAR_AMOUNT_NUMBER_BA");
      patch.insertPatch(con);
      this.amountNumberPositionMode = patch.getPatchVersion();
      
      patch.setPatchName("PAYEE_NAME_CAPS");
      patch.insertPatch(con);
      if (patch.getPatchVersion().equalsIgnoreCase("TRUE")) {
        this.payeeNameCaps = true;
      } else {
        this.payeeNameCaps = false;
      }
      patch.setPatchName("AMOUNT_WORDS_CAPS");
      patch.insertPatch(con);
      if (patch.getPatchVersion().equalsIgnoreCase("TRUE")) {
        this.amountWordsCaps = true;
      } else {
        this.amountWordsCaps = false;
      }
      // The default date offset, the five alert actions and the suffix policy come from MainFrame
      // statics, not from the database. saveSettings writes them to both places.
      this.defaultDateDays = com.garsazo.cheque.app.MainFrame.selectedRow;
      
      this.alert180Action = com.garsazo.cheque.app.MainFrame.alertMode;
      
      this.alertBackDateAction = com.garsazo.cheque.app.MainFrame.backDateAlert;
      
      this.alertEmptyDateAction = com.garsazo.cheque.app.MainFrame.emptyDateAlert;
      
      this.alertEmptyPayeeAction = com.garsazo.cheque.app.MainFrame.emptyPayeeAlert;
      
      this.alertEmptyAmountAction = com.garsazo.cheque.app.MainFrame.emptyAmountAlert;
      
      this.onlySuffixMode = com.garsazo.cheque.app.MainFrame.printPolicy;
      
      con.close();
    }
    catch (AppException ae) {}catch (SQLException se) {}
  }
  
  /**
   * Builds the controls, preselects each from the fields loaded by the constructor, then sizes and
   * shows the dialog. Call it once, after construction.
   */
  public final void buildUi()
  {
    setTitle(this.messages.getString2("optionFrame.option"));
    
    setJMenuBar(NoteHelper.createMenuBar(this.messages, "https://www.garsazo-software.com/chequesystem/support/kb/options/", "https://www.garsazo-software.com/chequesystem/support/chi/%e9%81%b8%e9%a0%85/", "https://www.garsazo-software.com/chequesystem/support/s_chi/%e9%80%89%e9%a1%b9/"));
    
    // Each star option pairs a checkbox with a before/after combo. The checkbox listener is given
    // the combo so it can enable or disable it.
    JCheckBox starPayeeBox = new JCheckBox(this.messages.getString2("optionFrame.starPayee"));
    starPayeeBox.setFocusPainted(false);
    Vector<String> starPayeeComboElements = new Vector();
    starPayeeComboElements.add(this.messages.getString2("optionFrame.beforeAfter"));
    starPayeeComboElements.add(this.messages.getString2("optionFrame.after"));
    JComboBox<String> starPayeeComboBox = new JComboBox(starPayeeComboElements);
    starPayeeBox.addActionListener(new CheckBoxEnableListener(this, starPayeeBox, starPayeeComboBox));
    
    // The item listener is attached before the initial setSelectedIndex, so choosing index 1 fires
    // it during setup. Index 0 on a new combo is already selected and fires nothing.
    starPayeeComboBox.addItemListener(new PositionComboListener(this, starPayeeComboBox));
    // setSelected does not fire ActionListeners, so the combo's enabled state is set here directly
    // instead of through the checkbox listener.
    if (this.starPayee)
    {
      starPayeeBox.setSelected(true);
      starPayeeComboBox.setEnabled(true);
    }
    else
    {
      starPayeeBox.setSelected(false);
      starPayeeComboBox.setEnabled(false);
    }
    // Example: a stored AFTER selects index 1, while BEFORE_AFTER or any other text selects index
    // 0.
    if (this.payeePositionMode.equalsIgnoreCase("AFTER")) {
      starPayeeComboBox.setSelectedIndex(1);
    } else {
      starPayeeComboBox.setSelectedIndex(0);
    }
    // Same pattern as the payee row, with its own checkbox and combo listeners.
    JCheckBox starAmountWordBox = new JCheckBox(this.messages.getString2("optionFrame.starAmountWord"));
    starAmountWordBox.setFocusPainted(false);
    Vector<String> starAmountWordElements = new Vector();
    starAmountWordElements.add(this.messages.getString2("optionFrame.beforeAfter"));
    starAmountWordElements.add(this.messages.getString2("optionFrame.after"));
    JComboBox<String> starAmountWordCombo = new JComboBox(starAmountWordElements);
    starAmountWordBox.addActionListener(new FlagCheckBoxListener(this, starAmountWordBox, starAmountWordCombo));
    
    starAmountWordCombo.addItemListener(new SecondPositionComboListener(this, starAmountWordCombo));
    if (this.starAmountWord)
    {
      starAmountWordBox.setSelected(true);
      starAmountWordCombo.setEnabled(true);
    }
    else
    {
      starAmountWordBox.setSelected(false);
      starAmountWordCombo.setEnabled(false);
    }
    if (this.amountWordPositionMode.equalsIgnoreCase("AFTER")) {
      starAmountWordCombo.setSelectedIndex(1);
    } else {
      starAmountWordCombo.setSelectedIndex(0);
    }
    // Same pattern again for the amount-in-figures row; note its flag defaults to true.
    JCheckBox starAmountNumberBox = new JCheckBox(this.messages.getString2("optionFrame.starAmountNumber"));
    starAmountNumberBox.setFocusPainted(false);
    Vector<String> starAmountNumberElements = new Vector();
    starAmountNumberElements.add(this.messages.getString2("optionFrame.beforeAfter"));
    starAmountNumberElements.add(this.messages.getString2("optionFrame.after"));
    JComboBox<String> starAmountNumberCombo = new JComboBox(starAmountNumberElements);
    starAmountNumberBox.addActionListener(new HeaderCheckBoxListener(this, starAmountNumberBox, starAmountNumberCombo));
    
    starAmountNumberCombo.addItemListener(new ThirdPositionComboListener(this, starAmountNumberCombo));
    if (this.starAmountNumber)
    {
      starAmountNumberBox.setSelected(true);
      starAmountNumberCombo.setEnabled(true);
    }
    else
    {
      starAmountNumberBox.setSelected(false);
      starAmountNumberCombo.setEnabled(false);
    }
    if (this.amountNumberPositionMode.equalsIgnoreCase("AFTER")) {
      starAmountNumberCombo.setSelectedIndex(1);
    } else {
      starAmountNumberCombo.setSelectedIndex(0);
    }
    // Entries must match, index for index, the strings StarStyleListener writes back into
    // asteriskText.
    Vector<String> asteriskElements = new Vector();
    asteriskElements.add("**");
    asteriskElements.add("***");
    asteriskElements.add("―――");
    JComboBox<String> asteriskCombo = new JComboBox(asteriskElements);
    // Any text other than "**" or the dash rule shows index 1, the "***" entry.
    if (this.asteriskText.equals("**")) {
      asteriskCombo.setSelectedIndex(0);
    } else if (this.asteriskText.equals("―――")) {
      asteriskCombo.setSelectedIndex(2);
    } else {
      asteriskCombo.setSelectedIndex(1);
    }
    // The listener is added after the initial selection, so setup does not fire it, and
    // asteriskText keeps the loaded value even when it matched no entry.
    asteriskCombo.addItemListener(new StarStyleListener(this, asteriskCombo));
    
    JCheckBox defaultDateCheckBox = new JCheckBox(this.messages.getString2("optionFrame.setDefault"));
    defaultDateCheckBox.setFocusPainted(false);
    
    Vector<String> defaultDateElements = new Vector();
    defaultDateElements.add(this.messages.getString2("optionFrame.setToday"));
    defaultDateElements.add(this.messages.getString2("optionFrame.setTomorrow"));
    defaultDateElements.add(this.messages.getString2("optionFrame.setSevenDays"));
    JComboBox<String> defaultDateCombo = new JComboBox(defaultDateElements);
    // DefaultDateCheckListener is given both controls because it enables the combo and resets it.
    defaultDateCheckBox.addActionListener(new DefaultDateCheckListener(this, defaultDateCheckBox, defaultDateCombo));
    
    defaultDateCombo.addItemListener(new DefaultDateItemListener(this, defaultDateCombo));
    // -1 means no default date: the box is cleared and the combo disabled. 0, 1 and 7 select
    // indexes 0 to 2. Any other offset ticks the box but leaves index 0 showing, and the field
    // keeps that value until the user picks.
    if (this.defaultDateDays == -1)
    {
      defaultDateCheckBox.setSelected(false);
      defaultDateCombo.setEnabled(false);
    }
    else
    {
      defaultDateCheckBox.setSelected(true);
      defaultDateCombo.setEnabled(true);
      if (this.defaultDateDays == 0) {
        defaultDateCombo.setSelectedIndex(0);
      } else if (this.defaultDateDays == 1) {
        defaultDateCombo.setSelectedIndex(1);
      } else if (this.defaultDateDays == 7) {
        defaultDateCombo.setSelectedIndex(2);
      }
    }
    JCheckBox payeeNameCapsBox = new JCheckBox(this.messages.getString2("optionFrame.payeeNameCaps"));
    payeeNameCapsBox.setFocusPainted(false);
    // New checkboxes start cleared, so only a true flag needs setSelected; setSelected fires no
    // action event here.
    payeeNameCapsBox.addActionListener(new PayeeNameCapsListener(this, payeeNameCapsBox));
    if (this.payeeNameCaps) {
      payeeNameCapsBox.setSelected(true);
    }
    JCheckBox amountWordsCapsBox = new JCheckBox(this.messages.getString2("optionFrame.amountWordsCaps"));
    amountWordsCapsBox.setFocusPainted(false);
    amountWordsCapsBox.addActionListener(new AmountWordsCapsListener(this, amountWordsCapsBox));
    if (this.amountWordsCaps) {
      amountWordsCapsBox.setSelected(true);
    }
    // Entries are allow, alert and disallow, matching stored ALLOW, ALERT and DISALLOW as indexes
    // 0 to 2. All five alert combos are built from this list.
    Vector<String> alertActionElements = new Vector();
    alertActionElements.add(this.messages.getString2("optionFrame.allow"));
    alertActionElements.add(this.messages.getString2("optionFrame.alert"));
    alertActionElements.add(this.messages.getString2("optionFrame.disallow"));
    
    // Each alert combo gets its listener before its initial selection, so selecting index 1 or 2
    // fires it during setup. A value matching none of the three leaves index 0 showing while the
    // field keeps the value.
    JComboBox<String> alert180Combo = new JComboBox(alertActionElements);
    alert180Combo.addItemListener(new FirstActionComboListener(this, alert180Combo));
    // Compared case-sensitively. Example: ALERT opens on index 1, but lower-case alert matches
    // nothing.
    if (this.alert180Action.equals("ALLOW")) {
      alert180Combo.setSelectedIndex(0);
    } else if (this.alert180Action.equals("ALERT")) {
      alert180Combo.setSelectedIndex(1);
    } else if (this.alert180Action.equals("DISALLOW")) {
      alert180Combo.setSelectedIndex(2);
    }
    JComboBox<String> alertBackDateCombo = new JComboBox(alertActionElements);
    alertBackDateCombo.addItemListener(new SecondActionComboListener(this, alertBackDateCombo));
    if (this.alertBackDateAction.equals("ALLOW")) {
      alertBackDateCombo.setSelectedIndex(0);
    } else if (this.alertBackDateAction.equals("ALERT")) {
      alertBackDateCombo.setSelectedIndex(1);
    } else if (this.alertBackDateAction.equals("DISALLOW")) {
      alertBackDateCombo.setSelectedIndex(2);
    }
    JComboBox<String> alertEmptyDateCombo = new JComboBox(alertActionElements);
    alertEmptyDateCombo.addItemListener(new ThirdActionComboListener(this, alertEmptyDateCombo));
    if (this.alertEmptyDateAction.equals("ALLOW")) {
      alertEmptyDateCombo.setSelectedIndex(0);
    } else if (this.alertEmptyDateAction.equals("ALERT")) {
      alertEmptyDateCombo.setSelectedIndex(1);
    } else if (this.alertEmptyDateAction.equals("DISALLOW")) {
      alertEmptyDateCombo.setSelectedIndex(2);
    }
    JComboBox<String> alertEmptyPayeeCombo = new JComboBox(alertActionElements);
    alertEmptyPayeeCombo.addItemListener(new FourthActionComboListener(this, alertEmptyPayeeCombo));
    if (this.alertEmptyPayeeAction.equals("ALLOW")) {
      alertEmptyPayeeCombo.setSelectedIndex(0);
    } else if (this.alertEmptyPayeeAction.equals("ALERT")) {
      alertEmptyPayeeCombo.setSelectedIndex(1);
    } else if (this.alertEmptyPayeeAction.equals("DISALLOW")) {
      alertEmptyPayeeCombo.setSelectedIndex(2);
    }
    JComboBox<String> alertEmptyAmountCombo = new JComboBox(alertActionElements);
    alertEmptyAmountCombo.addItemListener(new FifthActionComboListener(this, alertEmptyAmountCombo));
    if (this.alertEmptyAmountAction.equals("ALLOW")) {
      alertEmptyAmountCombo.setSelectedIndex(0);
    } else if (this.alertEmptyAmountAction.equals("ALERT")) {
      alertEmptyAmountCombo.setSelectedIndex(1);
    } else if (this.alertEmptyAmountAction.equals("DISALLOW")) {
      alertEmptyAmountCombo.setSelectedIndex(2);
    }
    // Components go into the WrapLayout panel in pairs of label or checkbox followed by a control.
    // Each control sits in its own trailing-aligned FlowLayout panel with 5-pixel vertical gaps.
    JPanel chequePanel = new JPanel(new com.garsazo.cheque.ui.WrapLayout());
    
    JPanel starPayeePanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
    starPayeePanel.add(starPayeeComboBox);
    chequePanel.add(starPayeeBox);
    chequePanel.add(starPayeePanel);
    
    JPanel starAmountWordPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
    starAmountWordPanel.add(starAmountWordCombo);
    chequePanel.add(starAmountWordBox);
    chequePanel.add(starAmountWordPanel);
    
    JPanel starAmountNumberPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
    starAmountNumberPanel.add(starAmountNumberCombo);
    chequePanel.add(starAmountNumberBox);
    chequePanel.add(starAmountNumberPanel);
    
    JPanel blankAsteriskPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
    blankAsteriskPanel.add(asteriskCombo);
    chequePanel.add(new JLabel(this.messages.getString2("optionFrame.asterisk")));
    chequePanel.add(blankAsteriskPanel);
    
    JPanel defaultDatePanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
    defaultDatePanel.add(defaultDateCombo);
    chequePanel.add(defaultDateCheckBox);
    chequePanel.add(defaultDatePanel);
    
    chequePanel.add(payeeNameCapsBox);
    
    // The caps checkboxes have no control of their own, so a panel with a blank label fills the
    // second slot and the next pairs keep their order.
    JPanel blankPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
    blankPanel.add(new JLabel(" "));
    chequePanel.add(blankPanel);
    
    chequePanel.add(amountWordsCapsBox);
    
    JPanel blankPanel2 = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
    blankPanel2.add(new JLabel(" "));
    chequePanel.add(blankPanel2);
    
    // Policy entries map to ALWAYS, WHOLE and NEVER as indexes 0 to 2. Unlike the alert values,
    // these are matched ignoring case.
    Vector<String> onlySuffixElements = new Vector();
    onlySuffixElements.add(this.messages.getString2("optionFrame.onlySuffixAlways"));
    onlySuffixElements.add(this.messages.getString2("optionFrame.onlySuffixWhole"));
    onlySuffixElements.add(this.messages.getString2("optionFrame.onlySuffixNever"));
    JComboBox<String> onlySuffixCombo = new JComboBox(onlySuffixElements);
    onlySuffixCombo.addItemListener(new WhenComboListener(this, onlySuffixCombo));
    if (this.onlySuffixMode.equalsIgnoreCase("ALWAYS")) {
      onlySuffixCombo.setSelectedIndex(0);
    } else if (this.onlySuffixMode.equalsIgnoreCase("WHOLE")) {
      onlySuffixCombo.setSelectedIndex(1);
    } else if (this.onlySuffixMode.equalsIgnoreCase("NEVER")) {
      onlySuffixCombo.setSelectedIndex(2);
    }
    JPanel onlySuffixPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
    onlySuffixPanel.add(onlySuffixCombo);
    
    JPanel onlySuffixLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
    // The [?] label shows the suffix notes through a TooltipHandler mouse listener.
    JLabel onlySuffixHelpLabel = new JLabel("[?]");
    onlySuffixHelpLabel.addMouseListener(new TooltipHandler(onlySuffixHelpLabel, this.messages.getString2("optionFrame.onlySuffixNotes")));
    
    onlySuffixLabelPanel.add(new JLabel(this.messages.getString2("optionFrame.onlySuffix")));
    onlySuffixLabelPanel.add(Box.createHorizontalStrut(10));
    onlySuffixLabelPanel.add(onlySuffixHelpLabel);
    
    chequePanel.add(onlySuffixLabelPanel);
    chequePanel.add(onlySuffixPanel);
    // The ching style is only offered when MainFrame.language is zh or gb. Otherwise
    // chineseChingStyle keeps its loaded value, and saveSettings still stores it.
    if ((com.garsazo.cheque.app.MainFrame.language.equalsIgnoreCase("zh")) || (com.garsazo.cheque.app.MainFrame.language.equalsIgnoreCase("gb")))
    {
      Vector<String> chineseChingElements = new Vector();
      chineseChingElements.add(this.messages.getString2("optionFrame.chineseChing1"));
      chineseChingElements.add(this.messages.getString2("optionFrame.chineseChing2"));
      
      JComboBox<String> chineseChingCombo = new JComboBox(chineseChingElements);
      chineseChingCombo.addItemListener(new ChineseChingComboListener(this, chineseChingCombo));
      // A stored style matching neither entry leaves index 0 showing and does not fire the
      // listener.
      if (this.chineseChingStyle.equalsIgnoreCase("CHINESE_CHING_1")) {
        chineseChingCombo.setSelectedIndex(0);
      } else if (this.chineseChingStyle.equalsIgnoreCase("CHINESE_CHING_2")) {
        chineseChingCombo.setSelectedIndex(1);
      }
      JPanel chineseChingPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
      chineseChingPanel.add(chineseChingCombo);
      
      chequePanel.add(new JLabel(this.messages.getString2("optionFrame.chineseChing")));
      chequePanel.add(chineseChingPanel);
    }
    JPanel alertPanel = new JPanel(new com.garsazo.cheque.ui.WrapLayout());
    JPanel alert180Panel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
    alert180Panel.add(alert180Combo);
    alertPanel.add(new JLabel(this.messages.getString2("optionFrame.alert180Date")));
    alertPanel.add(alert180Panel);
    JPanel alertBackDatePanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
    alertBackDatePanel.add(alertBackDateCombo);
    alertPanel.add(new JLabel(this.messages.getString2("optionFrame.alertBackDate")));
    alertPanel.add(alertBackDatePanel);
    JPanel alertEmptyDatePanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
    alertEmptyDatePanel.add(alertEmptyDateCombo);
    alertPanel.add(new JLabel(this.messages.getString2("optionFrame.alertEmptyDate")));
    alertPanel.add(alertEmptyDatePanel);
    JPanel alertEmptyPayeePanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
    alertEmptyPayeePanel.add(alertEmptyPayeeCombo);
    alertPanel.add(new JLabel(this.messages.getString2("optionFrame.alertEmptyPayee")));
    alertPanel.add(alertEmptyPayeePanel);
    JPanel alertEmptyAmountPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 5));
    alertEmptyAmountPanel.add(alertEmptyAmountCombo);
    alertPanel.add(new JLabel(this.messages.getString2("optionFrame.alertEmptyAmount")));
    alertPanel.add(alertEmptyAmountPanel);
    // Each settings panel goes through NoteHelper.wrapComponent before it becomes a tab.
    JTabbedPane tabPane = new JTabbedPane();
    tabPane.add(this.messages.getString2("optionFrame.chequeSettings"), NoteHelper.wrapComponent(chequePanel));
    tabPane.add(this.messages.getString2("optionFrame.alertSettings"), NoteHelper.wrapComponent(alertPanel));
    
    getContentPane().add(tabPane, "Center");
    
    JButton addBtn = new JButton(this.messages.getString2("button.save"));
    addBtn.setIcon(IconLoader.loadIcon("images/ok16.png"));
    // The Save and Cancel buttons reuse the listeners created in the constructor.
    addBtn.addActionListener(this.saveListener);
    JButton cancelBtn = new JButton(this.messages.getString2("button.cancel"));
    cancelBtn.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelBtn.addActionListener(this.cancelListener);
    
    JPanel buttonPane = NoteHelper.createButtonPanel(addBtn, cancelBtn);
    getContentPane().add(buttonPane, "South");
    
    // pack sets the preferred size, and the size is then capped to the screen minus margins.
    // Example: on a 1366x768 screen, a packed 1400x800 dialog becomes 1346x738.
    pack();
    
    int maxw = getWidth();
    int maxh = getHeight();
    if (maxw > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
      maxw = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
    }
    if (maxh > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
      maxh = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
    }
    setBounds(0, 0, maxw, maxh);
    
    setResizable(true);
    
    setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
    // This is the last positioning call, so it decides where the dialog appears, centred over the
    // owner frame.
    setLocationRelativeTo(this.owner);
    // Because the dialog is modal, this blocks until dispose is called, for example by
    // saveSettings or EscapeKeyAction4.
    setVisible(true);
  }
  
  /**
   * Writes every setting on one connection, copying the default date, alert and suffix values into
   * MainFrame statics as it goes, then commits, closes and disposes. Any exception is printed and
   * the dialog stays open. Statics assigned before the failure keep their new values.
   */
  final void saveSettings()
  {
    try
    {
      java.sql.Connection optionConn = DatabaseManager.getConnection();
      // One DbPatch is reused, so every step sets both name and version before save.
      DbPatch patch = new DbPatch();
      
      patch.setPatchName("ASTERISK");
      patch.setPatchVersion(this.asteriskText);
      patch.save(optionConn);
      
      patch.setPatchName("STAR_PAYEE");
      if (this.starPayee) {
        patch.setPatchVersion("TRUE");
      } else {
        patch.setPatchVersion("FALSE");
      }
      patch.save(optionConn);
      
      patch.setPatchName("STAR_AMOUNT_WORD");
      if (this.starAmountWord) {
        patch.setPatchVersion("TRUE");
      } else {
        patch.setPatchVersion("FALSE");
      }
      patch.save(optionConn);
      
      patch.setPatchName("STAR_AMOUNT_NUMBER");
      if (this.starAmountNumber) {
        patch.setPatchVersion("TRUE");
      } else {
        patch.setPatchVersion("FALSE");
      }
      patch.save(optionConn);
      
      patch.setPatchName("STAR_PAYEE_BA");
      patch.setPatchVersion(this.payeePositionMode);
      patch.save(optionConn);
      
      patch.setPatchName("STAR_AMOUNT_WORD_BA");
      patch.setPatchVersion(this.amountWordPositionMode);
      patch.save(optionConn);
      
      patch.setPatchName("STAR_AMOUNT_NUMBER_BA");
      patch.setPatchVersion(this.amountNumberPositionMode);
      patch.save(optionConn);
      
      patch.setPatchName("CHEQUE_DEFAULT_DATE_COUNT");
      // Stored as decimal text: 7 becomes "7" and no default becomes "-1". MainFrame.selectedRow
      // gets the int, and the constructor reads it there the next time the dialog opens.
      patch.setPatchVersion(this.defaultDateDays + "");
      patch.save(optionConn);
      
      com.garsazo.cheque.app.MainFrame.selectedRow = this.defaultDateDays;
      
      patch.setPatchName("PAYEE_NAME_CAPS");
      if (this.payeeNameCaps) {
        patch.setPatchVersion("TRUE");
      } else {
        patch.setPatchVersion("FALSE");
      }
      patch.save(optionConn);
      
      patch.setPatchName("AMOUNT_WORDS_CAPS");
      if (this.amountWordsCaps) {
        patch.setPatchVersion("TRUE");
      } else {
        patch.setPatchVersion("FALSE");
      }
      patch.save(optionConn);
      
      patch.setPatchName("CHINESE_CHING");
      patch.setPatchVersion(this.chineseChingStyle);
      patch.save(optionConn);
      
      patch.setPatchName("ALERT_180_DATE");
      patch.setPatchVersion(this.alert180Action);
      // Each alert static is assigned before its save, so it changes even if that save then
      // throws.
      com.garsazo.cheque.app.MainFrame.alertMode = this.alert180Action;
      patch.save(optionConn);
      
      patch.setPatchName("ALERT_BACK_DATE");
      patch.setPatchVersion(this.alertBackDateAction);
      com.garsazo.cheque.app.MainFrame.backDateAlert = this.alertBackDateAction;
      patch.save(optionConn);
      
      patch.setPatchName("ALERT_EMPTY_DATE");
      patch.setPatchVersion(this.alertEmptyDateAction);
      com.garsazo.cheque.app.MainFrame.emptyDateAlert = this.alertEmptyDateAction;
      patch.save(optionConn);
      
      patch.setPatchName("ALERT_EMPTY_PAYEE");
      patch.setPatchVersion(this.alertEmptyPayeeAction);
      com.garsazo.cheque.app.MainFrame.emptyPayeeAlert = this.alertEmptyPayeeAction;
      patch.save(optionConn);
      
      patch.setPatchName("ALERT_EMPTY_AMOUNT");
      patch.setPatchVersion(this.alertEmptyAmountAction);
      com.garsazo.cheque.app.MainFrame.emptyAmountAlert = this.alertEmptyAmountAction;
      patch.save(optionConn);
      
      patch.setPatchName("ONLY_SUFFIX");
      patch.setPatchVersion(this.onlySuffixMode);
      com.garsazo.cheque.app.MainFrame.printPolicy = this.onlySuffixMode;
      patch.save(optionConn);
      
      // Committed once after all saves, so when auto-commit is off the settings are stored
      // together.
      optionConn.commit();
      
      optionConn.close();
      
      // Disposal comes only after the commit, so a failed save leaves the dialog open for another
      // try.
      dispose();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Frame that the dialog is modal to and centred over.
   */
  private JFrame owner = null;
  
  private Messages messages = null;
  
  /**
   * Attached to the Save button in buildUi.
   */
  private ActionListener saveListener;
  
  private ActionListener cancelListener;
  
  /**
   * Settings are package-visible so listener classes in this package can write them directly. The
   * initializers are the defaults kept when loading stops early. asteriskText is the star filler:
   * "**", "***" or the dash rule.
   */
  String asteriskText = "***";
  boolean starPayee = false;
  boolean starAmountWord = false;
  boolean starAmountNumber = true;
  /**
   * Position modes: AFTER in any case, or any other value, which is shown as before-and-after.
   */
  String payeePositionMode = "BEFORE_AFTER";
  String amountWordPositionMode = "BEFORE_AFTER";
  String amountNumberPositionMode = "BEFORE_AFTER";
  /**
   * Days ahead for the default cheque date: -1 means none, otherwise 0, 1 or 7 from the combo.
   */
  int defaultDateDays = -1;
  boolean payeeNameCaps = false;
  boolean amountWordsCaps = false;
  /**
   * Alert actions hold ALLOW, ALERT or DISALLOW, matched case-sensitively in buildUi.
   */
  String alert180Action = "ALERT";
  String alertBackDateAction = "ALLOW";
  String alertEmptyDateAction = "ALLOW";
  String alertEmptyPayeeAction = "ALLOW";
  String alertEmptyAmountAction = "ALLOW";
  /**
   * CHINESE_CHING_1 or CHINESE_CHING_2, matched ignoring case.
   */
  String chineseChingStyle = "CHINESE_CHING_1";
  /**
   * ALWAYS, WHOLE or NEVER; it is copied to MainFrame.printPolicy on save.
   */
  String onlySuffixMode = "ALWAYS";
}
