/*
 * A modal dialog where the user edits the company header that goes on printouts, with three modes:
 * typed company details with two logos, a single header image, or a blank letterhead space of a
 * given height. The constructor binds Escape to close the dialog and creates the save and cancel
 * listeners. buildContent must run before save: it creates companyInfo, replaces every text field
 * with a new instance, loads the stored values and three settings rows, enables controls for the
 * stored mode, and blocks in setVisible until the dialog is disposed. save validates by mode,
 * copies chosen images, writes everything in one transaction and publishes the result to
 * MainFrame.currentSettings.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.dao.HeaderDao;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.Letterhead;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.ImageUtils;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * 
 * <p>
 * Description: This class provides the UI to store the Company info details
 * </p>
 */
public final class HeaderFrame extends JDialog {

	/**
	 * Parent frame
	 */
	JFrame parentFrame;

	/**
	 * Localizer
	 */
	Messages localizer;

	/**
	 * CompanyName
	 */
	JTextField companyName = new JTextField(12);

	/**
	 * Company Name, line 2
	 */
	JTextField companyNameLine2 = new JTextField(12);

	/**
	 * logo Path
	 */
	JTextField logoPathField = new JTextField(12);

	/**
	 * Second logo Path
	 */
	JTextField secondLogoPathField = new JTextField(12);

	/**
	 * address field
	 */
	JTextField address = new JTextField(12);

	/**
	 * address Line2
	 */
	JTextField addressLine2 = new JTextField(12);

	/**
	 * address Line 3
	 */
	JTextField addressLine3 = new JTextField(12);

	/**
	 * Phone
	 */
	JTextField phone = new JTextField(12);

	/**
	 * Fax
	 */
	JTextField fax = new JTextField(12);

	/**
	 * Email
	 */
	JTextField email = new JTextField(12);

	/**
	 * Website
	 */
	JTextField website = new JTextField(12);

	/**
	 * VAT Number
	 */
	JTextField vatNumber = new JTextField(12);

	/**
	 * Registration number
	 */
	JTextField regNumber = new JTextField(12);

	/**
	 * Printing letterhead
	 */
	boolean printLetterhead = false;

	/**
	 * Raw text of the stored LETTERHEAD_HEIGHT setting, copied into letterheadHeightField by
	 * buildContent; it stays empty if loading fails before that setting is read.
	 */
	private String letterheadHeight = "";

	/**
	 * Company info
	 */
	Letterhead companyInfo;

	/**
	 * Saves the details
	 */
	private ActionListener saveListener;

	/**
	 * Close the window
	 */
	private ActionListener cancelListener;

	/**
	 * Letterhead Height configuration
	 */
	JTextField letterheadHeightField = new JTextField(12);

	/**
	 * Using a header image
	 */
	boolean useHeaderImage = false;

	/**
	 * header image path
	 */
	JTextField headerImagePathField = new JTextField(12);

	/**
	 * Default mode selection
	 */
	JRadioButton defaultModeButton;

	/**
	 * Letterhead mode selection
	 */
	JRadioButton letterheadModeButton;

	/**
	 * Header image mode
	 */
	JRadioButton headerImageModeButton;

	/**
	 * Title for the header file filter
	 */
	String headerTitle = "";

	/**
	 * Extensions for the file filter
	 */
	ArrayList options = new ArrayList();

	/**
	 * Constructor for HeaderFrame
	 * 
	 * @param frame    JFrame
	 * @param localize Messages
	 */
	// ---------------------------------------------------------------------------------------------
	public HeaderFrame(JFrame frame, Messages localize) {
		// The empty title is replaced in buildContent once the localizer is stored; the true flag
		// makes the dialog modal, so setVisible(true) at the end of buildContent does not return
		// until the dialog is disposed.
		super(frame, "", true);
		// ---- Close dialog when user presses ESC
		JRootPane rootPane = this.getRootPane();
		// The WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map on the root pane lets Escape fire from
		// whichever field inside the dialog has focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// The key "escape" links this input map entry to the action map entry below, so both must
		// use the same string.
		inputMap.put(escapeStroke, "escape");

		ActionMap actionMap = rootPane.getActionMap();

		// EscapeCloseAction12 disposes the dialog without saving, the same outcome as leaving
		// through the cancel path.
		actionMap.put("escape", new EscapeCloseAction12(this));

		// Both listeners are created once here and attached to the Save and Cancel buttons near
		// the end of buildContent.
		saveListener = new RefreshListener(this);
		cancelListener = new CloseListener(this);

		parentFrame = frame;
		localizer = localize;

		// The supported image extensions and the filter description come from ImageUtils and are
		// kept in package-visible fields for code that receives this dialog.
		options = ImageUtils.getSupportedExtensions();

		headerTitle = ImageUtils.getExtensionFilterString();

	}

	/**
	 * Builds the screen elements of the dialog and shows it
	 */
	// ---------------------------------------------------------------------------------------------
	public final void buildContent() {

		// companyInfo is created before the database read, so it is never null afterwards even
		// when loading fails.
		companyInfo = new Letterhead();

		// Try-with-resources closes this read connection once the record and the three settings
		// have been loaded.
		try (Connection conn = DatabaseManager.getConnection()) {

			companyInfo.load(conn);

			DbPatch dbPatch = new DbPatch();
			String patchName = "PRINT_LETTERHEAD";
			dbPatch.setPatchName(patchName);

			// Each setting is read by calling insertPatch for the name and then taking
			// getPatchVersion as the stored value.
			dbPatch.insertPatch(conn);

			// The comparison ignores case, so "TRUE" or "True" turn letterhead mode on, while any
			// other value, including an empty one, leaves it off.
			if (dbPatch.getPatchVersion().equalsIgnoreCase("true")) {
				printLetterhead = true;
			} else
				printLetterhead = false;

			// Letterhead Height
			dbPatch.setPatchName("LETTERHEAD_HEIGHT");

			dbPatch.insertPatch(conn);

			// The height is kept as text and only shown in the field; it is not checked as a
			// number until save.
			letterheadHeight = dbPatch.getPatchVersion();

			// Using Letterhead Image
			dbPatch.setPatchName("PRINT_LETTERHEAD_IMAGE");

			dbPatch.insertPatch(conn);

			// Same case-insensitive test as above, for the header image mode flag.
			if (dbPatch.getPatchVersion().equalsIgnoreCase("true")) {
				useHeaderImage = true;
			} else
				useHeaderImage = false;

		} catch (AppException | SQLException e) {
			// On a load error the message is shown and the dialog is still built; flags already
			// read before the failure keep their values, and the others stay false.
			ChequeRecord.showDialog(parentFrame, localizer.getString2("headerFrame.header"),
					localizer.getString2("headerFrame.header"), new String[] { e.toString() });
		}

		setTitle(localizer.getString2("headerFrame.header"));
		// The menu bar gets three localized help addresses from NoteHelper.
		setJMenuBar(NoteHelper.createMenuBar(localizer,
				"https://www.vendor.example/chequesystem/support/kb/payment-voucher-2/",
				"https://www.vendor.example/chequesystem/support/chi/%e4%bb%98%e6%ac%be%e5%96%ae/",
				"https://www.vendor.example/chequesystem/support/s_chi/%e4%bb%98%e6%ac%be%e5%8d%95-2/"));

		// The six image and remove buttons are created before the mode listeners because each
		// listener is given the buttons it has to toggle.
		JButton headerImageButton = new JButton();
		JButton headerImageRemoveButton = new JButton(localizer.getString2("button.remove"));
		JButton logoButton = new JButton();
		JButton logoRemoveButton = new JButton(localizer.getString2("button.remove"));
		JButton secondLogoButton = new JButton();
		JButton secondLogoRemoveButton = new JButton(localizer.getString2("button.remove"));

		defaultModeButton = new JRadioButton(localizer.getString2("headerFrame.default"));
		headerImageModeButton = new JRadioButton(localizer.getString2("headerFrame.image"));
		letterheadModeButton = new JRadioButton(localizer.getString2("headerFrame.letterHead"));

		// Each mode listener receives all six image buttons, but the header image listener takes
		// the header image pair first, while the other two take the logo pairs first.
		defaultModeButton.addActionListener(new DefaultHeaderModeListener(this, logoButton, logoRemoveButton,
				secondLogoButton, secondLogoRemoveButton, headerImageButton, headerImageRemoveButton));

		headerImageModeButton
				.addActionListener(new EnableModeListener(this, headerImageButton, headerImageRemoveButton, logoButton,
						logoRemoveButton, secondLogoButton, secondLogoRemoveButton));

		letterheadModeButton.addActionListener(new DisableModeListener(this, logoButton, logoRemoveButton,
				secondLogoButton, secondLogoRemoveButton, headerImageButton, headerImageRemoveButton));

		// The ButtonGroup keeps the three mode radios mutually exclusive, so exactly one can be
		// selected after the mode setup below.
		ButtonGroup modeGroup = new ButtonGroup();
		modeGroup.add(defaultModeButton);
		modeGroup.add(headerImageModeButton);
		modeGroup.add(letterheadModeButton);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));

		JPanel modePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		modePanel.add(defaultModeButton);

		mainPanel.add(modePanel);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(Theme.indentBorder);

		// WrapLayout places components in add order, so labels and fields go in as alternating
		// pairs; the first pair is an empty label beside an italic note, keeping each later field
		// next to its label.
		JPanel gridPanel = new JPanel(new WrapLayout());
		gridPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

		JLabel naLabel = new JLabel("");
		gridPanel.add(naLabel);

		naLabel = new JLabel("<html><i>" + localizer.getString2("headerFrame.na") + "</i></html>");
		gridPanel.add(naLabel);

		// Company name
		JLabel companyNameLabel = new JLabel(localizer.getString2("headerFrame.companyName") + " : ");
		gridPanel.add(companyNameLabel);

		// A new text field replaces the one from the field initializer, so any reference taken
		// before buildContent points to a field that is never displayed.
		companyName = new JTextField(12);

		if (companyInfo != null)
			companyName.setText(companyInfo.getCompanyName());

		gridPanel.add(companyName);

		companyNameLabel = new JLabel(localizer.getString2("headerFrame.companyName2") + " : ");
		gridPanel.add(companyNameLabel);

		companyNameLine2 = new JTextField(12);

		if (companyInfo != null)
			companyNameLine2.setText(companyInfo.getCompanyName2());

		gridPanel.add(companyNameLine2);

		JLabel addressLabel = new JLabel(localizer.getString2("headerFrame.address") + " : ");
		gridPanel.add(addressLabel);

		address = new JTextField(12);

		if (companyInfo != null)
			address.setText(companyInfo.getAddress1());

		gridPanel.add(address);

		// address line 2
		JLabel addressLine2Label = new JLabel("");
		// An empty label fills the label slot, so the second address line sits under the first
		// address field.
		gridPanel.add(addressLine2Label);

		addressLine2 = new JTextField(12);

		if (companyInfo != null)
			addressLine2.setText(companyInfo.getAddress2());

		gridPanel.add(addressLine2);

		// Address line 3
		JLabel addressLabelline3 = new JLabel("");
		// Same empty-label slot for the third address line.
		gridPanel.add(addressLabelline3);

		addressLine3 = new JTextField(12);

		if (companyInfo != null)
			addressLine3.setText(companyInfo.getAddress3());

		gridPanel.add(addressLine3);

		// PHONE
		JLabel phoneLabel = new JLabel(localizer.getString2("headerFrame.phone") + " : ");
		gridPanel.add(phoneLabel);

		phone = new JTextField(12);

		if (companyInfo != null)
			phone.setText(companyInfo.getPhone());

		// Phone and fax share one row panel that fills a single field slot after the phone label:
		// phone, a 25-pixel gap, the fax label, then fax.
		fax = new JTextField(12);

		if (companyInfo != null)
			fax.setText(companyInfo.getFax());

		// Phone, fax panel
		JPanel phonePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
		phonePanel.add(phone);

		phonePanel.add(Box.createHorizontalStrut(25));

		// Label Fax
		JLabel faxLabel = new JLabel(localizer.getString2("headerFrame.fax") + " : ");
		phonePanel.add(faxLabel);

		phonePanel.add(fax);

		gridPanel.add(phonePanel);

		// Email
		JLabel emailLabel = new JLabel(localizer.getString2("headerFrame.email") + " : ");
		gridPanel.add(emailLabel);

		email = new JTextField(12);

		if (companyInfo != null)
			email.setText(companyInfo.getEmail());

		gridPanel.add(email);

		// Website
		JLabel websiteLabel = new JLabel(localizer.getString2("headerFrame.website") + " : ");
		gridPanel.add(websiteLabel);

		website = new JTextField(12);

		if (companyInfo != null)
			website.setText(companyInfo.getWebsite());

		gridPanel.add(website);

		// VAT number and business registration number
		JLabel vatLabel = new JLabel(localizer.getString2("headerFrame.vat") + " : ");
		gridPanel.add(vatLabel);

		vatNumber = new JTextField(12);

		if (companyInfo != null)
			vatNumber.setText(companyInfo.getVat());

		// Registration number
		regNumber = new JTextField(12);

		if (companyInfo != null)
			regNumber.setText(companyInfo.getReg());

		// VAT and registration number share a row the same way phone and fax do.
		JPanel regPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
		regPanel.add(vatNumber);

		regPanel.add(Box.createHorizontalStrut(25));

		JLabel regLabel = new JLabel(localizer.getString2("headerFrame.reg") + " : ");
		regPanel.add(regLabel);

		regPanel.add(regNumber);

		gridPanel.add(regPanel);

		panel.add(gridPanel, BorderLayout.CENTER);

		JPanel westPanel = new JPanel();
		westPanel.setLayout(new BoxLayout(westPanel, BoxLayout.PAGE_AXIS));

		// Image panel
		logoPathField = new JTextField(12);

		// The logo is stored as a file name relative to the "source" directory; the full path goes
		// into the field only if that file exists, otherwise the button shows the add-logo prompt.
		if (companyInfo.getLogo().length() > 0) {

			File imageFile = new File(DbPatch.resolvePath("source"), companyInfo.getLogo());

			if (imageFile.exists()) {
				logoPathField.setText(DbPatch.resolvePath("source") + File.separator + companyInfo.getLogo());

				ImageIcon imageIcon = new ImageIcon(
						ImageUtils.readImage(DbPatch.resolvePath("source") + File.separator + companyInfo.getLogo()));

				// The double cast keeps the factor fractional: a 480-pixel-wide logo is scaled by
				// 120/480 = 0.25 to 120 pixels, matching the button's preferred width, whereas
				// integer division would give 0.
				logoButton.setIcon(ImageUtils.scaleIcon(imageIcon.getImage(), (double) 120 / imageIcon.getIconWidth()));
			} else {
				logoPathField.setText("");
				logoButton.setText(localizer.getString2("headerFrame.clickAddLogo"));

			}

		} else {
			logoPathField.setText("");
			logoButton.setText(localizer.getString2("headerFrame.clickAddLogo"));
		}

		logoButton.setBorderPainted(true);

		// The logo button opens the logo choice through HeaderLogoListener, and its remove button
		// is cleared by ClearHeaderLogoListener below.
		logoButton.addActionListener(new HeaderLogoListener(this, logoButton));

		logoButton.setPreferredSize(new Dimension(120, 80));

		JPanel imagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		imagePanel.add(logoButton);

		westPanel.add(imagePanel);

		logoRemoveButton.addActionListener(new ClearHeaderLogoListener(this, logoButton));

		JPanel removePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		removePanel.add(logoRemoveButton);

		westPanel.add(removePanel);

		JPanel sizePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JLabel logoSize = new JLabel(localizer.getString2("headerFrame.logoSize"));
		sizePanel.add(logoSize);

		westPanel.add(sizePanel);

		// The 150-pixel strut pads the left column under the logo controls.
		westPanel.add(Box.createVerticalStrut(150));

		panel.add(westPanel, BorderLayout.WEST);

		JPanel eastPanel = new JPanel();
		eastPanel.setLayout(new BoxLayout(eastPanel, BoxLayout.PAGE_AXIS));

		secondLogoPathField = new JTextField(12);

		// The second logo follows the same rules as the first: stored file name, existence check,
		// scaling to 120 pixels wide, or the prompt text.
		if (companyInfo.getLogo2().length() > 0) {

			File imageFile = new File(DbPatch.resolvePath("source"), companyInfo.getLogo2());

			if (imageFile.exists()) {
				secondLogoPathField.setText(DbPatch.resolvePath("source") + File.separator + companyInfo.getLogo2());

				ImageIcon imageIcon = new ImageIcon(
						ImageUtils.readImage(DbPatch.resolvePath("source") + File.separator + companyInfo.getLogo2()));

				secondLogoButton
						.setIcon(ImageUtils.scaleIcon(imageIcon.getImage(), (double) 120 / imageIcon.getIconWidth()));
			} else {
				secondLogoPathField.setText("");
				secondLogoButton.setText(localizer.getString2("headerFrame.clickAddLogo"));
			}

		} else {
			secondLogoPathField.setText("");
			secondLogoButton.setText(localizer.getString2("headerFrame.clickAddLogo"));
		}

		secondLogoButton.setBorderPainted(true);

		secondLogoButton.addActionListener(new FooterLogoListener(this, secondLogoButton));

		secondLogoButton.setPreferredSize(new Dimension(120, 80));

		JPanel eastImagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		eastImagePanel.add(secondLogoButton);

		eastPanel.add(eastImagePanel);

		JPanel eastRemovePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		// ClearLogoAction empties secondLogoPathField and resets the button to the add-logo
		// prompt.
		secondLogoRemoveButton.addActionListener(new ClearLogoAction(this, secondLogoButton));

		eastRemovePanel.add(secondLogoRemoveButton);

		eastPanel.add(eastRemovePanel);

		JPanel rightSizePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JLabel eastLogoSize = new JLabel(localizer.getString2("headerFrame.logoSize"));
		rightSizePanel.add(eastLogoSize);
		eastPanel.add(rightSizePanel);
		eastPanel.add(Box.createVerticalStrut(150));

		panel.add(eastPanel, BorderLayout.EAST);

		mainPanel.add(panel);
		mainPanel.add(Theme.spacerStrut);

		JPanel headerModePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		headerModePanel.add(headerImageModeButton);
		mainPanel.add(headerModePanel);

		JPanel headerImagePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		headerImagePanel.setBorder(Theme.indentBorder);

		// Header image selection
		headerImagePathField = new JTextField(12);

		// The header image uses the same lookup in the "source" directory, but its button prompt
		// is the header-image text.
		if (companyInfo.getLetterheadImagePath().length() > 0) {

			File imageFile = new File(DbPatch.resolvePath("source"), companyInfo.getLetterheadImagePath());

			if (imageFile.exists()) {
				headerImagePathField.setText(DbPatch.resolvePath("source") + File.separator
						+ companyInfo.getLetterheadImagePath());

				ImageIcon imageIcon = new ImageIcon(ImageUtils.readImage(
						DbPatch.resolvePath("source") + File.separator + companyInfo.getLetterheadImagePath()));

				headerImageButton
						.setIcon(ImageUtils.scaleIcon(imageIcon.getImage(), (double) 120 / imageIcon.getIconWidth()));
			} else {
				headerImagePathField.setText("");
				headerImageButton.setText(localizer.getString2("headerFrame.headerImage"));

			}

		} else {
			headerImagePathField.setText("");
			headerImageButton.setText(localizer.getString2("headerFrame.headerImage"));
		}

		headerImageButton.setBorderPainted(true);

		headerImageButton.addActionListener(new BrowseFirstLogoListener(this, headerImageButton));

		headerImageButton.setPreferredSize(new Dimension(120, 80));

		headerImagePanel.add(headerImageButton);

		headerImageRemoveButton.addActionListener(new HeaderImageResetListener(this, headerImageButton));

		headerImagePanel.add(headerImageRemoveButton);

		JLabel headerSize = new JLabel(localizer.getString2("headerFrame.letterheadSize"));
		headerImagePanel.add(headerSize);

		mainPanel.add(headerImagePanel);

		mainPanel.add(Theme.spacerStrut);

		JPanel letterheadModePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		letterheadModePanel.add(letterheadModeButton);
		mainPanel.add(letterheadModePanel);

		// A four-column height field starts disabled; only the letterhead mode branch below
		// enables it.
		letterheadHeightField = new JTextField(4);

		letterheadHeightField.setEnabled(false);

		JPanel letterHeadHeight = new JPanel(new FlowLayout(FlowLayout.LEADING));
		letterHeadHeight.setBorder(Theme.indentBorder);

		JLabel headerHeight = new JLabel(localizer.getString2("headerFrame.letterHeadHeight"));
		letterHeadHeight.add(headerHeight);
		// IntegerFieldVerifier is attached as the field's input verifier and is given this dialog.
		letterheadHeightField.setInputVerifier(new IntegerFieldVerifier(this));

		letterheadHeightField.setText(letterheadHeight);

		letterHeadHeight.add(letterheadHeightField);

		mainPanel.add(letterHeadHeight);

		// Header image mode wins over letterhead mode: if both stored flags are true, the header
		// image radio is selected and the height field stays disabled.
		if (useHeaderImage) {
			headerImageModeButton.setSelected(true);

			headerImageButton.setEnabled(true);
			headerImageRemoveButton.setEnabled(true);

			companyName.setEnabled(false);
			companyNameLine2.setEnabled(false);
			logoPathField.setEnabled(false);
			secondLogoPathField.setEnabled(false);
			address.setEnabled(false);
			addressLine2.setEnabled(false);
			addressLine3.setEnabled(false);
			phone.setEnabled(false);
			fax.setEnabled(false);
			email.setEnabled(false);
			website.setEnabled(false);
			vatNumber.setEnabled(false);
			regNumber.setEnabled(false);
			logoButton.setEnabled(false);
			logoRemoveButton.setEnabled(false);
			secondLogoButton.setEnabled(false);
			secondLogoRemoveButton.setEnabled(false);
			letterheadHeightField.setEnabled(false);
		} else if (printLetterhead) {
			// In letterhead mode only the height field is editable; all company details, logos and
			// header image controls are disabled.
			letterheadModeButton.setSelected(true);

			letterheadHeightField.setEnabled(true);

			companyName.setEnabled(false);
			companyNameLine2.setEnabled(false);
			logoPathField.setEnabled(false);
			secondLogoPathField.setEnabled(false);
			address.setEnabled(false);
			addressLine2.setEnabled(false);
			addressLine3.setEnabled(false);
			phone.setEnabled(false);
			fax.setEnabled(false);
			email.setEnabled(false);
			website.setEnabled(false);
			vatNumber.setEnabled(false);
			regNumber.setEnabled(false);
			logoButton.setEnabled(false);
			logoRemoveButton.setEnabled(false);
			secondLogoButton.setEnabled(false);
			secondLogoRemoveButton.setEnabled(false);
			headerImageButton.setEnabled(false);
			headerImageRemoveButton.setEnabled(false);

		} else {
			// Default mode enables company details and both logos and disables the header image
			// controls and the height field.
			defaultModeButton.setSelected(true);

			companyName.setEnabled(true);
			companyNameLine2.setEnabled(true);
			logoPathField.setEnabled(true);
			secondLogoPathField.setEnabled(true);
			address.setEnabled(true);
			addressLine2.setEnabled(true);
			addressLine3.setEnabled(true);
			phone.setEnabled(true);
			fax.setEnabled(true);
			email.setEnabled(true);
			website.setEnabled(true);
			vatNumber.setEnabled(true);
			regNumber.setEnabled(true);
			logoButton.setEnabled(true);
			logoRemoveButton.setEnabled(true);
			secondLogoButton.setEnabled(true);
			secondLogoRemoveButton.setEnabled(true);
			headerImageButton.setEnabled(false);
			headerImageRemoveButton.setEnabled(false);

			letterheadHeightField.setEnabled(false);
		}

		// Add the main panel to the content pane
		getContentPane().add(NoteHelper.wrapComponent(mainPanel), BorderLayout.CENTER);

		JButton save = new JButton(localizer.getString2("button.save"));
		save.setIcon(IconLoader.loadIcon("images/ok16.png"));
		save.addActionListener(saveListener);

		JButton cancel = new JButton(localizer.getString2("button.cancel"));
		cancel.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancel.addActionListener(cancelListener);

		getContentPane().add(NoteHelper.createButtonPanel(save, cancel), BorderLayout.SOUTH);

		// The dialog is packed to its preferred size, then clamped to the screen minus 20 pixels
		// wide and 30 pixels high; for example, a packed width of 1400 on a 1366-pixel screen
		// becomes 1346.
		pack();

		// Focus goes to the company name only in default mode, the only mode in which it is
		// enabled.
		if (defaultModeButton.isSelected())
			companyName.requestFocusInWindow();

		int width = getWidth();
		int height = getHeight();

		if (getWidth() > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
			width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;

		if (getHeight() > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
			height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;

		// The clamped size is applied here; the position is set again by the calls below.
		setBounds(0, 0, width, height);

		setResizable(true);

		// Center it on the frame
		setLocation(parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2,
				parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);

		// setLocationRelativeTo centers the dialog on the parent frame, replacing the position
		// from the previous call; because the dialog is modal, setVisible then blocks until it is
		// disposed.
		setLocationRelativeTo(parentFrame);
		setVisible(true);
	}

	/**
	 * Saves the company info details
	 */
	final void save() {

		// Validation runs in order: letterhead height, then the header image path, then the
		// company name (default mode only). Each failure shows a message and returns before
		// anything is written.
		if (printLetterhead) {
			if (letterheadHeightField.getText().trim().length() == 0) {
				String[] message = new String[1];
				message[0] = localizer.getString2("headerFrame.headerHeightRequired");

				ChequeRecord.showDialog(parentFrame, localizer.getString2("headerFrame.companyInfo"),
						localizer.getString2("headerFrame.companyInfo"), message);
				return;
			} else {

				// Non-numeric text makes parseInt throw a NumberFormatException, which is outside
				// the try block below and so propagates out of save.
				int headerHeight = Integer.parseInt(letterheadHeightField.getText().trim());

				// Heights above 250 are rejected, 201 to 250 need confirmation, and 200 or less
				// pass; for example, 260 is refused and 220 asks first.
				if (headerHeight > 250) {

					String[] message = new String[1];
					message[0] = localizer.getString2("headerFrame.letterHeadHeightAlert2");

					ChequeRecord.showDialog(parentFrame, localizer.getString2("headerFrame.header"),
							localizer.getString2("headerFrame.header"), message);

					return;
				}

				if (headerHeight > 200) {
					OptionDialog heightConfirm = new OptionDialog(parentFrame, localizer,
							localizer.getString2("headerFrame.letterHeadHeightAlert"),
							localizer.getString2("headerFrame.confirmation"));

					// A return value of 1 stops the save, and the dialog stays open for editing.
					int retVal = heightConfirm.show();

					// 1 means the user declined the confirmation
					if (retVal == 1)
						return;
				}

			}
		}

		// The header image mode requires a chosen image path.
		if (useHeaderImage && headerImagePathField.getText().trim().length() == 0) {
			String[] message = new String[1];
			message[0] = localizer.getString2("headerFrame.headerImageRequired");

			ChequeRecord.showDialog(parentFrame, localizer.getString2("headerFrame.companyInfo"),
					localizer.getString2("headerFrame.companyInfo"), message);
			return;
		}

		// The company name is required only when neither the header image nor the letterhead mode
		// is active.
		if (!useHeaderImage && !printLetterhead && companyName.getText().trim().length() == 0) {
			String[] message = new String[1];
			message[0] = localizer.getString2("headerFrame.companyNameRequired");

			ChequeRecord.showDialog(parentFrame, localizer.getString2("headerFrame.companyInfo"),
					localizer.getString2("headerFrame.companyInfo"), message);
			return;
		}

		// conn is declared outside the try so the catch block can roll back and close it.
		Connection conn = null;
		try {

			// The chosen logo is copied into the "source" directory under its file name with
			// backslashes removed, and only that name is stored, matching how buildContent
			// resolves it.
			if (logoPathField.getText().trim().length() > 0) {

				File logoFile = new File(logoPathField.getText());
				File destFile = new File(DbPatch.resolvePath("source"), ChequeUtils.removeBackslashes(logoFile.getName()));
				ChequeBook.copyFile(logoFile, destFile);
				companyInfo.setLogo(ChequeUtils.removeBackslashes(destFile.getName()));
			} else {
				// Nothing to store
				companyInfo.setLogo("");
			}

			// The second logo is copied and stored by name the same way; an empty field clears the
			// stored logo.
			if (secondLogoPathField.getText().trim().length() > 0) {

				File logoFile = new File(secondLogoPathField.getText());
				File destFile = new File(DbPatch.resolvePath("source"), ChequeUtils.removeBackslashes(logoFile.getName()));
				ChequeBook.copyFile(logoFile, destFile);
				companyInfo.setLogo2(ChequeUtils.removeBackslashes(destFile.getName()));
			} else {
				// Nothing to store
				companyInfo.setLogo2("");
			}

			// Company details are stored whatever the mode, so switching to another mode keeps
			// them for later.
			companyInfo.setCompanyName(companyName.getText().trim());
			companyInfo.setCompanyName2(companyNameLine2.getText().trim());
			companyInfo.setAddress1(address.getText().trim());
			companyInfo.setAddress2(addressLine2.getText().trim());
			companyInfo.setAddress3(addressLine3.getText().trim());
			companyInfo.setPhone(phone.getText().trim());
			companyInfo.setFax(fax.getText().trim());
			companyInfo.setEmail(email.getText().trim());
			companyInfo.setWebsite(website.getText().trim());
			companyInfo.setVat(vatNumber.getText().trim());
			companyInfo.setReg(regNumber.getText().trim());

			// All image files are copied before the connection is opened, so a later database
			// failure rolls back rows but leaves the copied files in place.
			if (headerImagePathField.getText().trim().length() > 0) {

				File headerFile = new File(headerImagePathField.getText());
				File destFile = new File(DbPatch.resolvePath("source"),
						ChequeUtils.removeBackslashes(headerFile.getName()));
				ChequeBook.copyFile(headerFile, destFile);
				companyInfo.setLetterheadImagePath(ChequeUtils.removeBackslashes(destFile.getName()));
			} else {
				// Nothing to store
				companyInfo.setLetterheadImagePath("");
			}

			// One connection carries the header record and the four settings; nothing is committed
			// until all five writes succeed.
			conn = DatabaseManager.getConnection();
			HeaderDao headerDao = new HeaderDao();
			headerDao.save(conn, companyInfo);

			DbPatch dbPatch = new DbPatch();
			String patchName = "PRINT_LETTERHEAD";
			dbPatch.setPatchName(patchName);
			// Flags are stored as "true" or "false", which buildContent reads back with a
			// case-insensitive comparison.
			dbPatch.setPatchVersion(printLetterhead + "");
			dbPatch.save(conn);

			// Update the header height
			patchName = "LETTERHEAD_HEIGHT";
			dbPatch.setPatchName(patchName);
			// The height is stored as the field's untrimmed text.
			dbPatch.setPatchVersion(letterheadHeightField.getText());
			dbPatch.save(conn);

			// Update the option to use letterhead image
			patchName = "PRINT_LETTERHEAD_IMAGE";
			dbPatch.setPatchName(patchName);
			dbPatch.setPatchVersion(useHeaderImage + "");
			dbPatch.save(conn);

			// Update the letter head image path
			patchName = "LETTERHEAD_IMAGE";
			dbPatch.setPatchName(patchName);
			// LETTERHEAD_IMAGE stores the same copied file name that was set on companyInfo above.
			dbPatch.setPatchVersion(companyInfo.getLetterheadImagePath());
			dbPatch.save(conn);

			// The commit comes only after every save call, so a failure in any of them reaches the
			// rollback in the catch block.
			conn.commit();
			conn.close();

			// The in-memory record is updated only after the commit; the height is parsed only
			// when the field is non-empty, so an empty field keeps the previous value.
			companyInfo.setLetterhead(printLetterhead);

			if (letterheadHeightField.getText().trim().length() > 0)
				companyInfo.setLetterheadHeight(Integer.parseInt(letterheadHeightField.getText().trim()));

			companyInfo.setLetterheadImage(useHeaderImage);

			// A new Letterhead built from companyInfo is published to MainFrame.currentSettings,
			// so the shared settings object is not the one this dialog keeps editing.
			MainFrame.currentSettings = new Letterhead(companyInfo);

			// The dialog closes only on success; on any error it stays open with the user's input
			// intact.
			dispose();

		} catch (Exception e) {
			// Any failure is printed, the transaction is rolled back and the connection closed,
			// with errors from those two calls ignored, and then the error text is shown to the
			// user.
			e.printStackTrace();
			if (conn != null) {
				try {
					conn.rollback();
					conn.close();
				} catch (SQLException closeError) {
				}
			}
			ChequeRecord.showDialog(parentFrame, localizer.getString2("headerFrame.header"),
					localizer.getString2("headerFrame.header"), new String[] { e.toString() });
		}
	}

}
