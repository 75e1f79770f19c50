/*
 * Builds and runs a modal editor for one issue template. The constructor only stores the parent,
 * owner, messages and template and wires the Escape, save and cancel handlers. buildDialog must be
 * called afterwards to lay out the fields, fill them from the template and show the dialog. The
 * name, payee, audit code and remarks fields have document listeners that copy their text into the
 * shared template on each edit. The other listener classes reach back into this dialog's
 * package-visible fields. save checks the name, then writes the template in one database
 * transaction.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.Calendar;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import com.garsazo.cheque.dao.IssueTemplateDao;
import com.garsazo.cheque.report.IssueTemplate;
import com.garsazo.cheque.util.ConnectionProvider;
import com.garsazo.cheque.util.DateUtil;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.TooltipHandler;
import com.garsazo.cheque.util.Icons;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;

final class IssueTemplateDialog2 extends JDialog {

  /**
   * Frame that owns this modal dialog; it is also the parent of the message dialogs and the
   * reference for centring.
   */
  JFrame owner;

  Messages messages;

  /**
   * These are the date display fields. buildDialog replaces these initial instances, and the radio
   * and calendar buttons, with new ones. The listeners read the fields at event time, so they act
   * on the replacements.
   */
  JTextField yearField = new JTextField(4);

  JTextField monthField = new JTextField(3);

  JTextField dayField = new JTextField(3);

  JRadioButton neverRadio = new JRadioButton();

  JRadioButton expiryRadio = new JRadioButton();

  JButton calendarButton = new JButton();

  /**
   * Owning template list dialog. Its inputField is reused here as the payee field and is read by
   * the payee listeners.
   */
  IssueTemplateDialog parent;

  private ActionListener cancelListener;

  private ActionListener saveListener;

  /**
   * The template being edited. The field listeners write into it directly, so it holds the edits
   * even when the dialog is cancelled.
   */
  IssueTemplate template;

  /**
   * Set true only after save has committed; cancel and Escape set it to false.
   */
  boolean confirmed;

  /**
   * Lays out the form, fills each control from the template, attaches the listeners, sizes the
   * dialog to the screen and shows it. Because the dialog is modal, the final setVisible blocks
   * until the dialog is closed, so this call returns only after save, cancel or Escape.
   */
  public final void buildDialog() {
    setTitle(messages
             .getString("issueTemplateFrame.issueTemplate"));

    JPanel template_NB_Parent_Panel = new JPanel(new WrapLayout());
    template_NB_Parent_Panel.setBorder(BorderFactory.createEmptyBorder(10, 10,
        10, 10));
    template_NB_Parent_Panel.add(new JLabel(messages
                                            .getString("issueTemplateFrame.name") +
                                            " : "));
    final JTextField notesField = new JTextField(30);

    // The text is set before the listener is attached, so loading the existing name does not
    // trigger a write back into the template.
    notesField.setText(template.getName());
    notesField.getDocument().addDocumentListener(new NameFieldListener(this,
        notesField));

    final JPanel notesPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    notesPanel.add(notesField);
    template_NB_Parent_Panel.add(notesPanel);

    /*
     * payee
     */
    template_NB_Parent_Panel.add(new JLabel(messages
                                            .getString("issueTemplateFrame.payee") +
                                            " : "));
    JPanel payeePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    // The payee field is the parent dialog's inputField. Its text is set before this dialog's
    // listener is attached.
    parent.inputField.setText(template.getPayee());
    parent.inputField.getDocument().addDocumentListener(new PayeeFieldListener
        (this));

    payeePanel.add(parent.inputField);
    final JButton loadPayeeButton = new JButton(Icons
        .loadIcon("images/payee16.png"));
    loadPayeeButton.setSize(20, 20);
    loadPayeeButton.setMargin(new Insets(0, 0, 0, 0));
    loadPayeeButton.setRequestFocusEnabled(false);
    loadPayeeButton.setToolTipText(messages
                                   .getString("chequeFrame.loadPayee"));
    loadPayeeButton.addActionListener(new LoadPayeeListener(this));
    payeePanel.add(loadPayeeButton);

    final JButton savePayeeButton = new JButton(Icons
                                                .loadIcon("images/newPayee16.png"));
    savePayeeButton.setSize(20, 20);
    savePayeeButton.setMargin(new Insets(0, 0, 0, 0));
    savePayeeButton.setRequestFocusEnabled(false);
    savePayeeButton.setToolTipText(messages
                                   .getString("chequeFrame.savePayee"));
    savePayeeButton.addActionListener(new SavePayeeListener(this));
    payeePanel.add(savePayeeButton);

    template_NB_Parent_Panel.add(payeePanel);

    template_NB_Parent_Panel.add(new JLabel());
    /** @note checkbox to check for bearer cheque */
    final JCheckBox bearerBox = new JCheckBox(
      messages.getString(
        "issueTemplateFrame.bearer"));
    // The item listener is added before setSelected, so selecting the box for a bearer template
    // fires it while the form is being built.
    bearerBox.addItemListener(new OptionCheckBoxListener(this, bearerBox));
    if (template.isBearer()) {
      bearerBox.setSelected(true);
    }
    template_NB_Parent_Panel.add(bearerBox);

    /** @note amount panel */
    template_NB_Parent_Panel.add(new JLabel(messages
                                            .getString("issueTemplateFrame.amount") +
                                            " : "));
    JPanel amountPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    final JTextField amountField = new JTextField(12);
    // The amount is filled before its listeners are attached. The input verifier runs when the
    // field is about to lose focus.
    amountField.setText(template.getAmount());
    amountField.setHorizontalAlignment(SwingConstants.RIGHT);
    amountField.getDocument().addDocumentListener(new TextChangeListener(this,
        amountField));
    amountField.setInputVerifier(new NumericFieldVerifier(this, amountField));

    amountPanel.add(amountField);
    template_NB_Parent_Panel.add(amountPanel);

    /**
     * @note particulars panel.
     */
    template_NB_Parent_Panel.add(new JLabel(messages
                                            .getString("issueTemplateFrame.particulars") + " : "));
    JPanel particularsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    final JTextField particularsField = new JTextField(30);
    particularsField.setText(template.getParticulars());
    particularsField.getDocument().addDocumentListener(new TextEditListener(
        this, particularsField));

    particularsPanel.add(particularsField);

    /**
     * @note button to pick an item from the particulars list
     */
    final JButton loadButton = new JButton(Icons.loadIcon("images/doc16.png"));
    loadButton.setSize(20, 20);
    loadButton.setMargin(new Insets(0, 0, 0, 0));
    loadButton.setRequestFocusEnabled(false);
    loadButton.setToolTipText(messages
                              .getString("particularsFrame.loadParticulars"));
    loadButton.addActionListener(new ItemPickerListener(this, particularsField));

    /** @note button to add a new particulars item */
    final JButton addButton = new JButton(Icons.loadIcon("images/docAdd16.png"));
    addButton.setSize(20, 20);
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setRequestFocusEnabled(false);
    addButton.setToolTipText(messages
                             .getString("particularsFrame.addParticulars"));
    addButton.addActionListener(new ParticularsAddListener(this, particularsField));

    particularsPanel.add(loadButton);
    particularsPanel.add(addButton);
    template_NB_Parent_Panel.add(particularsPanel);

    /**
     * @note audit code panel. This is an optional field
     */
    template_NB_Parent_Panel.add(new JLabel(messages
                                            .getString("issueTemplateFrame.auditCode") +
                                            " : "));
    JPanel auditCodePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    /** @note user shall be allowed to edit audit code */
    final JTextField auditCodeField = new JTextField(30);
    auditCodeField.setText(template.getAuditCode());
    auditCodeField.getDocument().addDocumentListener(new AuditCodeFieldListener
        (this, auditCodeField));

    auditCodePanel.add(auditCodeField);

    /**
     * @note button to pick an item from the audit code list
     */
    final JButton auditCodeLoadButton = new JButton(Icons.loadIcon(
        "images/doc16.png"));
    auditCodeLoadButton.setSize(20, 20);
    auditCodeLoadButton.setMargin(new Insets(0, 0, 0, 0));
    auditCodeLoadButton.setRequestFocusEnabled(false);
    auditCodeLoadButton.setToolTipText(messages
                                       .getString("auditCodeFrame.loadAuditCode"));
    // The load listener writes the chosen code into auditCodeField, whose document listener then
    // updates the template. The add listener uses the field's text as the name of the new code.
    auditCodeLoadButton.addActionListener(new AuditCodeLoadListener(this,
        auditCodeField));

    /** @note button to add a new audit code */
    final JButton auditCodeAddButton = new JButton(Icons.loadIcon(
        "images/docAdd16.png"));
    auditCodeAddButton.setSize(20, 20);
    auditCodeAddButton.setMargin(new Insets(0, 0, 0, 0));
    auditCodeAddButton.setRequestFocusEnabled(false);
    auditCodeAddButton.setToolTipText(messages
                                      .getString("auditCodeFrame.addAuditCode"));
    auditCodeAddButton.addActionListener(new AuditCodeAddListener(this,
        auditCodeField));

    auditCodePanel.add(auditCodeLoadButton);
    auditCodePanel.add(auditCodeAddButton);
    template_NB_Parent_Panel.add(auditCodePanel);

    /**
     * @note remarks for the issued cheque. This is optional.
     */
    template_NB_Parent_Panel.add(new JLabel(messages
                                            .getString("issueTemplateFrame.remarks") +
                                            " : "));
    JPanel remarksPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    final JTextField remarksField = new JTextField(30);
    remarksField.setText(template.getRemarks());
    remarksField.getDocument().addDocumentListener(new RemarksFieldListener(
        this, remarksField));

    remarksPanel.add(remarksField);
    template_NB_Parent_Panel.add(remarksPanel);

    // The validity section has a [?] label that shows a help tooltip. The row below it holds the
    // never and expiry radio buttons, the read-only date fields and the calendar button.
    JPanel validityPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
    final JLabel expiryQuestionBox = new JLabel("[?]");
    expiryQuestionBox.addMouseListener(new TooltipHandler(expiryQuestionBox,
        messages.getString("questionBox.issueTemplateExpire")));
    validityPanel.add(new JLabel(messages.getString("issueTemplateFrame.validTill") +
        " : "));
    validityPanel.add(expiryQuestionBox);
    template_NB_Parent_Panel.add(validityPanel);
    JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    // These replace the radio buttons made in the field initialisers, so the listeners are
    // attached to the new instances.
    neverRadio = new JRadioButton(messages
                                  .getString("issueTemplateFrame.never"));

    expiryRadio = new JRadioButton();

    neverRadio.addActionListener(new NeverExpiryListener(this));

    expiryRadio.addActionListener(new ExpiryDateSelectListener(this));

    // The button group makes the two radios mutually exclusive, and the if/else below selects
    // exactly one of them.
    ButtonGroup bg = new ButtonGroup();
    bg.add(neverRadio);
    bg.add(expiryRadio);
    timePanel.add(neverRadio);
    timePanel.add(expiryRadio);

    /**
     * @note date fields. They are not editable; the date is set through the
     *       calendar button, which is enabled only when an expiry date is chosen.
     */
    yearField = new JTextField(4);
    monthField = new JTextField(3);
    dayField = new JTextField(3);
    yearField.setEditable(false);
    monthField.setEditable(false);
    dayField.setEditable(false);

    yearField.setHorizontalAlignment(SwingConstants.CENTER);
    monthField.setHorizontalAlignment(SwingConstants.CENTER);
    dayField.setHorizontalAlignment(SwingConstants.CENTER);

    timePanel.add(yearField);
    timePanel.add(new JLabel("/"));
    timePanel.add(monthField);
    timePanel.add(new JLabel("/"));
    timePanel.add(dayField);
    timePanel.add(new JLabel("(YYYY/MM/DD)"));

    calendarButton = new JButton(Icons.loadIcon("images/calendar16.png"));
    calendarButton.addActionListener(new CalendarPickListener(this));
    calendarButton.setToolTipText(messages.getString("tip.pickDate"));
    calendarButton.setSize(20, 20);
    calendarButton.setMargin(new Insets(0, 0, 0, 0));
    calendarButton.setRequestFocusEnabled(false);
    timePanel.add(calendarButton);

    // The initial state follows hasExpiry. With an expiry, the date fields show the date through
    // DateUtil's month and day formatting and the calendar button is enabled. Otherwise the never
    // option is chosen, the fields stay empty and the button is disabled. setSelected does not
    // fire the radios' action listeners, so the template is not changed here.
    if (template.hasExpiry()) {
      expiryRadio.setSelected(true);

      Calendar date = Calendar.getInstance();
      date.setTimeInMillis(template.getExpiry().getTime());
      yearField.setText("" + date.get(Calendar.YEAR));
      monthField.setText("" + DateUtil.
                                formatMonth(date.get(Calendar.MONTH)));
      dayField.setText("" + DateUtil.
                               formatDay(date.get(Calendar.
                                          DAY_OF_MONTH)));
      calendarButton.setEnabled(true);
    }
    else {
      neverRadio.setSelected(true);
      calendarButton.setEnabled(false);
    }
    template_NB_Parent_Panel.add(timePanel);

    // Placing the form in the NORTH slot keeps it at its preferred height at the top. The scroll
    // pane lets it scroll when the dialog is smaller than the form.
    JPanel altPanel = new JPanel(new BorderLayout());
    altPanel.add(template_NB_Parent_Panel, BorderLayout.NORTH);
    getContentPane().add(new FastScrollPane(
        altPanel), BorderLayout.CENTER);

    Container contentPane = getContentPane(); //the pane in which to lay
    //out the components
    //dialog buttons panel
    final JPanel dp = new JPanel();
    final JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));

    JButton button = new JButton(messages
                                 .getString("button.save"));
    button.setIcon(Icons.loadIcon("images/ok16.png"));
    button.addActionListener(saveListener);
    buttons.add(button);

    button = new JButton(messages
                         .getString("button.cancel"));
    button.setIcon(Icons.loadIcon("images/cancel16.png"));
    button.addActionListener(cancelListener);
    buttons.add(button);

    dp.add(buttons);
    contentPane.add(dp, BorderLayout.SOUTH);
    pack();

    /** @note size the dailog so that it is fully within the screen */
    int width = getWidth() + 20;
    int height = getHeight();
    if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
      width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
    }
    if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
      height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
    }

    setBounds(0, 0, width, height);
    setResizable(true);
    // The first position is computed from the screen and owner sizes. setLocationRelativeTo then
    // replaces it by centring the dialog over the owner.
    setLocation(owner.getToolkit().getScreenSize().width / 2 -
                owner.getWidth() / 2,
                owner.getToolkit().getScreenSize().height / 2 -
                owner.getHeight() / 2);
    setLocationRelativeTo(owner);
    setVisible(true);
  }

  /**
   * Read by the caller after buildDialog returns, to learn whether the template was committed.
   */
  public final boolean isConfirmed() {
    return confirmed;
  }

  /**
   * Rejects a blank name with a message and leaves the dialog open. Otherwise it opens a
   * connection, inserts the template when its id is -1 or updates it for any other id, and
   * commits.
   */
  final void save() {
    try {
      // trim makes a name of only spaces count as blank. A null name throws here, and the outer
      // catch reports it.
      if (template.getName().trim().equals("")) {
        String[] msg = {messages
                        .getString("issueTemplateFrame.nameRequired")
        };
        MessageDialog d = new MessageDialog(owner, messages, messages
                                            .getString("issueTemplateFrame.issueTemplate"),
                                            messages.getString("issueTemplateFrame.issueTemplate"), msg, null,
                                            Icons.loadIcon("images/info32.png"));
        d.setVisible(true);
        return;
      }
      Connection connection = ConnectionProvider.getConnection();
      try {
      // An id of -1 selects insert. The new id comes from ChequeColors.nextId for ISSUE_TEMPLATE
      // on the same connection and is set on the template before the insert.
      if (template.getId() == -1) {
        template.setId(ChequeColors.
                             nextId(connection, "ISSUE_TEMPLATE"));
        IssueTemplateDao dao = new IssueTemplateDao();
        dao.insert(connection, template);
      }
      else {
        IssueTemplateDao dao = new IssueTemplateDao();
        dao.update(connection, template);
      }
      // The dialog is marked confirmed and closed only after the commit succeeds. Any exception is
      // reported and leaves the dialog open.
      connection.commit();
      }
      catch (Exception e) {
        // Any exception from the id lookup, insert, update or commit is rolled back and rethrown
        // for the outer catch to report. The finally block closes the connection on both paths.
        connection.rollback();
        throw e;
      }
      finally {
        connection.close();
      }
      confirmed = true;
      dispose();
    }
    catch (Exception ex) {
      // The message shows the exception's toString, which is its class name and message.
      ex.printStackTrace();
      String[] msg = {ex.toString()};
      MessageDialog d = new MessageDialog(owner, messages, messages
                                          .getString("issueTemplateFrame.issueTemplate"),
                                          messages.getString("issueTemplateFrame.issueTemplate"), msg, null,
                                          Icons.loadIcon("images/info32.png"));
      d.setVisible(true);
    }
  }

  public final IssueTemplate getTemplate() {
    return template;
  }

  /**
   * Creates the modal dialog; nothing is laid out until buildDialog runs. Mapping Escape under
   * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes it work whichever field has focus.
   */
  public IssueTemplateDialog2(IssueTemplateDialog parent, JFrame owner, Messages messages,
                              IssueTemplate template) {
    super(owner, "", true);
    this.parent = parent;

    /** @note make ESC key press the cancel button */
    JRootPane rootPane = getRootPane();
    InputMap inputMap = rootPane.getInputMap(JComponent.
                                             WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new EscapeKeyAction(this));

    confirmed = false;

    saveListener = new SaveButtonListener(this);

    cancelListener = new CancelButtonListener(this);

    this.owner = owner;
    this.messages = messages;
    this.template = template;
  }
}
