/*
 * Modal dialog that creates or edits one Customer record as a payee. A constructor creates the
 * empty input fields and the Escape binding. buildContent then loads the categories and the stored
 * window size from the database, copies the payee's values into the fields, lays them out and
 * shows the dialog, blocking until it is disposed. savePayee copies the fields back, rejects a
 * blank name or a duplicate of the owner list's payees, then inserts or updates in one transaction
 * and sets confirmed. The confirmed flag and the payee are shared with the listener and Escape
 * classes and read by the caller afterwards.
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
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.dao.CustomerDao;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.LockableLayer;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.report.Customer;

final class PayeeDialog extends JDialog {
  /**
   * Parent for the message dialogs and reference frame for centring this dialog.
   */
  JFrame ownerFrame;
  
  Messages messages;
  
  private JTextField idField;
  
  private JTextField payeeNameField;
  
  private JTextField vatField;
  
  private JTextField mobileField;
  
  private JTextField contactField;
  
  private JTextField phoneField;
  
  private JTextField faxField;
  
  JTextField emailField;
  
  private JTextArea remarksArea;
  
  private JTextField addressLine1Field;
  
  private JTextField addressLine2Field;
  
  private JTextField addressLine3Field;
  
  /**
   * True only after savePayee commits; the Escape actions and a failed name check set it false, so
   * callers test isConfirmed after buildContent returns.
   */
  boolean confirmed;
  
  /**
   * Record being edited: a new Customer from the base constructor, or the instance passed to the
   * other constructors, which savePayee changes in place.
   */
  Customer payee;
  
  /**
   * Size loaded under the PAYEE_EDIT key; zero means none is stored, so buildContent falls back to
   * the packed size, and saveWindowSize compares against it to skip needless writes.
   */
  private int savedWidth = 0;
  
  private int savedHeight = 0;
  
  private ActionListener saveListener;
  
  private ActionListener cancelListener;
  
  /**
   * Owning list dialog; its items, payees and ownerDialog fields are read or written here.
   */
  PayeeListDialog mainWindow;
  
  public final Customer getPayee() {
    return this.payee;
  }
  
  /**
   * Builds the window from top to bottom: the wrapping form of category and contact fields, the
   * titled address block, the remarks, then the button bar. It ends with setVisible on a modal
   * dialog, so it returns only after the dialog is disposed.
   */
  protected final void buildContent() {
    setTitle(this.messages.getString("customerFrame.payee"));
    JPanel mainPanel = new JPanel();
    // The sections stack from top to bottom.
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
    mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    JPanel formPanel = new JPanel(new WrapLayout());
    formPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    formPanel.add(new JLabel(String.valueOf(String.valueOf(this.messages.getString("categoryFrame.category"))) + " : "));
    // A ChequeException is only printed, so the dialog still opens with whatever categories and
    // size were set before; the connection is closed in every case.
    Connection connection = null;
    try {
      connection = ConnectionFactory.getConnection();
      // The loaded categories replace the owner's list, which the combo box below is built from.
      this.mainWindow.items = Category.loadAll(connection);
      // The current savedWidth, zero on a first build, is passed with the PAYEE_EDIT key.
      this.savedWidth = StringUtils.loadWindowWidth(connection, "PAYEE_EDIT", this.savedWidth);
      this.savedHeight = StringUtils.loadWindowHeight(connection, "PAYEE_EDIT", this.savedHeight);
    } catch (ChequeException e) {
      e.printStackTrace();
    } finally {
      if (connection != null)
        try {
          connection.close();
        } catch (SQLException e) {
          e.printStackTrace();
        }  
    } 
    // The Vector copies the owner's list, so the box holds the categories as loaded here.
    JComboBox categoryBox = new JComboBox<Category>(new Vector<Category>(this.mainWindow.items));
    // Selects the category whose id equals the payee's catId; with no match, the box stays on its
    // first item while the payee keeps its own catId until the user picks one.
    for (int i = 0; i < this.mainWindow.items.size(); i++) {
      Category category = (Category)this.mainWindow.items.get(i);
      if (category.getId() == this.payee.getCatId()) {
        categoryBox.setSelectedIndex(i);
        break;
      } 
    } 
    // Added after the preselection so that the setSelectedIndex call above does not write back
    // into the payee.
    categoryBox.addItemListener(new CategorySelectListener(this, categoryBox));
    JPanel categoryPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    categoryPanel.add(categoryBox);
    JButton addCategoryButton = new JButton(ImageLoader.loadIcon("images/new24.png"));
    addCategoryButton.setToolTipText(this.messages.getString("tip.quickAddCategory"));
    addCategoryButton.setSize(20, 20);
    addCategoryButton.setMargin(new Insets(0, 0, 0, 0));
    addCategoryButton.setRequestFocusEnabled(false);
    addCategoryButton.addActionListener(new PayeeDialogCategoryListener(this, categoryBox));
    categoryPanel.add(addCategoryButton);
    formPanel.add(categoryPanel);
    formPanel.add(new JLabel(String.valueOf(String.valueOf(this.messages.getString("customerFrame.id"))) + " : "));
    // Each field is filled only when payee is non-null, otherwise it stays empty.
    if (this.payee != null)
      this.idField.setText(this.payee.getCusNumber()); 
    formPanel.add(this.idField);
    formPanel.add(new JLabel(String.valueOf(String.valueOf(this.messages.getString("customerFrame.payee"))) + " : "));
    if (this.payee != null)
      this.payeeNameField.setText(this.payee.getName()); 
    formPanel.add(this.payeeNameField);
    formPanel.add(new JLabel(String.valueOf(String.valueOf(this.messages.getString("customerFrame.vat"))) + " : "));
    if (this.payee != null)
      this.vatField.setText(this.payee.getCusVatNumber()); 
    formPanel.add(this.vatField);
    formPanel.add(new JLabel(String.valueOf(String.valueOf(this.messages.getString("customerFrame.contact"))) + " : "));
    if (this.payee != null)
      this.contactField.setText(this.payee.getContact()); 
    formPanel.add(this.contactField);
    formPanel.add(new JLabel(String.valueOf(String.valueOf(this.messages.getString("customerFrame.mobile"))) + " : "));
    if (this.payee != null)
      this.mobileField.setText(this.payee.getCusMobile()); 
    formPanel.add(this.mobileField);
    formPanel.add(new JLabel(String.valueOf(String.valueOf(this.messages.getString("customerFrame.phone"))) + " : "));
    if (this.payee != null)
      this.phoneField.setText(this.payee.getPhone()); 
    formPanel.add(this.phoneField);
    formPanel.add(new JLabel(String.valueOf(String.valueOf(this.messages.getString("customerFrame.fax"))) + " : "));
    if (this.payee != null)
      this.faxField.setText(this.payee.getFax()); 
    formPanel.add(this.faxField);
    formPanel.add(new JLabel(String.valueOf(String.valueOf(this.messages.getString("customerFrame.email"))) + " : "));
    if (this.payee != null)
      this.emailField.setText(this.payee.getEmail()); 
    JButton mailButton = new JButton(ImageLoader.loadIcon("images/mail24.png"));
    mailButton.setSize(20, 20);
    mailButton.setMargin(new Insets(0, 0, 0, 0));
    mailButton.setRequestFocusEnabled(false);
    mailButton.addActionListener(new MailListener(this));
    JPanel emailPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
    emailPanel.add(this.emailField);
    emailPanel.add(Box.createHorizontalStrut(5));
    emailPanel.add(mailButton);
    formPanel.add(emailPanel);
    mainPanel.add(formPanel);
    JPanel addressPanel = new JPanel(new WrapLayout());
    addressPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(this.messages.getString("customerFrame.address")), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    addressPanel.add(new JLabel(""));
    if (this.payee != null)
      this.addressLine1Field.setText(this.payee.getAddress1()); 
    addressPanel.add(this.addressLine1Field);
    addressPanel.add(new JLabel(""));
    if (this.payee != null)
      this.addressLine2Field.setText(this.payee.getAddress2()); 
    addressPanel.add(this.addressLine2Field);
    addressPanel.add(new JLabel(""));
    if (this.payee != null)
      this.addressLine3Field.setText(this.payee.getAddress3()); 
    addressPanel.add(this.addressLine3Field);
    mainPanel.add(addressPanel);
    JPanel remarksPanel = new JPanel(new WrapLayout());
    remarksPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    remarksPanel.add(new JLabel(String.valueOf(String.valueOf(this.messages.getString("customerFrame.remarks"))) + " : "));
    if (this.payee != null)
      this.remarksArea.setText(this.payee.getRemarks()); 
    JScrollPane remarksScrollPane = new JScrollPane(this.remarksArea);
    remarksPanel.add(remarksScrollPane);
    mainPanel.add(remarksPanel);
    JPanel wrapperPanel = new JPanel(new BorderLayout());
    // Placing the panels at North keeps them at their preferred height at the top instead of
    // stretching them over the scroll area.
    wrapperPanel.add(mainPanel, "North");
    getContentPane().add(new FastScrollPane(LockableLayer.wrapPanel(wrapperPanel)), "Center");
    Container container = getContentPane();
    JPanel buttonBar = new JPanel();
    JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
    // When LockableLayer is not unlocked, only Cancel is shown, so the payee cannot be saved from
    // this dialog.
    if (LockableLayer.isUnlocked()) {
      JButton saveButton = new JButton(this.messages.getString("button.save"));
      saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
      saveButton.addActionListener(this.saveListener);
      buttonPanel.add(saveButton);
    } 
    JButton cancelButton = new JButton(this.messages.getString("button.cancel"));
    cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(this.cancelListener);
    buttonPanel.add(cancelButton);
    buttonBar.add(buttonPanel);
    container.add(buttonBar, "South");
    // pack fixes the preferred size that the fallback sizing below starts from.
    pack();
    this.payeeNameField.requestFocusInWindow();
    // A stored size is used only when both parts are positive; otherwise the packed width grows by
    // 20 and each side is clamped to the screen minus 20 or 30 pixels. For example, a 600 by 900
    // pack on a 1366 by 768 screen becomes 620 by 738.
    if (this.savedWidth > 0 && this.savedHeight > 0) {
      setSize(this.savedWidth, this.savedHeight);
    } else {
      int width = getWidth() + 20;
      int height = getHeight();
      if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
        width = Toolkit.getDefaultToolkit().getScreenSize().width - 20; 
      if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
        height = Toolkit.getDefaultToolkit().getScreenSize().height - 30; 
      setBounds(0, 0, width, height);
    } 
    setResizable(true);
    setLocation(this.ownerFrame.getToolkit().getScreenSize().width / 2 - this.ownerFrame.getWidth() / 2, this.ownerFrame.getToolkit().getScreenSize().height / 2 - this.ownerFrame.getHeight() / 2);
    // Centres the dialog over the owner frame; this is the placement in effect when it is shown.
    setLocationRelativeTo(this.ownerFrame);
    // The dialog is modal, so this call blocks until a save or cancel path calls dispose.
    setVisible(true);
  }
  
  public final boolean isConfirmed() {
    return this.confirmed;
  }
  
  /**
   * Writes the current size under PAYEE_EDIT only when it differs from the size loaded in
   * buildContent; the connection is closed even if a write throws.
   */
  final void saveWindowSize() {
    Connection connection = null;
    try {
      if (this.savedWidth != getWidth() || this.savedHeight != getHeight()) {
        connection = ConnectionFactory.openConnection();
        StringUtils.saveWidth(connection, "PAYEE_EDIT", getWidth());
        StringUtils.saveHeight(connection, "PAYEE_EDIT", getHeight());
      } 
    } finally {
      if (connection != null)
        try {
          connection.close();
        } catch (SQLException e) {
          e.printStackTrace();
        }  
    } 
  }
  
  /**
   * Nothing is saved on a blank name: a message is shown and the dialog stays open with confirmed
   * false.
   */
  final void savePayee() {
    if (this.payeeNameField.getText().trim().length() == 0) {
      String[] messageLines = { this.messages.getString("customerFrame.payeeRequired") };
      MessageDialog messageDialog = new MessageDialog(this.ownerFrame, this.messages, this.messages.getString("customerFrame.payee"), this.messages.getString("customerFrame.payee"), messageLines, null, ImageLoader.loadIcon("images/info32.png"));
      messageDialog.setVisible(true);
      this.confirmed = false;
      return;
    } 
    // Kept so the id can be restored if the save fails after a new id has been assigned.
    long originalId = this.payee.getId();
    Connection connection = null;
    try {
      // Every field is copied, trimmed, into the payee before the duplicate check, so a rejected
      // save still leaves the edited values in this object.
      this.payee.setCusNumber(this.idField.getText().trim());
      this.payee.setName(this.payeeNameField.getText().trim());
      this.payee.setCusVatNumber(this.vatField.getText().trim());
      this.payee.setCusMobile(this.mobileField.getText().trim());
      this.payee.setContact(this.contactField.getText().trim());
      this.payee.setPhone(this.phoneField.getText().trim());
      this.payee.setFax(this.faxField.getText().trim());
      this.payee.setEmail(this.emailField.getText().trim());
      this.payee.setAddress1(this.addressLine1Field.getText().trim());
      this.payee.setAddress2(this.addressLine2Field.getText().trim());
      this.payee.setAddress3(this.addressLine3Field.getText().trim());
      this.payee.setRemarks(this.remarksArea.getText().trim());
      connection = ConnectionFactory.getConnection();
      // An id of -1 marks a record not yet stored, which gets a new id from the CUSTOMER sequence
      // and is saved; any other id is updated through CustomerDao.
      if (this.payee.getId() == -1L) {
        boolean unique = true;
        // A new payee counts as a duplicate when any listed payee has the same toString text.
        if (this.mainWindow.payees != null)
          for (Customer existing : (java.util.ArrayList<Customer>) this.mainWindow.payees) {
            if (existing.toString().equals(this.payee.toString()))
              unique = false; 
          }  
        if (!unique) {
          String[] messageLines = { this.messages.getString("ccFrame.duplicateRecord") };
          MessageDialog messageDialog = new MessageDialog(this.ownerFrame, this.messages, this.messages.getString("customerFrame.payee"), this.messages.getString("customerFrame.payee"), messageLines, null, ImageLoader.loadIcon("images/info32.png"));
          messageDialog.setVisible(true);
          // Returning here keeps the dialog open with confirmed unchanged; nothing was committed,
          // and the finally block still closes the connection.
          return;
        } 
        long newId = SequenceGenerator.loadRecordId(connection, "CUSTOMER");
        this.payee.setId(newId);
        this.payee.save(connection);
      } else {
        boolean unique = true;
        if (this.mainWindow.payees != null)
          for (Customer existing : (java.util.ArrayList<Customer>) this.mainWindow.payees) {
            // When editing, the payee's own entry is excluded by id, so saving unchanged text is
            // allowed.
            if (existing.toString().equals(this.payee.toString()) && existing.getId() != this.payee.getId())
              unique = false; 
          }  
        if (!unique) {
          String[] messageLines = { this.messages.getString("ccFrame.duplicateRecord") };
          MessageDialog messageDialog = new MessageDialog(this.ownerFrame, this.messages, this.messages.getString("customerFrame.payee"), this.messages.getString("customerFrame.payee"), messageLines, null, ImageLoader.loadIcon("images/info32.png"));
          messageDialog.setVisible(true);
          return;
        } 
        CustomerDao customerDao = new CustomerDao();
        customerDao.update(connection, this.payee);
      } 
      // The insert or update and this commit share one connection, so an exception before this
      // point is undone by the rollback below.
      connection.commit();
      this.confirmed = true;
      dispose();
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      this.payee.setId(originalId);
      if (connection != null)
        try {
          connection.rollback();
        } catch (SQLException e) {
          e.printStackTrace();
        }  
      return;
    } finally {
      if (connection != null)
        try {
          connection.close();
        } catch (SQLException e) {
          e.printStackTrace();
        }  
    } 
  }
  
  /**
   * Base constructor: creates the modal dialog, the empty input fields (20 columns each, remarks 5
   * rows) and the save and cancel listeners, and maps Escape to PayeeDialogEscapeAction.
   * buildContent must still be called to show the dialog.
   */
  protected PayeeDialog(PayeeListDialog mainWindow, JFrame frame, Messages messages) {
    super(frame, "", true);
    this.idField = new JTextField(20);
    this.payeeNameField = new JTextField(20);
    this.vatField = new JTextField(20);
    this.mobileField = new JTextField(20);
    this.contactField = new JTextField(20);
    this.phoneField = new JTextField(20);
    this.faxField = new JTextField(20);
    this.emailField = new JTextField(20);
    this.remarksArea = new JTextArea(5, 20);
    this.addressLine1Field = new JTextField(20);
    this.addressLine2Field = new JTextField(20);
    this.addressLine3Field = new JTextField(20);
    this.saveListener = new PayeeDialogSaveListener(this);
    this.cancelListener = new PayeeDialogCancelListener(this);
    this.confirmed = false;
    this.mainWindow = mainWindow;
    JRootPane rootPane = getRootPane();
    // Escape works from any focused field.
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new PayeeDialogEscapeAction(this));
    this.ownerFrame = frame;
    this.messages = messages;
    // A fresh Customer for the add case; the other constructors replace it.
    this.payee = new Customer();
  }
  
  protected PayeeDialog(PayeeListDialog mainWindow, JFrame frame, Messages messages, Customer payee) {
    this(mainWindow, frame, messages);
    // Putting the "escape" key into the same action map again replaces the base constructor's
    // action with CloseEscapeAction.
    JRootPane rootPane = getRootPane();
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new CloseEscapeAction(this));
    this.payee = payee;
  }
  
  protected PayeeDialog(PayeeListDialog mainWindow, JDialog parentDialog, JFrame frame, Messages messages, Customer payee) {
    this(mainWindow, frame, messages);
    JRootPane rootPane = getRootPane();
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    // Same replacement, with DismissEscapeAction.
    actionMap.put("escape", new DismissEscapeAction(this));
    // Records the parent dialog in the owner list dialog's ownerDialog field.
    mainWindow.ownerDialog = parentDialog;
    this.payee = payee;
  }
}
