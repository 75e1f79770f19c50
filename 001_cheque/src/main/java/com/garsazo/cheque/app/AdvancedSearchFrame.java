/*
 * Builds a search window whose widgets collect a keyword, up to three per-field criteria, an
 * amount range, a cheque type, a time range and background colors for filtering cheques. The frame
 * holds the widgets and several package-visible state fields, and companion listeners in the same
 * package read and write those fields directly. The criterion boxes store indexes, the date
 * pickers fill the start and end fields and timestamps, and the color buttons edit selectedColors.
 * The search listener then reads all of this and passes the filter to the owning window. The
 * constructor only binds Escape and stores the owner and translator, so buildAndShow must be
 * called afterwards to create and show the widgets.
 */
package com.garsazo.cheque.app;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.model.DateRangeOption;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.TextUtils;

public final class AdvancedSearchFrame
  extends JFrame
{
  /**
   * Cast to MainFrame by both the search and the Escape actions, so the parent passed in must be a
   * MainFrame.
   */
  JFrame owner;
  private Messages translator;
  JTextField searchField = new JTextField(30);
  JTextField amountFromField = new JTextField(14);
  JTextField amountToField = new JTextField(14);
  /**
   * Each value indexes searchFieldNames for one criterion row and is written by that row's box
   * listener. Index 0 is the blank entry, and the search skips a row left at 0.
   */
  int criterion1Index = 0;
  int criterion2Index = 0;
  int criterion3Index = 0;
  JTextField criterion1Field = new JTextField(25);
  JTextField criterion2Field = new JTextField(25);
  JTextField criterion3Field = new JTextField(25);
  JComboBox timeRangeBox = new JComboBox();
  JComboBox chequeTypeBox = new JComboBox();
  /**
   * Each chosen color is followed by ":_:_:". The color buttons append and remove entries, and the
   * search passes the string on unchanged.
   */
  String selectedColors = "";
  /**
   * Cleared by the Escape action.
   */
  boolean searchPending = false;
  private ActionListener searchListener = new SearchActionListener(this);
  private ActionListener closeListener = new ExitButtonListener(this);
  private WindowListener windowListener = new WindowCloseAdapter(this);
  JTextField startYearField = new JTextField(4);
  JTextField startMonthField = new JTextField(3);
  JTextField startDayField = new JTextField(3);
  JTextField endYearField = new JTextField(4);
  JTextField endMonthField = new JTextField(3);
  JTextField endDayField = new JTextField(3);
  /**
   * Bounds of the custom range, which start at the epoch until a date is picked. A picker sets its
   * bound to null when its dialog is confirmed without a date.
   */
  Timestamp startDate = new Timestamp(0L);
  Timestamp endDate = new Timestamp(0L);
  /**
   * Keys in the same order as the criterion box labels built in buildAndShow, so a box index
   * selects its key directly.
   */
  static final String[] searchFieldNames = { "", "payee", "notes", "audit_code", "remark" };
  
  public AdvancedSearchFrame(JFrame parent, Messages translator)
  {
    JRootPane rootPane = getRootPane();
    // Input map condition 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT and key code 27 is VK_ESCAPE, so
    // Escape pressed in any field of the frame runs SearchEscapeAction.
    InputMap inputMap = rootPane.getInputMap(1);
    inputMap.put(KeyStroke.getKeyStroke(27, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new SearchEscapeAction(this));
    
    owner = parent;
    this.translator = translator;
  }
  
  public final void buildAndShow()
  {
    // The leading blank entry lets a new criterion row start unselected, at index 0.
    ArrayList<String> list = new ArrayList();
    list.add("");
    list.add(translator.getText("searchFrame.payee"));
    list.add(translator.getText("searchFrame.particulars"));
    list.add(translator.getText("searchFrame.auditCode"));
    list.add(translator.getText("chequeFrame.remark"));
    

    // One vector backs all three boxes. Each JComboBox builds its own model around it, so each box
    // keeps its own selection.
    Vector<String> keywordSelectionList = new Vector(list);
    

    setIconImages(TextUtils.loadIconImages());
    addWindowListener(windowListener);
    setTitle(translator.getText("ccFrame.advancedSearch"));
    
    JPanel contentPane = new JPanel();
    contentPane.setLayout(new WrapLayout());
    contentPane.setBorder(new EmptyBorder(10, 5, 10, 5));
    
    contentPane.add(new JLabel(""));
    contentPane.add(new JLabel(translator.getText("searchFrame.na")));
    

    contentPane.add(new JLabel(translator.getText("searchFrame.search") + " : "));
    JPanel wid1 = new JPanel(new FlowLayout(3));
    wid1.add(searchField);
    contentPane.add(wid1);
    

    JPanel wid11 = new JPanel(new FlowLayout(3));
    JComboBox keywordBox = new JComboBox(keywordSelectionList);
    // This listener keeps criterion1Index in step with the box. Rows 2 and 3 reuse the keywordBox
    // variable with their own listeners and fields.
    keywordBox.addItemListener(new Criterion1BoxListener(this, keywordBox));
    wid11.add(keywordBox);
    wid11.add(new JLabel(translator.getText("searchFrame.contains")));
    wid11.add(criterion1Field);
    contentPane.add(new JLabel(""));
    contentPane.add(wid11);
    

    JPanel wid12 = new JPanel(new FlowLayout(3));
    keywordBox = new JComboBox(keywordSelectionList);
    keywordBox.addItemListener(new Criterion2BoxListener(this, keywordBox));
    wid12.add(keywordBox);
    wid12.add(new JLabel(translator.getText("searchFrame.contains")));
    wid12.add(criterion2Field);
    contentPane.add(new JLabel(""));
    contentPane.add(wid12);
    

    JPanel wid13 = new JPanel(new FlowLayout(3));
    keywordBox = new JComboBox(keywordSelectionList);
    keywordBox.addItemListener(new Criterion3BoxListener(this, keywordBox));
    wid13.add(keywordBox);
    wid13.add(new JLabel(translator.getText("searchFrame.contains")));
    wid13.add(criterion3Field);
    contentPane.add(new JLabel(""));
    contentPane.add(wid13);
    

    contentPane.add(new JLabel(translator.getText("searchFrame.amount") + " : "));
    JPanel wid14 = new JPanel(new FlowLayout(3));
    amountFromField.setInputVerifier(new RangeStartVerifier(this));
    // Alignment 4 is SwingConstants.RIGHT, so typed amounts line up on the right.
    amountFromField.setHorizontalAlignment(4);
    wid14.add(amountFromField);
    wid14.add(new JLabel(translator.getText("searchFrame.to")));
    amountToField.setInputVerifier(new RangeEndVerifier(this));
    amountToField.setHorizontalAlignment(4);
    wid14.add(amountToField);
    contentPane.add(wid14);
    

    JButton startDatePickButton = new JButton(IconLoader.loadIcon("images/calendar24.png"));
    JButton endDatePickButton = new JButton(IconLoader.loadIcon("images/calendar24.png"));
    

    // The order matters: SearchActionListener maps indexes 0 to 4 to ALL, PRINTED, NOT_PRINTED,
    // OUTSTANDING and CLEAR.
    Vector<String> chequeTypes = new Vector();
    chequeTypes.add(translator.getText("ccFrame.allCheque"));
    chequeTypes.add(translator.getText("ccFrame.printedCheque"));
    chequeTypes.add(translator.getText("ccFrame.notPrintedCheque"));
    chequeTypes.add(translator.getText("chequeFrame.outstanding"));
    chequeTypes.add(translator.getText("chequeFrame.clear"));
    // Replaces the empty box created by the field initializer. The search listener reads this new
    // instance.
    chequeTypeBox = new JComboBox(chequeTypes);
    contentPane.add(new JLabel(translator.getText("searchFrame.chequeTypes") + " : "));
    JPanel wid15 = new JPanel(new FlowLayout(3));
    wid15.add(chequeTypeBox);
    contentPane.add(wid15);
    

    // -1000000 marks the custom range whose dates are picked below
    Vector<DateRangeOption> options = DateRangeOption.createRangeOptions(translator);
    options.add(new DateRangeOption(translator.getText("ccFrame.custom"), -1000000));
    timeRangeBox = new JComboBox(options);
    JPanel wid16 = new JPanel(new FlowLayout(3));
    contentPane.add(new JLabel(translator.getText("searchFrame.time") + " : "));
    

    // Preselects the entry just before the appended custom option, which is the last preset from
    // createRangeOptions. For example, with six presets the model holds seven entries and index 5
    // is chosen. This runs before the item listener is added, so it fires no toggle and the pick
    // buttons keep the disabled state set below.
    timeRangeBox.setSelectedIndex(timeRangeBox.getModel().getSize() - 2);
    timeRangeBox.addItemListener(new DateButtonsToggleListener(this, startDatePickButton, endDatePickButton));
    wid16.add(timeRangeBox);
    

    wid16.add(Box.createHorizontalStrut(30));
    

    wid16.add(new JLabel(translator.getText("ccFrame.custom") + ": "));
    

    // The date fields are display-only and only the pickers write them, which keeps the shown text
    // matching startDate and endDate.
    startYearField.setEditable(false);
    startMonthField.setEditable(false);
    startDayField.setEditable(false);
    startYearField.setHorizontalAlignment(0);
    startMonthField.setHorizontalAlignment(0);
    startDayField.setHorizontalAlignment(0);
    wid16.add(startYearField);
    wid16.add(new JLabel("/"));
    wid16.add(startMonthField);
    wid16.add(new JLabel("/"));
    wid16.add(startDayField);
    

    startDatePickButton.addActionListener(new StartDatePickerListener2(this));
    startDatePickButton.setToolTipText(translator.getText("tip.pickDate"));
    startDatePickButton.setSize(20, 20);
    startDatePickButton.setMargin(new Insets(0, 0, 0, 0));
    startDatePickButton.setRequestFocusEnabled(false);
    // Stays disabled until the time box selects the custom range; DateButtonsToggleListener
    // switches it.
    startDatePickButton.setEnabled(false);
    wid16.add(startDatePickButton);
    

    endYearField.setEditable(false);
    endMonthField.setEditable(false);
    endDayField.setEditable(false);
    endYearField.setHorizontalAlignment(0);
    endMonthField.setHorizontalAlignment(0);
    endDayField.setHorizontalAlignment(0);
    
    wid16.add(Box.createHorizontalStrut(5));
    wid16.add(new JLabel(translator.getText("reportFrame.to")));
    wid16.add(Box.createHorizontalStrut(5));
    
    wid16.add(endYearField);
    wid16.add(new JLabel("/"));
    wid16.add(endMonthField);
    wid16.add(new JLabel("/"));
    wid16.add(endDayField);
    

    endDatePickButton.addActionListener(new EndDatePickerListener2(this));
    endDatePickButton.setSize(20, 20);
    endDatePickButton.setToolTipText(translator.getText("tip.pickDate"));
    endDatePickButton.setMargin(new Insets(0, 0, 0, 0));
    endDatePickButton.setRequestFocusEnabled(false);
    endDatePickButton.setEnabled(false);
    wid16.add(endDatePickButton);
    

    wid16.add(new JLabel("(YYYY/MM/DD)"));
    contentPane.add(wid16);
    

    JPanel wid17 = new JPanel(new FlowLayout(3));
    contentPane.add(new JLabel(translator.getText("searchFrame.color") + " : "));
    // Creates one toggle button for each of the first eight entries of Cheque.backgroundColors, so
    // that array needs at least eight entries.
    for (int i = 0; i < 8; i++)
    {
      final String colorString = Cheque.backgroundColors[i];
      JButton button = new JButton();
      button.setIcon(IconLoader.loadIcon("images/null8.png"));
      button.setBackground(TextUtils.parseHexColor(colorString));
      button.setFocusable(false);
      button.setMargin(new Insets(7, 7, 7, 7));
      // The listener adds or removes this color string in selectedColors and changes the icon to
      // show the state.
      button.addActionListener(new ChequeOptionToggleListener(this, colorString, button));
      wid17.add(button);
    }
    
    contentPane.add(wid17);
    

    getContentPane().add(new FastScrollPane(contentPane), "Center");
    
    Container southPane = getContentPane();
    AdvancedSearchFrame f = this;
    JPanel p = new JPanel();
    
    JPanel gp = new JPanel(new GridLayout(1, 2, 5, 5));
    
    // Searching does not close the frame, so the user can change filters and search again.
    JButton ok = new JButton(translator.getText("button.search"));
    ok.setIcon(IconLoader.loadIcon("images/ok24.png"));
    ok.addActionListener(searchListener);
    gp.add(ok);
    
    JButton cancel = new JButton(translator.getText("button.close"));
    cancel.setIcon(IconLoader.loadIcon("images/cancel24.png"));
    cancel.addActionListener(closeListener);
    gp.add(cancel);
    
    p.add(gp);
    // Makes Enter in any field press Search.
    f.getRootPane().setDefaultButton(ok);
    southPane.add(p, "South");
    
    pack();
    

    // Caps the packed size to the screen minus a margin. For example, a 1400x800 pack on a
    // 1366x768 screen becomes 1346x738.
    int w = getWidth();int h = getHeight();
    if (w > Toolkit.getDefaultToolkit().getScreenSize().width - 20) w = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
    if (h > Toolkit.getDefaultToolkit().getScreenSize().height - 30) h = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
    setBounds(0, 0, w, h);
    
    setResizable(true);
    // setBounds above only fixes the size; this call moves the frame so it is centred on the
    // owner.
    setLocationRelativeTo(owner);
    setVisible(true);
  }
}
