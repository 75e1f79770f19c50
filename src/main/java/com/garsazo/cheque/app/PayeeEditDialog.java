/*
 * Modal form for creating or editing one Customer as a payee, with a category picker, contact,
 * address and remarks fields. A caller constructs it and then calls buildDialog. buildDialog loads
 * categories into the parent PayeeListDialog's shared items list, fills the fields from the payee,
 * sizes the window, and blocks in setVisible until the dialog is disposed. Afterwards isConfirmed
 * and getPayee report the outcome. savePayee validates the name, checks for duplicates against
 * parent.payees, then inserts or updates through a fresh connection and commits. The listener
 * classes shown alongside read and write the package-visible fields categoryId, confirmed, owner,
 * messages and parent.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.Box;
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
import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * Display and edit dialog for customer information.
 *
 */
final class PayeeEditDialog extends JDialog {

    //parent panel
    PayeeListDialog parent;

    //cat ID
    long categoryId = -1;

    //main parent
    JFrame owner;

    //message resource
    Messages messages;

    /**
     * The text components are created once in the primary constructor, filled from payee in
     * buildDialog, and read back trimmed by savePayee. emailField alone is package visible rather
     * than private.
     */
    private JTextField    idField;
    private JTextField    payeeField;
    private JTextField    vatField;
    private JTextField    mobileField;
    private JTextField    contactField;
    private JTextField    phoneField;
    private JTextField    faxField;
    JTextField    emailField;
    private JTextArea     remarksArea;
    private JTextField    addressLine1Field;
    private JTextField    addressLine2Field;
    private JTextField    addressLine3Field;

    /**
     * Set to true only by savePayee after a successful commit. Cancel, Escape and a blank name set
     * it false, so callers read it after the modal dialog has closed.
     */
    boolean      confirmed;
    private Customer   payee;

    /**
     * Size stored through ChequeUtils under the key PAYEE_EDIT. Zero in either part means there is
     * no usable stored size, and buildDialog then falls back to the packed size.
     */
    private int    savedWidth    = 0;
    private int    savedHeight   = 0;


    /**
     * Returns the same Customer object the dialog edits. savePayee writes the trimmed field values
     * into it and, for a new payee, the generated id as well.
     */
    public final Customer getPayee() {
        return payee;
    }


    /**
     * Must be called after construction, because it reads payee, parent, owner and messages. The
     * dialog is modal, so the final setVisible(true) does not return until Save, Cancel or Escape
     * disposes the dialog.
     */
    protected final void buildDialog() {
        // Reloads the category list into parent.items on every build; QuickAddCategoryListener
        // checks and extends this list. If loading fails, the error is printed and the previous
        // list stays in place.
        try (Connection connection = DatabaseManager.getConnection()) {
            parent.items = Category.loadAll(connection);
        }
        catch (AppException e) {
            e.printStackTrace();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }

        // Starts from the payee's stored category, so saving without touching the combo box keeps
        // that category. CategorySelectionListener overwrites this value when the selection
        // changes.
        categoryId = payee.getCatId();

        // An id of -1 marks a payee that is not yet stored. savePayee uses the same test to choose
        // between insert and update.
        if(payee.getId()==-1) {
            setTitle(messages.getString2("customerFrame.newPayee"));
        }
        else {
            setTitle(messages.getString2("customerFrame.editPayee") + " - " + payee.getPayee());
        }

        setJMenuBar(NoteHelper.createMenuBar(messages,
                "https://www.vendor.example/chequesystem/support/kb/create-payee/",
                "https://www.vendor.example/chequesystem/support/chi/%e6%96%b0%e5%a2%9e%e6%94%b6%e6%ac%be%e4%ba%ba/",
                "https://www.vendor.example/chequesystem/support/s_chi/%e6%96%b0%e5%a2%9e%e6%94%b6%e6%ac%be%e4%ba%ba/"));

        // The current zero values act as defaults when no size has been stored for PAYEE_EDIT.
        savedWidth = ChequeUtils.getWindowWidth("PAYEE_EDIT", savedWidth);
        savedHeight = ChequeUtils.getWindowHeight("PAYEE_EDIT", savedHeight);

        //assemble components into dialog
        JPanel panel = new JPanel(new WrapLayout());

        panel.add(new JLabel(messages.getString2("categoryFrame.category") + " : "));

        // The box gets its own Vector copy of the list, so later additions to parent.items do not
        // appear in it unless added separately.
        JComboBox categoryBox = new JComboBox(new Vector(parent.items));
        Category t = null;

        // Selects the first category whose id equals the payee's catId. If none matches, the box
        // keeps its default selection, while categoryId keeps the payee's value until the user
        // picks an item.
        for(int i=0;i<parent.items.size();i++) {
            t = (Category)parent.items.get(i);

            if (t.getId() == payee.getCatId()) {
                categoryBox.setSelectedIndex(i);
                break;
            }
        }

        // The listener is attached after the initial selection is made, so setting that selection
        // does not rewrite categoryId.
        categoryBox.addItemListener(new CategorySelectionListener(this, categoryBox));
        JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEADING));
        panel1.add(categoryBox);

        JButton quickAddCategoryBtn = new JButton(IconLoader.loadIcon("images/new24.png"));
        quickAddCategoryBtn.setToolTipText(messages.getString2("tip.quickAddCategory"));
        quickAddCategoryBtn.setSize(20, 20);
        quickAddCategoryBtn.setRequestFocusEnabled(false);
        // Lets the user create a category and have it selected in this box without leaving the
        // dialog.
        quickAddCategoryBtn.addActionListener(new QuickAddCategoryListener(this, categoryBox));
        panel1.add(quickAddCategoryBtn);
        panel.add(panel1);

        panel.add(new JLabel(messages.getString2("customerFrame.id") + " : "));
        if (this.payee != null) {
            idField.setText(payee.getCusNumber());
        }
        panel.add(idField);
        panel.add(new JLabel(messages.getString2("customerFrame.payee") + " : "));
        if (this.payee != null) {
            payeeField.setText(payee.getPayee());
        }
        panel.add(payeeField);
        panel.add(new JLabel(messages.getString2("customerFrame.vat") + " : "));
        if (this.payee != null) {
            vatField.setText(payee.getCusVatNumber());
        }
        panel.add(vatField);
        panel.add(new JLabel(messages.getString2("customerFrame.contact") + " : "));
        if (this.payee != null) {
            contactField.setText(payee.getContact());
        }
        panel.add(contactField);
        panel.add(new JLabel(messages.getString2("customerFrame.mobile") + " : "));
        if (this.payee != null) {
            mobileField.setText(payee.getCusMobile());
        }
        panel.add(mobileField);
        panel.add(new JLabel(messages.getString2("customerFrame.phone") + " : "));
        if (this.payee != null) {
            phoneField.setText(payee.getPhone());
        }
        panel.add(phoneField);
        panel.add(new JLabel(messages.getString2("customerFrame.fax") + " : "));
        if (this.payee != null) {
            faxField.setText(payee.getFax());
        }
        panel.add(faxField);
        panel.add(new JLabel(messages.getString2("customerFrame.email") + " : "));
        if (this.payee != null) {
            emailField.setText(payee.getEmail());
        }

        // The email field sits in its own panel next to a launch button handled by EmailListener,
        // so the pair is added to the form as one component.
        JButton emailLaunchBtn = new JButton(IconLoader.loadIcon("images/mail24.png"));
        emailLaunchBtn.setSize(20, 20);
        emailLaunchBtn.setRequestFocusEnabled(false);
        emailLaunchBtn.addActionListener(new EmailListener(this));

        JPanel emailPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
        emailPanel.add(emailField);
        emailPanel.add(Box.createHorizontalStrut(5));
        emailPanel.add(emailLaunchBtn);

        panel.add(emailPanel);
        panel.add(new JLabel(messages.getString2("customerFrame.address") + " : "));
        panel.add(addressLine1Field);
        if (this.payee != null) {
            addressLine1Field.setText(payee.getAddress1());
        }
        // Empty labels take the label position in front of the second and third address lines.
        // This keeps the same label-then-field sequence as the other rows.
        panel.add(new JLabel(""));
        if (this.payee != null) {
            addressLine2Field.setText(payee.getAddress2());
        }
        panel.add(addressLine2Field);
        panel.add(new JLabel(""));
        if (this.payee != null) {
            addressLine3Field.setText(payee.getAddress3());
        }
        panel.add(addressLine3Field);
        panel.add(new JLabel(messages.getString2("customerFrame.remarks") + " : "));
        if (this.payee != null) {
            remarksArea.setText(payee.getRemarks());
        }
        panel.add(new JScrollPane(remarksArea));

        getContentPane().add(NoteHelper.wrapComponent(LockLayerFactory.wrap(panel)), BorderLayout.CENTER);

        // Only an unlocked application gets a Save button. When locked, the dialog can still show
        // the payee but can only be closed by Cancel or Escape.
        if(LockLayerFactory.isUnlocked()) {
            JButton saveBtn = new JButton(messages.getString2("button.save"));
            saveBtn.setIcon(IconLoader.loadIcon("images/ok16.png"));
            saveBtn.addActionListener(saveListener);

            JButton cancelBtn = new JButton(messages.getString2("button.cancel"));
            cancelBtn.setIcon(IconLoader.loadIcon("images/cancel16.png"));
            cancelBtn.addActionListener(cancelListener);

            getContentPane().add(NoteHelper.createButtonPanel(saveBtn, cancelBtn), BorderLayout.SOUTH);
        }
        else {
            JButton cancelBtn = new JButton(messages.getString2("button.cancel"));
            cancelBtn.setIcon(IconLoader.loadIcon("images/cancel16.png"));
            cancelBtn.addActionListener(cancelListener);

            getContentPane().add(NoteHelper.createButtonPanel(cancelBtn, null), BorderLayout.SOUTH);
        }

        // pack computes the preferred size first; that size is used only when no stored size
        // exists.
        pack();

        payeeField.requestFocusInWindow();

        // Uses the stored size when both parts are positive. Otherwise the packed size is clamped
        // to the screen with margins of 20 and 30: on a 1366×768 screen a packed 1500×800 becomes
        // 1346×738, while 600×500 stays unchanged.
        if(savedWidth>0 && savedHeight>0) {
            setSize(savedWidth, savedHeight);
        }
        else {
            int width = getWidth();
            int height = getHeight();

            if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
                width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
            }
            if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
                height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
            }
            setBounds(0, 0, width, height);
        }

        setResizable(true);

        setLocation(owner.getToolkit().getScreenSize().width/2 - owner.getWidth()/2, owner.getToolkit().getScreenSize().height/2 - owner.getHeight()/2);
        // Centres the dialog over the owner frame before showing it.
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    /**
     * Was the dialog confirmed?
     */
    public final boolean isConfirmed() {
        return confirmed;
    }

    /**
     * Stores the current size under the same PAYEE_EDIT key that buildDialog reads, so the next
     * dialog opens at this size. CancelListener calls it before disposing the dialog.
     */
    final void saveWindowSize() {
        ChequeUtils.setWindowWidth("PAYEE_EDIT", getWidth());
        ChequeUtils.setWindowHeight("PAYEE_EDIT", getHeight());
    }

    /**
     * Any rejected or failed save returns with the dialog still open, so the user can correct the
     * input and press Save again.
     */
    final void savePayee() {
        // A name that is empty after trimming, such as three spaces, is refused before anything is
        // written to payee or the database.
        if(payeeField.getText().trim().length()==0) {
            String[] msgDetails = { messages.getString2("customerFrame.payeeRequired") };
            ChequeRecord.showDialog(owner, messages.getString2("customerFrame.payee"), messages.getString2("customerFrame.payee"), msgDetails);
            confirmed = false;
            return;
        }
        // Kept so the catch block can restore the id if a new payee's insert fails after the
        // generated id was assigned.
        long originalId = payee.getId();
        Connection connection = null;
        try {
            // Field values are written into payee before the duplicate check. A rejected save
            // therefore still leaves the edited values in this object and in what getPayee
            // returns.
            payee.setCusNumber(idField.getText().trim());
            payee.setPayee(payeeField.getText().trim());
            payee.setCusVatNumber(vatField.getText().trim());
            payee.setCusMobile(mobileField.getText().trim());
            payee.setContact(contactField.getText().trim());
            payee.setPhone(phoneField.getText().trim());
            payee.setFax(faxField.getText().trim());
            payee.setEmail(emailField.getText().trim());
            payee.setAddress1(addressLine1Field.getText().trim());
            payee.setAddress2(addressLine2Field.getText().trim());
            payee.setAddress3(addressLine3Field.getText().trim());
            payee.setRemarks(remarksArea.getText().trim());
            payee.setCatId(categoryId);

            connection = DatabaseManager.getConnection();
            // An id of -1 means insert with a freshly generated CUSTOMER id. Any other id means
            // update the existing row through CustomerDao.
            if (payee.getId() == -1) {
                //check for duplicate names
                boolean ok = true;
                if(parent.payees!=null) {
                    // Names are compared by the toString of the whole Customer. For a new payee,
                    // any equal entry in parent.payees rejects the save; a null list skips the
                    // check.
                    for(Customer r: (ArrayList<Customer>) parent.payees) {
                        if(r.toString().equals(payee.toString())) {
                            ok = false;
                        }
                    }
                }
                if(!ok) {
                    String[] msgDetails = { messages.getString2("ccFrame.duplicateRecord") };
                    ChequeRecord.showDialog(owner, messages.getString2("customerFrame.payee"), messages.getString2("customerFrame.payee"), msgDetails);
                    // Returning inside the try still runs the finally block, which closes the
                    // connection; nothing has been written or committed at this point.
                    return;
                }

                // The id is assigned before save so the row is stored with it. If save throws, the
                // catch puts back -1, the value read into originalId.
                payee.setId(SequenceGenerator.loadRecordId(connection, "CUSTOMER"));
                payee.save(connection);
            }
            else {
                //check for duplicate names
                boolean ok = true;
                if(parent.payees!=null) {
                    for(Customer r: (ArrayList<Customer>) parent.payees) {
                        // When editing, an equal toString counts as a duplicate only if it belongs
                        // to a different id. Editing id 7 matches its own list entry and passes,
                        // but matching an entry with id 9 rejects the save.
                        if(r.toString().equals(payee.toString()) && r.getId()!=payee.getId()) {
                            ok = false;
                        }
                    }
                }
                if(!ok) {
                    String[] msgDetails = { messages.getString2("ccFrame.duplicateRecord") };
                    ChequeRecord.showDialog(owner, messages.getString2("customerFrame.payee"), messages.getString2("customerFrame.payee"), msgDetails);
                    return;
                }

                CustomerDao customerDao = new CustomerDao();
                customerDao.update(connection, payee);
            }

            // The commit follows the write on the same connection. An exception before it skips
            // the commit and leaves confirmed unchanged.
            connection.commit();

            // Set before dispose, so whoever waits on the modal dialog sees a confirmed result
            // once it closes.
            confirmed = true;
            dispose();
        }
        catch(Exception e) {
            // Any failure, including one from the database layer, is printed; the dialog stays
            // open and confirmed is not changed.
            e.printStackTrace();
            // A failed insert must not leave the new id behind, or the next Save updates a row
            // that does not exist.
            payee.setId(originalId);
        }
        finally {
            // The connection is closed on every path where it was opened, including the early
            // duplicate returns; errors from close are ignored.
            try { if (connection != null) connection.close(); } catch (SQLException e) { }
        }
    }


    /**
     * These initializers run before each constructor body, so the listeners already hold this
     * dialog when buildDialog attaches them to the buttons.
     */
    private ActionListener saveListener = new PayeeEditSaveListener(this);

    private ActionListener cancelListener = new CancelListener(this);

    /**
     * Creates the dialog for a new payee.
     */
    protected PayeeEditDialog(PayeeListDialog parent, JFrame owner, Messages messages) {
        // Modal dialog with an empty title, which buildDialog sets later. Modality is what makes
        // setVisible in buildDialog block until the dialog closes.
        super(owner, "", true);
        this.parent = parent;

        // Binds Escape anywhere inside the dialog to the action key escape. The other two
        // constructors replace the action under that same key with their own.
        JRootPane rootPane = getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke escapeKeystroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        inputMap.put(escapeKeystroke, "escape");

        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new PayeeEditEscapeAction(this));

        idField = new JTextField(20);
        payeeField = new JTextField(20);
        vatField = new JTextField(20);
        mobileField = new JTextField(20);
        contactField = new JTextField(20);
        phoneField = new JTextField(20);
        faxField = new JTextField(20);
        emailField = new JTextField(20);
        remarksArea = new JTextArea(5, 20);
        addressLine1Field = new JTextField(20);
        addressLine2Field = new JTextField(20);
        addressLine3Field = new JTextField(20);
        confirmed = false;

        this.owner = owner;
        this.messages = messages;

        // A blank Customer serves as the payee for a new entry; the constructors that take a payee
        // replace it after this runs.
        payee = new Customer();
    }


    /**
     * Edits an existing Customer: runs the primary constructor, swaps the Escape action for
     * EscapeWithOwnerAction, then replaces the blank payee with the given one.
     */
    protected PayeeEditDialog(PayeeListDialog parent, JFrame owner, Messages messages, Customer payee) {
        this(parent, owner, messages);

        JRootPane rootPane = getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke escapeKeystroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        inputMap.put(escapeKeystroke, "escape");

        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EscapeWithOwnerAction(this));

        this.payee = payee;
    }


    /**
     * Variant opened from another dialog: installs EscapeFromDialogAction for Escape and records
     * ownerDialog on the parent list dialog. That is shared parent state; this dialog's own owner
     * remains the frame.
     */
    protected PayeeEditDialog(PayeeListDialog parent, JDialog ownerDialog, JFrame owner, Messages messages, Customer payee) {
        this(parent, owner, messages);

        JRootPane rootPane = getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke escapeKeystroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        inputMap.put(escapeKeystroke, "escape");

        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EscapeFromDialogAction(this));

        parent.ownerDialog = ownerDialog;
        this.payee = payee;
    }
}
