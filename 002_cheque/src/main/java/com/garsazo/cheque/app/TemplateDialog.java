/*
 * Edits one cheque layout Template in a modal Swing dialog and shows a preview of it on a sample
 * cheque. The constructor stores the owner frame, the message bundle and the template, and binds
 * Escape; showDialog then builds the form and preview and blocks until the dialog is disposed.
 * Listener objects are each handed the dialog itself and reach the shared field widgets,
 * componentType, getFieldValue and applyFieldValue to move numbers between the form and the
 * Template. saveTemplate validates, writes the template through a JDBC connection, sets confirmed
 * and disposes, after which the caller reads isConfirmed and getTemplate.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.ChequePrinter;
import com.garsazo.cheque.report.Template;

/**
 * Modal editor for a single Template; callers construct it, call showDialog (which blocks), then
 * read isConfirmed and getTemplate. applyFieldValue writes straight into the Template passed to
 * the constructor, so that caller-owned object carries edits even when the dialog ends without
 * confirmation.
 */
final class TemplateDialog extends JDialog {

	/**
	 * Builds the whole form, the preview and the buttons from the current template, then packs and
	 * shows the dialog. It must run after the constructor, because it reads owner, resources and
	 * template. Each call adds a fresh set of panels to the content pane, so it is meant to be
	 * called once per dialog instance.
	 */
	public final void showDialog(){
	  this.setTitle(resources.getText("templateFrame.template"));
	  // The preview date is the moment the dialog opens, taken from the system clock.
	  Timestamp now = new Timestamp(Calendar.getInstance().getTimeInMillis());
	  // The sample cheque uses fixed placeholder values and turns on every printed marking except
	  // bearer, so each optional text the template can place shows up in the preview.
	  sampleCheque.setPayee("Name of Payee");
	  sampleCheque.setIssue("Place");
	  sampleCheque.setBearer(false);
	  sampleCheque.setCrossed(true);
	  sampleCheque.setNotTransferable(true);
	  sampleCheque.setNonNegotiable(true);
	  sampleCheque.setFirstPayeeOnly(true);
	  sampleCheque.setPayableOnDateOnly(true);
	  // A seven-digit amount with cents gives the amount and amount-in-words areas a long value to
	  // lay out.
	  sampleCheque.setAmount(1234567.89);
	  sampleCheque.setDate(now);

	  JPanel panel = new JPanel();
	  panel.setLayout(new BoxLayout(panel,BoxLayout.PAGE_AXIS));

	  // WrapLayout with a 5-pixel horizontal gap lets the label and row pairs flow onto new lines
	  // when the dialog is narrow; the empty border indents the block 15 pixels on the left and 10
	  // on the right.
	  JPanel panel1 = new JPanel(new WrapLayout(5,0));
	  panel1.setBorder(BorderFactory.createEmptyBorder(0,15,0,10));
	  panel1.add(new JLabel(resources.getText("templateFrame.name") + " : "));
	  JPanel panel11 = new JPanel(new FlowLayout(FlowLayout.LEADING));

	  JTextField nameField = new JTextField(40);
	  // The field starts from getName2, and its document listener receives both the dialog and the
	  // field, so edits are pushed back while the user types rather than only on save.
	  nameField.setText(template.getName2());
	  nameField.getDocument().addDocumentListener(new NameFieldListener(this,nameField));
	  panel11.add(nameField);
	  JRadioButton radio4 = new JRadioButton(resources.getText("templateFrame.bearer"));
	  JCheckBox check1 = new JCheckBox(resources.getText("templateFrame.bearerCheque"));
	  // Bearer placement is treated as unused when both its left and width are 0. In that case the
	  // check box starts cleared and the bearer radio button is disabled.
	  check1.setSelected(true);
	  if(template.getBearerLeft() == 0 && template.getBearerWidth() == 0){
		  check1.setSelected(false);
		  radio4.setEnabled(false);
	  }
	  // A new template (id -1) overrides the rule above: it always starts with bearer checked and
	  // its radio button enabled, even though its bearer geometry is still 0.
	  if(template.getId() == -1){
		  check1.setSelected(true);
		  radio4.setEnabled(true);
	  }
	  // The listener gets both the check box and radio4, so toggling bearer can enable or disable
	  // the bearer placement option.
	  check1.addActionListener(new BearerCheckListener(this,check1,radio4));
	  panel11.add(check1);

	  // A link-coloured label; the mouse listener attached to it, not the label itself, gives it
	  // its click behaviour.
	  JLabel measure = new JLabel(resources.getText("measureFrame.title"));
	  measure.setForeground(AppUtil.LINK_COLOR);
	  measure.setAlignmentX(JLabel.RIGHT);
	    measure.addMouseListener(new ChequeBookMouseListener(this));

	  panel11.add(measure);
	  panel1.add(panel11);

	  panel1.add(new JLabel(resources.getText("templateFrame.size") + " : "));
	  JPanel panel12 = new JPanel(new FlowLayout(FlowLayout.LEADING));
	  panel12.add(new JLabel(resources.getText("templateFrame.width") + " "));
	  // Page width and height are integer millimetres taken from the template. Each field has a
	  // focus listener and an InputVerifier, and Swing consults the verifier when focus tries to
	  // leave the field.
	  JTextField width = new JTextField(4);
	  width.setText(template.getWidth() + "");
	  width.addFocusListener(new TextFieldFocusListener(this,width));
	  width.setInputVerifier(new WidthVerifier(this,width));
	  panel12.add(width);
	  panel12.add(new JLabel("mm"));
	  panel12.add(new JLabel(" x "));
	  panel12.add(new JLabel(resources.getText("templateFrame.height") + " "));
	  JTextField height = new JTextField(4);
	  height.setText(template.getHeight() + "");

	  height.addFocusListener(new HeightFocusListener(this,height));
	  height.setInputVerifier(new HeightVerifier(this,height));
	  panel12.add(height);
	  panel12.add(new JLabel("mm"));

	  panel12.add(new JLabel("     " + resources.getText("templateFrame.dateFormat") + " "));

	  // The list order matters only for display. The combo box holds localized labels, while the
	  // template stores codes such as "YMD" or "DMY2"; the if-else chain below maps the stored
	  // code to its label.
	  Vector dateFormats = new Vector();
	  dateFormats.add(resources.getText("dateFrame.ymd"));
	  dateFormats.add(resources.getText("dateFrame.mdy"));
	  dateFormats.add(resources.getText("dateFrame.dmy"));
	  dateFormats.add(resources.getText("dateFrame.ymd1"));
	  dateFormats.add(resources.getText("dateFrame.mdy1"));
	  dateFormats.add(resources.getText("dateFrame.dmy1"));
	  dateFormats.add(resources.getText("dateFrame.ymd2"));
	  dateFormats.add(resources.getText("dateFrame.mdy2"));
	  dateFormats.add(resources.getText("dateFrame.dmy2"));
	  dateFormats.add(resources.getText("dateFrame.ymd3"));
	  dateFormats.add(resources.getText("dateFrame.mdy3"));
	  dateFormats.add(resources.getText("dateFrame.dmy3"));
	  // The ROC option is added only when the bundle language is "zh", compared
	  // case-insensitively, so in other languages the "ROC" branch below selects a label that is
	  // not in the list.
	  if(resources.getLanguage().equalsIgnoreCase("zh"))
	  dateFormats.add(resources.getText("dateFrame.roc"));
	  JComboBox dateFormatBox = new JComboBox(dateFormats);
	  // Picks the label for the stored code. For example, a stored "MDY1" selects the text of
	  // dateFrame.mdy1. A non-editable JComboBox ignores setSelectedItem for an item that is not
	  // in its model, so an unmatched code leaves the first entry selected.
	  if(template.getDateFormat().equals("YMD"))
	  dateFormatBox.setSelectedItem(resources.getText("dateFrame.ymd"));
	  else if(template.getDateFormat().equals("MDY"))
	  dateFormatBox.setSelectedItem(resources.getText("dateFrame.mdy"));
	  else if(template.getDateFormat().equals("DMY"))
	  dateFormatBox.setSelectedItem(resources.getText("dateFrame.dmy"));
	  else if(template.getDateFormat().equals("YMD1"))
	  dateFormatBox.setSelectedItem(resources.getText("dateFrame.ymd1"));
	  else if(template.getDateFormat().equals("MDY1"))
	  dateFormatBox.setSelectedItem(resources.getText("dateFrame.mdy1"));
	  else if(template.getDateFormat().equals("DMY1"))
	  dateFormatBox.setSelectedItem(resources.getText("dateFrame.dmy1"));
	  else if(template.getDateFormat().equals("YMD2"))
	  dateFormatBox.setSelectedItem(resources.getText("dateFrame.ymd2"));
	  else if(template.getDateFormat().equals("MDY2"))
	  dateFormatBox.setSelectedItem(resources.getText("dateFrame.mdy2"));
	  else if(template.getDateFormat().equals("DMY2"))
	  dateFormatBox.setSelectedItem(resources.getText("dateFrame.dmy2"));
	  else if(template.getDateFormat().equals("YMD3"))
	  dateFormatBox.setSelectedItem(resources.getText("dateFrame.ymd3"));
	  else if(template.getDateFormat().equals("MDY3"))
	  dateFormatBox.setSelectedItem(resources.getText("dateFrame.mdy3"));
	  else if(template.getDateFormat().equals("DMY3"))
	  dateFormatBox.setSelectedItem(resources.getText("dateFrame.dmy3"));
	  else if(template.getDateFormat().equals("ROC")){
		  dateFormatBox.setSelectedItem(resources.getText("dateFrame.roc"));
	  }
	  // This second call passes the raw code. Under the same combo box rule, it only changes the
	  // selection when a localized label happens to equal the code text exactly.
	  dateFormatBox.setSelectedItem(template.getDateFormat());

	  // From here on, changing the selection goes through this listener; the programmatic
	  // selections above run before it is attached and so do not trigger it.
	  dateFormatBox.addItemListener(new DateFormatItemListener(this,dateFormatBox));
	  panel12.add(dateFormatBox);

	  panel12.add(new JLabel("     " + resources.getText("templateFrame.dateSeparator")));
	  Vector separators = new Vector();
	  // The first separator entry is the literal text "SPACE", so a template that stores the
	  // separator as "SPACE" matches it here.
	  separators.add("space".toUpperCase());
	  separators.add("-");
	  separators.add("/");
	  separators.add(".");
	  JComboBox separatorBox = new JComboBox(separators);
	  // Only one of the four entries can be selected; any other stored separator leaves "SPACE"
	  // showing.
	  separatorBox.setSelectedItem(template.getDateSeparator());
	  separatorBox.addItemListener(new ComboSelectionListener4(this,separatorBox));
	  panel12.add(separatorBox);
	  panel1.add(panel12);
	  panel.add(panel1);

	  JPanel panel2 = new JPanel();
	  panel2.setLayout(new BoxLayout(panel2,BoxLayout.PAGE_AXIS));
	  // The titled border frames every placement control below, and the empty margin adds one
	  // pixel at the left and right edges.
	  Border titledBorder = BorderFactory.createTitledBorder(resources.getText("templateFrame.components")+
	    " ("+resources.getText("templateFrame.componentStmt")+")"
	);
	Border margin2 = new EmptyBorder(0,1,0,1);
	  panel2.setBorder(BorderFactory.createCompoundBorder(margin2,titledBorder));

	  JPanel panel21 = new JPanel(new GridBagLayout());

	  // Each radio button names one printable item. The listener bound to it is given the dialog
	  // so it can react to that item being chosen. radio7, radio5, radio6 and radio3 have no label
	  // because each sits beside the text field that holds its wording.
	  JRadioButton radio11 = new JRadioButton(resources.getText("templateFrame.crossed"));
	  radio11.addActionListener(new CrossedListener(this));
	  JRadioButton radio7 = new JRadioButton();
	  radio7.addActionListener(new OptionListener2(this));
	  JRadioButton radio5 = new JRadioButton();
	  radio5.addActionListener(new OptionListener3(this));
	  JRadioButton radio6 = new JRadioButton();
	  radio6.addActionListener(new OptionListener4(this));
	  JRadioButton radio3 = new JRadioButton();
	  radio3.addActionListener(new OptionListener5(this));

	  JRadioButton radio7a = new JRadioButton(resources.getText("templateFrame.date"));
	  radio7a.addActionListener(new DateOptionListener(this));
	  JRadioButton radio8a = new JRadioButton(resources.getText("templateFrame.issue"));
	  radio8a.addActionListener(new IssueOptionListener(this));
	  JRadioButton radio9a = new JRadioButton(resources.getText("templateFrame.pv"));
	  radio9a.addActionListener(new PvOptionListener(this));
	  JRadioButton radio10a = new JRadioButton(resources.getText("templateFrame.payee"));
	  radio10a.addActionListener(new PayeeOptionListener(this));
	  JRadioButton radio200 = new JRadioButton(resources.getText("templateFrame.payee2"));
	  radio200.addActionListener(new Payee2OptionListener(this));
	  radio4.addActionListener(new BearerOptionListener(this));
	  JRadioButton radio28 = new JRadioButton(resources.getText("templateFrame.text1"));
	  radio28.addActionListener(new Text1OptionListener(this));
	  JRadioButton radio29 = new JRadioButton(resources.getText("templateFrame.text2"));
	  radio29.addActionListener(new Text2OptionListener(this));
	  JRadioButton radio30 = new JRadioButton(resources.getText("templateFrame.text3"));
	  radio30.addActionListener(new Text3OptionListener(this));
	  JRadioButton radio31 = new JRadioButton(resources.getText("templateFrame.amount"));
	  radio31.addActionListener(new AmountOptionListener(this));

	  // The four wording fields start disabled and show the template's current texts. Each has its
	  // own document listener that receives the dialog, so typed text is handled while the user
	  // types.
	  JPanel panel71 = new JPanel(new FlowLayout(FlowLayout.LEADING,0,5));
	  amountField.setText(template.getAmountText());
	  amountField.setEnabled(false);
	  amountField.getDocument().addDocumentListener(new AmountFieldListener(this));
	  panel71.add(radio7);
	  panel71.add(amountField);

	  JPanel panel51 = new JPanel(new FlowLayout(FlowLayout.LEADING,0,5));
	  option4Field.setText(template.getPayableOnDateOnlyText());
	  option4Field.setEnabled(false);
	  option4Field.getDocument().addDocumentListener(new OptionFieldListener2(this));
	  panel51.add(radio3);
	  panel51.add(option4Field);

	  JPanel panel61 = new JPanel(new FlowLayout(FlowLayout.LEADING,0,5));
	  option3Field.setText(template.getFirstPayeeOnlyText());
	  option3Field.setEnabled(false);
	  option3Field.getDocument().addDocumentListener(new OptionFieldListener3(this));
	  panel61.add(radio6);
	  panel61.add(option3Field);

	  JPanel panel81 = new JPanel(new FlowLayout(FlowLayout.LEADING,0,5));
	  option2Field.setText(template.getNotTransferableText());
	  option2Field.setEnabled(false);
	  option2Field.getDocument().addDocumentListener(new OptionFieldListener4(this));
	  panel81.add(radio5);
	  panel81.add(option2Field);

	  // Lays the 16 choices on a four-column grid: rows 0 to 2 hold the labelled items, row 3
	  // holds the four wording panels, and row 4 holds the custom component row. One constraints
	  // object is reused, so any field not reset, such as anchor and ipadx, carries over to every
	  // later add.
	  GridBagConstraints constraints = new GridBagConstraints();
	  constraints.anchor = GridBagConstraints.LINE_START;
	  // ipadx adds 80 pixels to each cell's minimum width, which keeps the columns from crowding
	  // together.
	  constraints.ipadx = 80;
	  constraints.gridx = 0;
	  constraints.gridy = 0;
	  panel21.add(radio11,constraints);
	  constraints.gridx = 1;
	  constraints.gridy = 0;
	  panel21.add(radio7a,constraints);
	  constraints.gridx = 2;
	  constraints.gridy = 0;
	  panel21.add(radio10a,constraints);
	  constraints.gridx = 3;
	  constraints.gridy = 0;
	  panel21.add(radio200,constraints);

	  constraints.gridx = 0;
	  constraints.gridy = 1;
	  panel21.add(radio4,constraints);
	  constraints.gridx = 1;
	  constraints.gridy = 1;
	  panel21.add(radio28,constraints);
	  constraints.gridx = 2;
	  constraints.gridy = 1;
	  panel21.add(radio29,constraints);
	  constraints.gridx = 3;
	  constraints.gridy = 1;
	  panel21.add(radio30,constraints);

	  constraints.gridx = 0;
	  constraints.gridy = 2;
	  panel21.add(radio8a,constraints);
	  constraints.gridx = 1;
	  constraints.gridy = 2;
	  panel21.add(radio31,constraints);
	  constraints.gridx = 2;
	  constraints.gridy = 2;
	  panel21.add(radio9a,constraints);

	  constraints.gridx = 0;
	  constraints.gridy = 3;
	  panel21.add(panel71,constraints);
	  constraints.gridx = 1;
	  constraints.gridy = 3;
	  panel21.add(panel51,constraints);
	  constraints.gridx = 2;
	  constraints.gridy = 3;
	  panel21.add(panel61,constraints);
	  constraints.gridx = 3;
	  constraints.gridy = 3;
	  panel21.add(panel81,constraints);

	  JPanel panel111 = new JPanel(new FlowLayout(FlowLayout.LEADING,0,5));
	  componentNameField.setEnabled(false);
	  componentDefaultField.setEnabled(false);
	  JRadioButton radio111 = new JRadioButton(resources.getText("templateFrame.component"));
	  radio111.addActionListener(new ShowComponentAction(this));
	  panel111.add(radio111);
	  panel111.add(new JLabel(" - "));
	  panel111.add(new JLabel(resources.getText("templateFrame.name") + " : "));
	  componentNameField.setText(template.getComponent().getName());
	  componentNameField.getDocument().addDocumentListener(new ComponentFieldListener(this));
	  panel111.add(componentNameField);
	  panel111.add(new JLabel(resources.getText("templateFrame.defaultValue") + " : "));
	  componentDefaultField.setText(template.getComponent().getDefaultValue());
	  componentDefaultField.getDocument().addDocumentListener(new ComponentDetailListener(this));
	  panel111.add(componentDefaultField);
	  constraints.gridx = 0;
	  constraints.gridy = 4;
	  // The custom component row spans all four columns. gridwidth stays 4 on the shared
	  // constraints object, which is harmless only because nothing else is added with it
	  // afterwards.
	  constraints.gridwidth = 4;
	  panel21.add(panel111,constraints);

	  panel2.add(panel21);

	  // A single ButtonGroup holds all 16 radio buttons, so exactly one item is being placed at a
	  // time. This matches the single componentType value that getFieldValue and applyFieldValue
	  // switch on.
	  ButtonGroup group2 = new ButtonGroup();
	  group2.add(radio11);
	  group2.add(radio7);
	  group2.add(radio5);
	  group2.add(radio6);
	  group2.add(radio3);
	  group2.add(radio7a);
	  group2.add(radio8a);
	  group2.add(radio9a);
	  group2.add(radio10a);
	  group2.add(radio200);
	  group2.add(radio4);
	  group2.add(radio28);
	  group2.add(radio29);
	  group2.add(radio30);
	  group2.add(radio31);
	  group2.add(radio111);

	  JPanel panel22 = new JPanel();
	  panel22.setLayout(new BoxLayout(panel22,BoxLayout.PAGE_AXIS));
	  // Two equal rows: the first is the vertical position and left offset, the second is height
	  // and width. The label for topField is the "bottom" text, while applyFieldValue routes it to
	  // the template's *Top setters.
	  JPanel panel3 = new JPanel(new GridLayout(2,1));
	  Border margin3 = new EmptyBorder(0,2,0,2);
	  panel3.setBorder(margin3);
	  JPanel panel31 = new JPanel(new FlowLayout(FlowLayout.LEADING));
	  // The four geometry fields start disabled and show 0 until an item is chosen. Each has a
	  // focus listener and a verifier that are given the dialog, so they can read componentType
	  // through getFieldValue and write through applyFieldValue.
	  topField.setEnabled(false);
	  topField.setText("0");
	  topField.addFocusListener(new TopFieldFocusListener(this));
	  topField.setInputVerifier(new TopFieldVerifier(this));
	  panel31.add(new JLabel(resources.getText("templateFrame.bottom") + " : "));
	  panel31.add(topField);
	  panel31.add(new JLabel("mm"));
	  leftField.setEnabled(false);
	  leftField.setText("0");
	  leftField.addFocusListener(new LeftFieldFocusListener(this));
	  leftField.setInputVerifier(new LeftFieldVerifier(this));
	  panel31.add(Box.createHorizontalStrut(30));
	  panel31.add(new JLabel(resources.getText("templateFrame.left") + " : "));
	  panel31.add(leftField);
	  panel31.add(new JLabel("mm"));
	  panel3.add(panel31);
	  JPanel panel32 = new JPanel(new FlowLayout(FlowLayout.LEADING));
	  heightField.setEnabled(false);
	  heightField.setText("0");
	  heightField.addFocusListener(new HeightFieldFocusListener(this));
	  heightField.setInputVerifier(new HeightFieldVerifier(this));
	  panel32.add(new JLabel(resources.getText("templateFrame.height") + " : "));
	  panel32.add(heightField);
	  panel32.add(new JLabel("mm"));
	  widthField.setEnabled(false);
	  widthField.setText("0");
	  widthField.addFocusListener(new WidthFieldFocusListener(this));
	  widthField.setInputVerifier(new WidthFieldVerifier(this));
	  panel32.add(Box.createHorizontalStrut(30));
	  panel32.add(new JLabel(resources.getText("templateFrame.width") + " : "));
	  panel32.add(widthField);
	  panel32.add(new JLabel("mm"));
	  panel3.add(panel32);
	  JPanel panel33 = new JPanel(new FlowLayout(FlowLayout.LEADING));
	  panel33.add(new JLabel(resources.getText("templateFrame.pad") + " :"));
	  // A "[?]" marker whose help behaviour comes from its mouse listener.
	  JLabel padLabel = new JLabel("[?]");
	  padLabel.addMouseListener(new ChequeBookHoverListener(this));
	  panel33.add(padLabel);
	  panel33.add(Box.createHorizontalStrut(7));
	  panel33.add(new JLabel(resources.getText("templateFrame.pad1")));
	  JPanel panel331 = new JPanel(new FlowLayout(FlowLayout.LEADING));
	  pad1Field.setEnabled(false);
	  // Both pad fields start at 2 mm and disabled. applyFieldValue with "pad1" or "pad2" writes
	  // them to the template whatever componentType is.
	  pad1Field.setText("2");
	  pad1Field.addFocusListener(new CodeFieldFocusListener(this));
	  pad1Field.setInputVerifier(new Pad1Verifier(this));
	  panel331.add(pad1Field);
	  panel331.add(new JLabel("mm"));
	  panel33.add(panel331);
	  panel33.add(new JLabel(resources.getText("templateFrame.pad2")));
	  JPanel panel332 = new JPanel(new FlowLayout(FlowLayout.LEADING));
	  pad2Field.setEnabled(false);
	  pad2Field.setText("2");
	  pad2Field.addFocusListener(new Pad2FocusListener(this));
	  pad2Field.setInputVerifier(new Pad2Verifier(this));
	  panel332.add(pad2Field);
	  panel332.add(new JLabel("mm"));
	  panel332.add(Box.createHorizontalStrut(5));
	  panel332.add(new JLabel(resources.getText("templateFrame.or")));
	  panel332.add(Box.createHorizontalStrut(5));
	  // The box is replaced with a labelled instance before its listener is attached, so the field
	  // and the on-screen box are the same object. It starts from getDateDistributed and is
	  // disabled like the pad fields.
	  distributedBox = new JCheckBox(resources.getText("templateFrame.distributed"));
	  distributedBox.setSelected(template.getDateDistributed());
	  distributedBox.setEnabled(false);
	  distributedBox.addActionListener(new DistributedListener(this));
	  panel332.add(distributedBox);
	  panel33.add(panel332);
	  panel22.add(panel3);
	  panel22.add(panel33);

	  JPanel panel23 = new JPanel(new GridBagLayout());
	  GridBagConstraints constraints2 = new GridBagConstraints();
	  constraints2.fill = GridBagConstraints.HORIZONTAL;
	  // Four icon buttons nudge the selected item. Each listener is given the dialog, so it works
	  // on the shared geometry fields and the template.
	  JButton upArrowButton = new JButton(ImageLoader.loadIcon("images/arrowUp.png"));
	  upArrowButton.setBorderPainted(false);
	  upArrowButton.setMargin(new Insets(1,1,1,1));
	  upArrowButton.addActionListener(new ArrowUpListener(this));
	  // Turning off request-focus means a mouse click on an arrow does not take focus away from
	  // the field being edited.
	  upArrowButton.setRequestFocusEnabled(false);
	  JButton leftArrowButton = new JButton(ImageLoader.loadIcon("images/arrowLeft.png"));
	  leftArrowButton.setBorderPainted(false);
	  leftArrowButton.setMargin(new Insets(1,1,1,1));
	  leftArrowButton.addActionListener(new ArrowLeftListener(this));
	  leftArrowButton.setRequestFocusEnabled(false);
	  JButton downArrowButton = new JButton(ImageLoader.loadIcon("images/arrowDown.png"));
	  downArrowButton.setBorderPainted(false);
	  downArrowButton.setMargin(new Insets(1,1,1,1));
	  downArrowButton.addActionListener(new ArrowDownListener(this));
	  downArrowButton.setRequestFocusEnabled(false);
	  JButton rightArrowButton = new JButton(ImageLoader.loadIcon("images/arrowRight.png"));
	  rightArrowButton.setBorderPainted(false);
	  rightArrowButton.setMargin(new Insets(1,1,1,1));
	  rightArrowButton.addActionListener(new ArrowRightListener(this));
	  rightArrowButton.setRequestFocusEnabled(false);
	  // The buttons sit on a 3x3 grid in a cross: up at the top centre, left and right in the
	  // middle row, down at the bottom centre.
	  constraints2.gridx = 1; constraints2.gridy = 0; panel23.add(upArrowButton,constraints2);
	  constraints2.gridx = 0; constraints2.gridy = 1; panel23.add(leftArrowButton,constraints2);
	  constraints2.gridx = 2; constraints2.gridy = 1; panel23.add(rightArrowButton,constraints2);
	  constraints2.gridx = 1; constraints2.gridy = 2; panel23.add(downArrowButton,constraints2);
	  JPanel panel221 = new JPanel(new FlowLayout(FlowLayout.LEADING));
	  Border margin221 = new EmptyBorder(0,0,0,0);
	  panel221.setBorder(margin221);
	  panel221.add(panel22);
	  panel221.add(panel23);
	  panel2.add(panel221);

	  panel.add(panel2);
	  JPanel panel4 = new JPanel(new BorderLayout());
	  panel4.add(panel,BorderLayout.NORTH);
	  JPanel panel5 = new JPanel();
	  // Renders the sample cheque with the template into a page image once, when the dialog opens.
	  // imagePanel is a field so that code holding the dialog can reach the panel that shows the
	  // preview.
	  final ChequePrinter imagePrinter = new ChequePrinter(sampleCheque,template,true);
	  imagePrinter.redraw();
	  final ImageIcon imageIcon = new ImageIcon(imagePrinter.getPageImage());
      JLabel imageLabel = new JLabel(imageIcon);
      imagePanel.add(imageLabel);
	  panel5.setBackground(Color.GRAY);
	  panel5.add(imagePanel);
	  JPanel pImage = panel5;
	  // The preview sits in its own scroll pane 270 pixels tall at the top, and the form gets a
	  // second scroll pane in the centre, so the two scroll independently.
	  FastScrollPane scrollPanel3 = new FastScrollPane(pImage);
	  scrollPanel3.setPreferredSize(new Dimension(pImage.getWidth(),270));
	  this.getContentPane().add(scrollPanel3,BorderLayout.NORTH);
	  this.getContentPane().add(new FastScrollPane(panel4),BorderLayout.CENTER);

	  JPanel panel14 = new JPanel();
	  JPanel panel15 = new JPanel(new GridLayout(1,2,5,5));
	  JButton saveButton = new JButton(resources.getText("button.save"));
	  saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
	  // The save and cancel listeners are fields created with the dialog, and each is given the
	  // dialog itself.
	  saveButton.addActionListener(saveListener);
	  panel15.add(saveButton);
	  JButton cancelButton = new JButton(resources.getText("button.cancel"));
	  cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
	  cancelButton.addActionListener(cancelListener);
	  panel15.add(cancelButton);
	  panel14.add(panel15);
	  this.getContentPane().add(panel14,BorderLayout.SOUTH);
	  this.setResizable(true);
    int FRAME_WIDTH = this.getWidth() + 20;
    int FRAME_HEIGHT = this.getHeight() + 20;
    if(FRAME_WIDTH > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
      FRAME_WIDTH = Toolkit.getDefaultToolkit().getScreenSize().width;
    if(FRAME_HEIGHT > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
      FRAME_HEIGHT = Toolkit.getDefaultToolkit().getScreenSize().height;
    // pack sizes the dialog to the preferred sizes of everything added above.
    pack();
	this.setLocation(
		owner.getToolkit().getScreenSize().width/2-(owner.getWidth()/2),
		owner.getToolkit().getScreenSize().height/2-(owner.getHeight()/2)
	);
	  // Centres the dialog over the owner frame; this takes effect after the setLocation call just
	  // before it.
	  this.setLocationRelativeTo(owner);
	  // The dialog was created modal, so this call blocks the caller until the dialog is hidden or
	  // disposed, for example by saveTemplate or Escape.
	  this.setVisible(true);

	}

	/**
	 * Owner frame, used for message dialogs and for centring; set only by the constructor.
	 */
	JFrame owner;
	Messages resources;
	/**
	 * Becomes true only after saveTemplate has written the template and closed the connection; it
	 * stays false on cancel, Escape or any failed save.
	 */
	boolean confirmed = false;
	Template template;
	/**
	 * Names the item whose geometry the four position fields currently edit. It must be one of the
	 * lower-case keys tested in getFieldValue and applyFieldValue, compared ignoring case. The
	 * initial "" matches none of them, so applying does nothing and reading yields 0.
	 */
	String componentType = "";
	/**
	 * Holder for the preview label, kept as a field so it outlives showDialog.
	 */
	JPanel imagePanel = new JPanel();
	/**
	 * Geometry and pad fields are fields rather than locals because listeners and verifiers
	 * outside this class read and write them through the dialog reference.
	 */
	JTextField topField = new JTextField(4);
	JTextField leftField = new JTextField(4);
	JTextField heightField = new JTextField(4);
	JTextField widthField = new JTextField(4);
	JTextField pad1Field = new JTextField(2);
	JTextField pad2Field = new JTextField(2);
	JCheckBox distributedBox = new JCheckBox();
	JTextField amountField = new JTextField(10);
	JTextField option4Field = new JTextField(10);
	JTextField option3Field = new JTextField(10);
	JTextField option2Field = new JTextField(10);
	JTextField componentNameField = new JTextField(10);
	JTextField componentDefaultField = new JTextField(10);
	/**
	 * Placeholder cheque used only for the preview; showDialog fills it with sample values.
	 */
	Cheque sampleCheque = new Cheque();
	/**
	 * Created when the dialog is constructed and attached to the buttons in showDialog.
	 */
	private ActionListener saveListener = new SaveListener(this);
	private ActionListener cancelListener = new CancelListener(this);
	String savedText = "";

	/**
	 * Meant to be read after showDialog returns; true means the template was saved to the
	 * database.
	 */
	public final boolean isConfirmed(){
		return confirmed;
	}

	/**
	 * Validates the template, then inserts or updates it in one connection. Checks run in order
	 * and only the first failure is reported. Every exception, including one from the database,
	 * ends in the outer catch, so a failed save leaves the dialog open and confirmed false.
	 */
	final void saveTemplate() {
	    try {
	    	// A custom component that has any non-zero geometry needs a non-blank name. For
	    	// example, name "  " with top 10 shows componentNameRequired and saves nothing, while
	    	// a blank name with all four values at 0 passes this check.
	    	if(template.getComponent().getName().trim().equals("") && (
	    		template.getComponent().getTop() != 0
	    		|| template.getComponent().getLeft() != 0
	    		|| template.getComponent().getHeight() != 0
	    		|| template.getComponent().getWidth() != 0)
	    	){
	    		String[] message = {
	    			resources.getText("templateFrame.componentNameRequired")
	    		};
	    		// The message dialog gets the owner frame, uses the template title for both title
	    		// arguments, and has a null second message argument and an info icon.
	    		MessageDialog dialog = new MessageDialog(
	    			owner,
	    			resources,
	    			resources.getText("templateFrame.template"),
	    			resources.getText("templateFrame.template"),
	    			message,
	    			null,
	    			ImageLoader.loadIcon("images/info32.png")
	    		);
	    		dialog.setVisible(true);
	        }else if(template.getName2().trim().equals("")){
		      // Reached only when the component check passed. A template name that is blank after
		      // trimming blocks the save with nameRequired.
		      String[] message = {
		        resources.getText("templateFrame.nameRequired")
		      };
		      MessageDialog dialog = new MessageDialog(
		        owner,
		        resources,
		        resources.getText("templateFrame.template"),
		        resources.getText("templateFrame.template"),
		        message,
		        null,
		        ImageLoader.loadIcon("images/info32.png")
		      );
		      dialog.setVisible(true);
	        }else{
							    // The connection is closed in the finally block below whether or
							    // not the write succeeds.
							    Connection connection = ConnectionFactory.getConnection();
							    // Records whether this is an insert before the id is changed, so
							    // the catch block can still tell after setId has run.
							    boolean newTemplate = template.getId() == -1;
							    try {
							    if(template.getId() == -1){
							      // New templates receive their id from AppUtil.next for
							      // "TEMPLATE" and status "OK" before saveWithTemplates. Existing
							      // ones go through updateWithTemplates instead.
							      template.setId(AppUtil.next(connection,"TEMPLATE"));
							      template.setStatus("OK");
							      template.saveWithTemplates(connection);
							    }else
							      template.updateWithTemplates(connection);
							    // Commits explicitly only when the connection is not in
							    // auto-commit mode; in auto-commit mode the writes are already
							    // committed.
							    if(!connection.getAutoCommit())
							      connection.commit();
							    } catch(Exception e) {
							      // Puts the id back to -1 after a failed insert, so a retry is
							      // still treated as new rather than as an update of a row that
							      // was never written.
							      if(newTemplate)
							        template.setId(-1);
							      // Rethrown so that control skips setting confirmed and
							      // disposing, and reaches the outer catch.
							      throw e;
							    } finally {
							      connection.close();
							    }
							    // Set before dispose, so isConfirmed is already true when the
							    // blocked showDialog call returns.
							    confirmed = true;
		       dispose();
	        }
	    }
	    catch(Exception ex) {
	      // Failures are only printed; the user gets no message, and the dialog stays open with
	      // the template as it was.
	      ex.printStackTrace();
	    }
	  }

	/**
	 * Runs PreviewTask, which is given the dialog, on a new thread each time, so the calling
	 * thread is not held up by rendering. Several calls in quick succession run concurrently.
	 */
	final void startPreview() {
	    Thread thread = new Thread(new PreviewTask(this));
	    thread.start();
	  }

	/**
	 * Returns the same Template object passed to the constructor, including any id, status or
	 * geometry set on it during editing.
	 */
	public final Template getTemplate(){
		return template;
	}

	/**
	 * Copies one form field into the template. s picks the field ("top", "left", "width",
	 * "height", "pad1", "pad2"), and componentType picks the template property. For example, s
	 * "left" with componentType "payee" parses leftField and calls setPayeeLeft. Integer.parseInt
	 * throws NumberFormatException on empty or non-integer text, and an unmatched s or
	 * componentType changes nothing.
	 */
	final void applyFieldValue(String s){
		// Every value in this branch comes from topField; "component" goes to the custom component
		// object instead of a template property.
		if(s.equalsIgnoreCase("top")){
			if(componentType.equalsIgnoreCase("crossed"))
				template.setCrossedTop(Integer.parseInt(topField.getText()));
			else if(componentType.equalsIgnoreCase("non_negotiable"))
				template.setNonNegotiableTop(Integer.parseInt(topField.getText()));
			else if(componentType.equalsIgnoreCase("not_transferable"))
				template.setNotTransferableTop(Integer.parseInt(topField.getText()));
			else if(componentType.equalsIgnoreCase("first_payee_only"))
				template.setFirstPayeeOnlyTop(Integer.parseInt(topField.getText()));
			else if(componentType.equalsIgnoreCase("payable_on_date_only"))
				template.setPayableOnDateOnlyTop(Integer.parseInt(topField.getText()));
			else if(componentType.equalsIgnoreCase("date"))
				template.setDateTop(Integer.parseInt(topField.getText()));
			else if(componentType.equalsIgnoreCase("issue"))
				template.setIssueTop(Integer.parseInt(topField.getText()));
			else if(componentType.equalsIgnoreCase("pv"))
				template.setPvTop(Integer.parseInt(topField.getText()));
			else if(componentType.equalsIgnoreCase("payee"))
				template.setPayeeTop(Integer.parseInt(topField.getText()));
			else if(componentType.equalsIgnoreCase("payee2"))
				template.setPayee2Top(Integer.parseInt(topField.getText()));
			else if(componentType.equalsIgnoreCase("bearer"))
				template.setBearerTop(Integer.parseInt(topField.getText()));
			else if(componentType.equalsIgnoreCase("text1"))
				template.setText1Top(Integer.parseInt(topField.getText()));
			else if(componentType.equalsIgnoreCase("text2"))
				template.setText2Top(Integer.parseInt(topField.getText()));
			else if(componentType.equalsIgnoreCase("text3"))
				template.setText3Top(Integer.parseInt(topField.getText()));
			else if(componentType.equalsIgnoreCase("amount"))
				template.setAmountTop(Integer.parseInt(topField.getText()));
			else if(componentType.equalsIgnoreCase("component"))
				template.getComponent().setTop(Integer.parseInt(topField.getText()));
		}else if(s.equalsIgnoreCase("left")){
			// Same item mapping as above, reading leftField.
			if(componentType.equalsIgnoreCase("crossed"))
				template.setCrossedLeft(Integer.parseInt(leftField.getText()));
			else if(componentType.equalsIgnoreCase("non_negotiable"))
				template.setNonNegotiableLeft(Integer.parseInt(leftField.getText()));
			else if(componentType.equalsIgnoreCase("not_transferable"))
				template.setNotTransferableLeft(Integer.parseInt(leftField.getText()));
			else if(componentType.equalsIgnoreCase("first_payee_only"))
				template.setFirstPayeeOnlyLeft(Integer.parseInt(leftField.getText()));
			else if(componentType.equalsIgnoreCase("payable_on_date_only"))
				template.setPayableOnDateOnlyLeft(Integer.parseInt(leftField.getText()));
			else if(componentType.equalsIgnoreCase("date"))
				template.setDateLeft(Integer.parseInt(leftField.getText()));
			else if(componentType.equalsIgnoreCase("issue"))
				template.setIssueLeft(Integer.parseInt(leftField.getText()));
			else if(componentType.equalsIgnoreCase("pv"))
				template.setPvLeft(Integer.parseInt(leftField.getText()));
			else if(componentType.equalsIgnoreCase("payee"))
				template.setPayeeLeft(Integer.parseInt(leftField.getText()));
			else if(componentType.equalsIgnoreCase("payee2"))
				template.setPayee2Left(Integer.parseInt(leftField.getText()));
			else if(componentType.equalsIgnoreCase("bearer"))
				template.setBearerLeft(Integer.parseInt(leftField.getText()));
			else if(componentType.equalsIgnoreCase("text1"))
				template.setText1Left(Integer.parseInt(leftField.getText()));
			else if(componentType.equalsIgnoreCase("text2"))
				template.setText2Left(Integer.parseInt(leftField.getText()));
			else if(componentType.equalsIgnoreCase("text3"))
				template.setText3Left(Integer.parseInt(leftField.getText()));
			else if(componentType.equalsIgnoreCase("amount"))
				template.setAmountLeft(Integer.parseInt(leftField.getText()));
			else if(componentType.equalsIgnoreCase("component"))
				template.getComponent().setLeft(Integer.parseInt(leftField.getText()));
		}else if(s.equalsIgnoreCase("width")){
			// Same item mapping, reading widthField; this is the item's width, not the page width
			// field built in showDialog.
			if(componentType.equalsIgnoreCase("crossed"))
				template.setCrossedWidth(Integer.parseInt(widthField.getText()));
			else if(componentType.equalsIgnoreCase("non_negotiable"))
				template.setNonNegotiableWidth(Integer.parseInt(widthField.getText()));
			else if(componentType.equalsIgnoreCase("not_transferable"))
				template.setNotTransferableWidth(Integer.parseInt(widthField.getText()));
			else if(componentType.equalsIgnoreCase("first_payee_only"))
				template.setFirstPayeeOnlyWidth(Integer.parseInt(widthField.getText()));
			else if(componentType.equalsIgnoreCase("payable_on_date_only"))
				template.setPayableOnDateOnlyWidth(Integer.parseInt(widthField.getText()));
			else if(componentType.equalsIgnoreCase("date"))
				template.setDateWidth(Integer.parseInt(widthField.getText()));
			else if(componentType.equalsIgnoreCase("issue"))
				template.setIssueWidth(Integer.parseInt(widthField.getText()));
			else if(componentType.equalsIgnoreCase("pv"))
				template.setPvWidth(Integer.parseInt(widthField.getText()));
			else if(componentType.equalsIgnoreCase("payee"))
				template.setPayeeWidth(Integer.parseInt(widthField.getText()));
			else if(componentType.equalsIgnoreCase("payee2"))
				template.setPayee2Width(Integer.parseInt(widthField.getText()));
			else if(componentType.equalsIgnoreCase("bearer"))
				template.setBearerWidth(Integer.parseInt(widthField.getText()));
			else if(componentType.equalsIgnoreCase("text1"))
				template.setText1Width(Integer.parseInt(widthField.getText()));
			else if(componentType.equalsIgnoreCase("text2"))
				template.setText2Width(Integer.parseInt(widthField.getText()));
			else if(componentType.equalsIgnoreCase("text3"))
				template.setText3Width(Integer.parseInt(widthField.getText()));
			else if(componentType.equalsIgnoreCase("amount"))
				template.setAmountWidth(Integer.parseInt(widthField.getText()));
			else if(componentType.equalsIgnoreCase("component"))
				template.getComponent().setWidth(Integer.parseInt(widthField.getText()));
		}else if(s.equalsIgnoreCase("height")){
			// Same item mapping, reading heightField.
			if(componentType.equalsIgnoreCase("crossed"))
				template.setCrossedHeight(Integer.parseInt(heightField.getText()));
			else if(componentType.equalsIgnoreCase("non_negotiable"))
				template.setNonNegotiableHeight(Integer.parseInt(heightField.getText()));
			else if(componentType.equalsIgnoreCase("not_transferable"))
				template.setNotTransferableHeight(Integer.parseInt(heightField.getText()));
			else if(componentType.equalsIgnoreCase("first_payee_only"))
				template.setFirstPayeeOnlyHeight(Integer.parseInt(heightField.getText()));
			else if(componentType.equalsIgnoreCase("payable_on_date_only"))
				template.setPayableOnDateOnlyHeight(Integer.parseInt(heightField.getText()));
			else if(componentType.equalsIgnoreCase("date"))
				template.setDateHeight(Integer.parseInt(heightField.getText()));
			else if(componentType.equalsIgnoreCase("issue"))
				template.setIssueHeight(Integer.parseInt(heightField.getText()));
			else if(componentType.equalsIgnoreCase("pv"))
				template.setPvHeight(Integer.parseInt(heightField.getText()));
			else if(componentType.equalsIgnoreCase("payee"))
				template.setPayeeHeight(Integer.parseInt(heightField.getText()));
			else if(componentType.equalsIgnoreCase("payee2"))
				template.setPayee2Height(Integer.parseInt(heightField.getText()));
			else if(componentType.equalsIgnoreCase("bearer"))
				template.setBearerHeight(Integer.parseInt(heightField.getText()));
			else if(componentType.equalsIgnoreCase("text1"))
				template.setText1Height(Integer.parseInt(heightField.getText()));
			else if(componentType.equalsIgnoreCase("text2"))
				template.setText2Height(Integer.parseInt(heightField.getText()));
			else if(componentType.equalsIgnoreCase("text3"))
				template.setText3Height(Integer.parseInt(heightField.getText()));
			else if(componentType.equalsIgnoreCase("amount"))
				template.setAmountHeight(Integer.parseInt(heightField.getText()));
			else if(componentType.equalsIgnoreCase("component"))
				template.getComponent().setHeight(Integer.parseInt(heightField.getText()));
		}else if(s.equalsIgnoreCase("pad1"))
			template.setPad1(Integer.parseInt(pad1Field.getText()));
		else if(s.equalsIgnoreCase("pad2"))
			template.setPad2(Integer.parseInt(pad2Field.getText()));
	}

	/**
	 * Reverse of applyFieldValue: reads the template value that the given field key shows for the
	 * current componentType, using the same keys and mapping. For example, "height" with
	 * componentType "amount" returns getAmountHeight, and "pad1" returns getPad1 whatever item is
	 * selected.
	 */
	final int getFieldValue(String s){
		if(s.equalsIgnoreCase("top")){
			if(componentType.equalsIgnoreCase("crossed"))
				return template.getCrossedTop();
			else if(componentType.equalsIgnoreCase("non_negotiable"))
				return template.getNonNegotiableTop();
			else if(componentType.equalsIgnoreCase("not_transferable"))
				return template.getNotTransferableTop();
			else if(componentType.equalsIgnoreCase("first_payee_only"))
				return template.getFirstPayeeOnlyTop();
			else if(componentType.equalsIgnoreCase("payable_on_date_only"))
				return template.getPayableOnDateOnlyTop();
			else if(componentType.equalsIgnoreCase("date"))
				return template.getDateTop();
			else if(componentType.equalsIgnoreCase("issue"))
				return template.getIssueTop();
			else if(componentType.equalsIgnoreCase("pv"))
				return template.getPvTop();
			else if(componentType.equalsIgnoreCase("payee"))
				return template.getPayeeTop();
			else if(componentType.equalsIgnoreCase("payee2"))
				return template.getPayee2Top();
			else if(componentType.equalsIgnoreCase("bearer"))
				return template.getBearerTop();
			else if(componentType.equalsIgnoreCase("text1"))
				return template.getText1Top();
			else if(componentType.equalsIgnoreCase("text2"))
				return template.getText2Top();
			else if(componentType.equalsIgnoreCase("text3"))
				return template.getText3Top();
			else if(componentType.equalsIgnoreCase("amount"))
				return template.getAmountTop();
			else if(componentType.equalsIgnoreCase("component"))
				return template.getComponent().getTop();
		}else if(s.equalsIgnoreCase("left")){
			if(componentType.equalsIgnoreCase("crossed"))
				return template.getCrossedLeft();
			else if(componentType.equalsIgnoreCase("non_negotiable"))
				return template.getNonNegotiableLeft();
			else if(componentType.equalsIgnoreCase("not_transferable"))
				return template.getNotTransferableLeft();
			else if(componentType.equalsIgnoreCase("first_payee_only"))
				return template.getFirstPayeeOnlyLeft();
			else if(componentType.equalsIgnoreCase("payable_on_date_only"))
				return template.getPayableOnDateOnlyLeft();
			else if(componentType.equalsIgnoreCase("date"))
				return template.getDateLeft();
			else if(componentType.equalsIgnoreCase("issue"))
				return template.getIssueLeft();
			else if(componentType.equalsIgnoreCase("pv"))
				return template.getPvLeft();
			else if(componentType.equalsIgnoreCase("payee"))
				return template.getPayeeLeft();
			else if(componentType.equalsIgnoreCase("payee2"))
				return template.getPayee2Left();
			else if(componentType.equalsIgnoreCase("bearer"))
				return template.getBearerLeft();
			else if(componentType.equalsIgnoreCase("text1"))
				return template.getText1Left();
			else if(componentType.equalsIgnoreCase("text2"))
				return template.getText2Left();
			else if(componentType.equalsIgnoreCase("text3"))
				return template.getText3Left();
			else if(componentType.equalsIgnoreCase("amount"))
				return template.getAmountLeft();
			else if(componentType.equalsIgnoreCase("component"))
				return template.getComponent().getLeft();
		}else if(s.equalsIgnoreCase("width")){
			if(componentType.equalsIgnoreCase("crossed"))
				return template.getCrossedWidth();
			else if(componentType.equalsIgnoreCase("non_negotiable"))
				return template.getNonNegotiableWidth();
			else if(componentType.equalsIgnoreCase("not_transferable"))
				return template.getNotTransferableWidth();
			else if(componentType.equalsIgnoreCase("first_payee_only"))
				return template.getFirstPayeeOnlyWidth();
			else if(componentType.equalsIgnoreCase("payable_on_date_only"))
				return template.getPayableOnDateOnlyWidth();
			else if(componentType.equalsIgnoreCase("date"))
				return template.getDateWidth();
			else if(componentType.equalsIgnoreCase("issue"))
				return template.getIssueWidth();
			else if(componentType.equalsIgnoreCase("pv"))
				return template.getPvWidth();
			else if(componentType.equalsIgnoreCase("payee"))
				return template.getPayeeWidth();
			else if(componentType.equalsIgnoreCase("payee2"))
				return template.getPayee2Width();
			else if(componentType.equalsIgnoreCase("bearer"))
				return template.getBearerWidth();
			else if(componentType.equalsIgnoreCase("text1"))
				return template.getText1Width();
			else if(componentType.equalsIgnoreCase("text2"))
				return template.getText2Width();
			else if(componentType.equalsIgnoreCase("text3"))
				return template.getText3Width();
			else if(componentType.equalsIgnoreCase("amount"))
				return template.getAmountWidth();
			else if(componentType.equalsIgnoreCase("component"))
				return template.getComponent().getWidth();
		}else if(s.equalsIgnoreCase("height")){
			if(componentType.equalsIgnoreCase("crossed"))
				return template.getCrossedHeight();
			else if(componentType.equalsIgnoreCase("non_negotiable"))
				return template.getNonNegotiableHeight();
			else if(componentType.equalsIgnoreCase("not_transferable"))
				return template.getNotTransferableHeight();
			else if(componentType.equalsIgnoreCase("first_payee_only"))
				return template.getFirstPayeeOnlyHeight();
			else if(componentType.equalsIgnoreCase("payable_on_date_only"))
				return template.getPayableOnDateOnlyHeight();
			else if(componentType.equalsIgnoreCase("date"))
				return template.getDateHeight();
			else if(componentType.equalsIgnoreCase("issue"))
				return template.getIssueHeight();
			else if(componentType.equalsIgnoreCase("pv"))
				return template.getPvHeight();
			else if(componentType.equalsIgnoreCase("payee"))
				return template.getPayeeHeight();
			else if(componentType.equalsIgnoreCase("payee2"))
				return template.getPayee2Height();
			else if(componentType.equalsIgnoreCase("bearer"))
				return template.getBearerHeight();
			else if(componentType.equalsIgnoreCase("text1"))
				return template.getText1Height();
			else if(componentType.equalsIgnoreCase("text2"))
				return template.getText2Height();
			else if(componentType.equalsIgnoreCase("text3"))
				return template.getText3Height();
			else if(componentType.equalsIgnoreCase("amount"))
				return template.getAmountHeight();
			else if(componentType.equalsIgnoreCase("component"))
				return template.getComponent().getHeight();
		}else if(s.equalsIgnoreCase("pad1"))
			return template.getPad1();
		else if(s.equalsIgnoreCase("pad2"))
			return template.getPad2();
		// Fallback for any unmatched key or componentType, including the initial empty
		// componentType. A real value of 0 and "nothing selected" therefore look the same to the
		// caller.
		return 0;
	}

	/**
	 * Only records state and the key binding; no widgets are built until showDialog. parentFrame2
	 * becomes both the modal owner and the owner field used for centring and messages.
	 */
	public TemplateDialog(AppWindow appWindow,JFrame parentFrame2, Messages resources, Template template) {
		// The third argument makes the dialog modal, which is what lets showDialog block until the
		// dialog is closed.
		super(parentFrame2, "", true);
		// Escape key closes the dialog
		JRootPane thisRootPane = getRootPane();
		// Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work
		// whichever child holds focus; the action is given the dialog.
		InputMap parentInputMap = thisRootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		parentInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = thisRootPane.getActionMap();
		actionMap.put("escape",new EscapeAction(this));
		this.owner = parentFrame2;
		this.resources = resources;
		this.template = template;
	}
}
