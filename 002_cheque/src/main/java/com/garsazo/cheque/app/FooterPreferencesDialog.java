/*
 * Shows a modal dialog for editing report footer settings: three footer slots (left, center and
 * right), each holding a page-number token, a date token or free text, plus contact lines and an
 * optional footer image. createFooterPanel reads every setting by key over one connection into the
 * dialog's string fields, builds the controls from those values, and attaches small listener
 * classes that write each edit straight back into the same fields. showDialog must be called after
 * construction to build and show the window. save runs from the Save button, writes the fields
 * back under the same keys in one transaction, and copies a chosen image into the source folder.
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
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.io.AccountDao;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.Header;

/**
 * The editable settings are package-visible fields so the listener classes in this package can
 * update them while the dialog is open; nothing reaches storage until save runs.
 */
public final class FooterPreferencesDialog extends JDialog {
    private ActionListener saveListener;
    private ActionListener cancelListener;
    /**
     * Footer slot values. "{$page}" or "{$date}" selects the matching radio button when the panel
     * is built; any other text, including empty, is shown as free text.
     */
    String footerLeft = "";
    String footerCenter = "";
    String footerRight = "";
    /**
     * Contact values start empty and keep that default when their key loads as an empty string.
     */
    String addressLine1 = "";
    String addressLine2 = "";
    String addressLine3 = "";
    String phone = "";
    String fax = "";
    String email = "";
    String website = "";
    /**
     * Set from USE_FOOTER_IMAGE and true only when the stored value equals "true", ignoring case;
     * it decides which layout radio starts selected.
     */
    boolean useFooterImage = false;
    /**
     * Stored image name, read relative to the "source" path for the preview; save accepts either
     * an absolute path or a name relative to that folder.
     */
    String footerImageFileName = "";
    JFrame parentFrame;
    Messages bundle;
    /**
     * Set when loading the settings throws; showDialog checks it after the panel is built and
     * disposes the dialog instead of showing it.
     */
    private Exception loadError;

    public FooterPreferencesDialog(JFrame parent,
            Messages messageBundle) {
        // The dialog is modal, so setVisible in showDialog blocks the caller until the dialog is
        // disposed; the title is set later from the bundle.
        super(parent, "", true);
        // The Escape binding uses WHEN_ANCESTOR_OF_FOCUSED_COMPONENT on the root pane, so it works
        // whichever child control holds focus.
        JRootPane rootPane;
        InputMap input;
        ActionMap am;
        // Escape closes the dialog
        (input = (rootPane = getRootPane())
                .getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT))
                .put(
                        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                        "escape");
        (am = rootPane.getActionMap()).put("escape",
                new CloseDialogAction6(this));
        // Both button listeners are created once here and attached to the buttons when showDialog
        // builds them.
        this.saveListener = new SaveAction2(this);
        this.cancelListener = new CloseDialogAction7(this);
        this.parentFrame = parent;
        this.bundle = messageBundle;
    }

    public final void showDialog() {
        setTitle(this.bundle.getString("preferencesFrame.footer"));

        JPanel panel = new JPanel(new BorderLayout());
        // Building the footer panel also loads the stored settings, so loadError can only be
        // checked after this call.
        panel.add(createFooterPanel(), "North");
        // On a load failure the error text is shown over the parent frame and the dialog is
        // disposed before any buttons are added.
        if (this.loadError != null) {
            JOptionPane.showMessageDialog(this.parentFrame, this.loadError.toString(),
                    getTitle(), JOptionPane.ERROR_MESSAGE);
            dispose();
            return;
        }
        // The settings panel scrolls in the center area, and the Save and Cancel row sits below
        // it.
        getContentPane().add(new FastScrollPane(panel), "Center");

        Container container = getContentPane();
        JPanel buttonPanel = new JPanel();
        // One row with two equal columns and 5-pixel gaps, so both buttons get the same width.
        JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton btn;
        (btn = new JButton(this.bundle.getString("button.save")))
                .setIcon(ImageLoader.loadIcon("images/ok16.png"));
        btn.addActionListener(this.saveListener);
        buttonGrid.add(btn);
        (btn = new JButton(this.bundle.getString("button.cancel")))
                .setIcon(ImageLoader.loadIcon("images/cancel16.png"));
        btn.addActionListener(this.cancelListener);
        buttonGrid.add(btn);
        buttonPanel.add(buttonGrid);
        container.add(buttonPanel, "South");

        // The size starts from pack, is widened by 20 pixels, then clamped to the screen width
        // less 20 and the screen height less 30; for example, a packed width of 900 on an 800-wide
        // screen gives 920, which is clamped to 780.
        pack();
        int j = (int) getWidth() + 20;
        int i = (int) getHeight();
        if (j > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
            j = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        }
        if (i > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
            i = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        }
        setBounds(0, 0, j, i);
        setResizable(true);
        setLocation(
                this.parentFrame.getToolkit().getScreenSize().width / 2
                        - this.parentFrame.getWidth() / 2,
                this.parentFrame.getToolkit().getScreenSize().height / 2
                        - this.parentFrame.getHeight() / 2);
        // setLocationRelativeTo runs last, so it decides the final position: centered over the
        // parent frame.
        setLocationRelativeTo(this.parentFrame);
        setVisible(true);
    }

    /**
     * Loads the stored settings into the fields, then builds and wires every control from them and
     * returns the combined panel. All controls are created first because both layout listeners
     * receive the full set.
     */
    private JPanel createFooterPanel() {
        JButton footerImageButton = new JButton(this.bundle
                .getString("preferencesFrame.footerImage"));
        JButton clearImageButton = new JButton(this.bundle
                .getString("button.remove"));
        // Each footer slot gets a text field and three radios: page number, date, and an unlabeled
        // free-text choice.
        JTextField leftFooterField = new JTextField(15);
        JRadioButton footerLeftPageRadio = new JRadioButton(this.bundle
                .getString("preferencesFrame.footerPageNumber"));
        JRadioButton footerLeftDateRadio = new JRadioButton(this.bundle
                .getString("preferencesFrame.footerDate"));
        JRadioButton footerLeftOtherRadio = new JRadioButton();
        JTextField centerFooterField = new JTextField(15);
        JRadioButton footerCenterPageRadio = new JRadioButton(this.bundle
                .getString("preferencesFrame.footerPageNumber"));
        JRadioButton footerCenterDateRadio = new JRadioButton(this.bundle
                .getString("preferencesFrame.footerDate"));
        JRadioButton footerCenterOtherRadio = new JRadioButton();
        JTextField rightFooterField = new JTextField(15);
        JRadioButton footerRightPageRadio = new JRadioButton(this.bundle
                .getString("preferencesFrame.footerPageNumber"));
        JRadioButton footerRightDateRadio = new JRadioButton(this.bundle
                .getString("preferencesFrame.footerDate"));
        JRadioButton footerRightOtherRadio = new JRadioButton();
        JTextField addressLine1Field = new JTextField(20);
        JTextField addressLine2Field = new JTextField(20);
        JTextField addressLine3Field = new JTextField(20);
        JTextField phoneField = new JTextField(20);
        JTextField faxField = new JTextField(20);
        JTextField emailField = new JTextField(20);
        JTextField websiteField = new JTextField(20);
        JButton copyFromHeaderButton = new JButton(this.bundle
                .getString("preferencesFrame.copyFromHeader"));
        // Every read uses this one connection, which the finally block closes whether or not a
        // read failed.
        Connection connection = null;
        try {
            if (false)
                throw (ChequeException) null;
            connection = ConnectionFactory.getConnection();
            AppPaths appPaths;
            (appPaths = new AppPaths()).setKey("ADDRESS1");
            appPaths.load(connection);
            if (appPaths.getValue().length() > 0)
                this.addressLine1 = appPaths.getValue();
            appPaths.setKey("ADDRESS2");
            appPaths.load(connection);
            if (appPaths.getValue().length() > 0)
                this.addressLine2 = appPaths.getValue();
            appPaths.setKey("ADDRESS3");
            appPaths.load(connection);
            if (appPaths.getValue().length() > 0)
                this.addressLine3 = appPaths.getValue();
            appPaths.setKey("TEL");
            appPaths.load(connection);
            if (appPaths.getValue().length() > 0)
                this.phone = appPaths.getValue();
            appPaths.setKey("FAX");
            appPaths.load(connection);
            if (appPaths.getValue().length() > 0)
                this.fax = appPaths.getValue();
            appPaths.setKey("EMAIL");
            appPaths.load(connection);
            if (appPaths.getValue().length() > 0)
                this.email = appPaths.getValue();
            appPaths.setKey("WEBSITE");
            appPaths.load(connection);
            if (appPaths.getValue().length() > 0)
                this.website = appPaths.getValue();
            appPaths.setKey("FOOTER_L");
            appPaths.load(connection);
            if (appPaths.getValue().length() > 0)
                this.footerLeft = appPaths.getValue();
            appPaths.setKey("FOOTER_C");
            appPaths.load(connection);
            if (appPaths.getValue().length() > 0)
                this.footerCenter = appPaths.getValue();
            appPaths.setKey("FOOTER_R");
            appPaths.load(connection);
            if (appPaths.getValue().length() > 0)
                this.footerRight = appPaths.getValue();
            // Any value other than "true", in any letter case, leaves useFooterImage false.
            appPaths.setKey("USE_FOOTER_IMAGE");
            appPaths.load(connection);
            if (appPaths.getValue().equalsIgnoreCase("true"))
                this.useFooterImage = true;
            appPaths.setKey("FOOTER_IMAGE_FILENAME");
            appPaths.load(connection);
            if (appPaths.getValue().length() > 0)
                this.footerImageFileName = appPaths.getValue();
        } catch (ChequeException ex) {
            ex.printStackTrace();
            this.loadError = ex;
        } catch (SQLException ex) {
            ex.printStackTrace();
            this.loadError = ex;
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        JPanel containerPanel2;
        (containerPanel2 = new JPanel())
                .setLayout(new BoxLayout(containerPanel2, 3));
        JRadioButton defaultLayoutRadio = new JRadioButton(this.bundle
                .getString("preferencesFrame.footerDefaultLayout"));
        JRadioButton imageLayoutRadio = new JRadioButton(this.bundle
                .getString("preferencesFrame.footerImageLayout"));
        // Both layout listeners are registered before either radio is selected. Selecting the
        // starting radio below therefore fires an item event and runs its listener once for the
        // initial state.
        defaultLayoutRadio
                .addItemListener(new FooterModeListener(this, defaultLayoutRadio,
                        leftFooterField, footerLeftOtherRadio,
                        footerLeftPageRadio, footerLeftDateRadio,
                        centerFooterField, footerCenterOtherRadio,
                        footerCenterPageRadio, footerCenterDateRadio,
                        rightFooterField, footerRightOtherRadio,
                        footerRightPageRadio, footerRightDateRadio,
                        addressLine1Field, addressLine2Field,
                        addressLine3Field, phoneField, faxField, emailField,
                        websiteField, copyFromHeaderButton, footerImageButton,
                        clearImageButton));
        imageLayoutRadio
                .addItemListener(new ImageLayoutListener(this,
                        imageLayoutRadio, leftFooterField,
                        footerLeftPageRadio, footerLeftDateRadio,
                        footerLeftOtherRadio, centerFooterField,
                        footerCenterPageRadio, footerCenterDateRadio,
                        footerCenterOtherRadio, rightFooterField,
                        footerRightPageRadio, footerRightDateRadio,
                        footerRightOtherRadio, addressLine1Field,
                        addressLine2Field, addressLine3Field, phoneField,
                        faxField, emailField, websiteField,
                        copyFromHeaderButton, footerImageButton,
                        clearImageButton));
        // The group makes the default layout and the image layout mutually exclusive.
        ButtonGroup footLayoutGroup = new ButtonGroup();
        footLayoutGroup.add(defaultLayoutRadio);
        footLayoutGroup.add(imageLayoutRadio);
        if (this.useFooterImage == true)
            imageLayoutRadio.setSelected(true);
        else
            defaultLayoutRadio.setSelected(true);
        // FlowLayout alignment 3 is LEADING, which keeps the radio at the start edge.
        JPanel defaultLayoutRadioPanel2;
        (defaultLayoutRadioPanel2 = new JPanel(new FlowLayout(3)))
                .add(defaultLayoutRadio);
        JPanel containerPanel3;
        (containerPanel3 = new JPanel())
                .setLayout(new BoxLayout(containerPanel3, 3));
        // The 25-pixel left inset indents the section beneath its radio button.
        containerPanel3.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0, 25, 0, 10),
                BorderFactory.createTitledBorder("")));

        String stMessage = "textMesg.footer";
        containerPanel3.add(SequenceGenerator.createMessage(
                "textMesg.footer", (String[]) null));

        JPanel footerSubPanel;
        (footerSubPanel = new JPanel(new WrapLayout()))
                .setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        footerSubPanel
                .add(new JLabel(this.bundle.getString("preferencesFrame.footerLeft")
                        + " : "));

        JPanel footerLeftOptionsPanel = new JPanel(new FlowLayout(0));
        // All three slots share the same wiring: the text listener copies typed text into the slot
        // value, the page and date radios store their token, and the third radio returns the slot
        // to free text.
        leftFooterField.getDocument().addDocumentListener(
                new LeftFooterTextListener(this, leftFooterField));
        footerLeftPageRadio.addActionListener(new PageTokenAction(this,
                leftFooterField));
        footerLeftDateRadio.addActionListener(new DateTokenAction(this,
                leftFooterField));
        footerLeftOtherRadio.addActionListener(new ClearTokenAction(this,
                leftFooterField));
        // A stored token selects its radio and disables the field; for example, "{$date}" selects
        // the date radio and leaves the field empty. Any other value, including empty, selects the
        // free-text radio and puts the text in the field. The text listener is already attached,
        // so it writes that text back trimmed.
        if (this.footerLeft.equals("{$page}")) {
            footerLeftPageRadio.setSelected(true);
            leftFooterField.setEnabled(false);
        } else if (this.footerLeft.equals("{$date}")) {
            footerLeftDateRadio.setSelected(true);
            leftFooterField.setEnabled(false);
        } else {
            footerLeftOtherRadio.setSelected(true);
            leftFooterField.setEnabled(true);
            leftFooterField.setText(this.footerLeft);
        }
        // Grouping keeps only one of page, date and free text selected for the slot.
        ButtonGroup footerLeftGroup = new ButtonGroup();
        footerLeftGroup.add(footerLeftPageRadio);
        footerLeftGroup.add(footerLeftDateRadio);
        footerLeftGroup.add(footerLeftOtherRadio);
        footerLeftOptionsPanel.add(footerLeftPageRadio);
        footerLeftOptionsPanel.add(footerLeftDateRadio);
        footerLeftOptionsPanel.add(footerLeftOtherRadio);
        footerLeftOptionsPanel.add(leftFooterField);
        footerSubPanel.add(footerLeftOptionsPanel);
        footerSubPanel.add(new JLabel(this.bundle
                .getString("preferencesFrame.footerCenter")
                + " : "));
        // The center slot repeats the left slot's wiring with its own listener classes, which
        // write footerCenter.
        JPanel footerCenterOptionsPanel = new JPanel(new FlowLayout(0));
        centerFooterField.getDocument().addDocumentListener(
                new CenterFooterTextListener(this, centerFooterField));
        footerCenterPageRadio.addActionListener(new CenterPageNumberAction(
                this, centerFooterField));
        footerCenterDateRadio.addActionListener(new CenterDateAction(this,
                centerFooterField));
        footerCenterOtherRadio.addActionListener(new CenterCustomAction(this,
                centerFooterField));
        if (this.footerCenter.equals("{$page}")) {
            footerCenterPageRadio.setSelected(true);
            centerFooterField.setEnabled(false);
        } else if (this.footerCenter.equals("{$date}")) {
            footerCenterDateRadio.setSelected(true);
            centerFooterField.setEnabled(false);
        } else {
            footerCenterOtherRadio.setSelected(true);
            centerFooterField.setEnabled(true);
            centerFooterField.setText(this.footerCenter);
        }
        ButtonGroup footerCenterGroup = new ButtonGroup();
        footerCenterGroup.add(footerCenterPageRadio);
        footerCenterGroup.add(footerCenterDateRadio);
        footerCenterGroup.add(footerCenterOtherRadio);
        footerCenterOptionsPanel.add(footerCenterPageRadio);
        footerCenterOptionsPanel.add(footerCenterDateRadio);
        footerCenterOptionsPanel.add(footerCenterOtherRadio);
        footerCenterOptionsPanel.add(centerFooterField);
        footerSubPanel.add(footerCenterOptionsPanel);
        footerSubPanel.add(new JLabel(this.bundle
                .getString("preferencesFrame.footerRight")
                + " : "));
        // The right slot repeats the same wiring, and its listeners write footerRight.
        JPanel footerRightOptionsPanel = new JPanel(new FlowLayout(0));
        rightFooterField.getDocument().addDocumentListener(
                new RightFooterTextListener(this, rightFooterField));
        footerRightPageRadio.addActionListener(new RightPageNumberAction(this,
                rightFooterField));
        footerRightDateRadio.addActionListener(new RightDateAction(this,
                rightFooterField));
        footerRightOtherRadio.addActionListener(new RightCustomAction(this,
                rightFooterField));
        if (this.footerRight.equals("{$page}")) {
            footerRightPageRadio.setSelected(true);
            rightFooterField.setEnabled(false);
        } else if (this.footerRight.equals("{$date}")) {
            footerRightDateRadio.setSelected(true);
            rightFooterField.setEnabled(false);
        } else {
            footerRightOtherRadio.setSelected(true);
            rightFooterField.setEnabled(true);
            rightFooterField.setText(this.footerRight);
        }
        ButtonGroup footerRightGroup = new ButtonGroup();
        footerRightGroup.add(footerRightPageRadio);
        footerRightGroup.add(footerRightDateRadio);
        footerRightGroup.add(footerRightOtherRadio);
        footerRightOptionsPanel.add(footerRightPageRadio);
        footerRightOptionsPanel.add(footerRightDateRadio);
        footerRightOptionsPanel.add(footerRightOtherRadio);
        footerRightOptionsPanel.add(rightFooterField);
        footerSubPanel.add(footerRightOptionsPanel);
        // Nested borders give 5-pixel outer spacing, a titled frame and 5-pixel inner padding
        // around the contact fields.
        JPanel footerFieldsPanel;
        (footerFieldsPanel = new JPanel(new WrapLayout()))
                .setBorder(BorderFactory.createCompoundBorder(BorderFactory
                        .createEmptyBorder(5, 5, 5, 5), BorderFactory
                        .createCompoundBorder(BorderFactory
                                .createTitledBorder(this.bundle
                                        .getString("preferencesFrame.footerContactInfo")),
                                BorderFactory.createEmptyBorder(5, 5, 5, 5))));

        // Each field's text is set before its document listener is added, so filling the field
        // fires nothing; the owner's value already matches the field.
        addressLine1Field.setText(this.addressLine1);
        addressLine1Field.getDocument().addDocumentListener(
                new AddressLine1Listener(this, addressLine1Field));
        addressLine2Field.setText(this.addressLine2);
        addressLine2Field.getDocument().addDocumentListener(
                new AddressLine2Listener(this, addressLine2Field));
        addressLine3Field.setText(this.addressLine3);
        addressLine3Field.getDocument().addDocumentListener(
                new AddressLine3Listener(this, addressLine3Field));
        phoneField.setText(this.phone);
        phoneField.getDocument().addDocumentListener(
                new PhoneListener(this, phoneField));
        faxField.setText(this.fax);
        faxField.getDocument().addDocumentListener(
                new FaxListener(this, faxField));
        emailField.setText(this.email);
        emailField.getDocument().addDocumentListener(
                new EmailListener(this, emailField));
        websiteField.setText(this.website);
        websiteField.getDocument().addDocumentListener(
                new WebsiteListener(this, websiteField));

        // The copy button's listener receives a fresh Header together with all seven contact
        // fields.
        Header header = new Header();
        copyFromHeaderButton.addActionListener(new ThemeFieldsUpdater(this,
                addressLine1Field, header, addressLine2Field, addressLine3Field,
                phoneField, faxField, emailField, websiteField));

        // Empty labels stand in the caption position for rows that have none: the copy button and
        // the second and third address lines.
        footerFieldsPanel.add(new JLabel(""));
        footerFieldsPanel.add(copyFromHeaderButton);
        footerFieldsPanel.add(new JLabel(this.bundle
                .getString("headerFrame.address")
                + " : "));
        footerFieldsPanel.add(addressLine1Field);
        footerFieldsPanel.add(new JLabel(""));
        footerFieldsPanel.add(addressLine2Field);
        footerFieldsPanel.add(new JLabel(""));
        footerFieldsPanel.add(addressLine3Field);
        footerFieldsPanel.add(new JLabel(this.bundle
                .getString("headerFrame.phone")
                + " : "));
        footerFieldsPanel.add(phoneField);
        footerFieldsPanel.add(new JLabel(this.bundle
                .getString("headerFrame.fax")
                + " : "));
        footerFieldsPanel.add(faxField);
        footerFieldsPanel.add(new JLabel(this.bundle
                .getString("headerFrame.email")
                + " : "));
        footerFieldsPanel.add(emailField);
        footerFieldsPanel.add(new JLabel(this.bundle
                .getString("headerFrame.website")
                + " : "));
        footerFieldsPanel.add(websiteField);

        containerPanel3.add(footerSubPanel);
        containerPanel3.add(footerFieldsPanel);

        JPanel imageLayoutRadioPanel;
        (imageLayoutRadioPanel = new JPanel(new FlowLayout(3)))
                .add(imageLayoutRadio);

        JPanel footerImagePanel;
        (footerImagePanel = new JPanel(new FlowLayout(3)))
                .setBorder(BorderFactory.createCompoundBorder(BorderFactory
                        .createEmptyBorder(0, 25, 0, 10), BorderFactory
                        .createTitledBorder("")));

        // A preview is drawn only when the image layout is on and a file name is stored; otherwise
        // the button keeps only its text label.
        if ((this.useFooterImage == true) && (this.footerImageFileName.length() > 0)) {
            // The scale factor is 120 divided by the image width, so a 480-pixel-wide image is
            // drawn at 0.25. The image is read from the "source" path joined with the stored name.
            ImageIcon footerImageIcon;
            // show the stored image scaled to 120 pixels wide
            footerImageButton.setIcon(AccountDao.scaleImage(
                    (footerImageIcon = new ImageIcon(
                            AppPaths.getPath("source")
                                    + File.separator
                                    + this.footerImageFileName))
                            .getImage(),
                    120.0D / footerImageIcon.getIconWidth()));
        }
        footerImageButton.setBorderPainted(true);
        footerImageButton.setMargin(new Insets(2, 2, 2, 2));
        footerImageButton.addActionListener(new FooterImageAction(this,
                footerImageButton));
        // The preferred size is 120 by 60 pixels, which matches the 120-pixel preview width.
        footerImageButton.setPreferredSize(new Dimension(120, 60));
        // The remove button's listener is given the image button that shows the preview.
        clearImageButton.addActionListener(new ClearFooterImageAction(this,
                footerImageButton));
        footerImagePanel.add(footerImageButton);
        footerImagePanel.add(clearImageButton);
        footerImagePanel.add(new JLabel(this.bundle
                .getString("preferencesFrame.footerImageSize")));
        // From top to bottom: default-layout radio, its footer and contact section, image-layout
        // radio, then the image section.
        containerPanel2.add(defaultLayoutRadioPanel2);
        containerPanel2.add(containerPanel3);
        containerPanel2.add(imageLayoutRadioPanel);
        containerPanel2.add(footerImagePanel);

        return containerPanel2;
    }

    /**
     * Writes every value back under its key on one connection. The dialog is disposed only after
     * the commit succeeds; any exception rolls back, shows the error and leaves it open.
     */
    final void save() {
        Connection conn = null;
        try {
            conn = ConnectionFactory.getConnection();
            AppPaths appPaths;
            (appPaths = new AppPaths()).setKey("FOOTER_L");
            appPaths.setValue(this.footerLeft);
            appPaths.save(conn);
            appPaths.setKey("FOOTER_C");
            appPaths.setValue(this.footerCenter);
            appPaths.save(conn);
            appPaths.setKey("FOOTER_R");
            appPaths.setValue(this.footerRight);
            appPaths.save(conn);
            appPaths.setKey("ADDRESS1");
            appPaths.setValue(this.addressLine1);
            appPaths.save(conn);
            appPaths.setKey("ADDRESS2");
            appPaths.setValue(this.addressLine2);
            appPaths.save(conn);
            appPaths.setKey("ADDRESS3");
            appPaths.setValue(this.addressLine3);
            appPaths.save(conn);
            appPaths.setKey("TEL");
            appPaths.setValue(this.phone);
            appPaths.save(conn);
            appPaths.setKey("FAX");
            appPaths.setValue(this.fax);
            appPaths.save(conn);
            appPaths.setKey("EMAIL");
            appPaths.setValue(this.email);
            appPaths.save(conn);
            appPaths.setKey("WEBSITE");
            appPaths.setValue(this.website);
            appPaths.save(conn);
            // The flag is stored as the literal "true" or "false", which the loader matches
            // ignoring case.
            appPaths.setKey("USE_FOOTER_IMAGE");
            if (this.useFooterImage)
                appPaths.setValue("true");
            else
                appPaths.setValue("false");
            appPaths.save(conn);
            // With the image layout off, FOOTER_IMAGE_FILENAME is not written and keeps its
            // earlier stored value.
            if (this.useFooterImage) {
                File sourceFile;
                sourceFile = new File(this.footerImageFileName);
                // A relative name is resolved against the "source" path, the same folder the
                // preview reads from; an absolute path is used as is.
                if (!sourceFile.isAbsolute())
                    sourceFile = new File(AppPaths.getPath("source"), this.footerImageFileName);
                // Only the source file's name is used here, to take its extension for the copy.
                String str = sourceFile.getName();
                // copy the image into the source folder under an unused random name
                File targetFile = new File(
                        AppPaths.getPath("source"),
                        String.valueOf(Math
                                .round(Math.random() * 99999999.0D))
                                + com.garsazo.cheque.io.StringUtils
                                .getExtension(str));
                // Each candidate name is a whole number from 0 to 99999999 followed by the
                // extension from StringUtils.getExtension; for example, a random value of 0.5
                // gives 50000000. The loop draws a new name while a file with that name exists.
                do
                    targetFile = new File(
                            AppPaths.getPath("source"),
                            String.valueOf(Math
                                    .round(Math.random() * 99999999.0D))
                                    + com.garsazo.cheque.io.StringUtils
                                    .getExtension(str));
                while (targetFile.exists());
                // A new copy is made on every save with the image layout on, even when the stored
                // name already points into the source folder, and the new name is what gets saved.
                FileManager.copyFile(sourceFile, targetFile);
                appPaths.setKey("FOOTER_IMAGE_FILENAME");
                appPaths.setValue(targetFile.getName());
                appPaths.save(conn);
            }
            // The commit comes after the image copy, so a failed copy rolls back every key written
            // above.
            conn.commit();
            dispose();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            JOptionPane.showMessageDialog(this, ex.toString(), getTitle(),
                    JOptionPane.ERROR_MESSAGE);
        } finally {
            // The connection is closed after either outcome.
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
