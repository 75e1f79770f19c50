/*
 * Modal dialog for editing the printed footer: the left, center and right footer slots, the
 * contact details and an optional footer image, each kept as an AppSettings key. open() builds the
 * panel. The panel first loads each key from the database into the package-visible string fields,
 * then wires listener objects that copy the user's typing and radio choices back into those same
 * fields. saveFooterSettings reads the fields and writes every key back on one connection. It
 * copies any chosen image into the resource folder and sets saved before disposing. Because the
 * dialog is modal, setVisible in open() returns only after dispose, and the caller can then read
 * saved; the Escape action sets it false.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.AttachedFile;
import com.garsazo.cheque.model.Letterhead;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;

public final class FooterPreferencesDialog extends JDialog {
	JFrame parentFrame;
	Messages localizer;
	/**
	 * Outcome flag: the Escape action clears it, and saveFooterSettings sets it true only after
	 * every write and the commit have succeeded, so a failed save leaves it false.
	 */
	boolean saved = false;

	/**
	 * Working copies of the three footer slots. Each holds one of the tokens {$page}, {$date} or
	 * {$datetime}, or free text. Listener classes in this package write them, and
	 * saveFooterSettings stores them as FOOTER_L, FOOTER_C and FOOTER_R.
	 */
	String leftFooter = "";
	String centerFooter = "";
	String rightFooter = "";

	/**
	 * Contact details, loaded from and saved to ADDRESS1, ADDRESS2, ADDRESS3, TEL, FAX, EMAIL and
	 * WEBSITE. They stay empty when the stored value is empty or when loading stops early on an
	 * exception.
	 */
	String address1 = "";
	String address2 = "";
	String address3 = "";
	String phone = "";
	String fax = "";
	String email = "";
	String website = "";

	/**
	 * Set when the stored USE_FOOTER_IMAGE equals "true" in any case. It decides which layout
	 * radio starts selected and is saved back as the literal "true" or "false".
	 */
	boolean useFooterImage = false;
	/**
	 * Path of the footer image to save; buildFooterPanel replaces this instance with a new one,
	 * and a non-blank text makes saveFooterSettings copy that file and record its name.
	 */
	JTextField footerImageField = new JTextField(12);
	/**
	 * Bare file name read from FOOTER_IMAGE_NAME, joined to the resource path to fill
	 * footerImageField and to load the button icon.
	 */
	private String footerImageName = "";
	private ActionListener saveListener;
	private ActionListener cancelListener;

	/**
	 * The constructor only wires the keys and creates the listeners; the controls are built later
	 * by open(), which needs localizer for every label text.
	 */
	public FooterPreferencesDialog(JFrame parentFrame, Messages localizer) {
		super(parentFrame, "", true);
		// Escape closes the dialog without saving
		getRootPane().getInputMap(1).put(
				KeyStroke.getKeyStroke(27, 0),
				"escape");

		// Input map 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape (key code 27, no modifiers)
		// reaches this action while any control inside the dialog has focus.
		getRootPane().getActionMap().put("escape", new EscapeCancelAction3(this));

		this.saved = false;
		// Both listeners are created once here and attached to the save and cancel buttons in
		// open().
		this.saveListener = new SaveFooterListener(this);
		this.cancelListener = new CancelFooterListener(this);

		this.parentFrame = parentFrame;
		this.localizer = localizer;
	}

	/**
	 * Builds the whole dialog, sizes it and shows it. The settings panel sits in a scroll pane so
	 * that a tall form is still reachable after its size is capped to the screen.
	 */
	public final void open() {
		setTitle(this.localizer.getText("preferencesFrame.footer"));

		JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.add(buildFooterPanel(), "North");

		FastScrollPane scrollPane = new FastScrollPane(northPanel);
		getContentPane().add(scrollPane, "Center");

		Container container = getContentPane();
		FooterPreferencesDialog dialog = this;
		JPanel buttonPanel = new JPanel();
		JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));

		JButton saveButton = new JButton(dialog.localizer.getText("button.save"));
		saveButton.setIcon(IconLoader.load("images/ok24.png"));
		saveButton.addActionListener(dialog.saveListener);
		buttons.add(saveButton);
		JButton cancelButton = new JButton(dialog.localizer.getText("button.cancel"));
		cancelButton.setIcon(IconLoader.load("images/cancel24.png"));
		cancelButton.addActionListener(dialog.cancelListener);
		buttons.add(cancelButton);

		buttonPanel.add(buttons);
		container.add(buttonPanel, "South");

		// pack() computes the natural size first. The checks below cap it to the screen size less
		// 20 px in width and 30 px in height, so a 1500 px wide pack on a 1366 px wide screen
		// becomes 1346 px, and the scroll pane shows the rest.
		pack();

		int w = getWidth();
		int h = getHeight();

		if (w > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
			w = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		}
		if (h > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
			h = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		}
		setBounds(0, 0, w, h);
		setResizable(true);
		setLocation(this.parentFrame
				.getToolkit().getScreenSize().width / 2 -
				this.parentFrame
				.getWidth() / 2,
				this.parentFrame
				.getToolkit().getScreenSize().height / 2 -
				this.parentFrame
				.getHeight() / 2);
		// Centres the dialog over the parent frame just before it is shown; setVisible blocks here
		// until the dialog is disposed, because the dialog is modal.
		setLocationRelativeTo(this.parentFrame);
		setVisible(true);
	}

	/**
	 * Creates every control up front, because the two layout listeners need references to all of
	 * them. It then loads the stored settings into the fields, sets each control to match, and
	 * returns one vertical panel.
	 */
	private JPanel buildFooterPanel() {
		JButton footerImageButton = new JButton(this.localizer.getText("preferencesFrame.footerImage"));
		JButton removeImageButton = new JButton(this.localizer.getText("button.remove"));

		JTextField leftFooterField = new JTextField(15);
		JRadioButton leftPageRadio = new JRadioButton(this.localizer.getText("preferencesFrame.footerPageNumber"));
		JRadioButton leftDateRadio = new JRadioButton(this.localizer.getText("preferencesFrame.footerDate"));
		JRadioButton leftDateTimeRadio = new JRadioButton(this.localizer.getText("preferencesFrame.footerDateTime"));
		JRadioButton leftNoneRadio = new JRadioButton();

		JTextField centerFooterField = new JTextField(15);
		JRadioButton centerPageRadio = new JRadioButton(this.localizer.getText("preferencesFrame.footerPageNumber"));
		JRadioButton centerDateRadio = new JRadioButton(this.localizer.getText("preferencesFrame.footerDate"));
		JRadioButton centerDateTimeRadio = new JRadioButton(this.localizer.getText("preferencesFrame.footerDateTime"));
		JRadioButton centerNoneRadio = new JRadioButton();

		JTextField rightFooterField = new JTextField(15);
		JRadioButton rightPageRadio = new JRadioButton(this.localizer.getText("preferencesFrame.footerPageNumber"));
		JRadioButton rightDateRadio = new JRadioButton(this.localizer.getText("preferencesFrame.footerDate"));
		JRadioButton rightDateTimeRadio = new JRadioButton(this.localizer.getText("preferencesFrame.footerDateTime"));
		JRadioButton rightNoneRadio = new JRadioButton();

		JTextField address1Field = new JTextField(20);
		JTextField address2Field = new JTextField(20);
		JTextField address3Field = new JTextField(20);
		JTextField phoneField = new JTextField(20);
		JTextField faxField = new JTextField(20);
		JTextField emailField = new JTextField(20);
		JTextField websiteField = new JTextField(20);

		JButton copyHeaderButton = new JButton(this.localizer.getText("preferencesFrame.copyFromHeader"));

		// Each key is loaded in turn through the same AppSettings object on one connection. A
		// non-empty value replaces the empty default, so a blank setting leaves its field empty.
		Connection connection = null;
		try {
			connection = ConnectionManager.getConnection();
			AppSettings appSettings = new AppSettings();
			appSettings.setKey("ADDRESS1");
			appSettings.load(connection);
			if (appSettings.getValue().length() > 0) {
				this.address1 = appSettings.getValue();
			}
			appSettings.setKey("ADDRESS2");
			appSettings.load(connection);
			if (appSettings.getValue().length() > 0) {
				this.address2 = appSettings.getValue();
			}
			appSettings.setKey("ADDRESS3");
			appSettings.load(connection);
			if (appSettings.getValue().length() > 0) {
				this.address3 = appSettings.getValue();
			}
			appSettings.setKey("TEL");
			appSettings.load(connection);
			if (appSettings.getValue().length() > 0) {
				this.phone = appSettings.getValue();
			}
			appSettings.setKey("FAX");
			appSettings.load(connection);
			if (appSettings.getValue().length() > 0) {
				this.fax = appSettings.getValue();
			}
			appSettings.setKey("EMAIL");
			appSettings.load(connection);
			if (appSettings.getValue().length() > 0) {
				this.email = appSettings.getValue();
			}
			appSettings.setKey("WEBSITE");
			appSettings.load(connection);
			if (appSettings.getValue().length() > 0) {
				this.website = appSettings.getValue();
			}
			appSettings.setKey("FOOTER_L");
			appSettings.load(connection);
			if (appSettings.getValue().length() > 0) {
				this.leftFooter = appSettings.getValue();
			}

			appSettings.setKey("FOOTER_C");
			appSettings.load(connection);
			if (appSettings.getValue().length() > 0) {
				this.centerFooter = appSettings.getValue();
			}

			appSettings.setKey("FOOTER_R");
			appSettings.load(connection);
			if (appSettings.getValue().length() > 0) {
				this.rightFooter = appSettings.getValue();
			}

			appSettings.setKey("USE_FOOTER_IMAGE");
			appSettings.load(connection);
			// Unlike the other keys, this one is compared rather than copied: any case of "true"
			// enables the image layout, for example "TRUE", and every other value leaves
			// useFooterImage false.
			if (appSettings.getValue().equalsIgnoreCase("true")) {
				this.useFooterImage = true;
			}

			appSettings.setKey("FOOTER_IMAGE_NAME");
			appSettings.load(connection);
			if (appSettings.getValue().length() > 0) {
				this.footerImageName = appSettings.getValue();
			}
			connection.close();
		} catch (InputException localInputException) {
			localInputException.printStackTrace();
		} catch (SQLException localSQLException) {
			localSQLException.printStackTrace();
		} finally {
			// closeConnection runs on every path, including when an exception skipped the close
			// above; closing a JDBC connection that is already closed has no effect.
			closeConnection(connection);
		}

		JPanel panel = new JPanel();
		// Axis 3 is BoxLayout.PAGE_AXIS, which stacks the sections from top to bottom.
		panel.setLayout(new BoxLayout(panel, 3));

		JRadioButton defaultLayoutRadio = new JRadioButton(this.localizer.getText("preferencesFrame.footerDefaultLayout"));
		JRadioButton imageLayoutRadio = new JRadioButton(this.localizer.getText("preferencesFrame.footerImageLayout"));
		// Both layout listeners get every footer, contact and image control, but in different
		// argument orders: the None radio comes before the page radio here and after the date-time
		// radio for ImageLayoutListener. They are registered before the initial setSelected below,
		// so selecting the stored layout fires the matching item listener once while the panel is
		// built.
		defaultLayoutRadio.addItemListener(new DefaultLayoutListener(this, defaultLayoutRadio, leftFooterField, leftNoneRadio, leftPageRadio, leftDateRadio, leftDateTimeRadio, centerFooterField, centerNoneRadio, centerPageRadio, centerDateRadio, centerDateTimeRadio, rightFooterField, rightNoneRadio, rightPageRadio, rightDateRadio, rightDateTimeRadio, address1Field, address2Field, address3Field, phoneField, faxField, emailField, websiteField, copyHeaderButton, footerImageButton, removeImageButton));

		imageLayoutRadio.addItemListener(new ImageLayoutListener(this, imageLayoutRadio, leftFooterField, leftPageRadio, leftDateRadio, leftDateTimeRadio, leftNoneRadio, centerFooterField, centerPageRadio, centerDateRadio, centerDateTimeRadio, centerNoneRadio, rightFooterField, rightPageRadio, rightDateRadio, rightDateTimeRadio, rightNoneRadio, address1Field, address2Field, address3Field, phoneField, faxField, emailField, websiteField, copyHeaderButton, footerImageButton, removeImageButton));

		ButtonGroup defaultImageRadioGroup = new ButtonGroup();
		defaultImageRadioGroup.add(defaultLayoutRadio);
		defaultImageRadioGroup.add(imageLayoutRadio);
		if (this.useFooterImage) {
			imageLayoutRadio.setSelected(true);
		} else {
			defaultLayoutRadio.setSelected(true);
		}
		// FlowLayout(3) is LEADING alignment.
		JPanel defaultPanel = new JPanel(new FlowLayout(3));
		defaultPanel.add(defaultLayoutRadio);

		JPanel footerPanel = new JPanel();
		footerPanel.setLayout(new BoxLayout(footerPanel, 3));

		footerPanel.add(ChequeAppUtils.createMessagePanel("textMesg.footer", null));

		JPanel leftFooterPanel = new JPanel(new WrapLayout());
		leftFooterPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// The left, center and right slots all go into leftFooterPanel, each as a label followed
		// by an options row; FlowLayout(0) is LEFT alignment.
		leftFooterPanel.add(new JLabel(this.localizer.getText("preferencesFrame.footerLeft") + " : "));          JPanel leftFooterOptionsPanel = new JPanel(new FlowLayout(0));
		leftFooterField.getDocument().addDocumentListener(new LeftFooterTextListener(this, leftFooterField));
		leftPageRadio.addActionListener(new LeftFooterPageListener(this, leftFooterField));
		leftDateRadio.addActionListener(new LeftFooterDateListener(this, leftFooterField));
		leftDateTimeRadio.addActionListener(new LeftFooterDateTimeListener(this, leftFooterField));
		leftNoneRadio.addActionListener(new LeftFooterNoneListener(this, leftFooterField));
		// setSelected fires no ActionEvent, so the radio listeners just attached do not run here,
		// and the field's enabled state is set by hand instead. Only an exact token matches: a
		// stored value such as "Page {$page}" falls into the free-text branch and is shown as
		// typed.
		if (this.leftFooter.equals("{$page}")) {
			leftPageRadio.setSelected(true);
			leftFooterField.setEnabled(false);
		} else if (this.leftFooter.equals("{$date}")) {
			leftDateRadio.setSelected(true);
			leftFooterField.setEnabled(false);
		} else if (this.leftFooter.equals("{$datetime}")) {
			leftDateTimeRadio.setSelected(true);
			leftFooterField.setEnabled(false);
		} else {
			leftNoneRadio.setSelected(true);
			leftFooterField.setEnabled(true);
			leftFooterField.setText(this.leftFooter);
		}
		// Each slot has its own group, so exactly one of its four radios stays selected while the
		// other slots are unaffected.
		ButtonGroup leftGroup = new ButtonGroup();
		leftGroup.add(leftPageRadio);
		leftGroup.add(leftDateRadio);
		leftGroup.add(leftDateTimeRadio);
		leftGroup.add(leftNoneRadio);
		leftFooterOptionsPanel.add(leftPageRadio);
		leftFooterOptionsPanel.add(leftDateRadio);
		leftFooterOptionsPanel.add(leftDateTimeRadio);
		leftFooterOptionsPanel.add(leftNoneRadio);
		leftFooterOptionsPanel.add(leftFooterField);
		leftFooterPanel.add(leftFooterOptionsPanel);

		leftFooterPanel.add(new JLabel(this.localizer.getText("preferencesFrame.footerCenter") + " : "));  JPanel centerFooterOptionsPanel = new JPanel(new FlowLayout(0));
		// The text listener is added before the setText call below. Filling the field therefore
		// fires insertUpdate and writes the trimmed text back into centerFooter, so a stored "
		// Acme " becomes "Acme".
		centerFooterField.getDocument().addDocumentListener(new CenterFooterTextListener(this, centerFooterField));
		centerPageRadio.addActionListener(new CenterFooterPageListener(this, centerFooterField));
		centerDateRadio.addActionListener(new CenterFooterDateListener(this, centerFooterField));
		centerDateTimeRadio.addActionListener(new CenterFooterDateTimeListener(this, centerFooterField));
		centerNoneRadio.addActionListener(new CenterFooterNoneListener(this, centerFooterField));
		if (this.centerFooter.equals("{$page}")) {
			centerPageRadio.setSelected(true);
			centerFooterField.setEnabled(false);
		} else if (this.centerFooter.equals("{$date}")) {
			centerDateRadio.setSelected(true);
			centerFooterField.setEnabled(false);
		} else if (this.centerFooter.equals("{$datetime}")) {
			centerDateTimeRadio.setSelected(true);
			centerFooterField.setEnabled(false);
		} else {
			centerNoneRadio.setSelected(true);
			centerFooterField.setEnabled(true);
			centerFooterField.setText(this.centerFooter);
		}
		ButtonGroup centerGroup = new ButtonGroup();
		centerGroup.add(centerPageRadio);
		centerGroup.add(centerDateRadio);
		centerGroup.add(centerDateTimeRadio);
		centerGroup.add(centerNoneRadio);
		centerFooterOptionsPanel.add(centerPageRadio);
		centerFooterOptionsPanel.add(centerDateRadio);
		centerFooterOptionsPanel.add(centerDateTimeRadio);
		centerFooterOptionsPanel.add(centerNoneRadio);
		centerFooterOptionsPanel.add(centerFooterField);
		leftFooterPanel.add(centerFooterOptionsPanel);

		leftFooterPanel.add(new JLabel(this.localizer.getText("preferencesFrame.footerRight") + " : "));   JPanel rightFooterOptionsPanel = new JPanel(new FlowLayout(0));
		// As for the center slot, this listener comes before setText, so a loaded free-text value
		// is written back trimmed into rightFooter.
		rightFooterField.getDocument().addDocumentListener(new RightFooterTextListener(this, rightFooterField));
		rightPageRadio.addActionListener(new RightFooterPageListener(this, rightFooterField));
		rightDateRadio.addActionListener(new RightFooterDateListener(this, rightFooterField));
		rightDateTimeRadio.addActionListener(new RightFooterDateTimeListener(this, rightFooterField));
		rightNoneRadio.addActionListener(new RightFooterNoneListener(this, rightFooterField));
		if (this.rightFooter.equals("{$page}")) {
			rightPageRadio.setSelected(true);
			rightFooterField.setEnabled(false);
		} else if (this.rightFooter.equals("{$date}")) {
			rightDateRadio.setSelected(true);
			rightFooterField.setEnabled(false);
		} else if (this.rightFooter.equals("{$datetime}")) {
			rightDateTimeRadio.setSelected(true);
			rightFooterField.setEnabled(false);
		} else {
			rightNoneRadio.setSelected(true);
			rightFooterField.setEnabled(true);
			rightFooterField.setText(this.rightFooter);
		}
		ButtonGroup rightGroup = new ButtonGroup();
		rightGroup.add(rightPageRadio);
		rightGroup.add(rightDateRadio);
		rightGroup.add(rightDateTimeRadio);
		rightGroup.add(rightNoneRadio);
		rightFooterOptionsPanel.add(rightPageRadio);
		rightFooterOptionsPanel.add(rightDateRadio);
		rightFooterOptionsPanel.add(rightDateTimeRadio);
		rightFooterOptionsPanel.add(rightNoneRadio);
		rightFooterOptionsPanel.add(rightFooterField);
		leftFooterPanel.add(rightFooterOptionsPanel);

		JPanel contactPanel = new JPanel(new WrapLayout());
		contactPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5, 5, 5, 5),
				BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(this.localizer.getText("preferencesFrame.footerContactInfo")),
				BorderFactory.createEmptyBorder(5, 5, 5, 5))));

		// Each contact field is filled before its listener is attached, so loading the stored
		// value fires no document event for these listeners.
		address1Field.setText(this.address1);
		address1Field.getDocument().addDocumentListener(new ContactAddress1Listener(this, address1Field));
		address2Field.setText(this.address2);
		address2Field.getDocument().addDocumentListener(new ContactAddress2Listener(this, address2Field));
		address3Field.setText(this.address3);
		address3Field.getDocument().addDocumentListener(new ContactAddress3Listener(this, address3Field));
		phoneField.setText(this.phone);
		phoneField.getDocument().addDocumentListener(new ContactPhoneListener(this, phoneField));
		faxField.setText(this.fax);
		faxField.getDocument().addDocumentListener(new ContactFaxListener(this, faxField));
		emailField.setText(this.email);
		emailField.getDocument().addDocumentListener(new ContactEmailListener(this, emailField));
		websiteField.setText(this.website);
		websiteField.getDocument().addDocumentListener(new ContactWebsiteListener(this, websiteField));

		Letterhead letterhead = new Letterhead();
		// CopyHeaderListener gets a fresh Letterhead and the seven contact fields. The letterhead
		// sits between address1Field and address2Field in its argument list.
		copyHeaderButton.addActionListener(new CopyHeaderListener(this,
				address1Field,
				letterhead,
				address2Field,
				address3Field,
				phoneField,
				faxField,
				emailField,
				websiteField));
		// Each row pairs a label with a control. An empty label stands before the copy button and
		// before the second and third address lines, which share the single Address label.
		contactPanel.add(new JLabel(""));                                           contactPanel.add(copyHeaderButton);
		contactPanel.add(new JLabel(this.localizer.getText("headerFrame.address") + " : "));       contactPanel.add(address1Field);
		contactPanel.add(new JLabel(""));                                           contactPanel.add(address2Field);
		contactPanel.add(new JLabel(""));                                           contactPanel.add(address3Field);
		contactPanel.add(new JLabel(this.localizer.getText("headerFrame.phone") + " : "));         contactPanel.add(phoneField);
		contactPanel.add(new JLabel(this.localizer.getText("headerFrame.fax") + " : "));           contactPanel.add(faxField);
		contactPanel.add(new JLabel(this.localizer.getText("headerFrame.email") + " : "));         contactPanel.add(emailField);
		contactPanel.add(new JLabel(this.localizer.getText("headerFrame.website") + " : "));       contactPanel.add(websiteField);

		footerPanel.add(leftFooterPanel);
		footerPanel.add(contactPanel);

		JPanel imageLayoutPanel = new JPanel(new FlowLayout(3));
		imageLayoutPanel.add(imageLayoutRadio);

		JPanel imagePanel = new JPanel(new FlowLayout(3));
		imagePanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(0, 25, 0, 10),
				BorderFactory.createTitledBorder("")));

		// This new field replaces the one made at construction, so saveFooterSettings reads this
		// one. Its text is the resource folder, a separator and footerImageName when the image
		// layout is on, and empty otherwise.
		this.footerImageField = new JTextField(12);
		if (this.useFooterImage) {
			this.footerImageField.setText(AppSettings.getPath("resource") +
					File.separator + this.footerImageName);

			// With the image layout on, an AttachedFile named FOOTER is inserted on a separate
			// connection. Failures are only printed, and the panel is built either way.
			Connection attachConnection = null;
			try {
				attachConnection = ConnectionManager.getConnection();

				AttachedFile attachedFile = new AttachedFile();
				attachedFile.setName("FOOTER");
				attachedFile.insert(attachConnection);

				attachConnection.close();
			} catch (SQLException localSQLException1) {
				localSQLException1.printStackTrace();
			} catch (InputException localInputException1) {
				localInputException1.printStackTrace();
			} finally {
				closeConnection(attachConnection);
			}
			// The button shows the image as its icon, loaded from the same path that fills
			// footerImageField.
			footerImageButton.setIcon(new ImageIcon(AppSettings.getPath("resource") + File.separator + this.footerImageName));
		} else {
			this.footerImageField.setText("");
			footerImageButton.setText(this.localizer.getText("preferencesFrame.footerImage"));
		}
		footerImageButton.setBorderPainted(true);
		footerImageButton.setMargin(new Insets(2, 2, 2, 2));
		footerImageButton.addActionListener(new ChooseImageListener(this, footerImageButton));
		// Fixes the button at 120 by 60 px, whether it shows the icon or the text label.
		footerImageButton.setPreferredSize(new Dimension(120, 60));
		removeImageButton.addActionListener(new RemoveImageListener(this, footerImageButton));
		imagePanel.add(footerImageButton);
		imagePanel.add(removeImageButton);
		imagePanel.add(new JLabel(this.localizer.getText("preferencesFrame.footerImageSize")));

		// Sections stack in this order: the default-layout radio, the footer and contact settings,
		// the image-layout radio, then the image controls.
		panel.add(defaultPanel);
		panel.add(footerPanel);
		panel.add(imageLayoutPanel);
		panel.add(imagePanel);

		return panel;
	}

	/**
	 * Writes every setting from the dialog's fields on one connection and only then commits, sets
	 * saved and disposes. Any exception leaves the dialog open with saved not set by this call;
	 * before that it rolls back when auto-commit is off.
	 */
	static void saveFooterSettings(FooterPreferencesDialog dialog) {
		Connection connection = null;
		try {
			connection = ConnectionManager.getConnection();
			AppSettings appSettings = new AppSettings();
			appSettings.setKey("FOOTER_L");
			appSettings.setValue(dialog.leftFooter);
			appSettings.save(connection);
			appSettings.setKey("FOOTER_C");
			appSettings.setValue(dialog.centerFooter);
			appSettings.save(connection);
			appSettings.setKey("FOOTER_R");
			appSettings.setValue(dialog.rightFooter);
			appSettings.save(connection);
			appSettings.setKey("ADDRESS1");
			appSettings.setValue(dialog.address1);
			appSettings.save(connection);
			appSettings.setKey("ADDRESS2");
			appSettings.setValue(dialog.address2);
			appSettings.save(connection);
			appSettings.setKey("ADDRESS3");
			appSettings.setValue(dialog.address3);
			appSettings.save(connection);
			appSettings.setKey("TEL");
			appSettings.setValue(dialog.phone);
			appSettings.save(connection);
			appSettings.setKey("FAX");
			appSettings.setValue(dialog.fax);
			appSettings.save(connection);
			appSettings.setKey("EMAIL");
			appSettings.setValue(dialog.email);
			appSettings.save(connection);
			appSettings.setKey("WEBSITE");
			appSettings.setValue(dialog.website);
			appSettings.save(connection);
			// The flag is written as the literal "true" or "false", which the loader compares
			// against ignoring case.
			appSettings.setKey("USE_FOOTER_IMAGE");
			if (dialog.useFooterImage) {
				appSettings.setValue("true");
			} else {
				appSettings.setValue("false");
			}
			appSettings.save(connection);
			// A blank image path clears FOOTER_IMAGE_NAME. Otherwise the file is copied and only
			// its bare name is kept: a path ending in logo.png is copied to the resource folder as
			// logo.png, and FOOTER_IMAGE_NAME becomes "logo.png".
			if (dialog.footerImageField.getText().trim().length() > 0) {
				// Copy the chosen image into the resource folder and store it
				File sourceFile = new File(dialog.footerImageField.getText());
				// The target is the resource folder plus the source's bare name, so the directory
				// part of the chosen path is dropped.
				File targetFile = new File(AppSettings.getPath("resource"), sourceFile.getName());
				ChequeAppUtils.copyFile(sourceFile, targetFile);
				AttachedFile attachedFile = new AttachedFile();
				attachedFile.setName("FOOTER");
				attachedFile.setFileName(targetFile.getName());
				attachedFile.setFile(targetFile);
				attachedFile.update(connection);
				appSettings.setKey("FOOTER_IMAGE_NAME");
				appSettings.setValue(targetFile.getName());
				appSettings.save(connection);
			} else {
				appSettings.setKey("FOOTER_IMAGE_NAME");
				appSettings.setValue("");
				appSettings.save(connection);
			}
			// A commit is needed only when auto-commit is off; with it on, each save above is
			// already committed.
			if (!connection.getAutoCommit()) {
				connection.commit();
			}
			connection.close();
			// These two lines are reached only after every write and the commit have succeeded.
			dialog.saved = true;
			dialog.dispose();
		} catch (Exception e) {
			e.printStackTrace();
			if (connection != null) {
				try {
					if (!connection.isClosed() && !connection.getAutoCommit()) {
						connection.rollback();
					}
				} catch (SQLException rollbackException) {
					rollbackException.printStackTrace();
				}
			}
		} finally {
			closeConnection(connection);
		}
	}

	/**
	 * Null-tolerant close used by the finally blocks; a failure to close is printed, not rethrown.
	 */
	private static void closeConnection(Connection connection) {
		if (connection == null) {
			return;
		}
		try {
			connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
