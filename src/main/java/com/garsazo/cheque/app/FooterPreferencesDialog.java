package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.function.Consumer;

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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.Letterhead;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FileChooserAction;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.ImageUtils;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * Footer preferences modal dialog allowing configuration of footer text lines
 * (left, center, right), footer image, address lines, phone, fax, email,
 * and website information. Supports both default text layout and image mode.
 * Values are persisted via {@link DbPatch}.
 *
 */
public final class FooterPreferencesDialog
        extends JDialog
{
    /**
     * Owner frame. It is used for centering and for placement in showDialog.
     */
    private JFrame parentFrame;
    /** Localized string bundle for dialog labels and messages. */
    Messages bundle;

    /** Footer text shown at the left of the printed page. */
    String footerLeft;

    /** Footer text shown at the center of the printed page. */
    String footerCenter;

    /** Footer text shown at the right of the printed page. */
    String footerRight;

    /** First line of the organization address. */
    String addressLine1;

    /** Second line of the organization address. */
    String addressLine2;

    /** Third line of the organization address. */
    String addressLine3;

    /** Organization phone number. */
    String phone;

    /** Organization fax number. */
    String fax;

    /** Organization email address. */
    String email;

    /** Organization website URL. */
    String website;

    /** Whether the footer uses a graphic image instead of text lines. */
    boolean useFooterImage;

    /** Filename of the selected footer image. */
    String footerImageFile;
    /**
     * Listeners for the Save and Cancel buttons. They are created once in the constructor and
     * attached in showDialog.
     */
    private ActionListener saveListener;
    private ActionListener cancelListener;

    /**
     * Constructs the footer preferences dialog.
     */
    public FooterPreferencesDialog(JFrame parentFrame, Messages bundle) {
        // Modal, so setVisible in showDialog blocks until the dialog is disposed. The title starts
        // empty because showDialog sets the localized one.
        super(parentFrame, "", true);
        // Every string starts as "" rather than null. buildFooterPanel calls equals and length on
        // these fields and replaces one only when a non-empty value is stored.
        footerLeft = "";
        footerCenter = "";
        footerRight = "";
        addressLine1 = "";
        addressLine2 = "";
        addressLine3 = "";
        phone = "";
        fax = "";
        email = "";
        website = "";
        useFooterImage = false;
        footerImageFile = "";
        // Escape anywhere inside the dialog runs CloseDialogAction6, which disposes the dialog
        // without saving.
        InputMap _inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        _inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap _actionMap = getRootPane().getActionMap();
        _actionMap.put("escape", new CloseDialogAction6(this));
        saveListener = new CloseListener6(this);
        cancelListener = new DisposeListener5(this);
        this.parentFrame = parentFrame;
        this.bundle = bundle;
    }

    /**
     * Shows the dialog centered on the parent frame.
     */
    public final void showDialog() {
        setTitle(bundle.getString2("preferencesFrame.footer"));
        JPanel _contentPanel = buildFooterPanel();
        Container _frameContent = getContentPane();
        _frameContent.add(NoteHelper.wrapComponent(_contentPanel), BorderLayout.CENTER);
        JButton _saveButton = new JButton(bundle.getString2("button.save"));
        _saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        _saveButton.addActionListener(saveListener);
        JButton _cancelButton = new JButton(bundle.getString2("button.cancel"));
        _cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        _cancelButton.addActionListener(cancelListener);
        JPanel _buttonPanel = NoteHelper.createButtonPanel(_saveButton, _cancelButton);
        _frameContent.add(_buttonPanel, BorderLayout.SOUTH);
        // pack must run first so that getWidth and getHeight hold the preferred size before it is
        // clamped.
        pack();
        int _width = getWidth();
        int _height = getHeight();
        // Keep the dialog 20 px narrower and 30 px shorter than the screen. For example, on a
        // 1366x768 screen a packed 1500x900 dialog becomes 1346x738.
        if (_width > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
            _width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        if (_height > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
            _height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        setBounds(0, 0, _width, _height);
        setResizable(true);
        // setLocationRelativeTo on the next line runs last and decides the final position.
        setLocation(parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2, parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);
        setLocationRelativeTo(parentFrame);
        setVisible(true);
    }

    /**
     * Builds the complete footer preferences panel with layout toggle,
     * footer text fields, contact info, and footer image controls.
     */
    private JPanel buildFooterPanel() {
        // All controls are created up front because the two layout listeners need references to
        // every one of them. _textField, _textField1 and _textField2 with four radios each are the
        // left, center and right footers. _textField3 to _textField9 are address lines 1 to 3,
        // phone, fax, email and website. _button picks the image, _button1 removes it and _button2
        // copies from the header.
        JButton _button = new JButton(bundle.getString2("preferencesFrame.footerImage"));
        JButton _button1 = new JButton(bundle.getString2("button.remove"));
        JTextField _textField = new JTextField(15);
        JRadioButton _radioButton = new JRadioButton(bundle.getString2("preferencesFrame.footerPageNumber"));
        JRadioButton _radioButton1 = new JRadioButton(bundle.getString2("preferencesFrame.footerDate"));
        JRadioButton _radioButton2 = new JRadioButton(bundle.getString2("preferencesFrame.footerDateTime"));
        JRadioButton _radioButton3 = new JRadioButton();
        JTextField _textField1 = new JTextField(15);
        JRadioButton _radioButton4 = new JRadioButton(bundle.getString2("preferencesFrame.footerPageNumber"));
        JRadioButton _radioButton5 = new JRadioButton(bundle.getString2("preferencesFrame.footerDate"));
        JRadioButton _radioButton6 = new JRadioButton(bundle.getString2("preferencesFrame.footerDateTime"));
        JRadioButton _radioButton7 = new JRadioButton();
        JTextField _textField2 = new JTextField(15);
        JRadioButton _radioButton8 = new JRadioButton(bundle.getString2("preferencesFrame.footerPageNumber"));
        JRadioButton _radioButton9 = new JRadioButton(bundle.getString2("preferencesFrame.footerDate"));
        JRadioButton _radioButton10 = new JRadioButton(bundle.getString2("preferencesFrame.footerDateTime"));
        JRadioButton _radioButton11 = new JRadioButton();
        JTextField _textField3 = new JTextField(20);
        JTextField _textField4 = new JTextField(20);
        JTextField _textField5 = new JTextField(20);
        JTextField _textField6 = new JTextField(20);
        JTextField _textField7 = new JTextField(20);
        JTextField _textField8 = new JTextField(20);
        JTextField _textField9 = new JTextField(20);
        JButton _button2 = new JButton(bundle.getString2("preferencesFrame.copyFromHeader"));
        // One DbPatch is reused for every setting: the name is set, insertPatch runs, then
        // getPatchVersion is read. A stored empty value leaves the "" default in place.
        try (Connection _conn = DatabaseManager.getConnection()) {
            DbPatch _patch = new DbPatch();
            _patch.setPatchName("ADDRESS1");
            _patch.insertPatch(_conn);
            if (_patch.getPatchVersion().length() > 0)
                addressLine1 = _patch.getPatchVersion();
            _patch.setPatchName("ADDRESS2");
            _patch.insertPatch(_conn);
            if (_patch.getPatchVersion().length() > 0)
                addressLine2 = _patch.getPatchVersion();
            _patch.setPatchName("ADDRESS3");
            _patch.insertPatch(_conn);
            if (_patch.getPatchVersion().length() > 0)
                addressLine3 = _patch.getPatchVersion();
            _patch.setPatchName("TEL");
            _patch.insertPatch(_conn);
            if (_patch.getPatchVersion().length() > 0)
                phone = _patch.getPatchVersion();
            _patch.setPatchName("FAX");
            _patch.insertPatch(_conn);
            if (_patch.getPatchVersion().length() > 0)
                fax = _patch.getPatchVersion();
            _patch.setPatchName("EMAIL");
            _patch.insertPatch(_conn);
            if (_patch.getPatchVersion().length() > 0)
                email = _patch.getPatchVersion();
            _patch.setPatchName("WEBSITE");
            _patch.insertPatch(_conn);
            if (_patch.getPatchVersion().length() > 0)
                website = _patch.getPatchVersion();
            _patch.setPatchName("FOOTER_L");
            _patch.insertPatch(_conn);
            if (_patch.getPatchVersion().length() > 0)
                footerLeft = _patch.getPatchVersion();
            _patch.setPatchName("FOOTER_C");
            _patch.insertPatch(_conn);
            if (_patch.getPatchVersion().length() > 0)
                footerCenter = _patch.getPatchVersion();
            _patch.setPatchName("FOOTER_R");
            _patch.insertPatch(_conn);
            if (_patch.getPatchVersion().length() > 0)
                footerRight = _patch.getPatchVersion();
            _patch.setPatchName("USE_FOOTER_IMAGE");
            _patch.insertPatch(_conn);
            // Image mode is on only when the stored text is "true", in any letter case. Anything
            // else, including "", keeps it off.
            if (_patch.getPatchVersion().equalsIgnoreCase("true"))
                useFooterImage = true;
            _patch.setPatchName("FOOTER_IMAGE_FILENAME");
            _patch.insertPatch(_conn);
            if (_patch.getPatchVersion().length() > 0)
                footerImageFile = _patch.getPatchVersion();
        } catch (AppException _ex) {
            _ex.printStackTrace();
        } catch (SQLException _ex) {
            _ex.printStackTrace();
        }
        JPanel _panel2 = new JPanel();
        _panel2.setLayout(new BoxLayout(_panel2, BoxLayout.PAGE_AXIS));
        JRadioButton _radioButton13 = new JRadioButton(bundle.getString2("preferencesFrame.footerDefaultLayout"));
        JRadioButton _radioButton14 = new JRadioButton(bundle.getString2("preferencesFrame.footerImageLayout"));
        // Item listeners are added before the setSelected call below, so the initial selection
        // already fires one of them.
        _radioButton13.addItemListener(new DefaultLayoutListener(this, _radioButton13, _textField, _radioButton3, _radioButton, _radioButton1, _radioButton2, _textField1, _radioButton7, _radioButton4, _radioButton5, _radioButton6, _textField2, _radioButton11, _radioButton8, _radioButton9, _radioButton10, _textField3, _textField4, _textField5, _textField6, _textField7, _textField8, _textField9, _button2, _button, _button1));
        _radioButton14.addItemListener(new ImageLayoutListener(this, _radioButton14, _textField, _radioButton, _radioButton1, _radioButton2, _radioButton3, _textField1, _radioButton4, _radioButton5, _radioButton6, _radioButton7, _textField2, _radioButton8, _radioButton9, _radioButton10, _radioButton11, _textField3, _textField4, _textField5, _textField6, _textField7, _textField8, _textField9, _button2, _button, _button1));
        ButtonGroup _buttonGroup5 = new ButtonGroup();
        _buttonGroup5.add(_radioButton13);
        _buttonGroup5.add(_radioButton14);
        // Exactly one of the two layout radios ends up selected, taken from the stored
        // USE_FOOTER_IMAGE value.
        if (useFooterImage)
            _radioButton14.setSelected(true);
        else
            _radioButton13.setSelected(true);
        JPanel _panel3 = new JPanel(new FlowLayout(FlowLayout.LEADING));
        _panel3.add(_radioButton13);
        JPanel _panel4 = new JPanel();
        _panel4.setLayout(new BoxLayout(_panel4, BoxLayout.PAGE_AXIS));
        _panel4.setBorder(Theme.indentBorder);
        JPanel _panel5 = PdfUtils.buildMessagePanel("textMesg.footer", (String[]) null);
        _panel4.add(_panel5);
        JPanel _panel6 = new JPanel(new WrapLayout());
        _panel6.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel _label1 = new JLabel(bundle.getString2("preferencesFrame.footerLeft") + " : ");
        _panel6.add(_label1);
        JPanel _panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Listeners are attached before the saved value is restored. setText below fires the
        // document listener. setSelected does not fire the radios' action listeners.
        _textField.getDocument().addDocumentListener(new MemoFieldSync(this, _textField));
        _radioButton.addActionListener(new PageTokenListener(this, _textField));
        _radioButton1.addActionListener(new DateTokenListener(this, _textField));
        _radioButton2.addActionListener(new DateTimeTokenListener(this, _textField));
        _radioButton3.addActionListener(new ResetFooterLeftListener(this, _textField));
        // The literal tokens {$page}, {$date} and {$datetime} select the matching radio and
        // disable the field. Any other value, including "", counts as custom text and is shown in
        // the enabled field.
        if (footerLeft.equals("{$page}")) {
            _radioButton.setSelected(true);
            _textField.setEnabled(false);
        } else if (footerLeft.equals("{$date}")) {
            _radioButton1.setSelected(true);
            _textField.setEnabled(false);
        } else if (footerLeft.equals("{$datetime}")) {
            _radioButton2.setSelected(true);
            _textField.setEnabled(false);
        } else {
            _radioButton3.setSelected(true);
            _textField.setEnabled(true);
            _textField.setText(footerLeft);
        }
        // One group per footer position allows only one of page, date, date-time or custom text.
        ButtonGroup _buttonGroup = new ButtonGroup();
        _buttonGroup.add(_radioButton);
        _buttonGroup.add(_radioButton1);
        _buttonGroup.add(_radioButton2);
        _buttonGroup.add(_radioButton3);
        _panel7.add(_radioButton);
        _panel7.add(_radioButton1);
        _panel7.add(_radioButton2);
        _panel7.add(_radioButton3);
        _panel7.add(_textField);
        _panel6.add(_panel7);
        JLabel _label2 = new JLabel(bundle.getString2("preferencesFrame.footerCenter") + " : ");
        _panel6.add(_label2);
        JPanel _panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        _textField1.getDocument().addDocumentListener(new FooterCenterTextListener(this, _textField1));
        _radioButton4.addActionListener(new FooterCenterPageListener(this, _textField1));
        _radioButton5.addActionListener(new FooterCenterDateListener(this, _textField1));
        _radioButton6.addActionListener(new FooterCenterDateTimeListener(this, _textField1));
        _radioButton7.addActionListener(new ResetFooterCenterListener(this, _textField1));
        // Same restore rule as the left footer, applied to footerCenter.
        if (footerCenter.equals("{$page}")) {
            _radioButton4.setSelected(true);
            _textField1.setEnabled(false);
        } else if (footerCenter.equals("{$date}")) {
            _radioButton5.setSelected(true);
            _textField1.setEnabled(false);
        } else if (footerCenter.equals("{$datetime}")) {
            _radioButton6.setSelected(true);
            _textField1.setEnabled(false);
        } else {
            _radioButton7.setSelected(true);
            _textField1.setEnabled(true);
            _textField1.setText(footerCenter);
        }
        ButtonGroup _buttonGroup1 = new ButtonGroup();
        _buttonGroup1.add(_radioButton4);
        _buttonGroup1.add(_radioButton5);
        _buttonGroup1.add(_radioButton6);
        _buttonGroup1.add(_radioButton7);
        _panel8.add(_radioButton4);
        _panel8.add(_radioButton5);
        _panel8.add(_radioButton6);
        _panel8.add(_radioButton7);
        _panel8.add(_textField1);
        _panel6.add(_panel8);
        JLabel _label3 = new JLabel(bundle.getString2("preferencesFrame.footerRight") + " : ");
        _panel6.add(_label3);
        JPanel _panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        _textField2.getDocument().addDocumentListener(new FooterRightTextListener(this, _textField2));
        _radioButton8.addActionListener(new FooterRightPageListener(this, _textField2));
        _radioButton9.addActionListener(new FooterRightDateListener(this, _textField2));
        _radioButton10.addActionListener(new FooterRightDateTimeListener(this, _textField2));
        _radioButton11.addActionListener(new ResetTextListener(this, _textField2));
        // Same restore rule as the left footer, applied to footerRight.
        if (footerRight.equals("{$page}")) {
            _radioButton8.setSelected(true);
            _textField2.setEnabled(false);
        } else if (footerRight.equals("{$date}")) {
            _radioButton9.setSelected(true);
            _textField2.setEnabled(false);
        } else if (footerRight.equals("{$datetime}")) {
            _radioButton10.setSelected(true);
            _textField2.setEnabled(false);
        } else {
            _radioButton11.setSelected(true);
            _textField2.setEnabled(true);
            _textField2.setText(footerRight);
        }
        ButtonGroup _buttonGroup2 = new ButtonGroup();
        _buttonGroup2.add(_radioButton8);
        _buttonGroup2.add(_radioButton9);
        _buttonGroup2.add(_radioButton10);
        _buttonGroup2.add(_radioButton11);
        _panel9.add(_radioButton8);
        _panel9.add(_radioButton9);
        _panel9.add(_radioButton10);
        _panel9.add(_radioButton11);
        _panel9.add(_textField2);
        _panel6.add(_panel9);
        JPanel _panel10 = new JPanel(new WrapLayout());
        Border _emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        // A 5 px outer margin, then a titled border with 5 px of inner padding.
        Border _innerCompound = BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(bundle.getString2("preferencesFrame.footerContactInfo")), BorderFactory.createEmptyBorder(5, 5, 5, 5));
        _panel10.setBorder(BorderFactory.createCompoundBorder(_emptyBorder, _innerCompound));
        // Each field is filled before its listener is added, so loading the stored values fires no
        // listener. The listeners go on address lines 1 to 3, phone, fax, email and website in
        // that order.
        _textField3.setText(addressLine1);
        _textField3.getDocument().addDocumentListener(new NameFieldSync(this, _textField3));
        _textField4.setText(addressLine2);
        _textField4.getDocument().addDocumentListener(new AddressFieldSync(this, _textField4));
        _textField5.setText(addressLine3);
        _textField5.getDocument().addDocumentListener(new CityFieldSync(this, _textField5));
        _textField6.setText(phone);
        _textField6.getDocument().addDocumentListener(new StateFieldSync(this, _textField6));
        _textField7.setText(fax);
        _textField7.getDocument().addDocumentListener(new ZipFieldSync(this, _textField7));
        _textField8.setText(email);
        _textField8.getDocument().addDocumentListener(new PhoneFieldSync(this, _textField8));
        _textField9.setText(website);
        _textField9.getDocument().addDocumentListener(new EmailFieldSync(this, _textField9));
        Letterhead _letterhead = new Letterhead();
        // The copy-from-header action receives all seven contact fields and a fresh Letterhead.
        _button2.addActionListener(new FillFieldsListener(this, _textField3, _letterhead, _textField4, _textField5, _textField6, _textField7, _textField8, _textField9));
        // Empty labels take the label slot before the copy button and before address lines two and
        // three.
        _panel10.add(new JLabel(""));
        _panel10.add(_button2);
        JPanel _contactInner = _panel10;
        _contactInner.add(new JLabel(bundle.getString2("headerFrame.address") + " : "));
        _contactInner.add(_textField3);
        _contactInner.add(new JLabel(""));
        _contactInner.add(_textField4);
        _contactInner.add(new JLabel(""));
        _contactInner.add(_textField5);
        _contactInner.add(new JLabel(bundle.getString2("headerFrame.phone") + " : "));
        _contactInner.add(_textField6);
        _contactInner.add(new JLabel(bundle.getString2("headerFrame.fax") + " : "));
        _contactInner.add(_textField7);
        _contactInner.add(new JLabel(bundle.getString2("headerFrame.email") + " : "));
        _contactInner.add(_textField8);
        _contactInner.add(new JLabel(bundle.getString2("headerFrame.website") + " : "));
        _contactInner.add(_textField9);
        _panel4.add(_panel6);
        _panel4.add(_panel10);
        JPanel _panel11 = new JPanel(new FlowLayout(FlowLayout.LEADING));
        _panel11.add(_radioButton14);
        JPanel _panel12 = new JPanel(new FlowLayout(FlowLayout.LEADING));
        _panel12.setBorder(Theme.indentBorder);
        // A preview is shown only in image mode with a stored name. The stored value is a bare
        // file name resolved against the "source" directory. The scale factor is 120 / width, so a
        // 1600x120 image gives 0.075 and previews at 120x9.
        if (useFooterImage && footerImageFile.length() > 0) {
            ImageIcon _icon1 = new ImageIcon(DbPatch.resolvePath("source") + File.separator + footerImageFile);
            _button.setIcon(ImageUtils.scaleIcon(_icon1.getImage(), (double) 120 / _icon1.getIconWidth()));
        }
        _button.setBorderPainted(true);
        // footerImageFile receives the chosen file's absolute path; saveSettings later copies it
        // and stores only the copy's name. If readImageFile returns null there is no preview and
        // no alert, but the path is still kept. Any size other than 1600x120 raises a warning, yet
        // the image is still accepted.
        _button.addActionListener(new FileChooserAction(this, bundle, ImageUtils.getSupportedExtensions(), bundle.getString2("preferencesFrame.footer"), "", (Consumer<File>) f -> {
            footerImageFile = f.getAbsolutePath();
            BufferedImage _pic = ImageUtils.readImageFile(f);
            if (_pic != null) {
                ImageIcon _imgIcon = new ImageIcon(_pic);
                _button.setIcon(ImageUtils.scaleIcon(_imgIcon.getImage(), (double) 120 / _imgIcon.getIconWidth()));
                int _picWidth = _pic.getWidth();
                int _picHeight = _pic.getHeight();
                if (_picWidth != 1600 || _picHeight != 120) {
                    String[] _messageLines = {bundle.getString2("preferencesFrame.footerSizeAlert")};
                    ChequeRecord.showDialog(FooterPreferencesDialog.this, bundle.getString2("preferencesFrame.footer"), bundle.getString2("preferencesFrame.footer"), _messageLines);
                }
            }
        }, 0));
        // A fixed 120x60 button fits the 120 px wide preview.
        _button.setPreferredSize(new Dimension(120, 60));
        _button1.addActionListener(new FooterImageResetListener(this, _button));
        JLabel _infoLabel = new JLabel(bundle.getString2("preferencesFrame.footerImageSize"));
        _panel12.add(_button);
        _panel12.add(_button1);
        _panel12.add(_infoLabel);
        _panel2.add(_panel3);
        _panel2.add(_panel4);
        _panel2.add(Theme.spacerStrut);
        _panel2.add(_panel11);
        _panel2.add(_panel12);
        return _panel2;
    }

    /**
     * Saves all footer settings to the database.
     * Persists layout mode, footer text lines, organization contact info,
     * and optionally copies the footer image file.
     */
    final void saveSettings() {
        // All values go through one connection and are committed once at the end. dispose runs
        // only after the commit, so on any exception the stack trace is printed and the
        // dialog stays open.
        try (Connection _conn = DatabaseManager.getConnection()) {
            DbPatch _patch = new DbPatch();
            _patch.setPatchName("FOOTER_L");
            _patch.setPatchVersion(footerLeft);
            _patch.save(_conn);
            _patch.setPatchName("FOOTER_C");
            _patch.setPatchVersion(footerCenter);
            _patch.save(_conn);
            _patch.setPatchName("FOOTER_R");
            _patch.setPatchVersion(footerRight);
            _patch.save(_conn);
            _patch.setPatchName("ADDRESS1");
            _patch.setPatchVersion(addressLine1);
            _patch.save(_conn);
            _patch.setPatchName("ADDRESS2");
            _patch.setPatchVersion(addressLine2);
            _patch.save(_conn);
            _patch.setPatchName("ADDRESS3");
            _patch.setPatchVersion(addressLine3);
            _patch.save(_conn);
            _patch.setPatchName("TEL");
            _patch.setPatchVersion(phone);
            _patch.save(_conn);
            _patch.setPatchName("FAX");
            _patch.setPatchVersion(fax);
            _patch.save(_conn);
            _patch.setPatchName("EMAIL");
            _patch.setPatchVersion(email);
            _patch.save(_conn);
            _patch.setPatchName("WEBSITE");
            _patch.setPatchVersion(website);
            _patch.save(_conn);
            // Written as "true" or "false", which matches the case-insensitive check when loading.
            _patch.setPatchName("USE_FOOTER_IMAGE");
            if (useFooterImage)
                _patch.setPatchVersion("true");
            else
                _patch.setPatchVersion("false");
            _patch.save(_conn);
            // The image is copied only in image mode. Otherwise FOOTER_IMAGE_FILENAME is not
            // written and keeps whatever value it had.
            if (useFooterImage) {
                File _sourceFile = new File(footerImageFile);
                // A stored image is kept as a bare name in the source folder.
                if (!_sourceFile.isAbsolute())
                    _sourceFile = new File(DbPatch.resolvePath("source"), footerImageFile);
                // The copy's name is a random number from 0 to 99,999,999 followed by the source
                // file name, for example 4821937logo.png.
                File _destFile = new File(DbPatch.resolvePath("source"), String.valueOf(Math.round(Math.random() * 9.9999999E7D)) + ChequeUtils.removeBackslashes(_sourceFile.getName()));
                // A new random prefix is drawn until no file of that name exists in "source", so
                // earlier copies are never overwritten.
                while (_destFile.exists())
                    _destFile = new File(DbPatch.resolvePath("source"), String.valueOf(Math.round(Math.random() * 9.9999999E7D)) + ChequeUtils.removeBackslashes(_sourceFile.getName()));
                ChequeBook.copyFile(_sourceFile, _destFile);
                _patch.setPatchName("FOOTER_IMAGE_FILENAME");
                // Only the bare name is stored. buildFooterPanel rebuilds the full path with
                // resolvePath("source").
                _patch.setPatchVersion(_destFile.getName());
                _patch.save(_conn);
            }
            _conn.commit();
            dispose();
        } catch (Exception _ex) {
            _ex.printStackTrace();
            ChequeRecord.showDialog(this, bundle.getString2("preferencesFrame.footer"),
                    bundle.getString2("preferencesFrame.footer"), new String[] { _ex.toString() });
        }
    }
}
