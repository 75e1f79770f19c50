/*
 * Modal editor for one payee: buildLayout fills the form from the Payee2 held in payee, and the
 * Save and Cancel buttons, the Escape key and the refresh button of a stale-data message decide
 * whether saved ends up true. Callers construct the dialog, call buildLayout, which shows it and
 * blocks until it is disposed, then read isSaved and getPayee. The constructors create every input
 * field up front, so buildLayout only copies values into them, and SaveCustomerListener later
 * copies the trimmed field text back into the same Payee2 object before writing it.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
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
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.model.Category;
import com.garsazo.cheque.model.Payee2;
import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

public final class CustomerDialog extends JDialog {

	JFrame owner;
	Messages bundle;
	JTextField payeeField;
	JTextField contactField;
	JTextField phoneField;
	JTextField faxField;
	JTextField emailField;
	JTextArea remarksArea;
	JTextField addressField1;
	JTextField addressField2;
	JTextField addressField3;
	/**
	 * Set true only by SaveCustomerListener after a successful write; the cancel, escape and
	 * refresh paths reset it to false.
	 */
	boolean saved;
	/**
	 * Record being edited; the three-argument constructor starts with a new Payee2, the others
	 * replace it with the caller's object, which the save then updates in place.
	 */
	Payee2 payee;
	/**
	 * Package-visible so SaveCustomerListener can attach it to the refresh button of the
	 * stale-data message.
	 */
	ActionListener refreshListener = new RefreshAfterCancelListener(this);
	private ActionListener saveListener = new SaveCustomerListener(this);
	private ActionListener cancelListener = new CancelCustomerListener(this);
	/**
	 * List dialog that RefreshAfterCancelListener asks to reload its payees.
	 */
	PayeeListDialog parentFrame;

	public final Payee2 getPayee() {
		return this.payee;
	}

	public final void buildLayout() {
		setTitle(this.bundle.getText("customerFrame.payee"));

		JPanel contentPanel = new JPanel();
		// The panels stack top to bottom.
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
		contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JPanel fieldsPanel = new JPanel(new WrapLayout());
		fieldsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		fieldsPanel.add(new JLabel(this.bundle.getText("categoryFrame.category")
				+ " : "));

		// Starts empty so a failed category load still builds an empty combo box; load errors are
		// only printed.
		ArrayList list = new ArrayList();
		try {
			Connection conn = ConnectionManager.getConnection();
			try {
				list = Category.loadCategories(conn);
			} finally {
				conn.close();
			}
		} catch (InputException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		final JComboBox categoryBox = new JComboBox(new Vector(list));
		// Preselects the payee's current category by matching ids; with no match the box keeps its
		// first item selected.
		for (int i = 0; i < list.size(); i++) {
			Category category = (Category) list.get(i);
			if (category.getId() == this.payee.getCategoryId()) {
				categoryBox.setSelectedIndex(i);
				break;
			}
		}
		// The listener is added after preselection, so setting the initial index does not rewrite
		// the payee's category.
		categoryBox.addItemListener(new CategoryChangeListener(this, categoryBox));
		fieldsPanel.add(categoryBox);

		fieldsPanel.add(new JLabel(this.bundle
				.getText("customerFrame.payee") + " : "));
		if (this.payee != null)
			this.payeeField.setText(this.payee.getPayee());
		fieldsPanel.add(this.payeeField);

		fieldsPanel.add(new JLabel(this.bundle
				.getText("customerFrame.contact") + " : "));
		if (this.payee != null)
			this.contactField.setText(this.payee.getContact());
		fieldsPanel.add(this.contactField);

		fieldsPanel.add(new JLabel(this.bundle
				.getText("customerFrame.phone") + " : "));
		if (this.payee != null)
			this.phoneField.setText(this.payee.getPhone());
		fieldsPanel.add(this.phoneField);

		fieldsPanel.add(new JLabel(this.bundle.getText("customerFrame.fax")
				+ " : "));
		if (this.payee != null)
			this.faxField.setText(this.payee.getFax());
		fieldsPanel.add(this.faxField);

		fieldsPanel.add(new JLabel(this.bundle.getText("customerFrame.email")
				+ " : "));
		if (this.payee != null)
			this.emailField.setText(this.payee.getEmail());
		fieldsPanel.add(this.emailField);

		contentPanel.add(fieldsPanel);

		JPanel addressPanel = new JPanel(new WrapLayout());
		addressPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(this.bundle
						.getText("customerFrame.address")), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		addressPanel.add(new JLabel(""));
		if (this.payee != null)
			this.addressField1.setText(this.payee.getAddress1());
		addressPanel.add(this.addressField1);

		addressPanel.add(new JLabel(""));
		if (this.payee != null)
			this.addressField2.setText(this.payee.getAddress2());
		addressPanel.add(this.addressField2);

		addressPanel.add(new JLabel(""));
		if (this.payee != null)
			this.addressField3.setText(this.payee.getAddress3());
		addressPanel.add(this.addressField3);

		contentPanel.add(addressPanel);

		JPanel remarksPanel = new JPanel(new WrapLayout());
		remarksPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		remarksPanel.add(new JLabel(this.bundle
				.getText("customerFrame.remarks") + " : "));
		if (this.payee != null)
			this.remarksArea.setText(this.payee.getRemarks());
		JScrollPane scrollPane = new JScrollPane(this.remarksArea);
		remarksPanel.add(scrollPane);

		contentPanel.add(remarksPanel);
		// A positive version adds a last-edit line: the User is given that value as its id, and
		// its name is shown with the payee's update time in Y/M/D h:m:s form; an SQLException
		// drops the line.
		if (this.payee.getVersion() > 0L) {
			try {
				Connection conn = ConnectionManager.getConnection();
				User usr = new User();
				try {
					usr.setId(this.payee.getVersion());
					usr.save(conn);
				} finally {
					conn.close();
				}

				JPanel lastEditPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
				lastEditPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
				lastEditPanel
						.add(new JLabel(this.bundle
								.getText("ccFrame.lastEdit")
								+ " : "
								+ usr.getName()
								+ " "
								+ TextUtils
										.formatTimestamp(
												this.payee.getUpdatedAt(),
												"Y/M/D h:m:s")));

				contentPanel.add(lastEditPanel);
			} catch (SQLException e) {
			}
		}
		// Putting the form in the North slot keeps it at its preferred height at the top of the
		// scroll pane instead of stretching it.
		JPanel contentWrapper = new JPanel(new BorderLayout());
		contentWrapper.add(contentPanel, "North");
		getContentPane().add(new FastScrollPane(contentWrapper), "Center");

		getContentPane().add(this.createButtonPanel(), "South");

		pack();
		this.payeeField.requestFocusInWindow();

		// Clamps the packed size to the screen minus 20 px in width and 30 px in height; for
		// example, a 900 px tall pack on a 768 px screen becomes 738.
		int width = getWidth();
		int height = getHeight();

		if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
			width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
			height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		}
		setBounds(0, 0, width, height);
		setResizable(true);
		// setLocationRelativeTo on the next line replaces this computed position, so the dialog
		// ends up centred on the owner.
		setLocation(this.owner.getToolkit().getScreenSize().width / 2
				- this.owner.getWidth() / 2,
				this.owner.getToolkit().getScreenSize().height / 2
						- this.owner.getHeight() / 2);
		setLocationRelativeTo(this.owner);
		// For a modal dialog this call blocks until dispose, which is why callers can read isSaved
		// right after buildLayout returns.
		setVisible(true);
	}

	/**
	 * Save and Cancel share a one-row grid with 5 px gaps, so both buttons get the same width; the
	 * outer FlowLayout panel keeps the grid at its preferred size.
	 */
	private JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel();

		JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));

		JButton saveButton = new JButton(this.bundle.getText("button.save"));
		saveButton.setIcon(IconLoader.loadIcon("images/ok24.png"));
		saveButton.addActionListener(this.saveListener);
		buttonGrid.add(saveButton);

		JButton cancelButton = new JButton(
				this.bundle.getText("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel24.png"));
		cancelButton.addActionListener(this.cancelListener);
		buttonGrid.add(cancelButton);

		buttonPanel.add(buttonGrid);

		return buttonPanel;
	}

	public final boolean isSaved() {
		return this.saved;
	}

	/**
	 * Base constructor: modal, with an empty title that buildLayout sets later; it binds Escape to
	 * CustomerDialogEscapeAction, creates every field and starts with a blank Payee2.
	 */
	public CustomerDialog(PayeeListDialog parentFrame, JFrame parent,
			Messages resources) {
		super(parent, "", true);

		this.parentFrame = parentFrame;

		JRootPane rootPane = getRootPane();
		// Escape works from any field.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new CustomerDialogEscapeAction(this));

		// Twenty-column fields and a five-row remarks area set the widths that pack uses later.
		this.payeeField = new JTextField(20);
		this.contactField = new JTextField(20);
		this.phoneField = new JTextField(20);
		this.faxField = new JTextField(20);
		this.emailField = new JTextField(20);
		this.remarksArea = new JTextArea(5, 20);
		this.addressField1 = new JTextField(20);
		this.addressField2 = new JTextField(20);
		this.addressField3 = new JTextField(20);
		this.saved = false;

		this.owner = parent;
		this.bundle = resources;
		this.payee = new Payee2();
	}

	/**
	 * Edit constructor: putting "escape" again makes EscapeAction22 replace the action bound by
	 * the base constructor, and the given payee replaces the blank one.
	 */
	public CustomerDialog(PayeeListDialog parentFrame, JFrame parent,
			Messages resources, Payee2 payee) {
		this(parentFrame, parent, resources);

		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new EscapeAction22(this));

		this.payee = payee;
	}

	/**
	 * Same as the edit constructor but binds EscapeAction32; the tag argument only selects this
	 * overload and is not stored.
	 */
	public CustomerDialog(PayeeListDialog parentFrame, JFrame parent,
			Messages resources, Payee2 payee, byte tag) {
		this(parentFrame, parent, resources);

		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new EscapeAction32(this));

		this.payee = payee;
	}

}
