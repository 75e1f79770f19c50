/*
 * Modal dialog that edits footer settings: three footer positions, seven contact lines and an
 * optional footer image, all stored as named DbPatch values. buildFooterPanel reads each value
 * from the database into package-private fields, builds the controls and wires listeners to them;
 * the center and right ones in this package copy edits straight back into those fields. The fields
 * are the shared state: text listeners hold trimmed field text, token radios set {$page}, {$date}
 * or {$datetime}, and the image chooser records a file path. saveSettings writes every field back
 * under the same names over one connection and copies a chosen image into the source folder.
 * showDialog runs after construction; it builds the panel and blocks until the modal dialog
 * closes.
 */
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
     * The owner frame; showDialog uses it to place the dialog.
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
        // Passing true makes the dialog modal, so setVisible in showDialog blocks its caller. The
        // title is left empty until showDialog can look it up in the bundle.
        super(parentFrame, "", true);
        // Every value starts as an empty string so the loader can call length() and equals() on it
        // even when the database holds nothing under a name.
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
        // Escape is bound with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT so it closes the dialog without
        // saving, whichever control inside it has focus.
        InputMap _inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        _inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap _actionMap = getRootPane().getActionMap();
        _actionMap.put("escape", new CloseDialogAction6(this));
        saveListener = new CloseListener6(this);
        cancelListener = new DisposeListener5(this);
        // The frame and bundle are only stored here; all labels and database values are read
        // later, in showDialog.
        this.parentFrame = parentFrame;
        this.bundle = bundle;
    }

    /**
     * Shows the dialog centered on the parent frame.
     */
    public final void showDialog() {
        setTitle(bundle.getString2("preferencesFrame.footer"));
        // Database values are read while building this panel, so they reflect the stored settings
        // at the moment showDialog runs.
        JPanel _contentPanel = buildFooterPanel();
        Container _frameContent = getContentPane();
        // The form goes in the center region and the Save and Cancel row in the south, below it.
        _frameContent.add(NoteHelper.wrapComponent(_contentPanel), BorderLayout.CENTER);
        JButton _saveButton = new JButton(bundle.getString2("button.save"));
        _saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        _saveButton.addActionListener(saveListener);
        JButton _cancelButton = new JButton(bundle.getString2("button.cancel"));
        _cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        _cancelButton.addActionListener(cancelListener);
        JPanel _buttonPanel = NoteHelper.createButtonPanel(_saveButton, _cancelButton);
        _frameContent.add(_buttonPanel, BorderLayout.SOUTH);
        // pack sizes the dialog to its content first. The size is then capped at the screen size
        // minus 20 px wide and 30 px high: a packed 1400 x 800 on a 1366 x 768 screen becomes 1346
        // x 738.
        pack();
        int _width = getWidth();
        int _height = getHeight();
        if (_width > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
            _width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        if (_height > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
            _height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        setBounds(0, 0, _width, _height);
        setResizable(true);
        setLocation(parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2, parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);
        // The last positioning call decides the place: centered over parentFrame, or centered on
        // the screen if the parent is not showing.
        setLocationRelativeTo(parentFrame);
        // Because the dialog is modal, this call returns only once the dialog is hidden or
        // disposed.
        setVisible(true);
    }

    /**
     * Builds the complete footer preferences panel with layout toggle,
     * footer text fields, contact info, and footer image controls.
     */
    private JPanel buildFooterPanel() {
        // All controls are created up front because the two layout listeners need references to
        // every one of them. _leftField, _centerField and _rightField with four radios each are the
        // left, center and right footers. _address1Field to _websiteField are address lines 1 to 3,
        // phone, fax, email and website. _imageButton picks the image, _removeImageButton removes it
        // and _copyFromHeaderButton copies from the header.
        JButton _imageButton = new JButton(bundle.getString2("preferencesFrame.footerImage"));
        JButton _removeImageButton = new JButton(bundle.getString2("button.remove"));
        JTextField _leftField = new JTextField(15);
        JRadioButton _leftPageRadio = new JRadioButton(bundle.getString2("preferencesFrame.footerPageNumber"));
        JRadioButton _leftDateRadio = new JRadioButton(bundle.getString2("preferencesFrame.footerDate"));
        JRadioButton _leftDateTimeRadio = new JRadioButton(bundle.getString2("preferencesFrame.footerDateTime"));
        JRadioButton _leftCustomRadio = new JRadioButton();
        JTextField _centerField = new JTextField(15);
        JRadioButton _centerPageRadio = new JRadioButton(bundle.getString2("preferencesFrame.footerPageNumber"));
        JRadioButton _centerDateRadio = new JRadioButton(bundle.getString2("preferencesFrame.footerDate"));
        JRadioButton _centerDateTimeRadio = new JRadioButton(bundle.getString2("preferencesFrame.footerDateTime"));
        JRadioButton _centerCustomRadio = new JRadioButton();
        JTextField _rightField = new JTextField(15);
        JRadioButton _rightPageRadio = new JRadioButton(bundle.getString2("preferencesFrame.footerPageNumber"));
        JRadioButton _rightDateRadio = new JRadioButton(bundle.getString2("preferencesFrame.footerDate"));
        JRadioButton _rightDateTimeRadio = new JRadioButton(bundle.getString2("preferencesFrame.footerDateTime"));
        JRadioButton _rightCustomRadio = new JRadioButton();
        JTextField _address1Field = new JTextField(20);
        JTextField _address2Field = new JTextField(20);
        JTextField _address3Field = new JTextField(20);
        JTextField _phoneField = new JTextField(20);
        JTextField _faxField = new JTextField(20);
        JTextField _emailField = new JTextField(20);
        JTextField _websiteField = new JTextField(20);
        JButton _copyFromHeaderButton = new JButton(bundle.getString2("preferencesFrame.copyFromHeader"));
        // One connection serves every read and is closed by try-with-resources. A single DbPatch
        // is reused: for each name, setPatchName and insertPatch run before getPatchVersion is
        // read.
        try (Connection _conn = DatabaseManager.getConnection()) {
            DbPatch _patch = new DbPatch();
            _patch.setPatchName("ADDRESS1");
            _patch.insertPatch(_conn);
            // Only non-empty results replace the empty defaults, so a name with no stored text
            // leaves its field blank.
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
            // The layout flag is stored as text rather than as a boolean.
            _patch.setPatchName("USE_FOOTER_IMAGE");
            _patch.insertPatch(_conn);
            // Any value other than true, in any letter case, leaves useFooterImage false, and that
            // selects the default text layout below.
            if (_patch.getPatchVersion().equalsIgnoreCase("true"))
                useFooterImage = true;
            _patch.setPatchName("FOOTER_IMAGE_FILENAME");
            _patch.insertPatch(_conn);
            // The image name is read in both layouts, so a stored name is kept even while text
            // mode is active.
            if (_patch.getPatchVersion().length() > 0)
                footerImageFile = _patch.getPatchVersion();
        } catch (AppException _ex) {
            // On either failure the stack trace is printed and the dialog still opens. Names read
            // before the failure keep their values and the rest stay empty.
            _ex.printStackTrace();
        } catch (SQLException _ex) {
            _ex.printStackTrace();
        }
        JPanel _mainPanel = new JPanel();
        _mainPanel.setLayout(new BoxLayout(_mainPanel, BoxLayout.PAGE_AXIS));
        JRadioButton _defaultLayoutRadio = new JRadioButton(bundle.getString2("preferencesFrame.footerDefaultLayout"));
        JRadioButton _imageLayoutRadio = new JRadioButton(bundle.getString2("preferencesFrame.footerImageLayout"));
        // Both layout listeners receive every control, but in different orders: here each custom
        // radio comes right after its field, while the image listener gets it after the date-time
        // radio. Keep each call in step with its own constructor. Both listeners are added before
        // the initial selection below, so setSelected fires the chosen layout's item listener once
        // while the panel is built.
        _defaultLayoutRadio.addItemListener(new DefaultLayoutListener(this, _defaultLayoutRadio, _leftField, _leftCustomRadio, _leftPageRadio, _leftDateRadio, _leftDateTimeRadio, _centerField, _centerCustomRadio, _centerPageRadio, _centerDateRadio, _centerDateTimeRadio, _rightField, _rightCustomRadio, _rightPageRadio, _rightDateRadio, _rightDateTimeRadio, _address1Field, _address2Field, _address3Field, _phoneField, _faxField, _emailField, _websiteField, _copyFromHeaderButton, _imageButton, _removeImageButton));
        _imageLayoutRadio.addItemListener(new ImageLayoutListener(this, _imageLayoutRadio, _leftField, _leftPageRadio, _leftDateRadio, _leftDateTimeRadio, _leftCustomRadio, _centerField, _centerPageRadio, _centerDateRadio, _centerDateTimeRadio, _centerCustomRadio, _rightField, _rightPageRadio, _rightDateRadio, _rightDateTimeRadio, _rightCustomRadio, _address1Field, _address2Field, _address3Field, _phoneField, _faxField, _emailField, _websiteField, _copyFromHeaderButton, _imageButton, _removeImageButton));
        ButtonGroup _layoutGroup = new ButtonGroup();
        _layoutGroup.add(_defaultLayoutRadio);
        _layoutGroup.add(_imageLayoutRadio);
        // The selected layout radio mirrors the loaded flag. Once both radios are in the group,
        // only one of them can be selected at a time.
        if (useFooterImage)
            _imageLayoutRadio.setSelected(true);
        else
            _defaultLayoutRadio.setSelected(true);
        JPanel _defaultLayoutPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        _defaultLayoutPanel.add(_defaultLayoutRadio);
        JPanel _textLayoutPanel = new JPanel();
        _textLayoutPanel.setLayout(new BoxLayout(_textLayoutPanel, BoxLayout.PAGE_AXIS));
        _textLayoutPanel.setBorder(Theme.indentBorder);
        JPanel _messagePanel = PdfUtils.buildMessagePanel("textMesg.footer", (String[]) null);
        _textLayoutPanel.add(_messagePanel);
        JPanel _footerTextPanel = new JPanel(new WrapLayout());
        _footerTextPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel _leftLabel = new JLabel(bundle.getString2("preferencesFrame.footerLeft") + " : ");
        _footerTextPanel.add(_leftLabel);
        JPanel _leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The document listener is added before setText below, so loading custom text already
        // fires it once.
        _leftField.getDocument().addDocumentListener(new MemoFieldSync(this, _leftField));
        _leftPageRadio.addActionListener(new PageTokenListener(this, _leftField));
        _leftDateRadio.addActionListener(new DateTokenListener(this, _leftField));
        _leftDateTimeRadio.addActionListener(new DateTimeTokenListener(this, _leftField));
        // Token radios react through ActionListeners, which setSelected does not fire, so the
        // initial selection below keeps footerLeft as loaded.
        _leftCustomRadio.addActionListener(new ResetFooterLeftListener(this, _leftField));
        // Only an exact token match selects a token radio and disables the field. Anything else,
        // such as "Page {$page}" or an empty value, is shown as custom text in an enabled field.
        if (footerLeft.equals("{$page}")) {
            _leftPageRadio.setSelected(true);
            _leftField.setEnabled(false);
        } else if (footerLeft.equals("{$date}")) {
            _leftDateRadio.setSelected(true);
            _leftField.setEnabled(false);
        } else if (footerLeft.equals("{$datetime}")) {
            _leftDateTimeRadio.setSelected(true);
            _leftField.setEnabled(false);
        } else {
            _leftCustomRadio.setSelected(true);
            _leftField.setEnabled(true);
            _leftField.setText(footerLeft);
        }
        // The group is filled after the initial selection. Only one radio was selected above, so
        // grouping keeps that choice.
        ButtonGroup _leftGroup = new ButtonGroup();
        _leftGroup.add(_leftPageRadio);
        _leftGroup.add(_leftDateRadio);
        _leftGroup.add(_leftDateTimeRadio);
        _leftGroup.add(_leftCustomRadio);
        _leftPanel.add(_leftPageRadio);
        _leftPanel.add(_leftDateRadio);
        _leftPanel.add(_leftDateTimeRadio);
        _leftPanel.add(_leftCustomRadio);
        _leftPanel.add(_leftField);
        _footerTextPanel.add(_leftPanel);
        JLabel _centerLabel = new JLabel(bundle.getString2("preferencesFrame.footerCenter") + " : ");
        _footerTextPanel.add(_centerLabel);
        JPanel _centerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // FooterCenterTextListener is added before setText below, so loading custom text writes
        // its trimmed form back into footerCenter: " Acme " becomes "Acme".
        _centerField.getDocument().addDocumentListener(new FooterCenterTextListener(this, _centerField));
        _centerPageRadio.addActionListener(new FooterCenterPageListener(this, _centerField));
        _centerDateRadio.addActionListener(new FooterCenterDateListener(this, _centerField));
        _centerDateTimeRadio.addActionListener(new FooterCenterDateTimeListener(this, _centerField));
        _centerCustomRadio.addActionListener(new ResetFooterCenterListener(this, _centerField));
        // Same exact-token matching as the left footer. With a token the field stays empty and
        // disabled, and footerCenter keeps the token until the custom radio is clicked.
        if (footerCenter.equals("{$page}")) {
            _centerPageRadio.setSelected(true);
            _centerField.setEnabled(false);
        } else if (footerCenter.equals("{$date}")) {
            _centerDateRadio.setSelected(true);
            _centerField.setEnabled(false);
        } else if (footerCenter.equals("{$datetime}")) {
            _centerDateTimeRadio.setSelected(true);
            _centerField.setEnabled(false);
        } else {
            _centerCustomRadio.setSelected(true);
            _centerField.setEnabled(true);
            _centerField.setText(footerCenter);
        }
        ButtonGroup _centerGroup = new ButtonGroup();
        _centerGroup.add(_centerPageRadio);
        _centerGroup.add(_centerDateRadio);
        _centerGroup.add(_centerDateTimeRadio);
        _centerGroup.add(_centerCustomRadio);
        _centerPanel.add(_centerPageRadio);
        _centerPanel.add(_centerDateRadio);
        _centerPanel.add(_centerDateTimeRadio);
        _centerPanel.add(_centerCustomRadio);
        _centerPanel.add(_centerField);
        _footerTextPanel.add(_centerPanel);
        JLabel _rightLabel = new JLabel(bundle.getString2("preferencesFrame.footerRight") + " : ");
        _footerTextPanel.add(_rightLabel);
        JPanel _rightPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // FooterRightTextListener is added before setText, so loaded custom text is written back
        // trimmed into footerRight.
        _rightField.getDocument().addDocumentListener(new FooterRightTextListener(this, _rightField));
        _rightPageRadio.addActionListener(new FooterRightPageListener(this, _rightField));
        _rightDateRadio.addActionListener(new FooterRightDateListener(this, _rightField));
        _rightDateTimeRadio.addActionListener(new FooterRightDateTimeListener(this, _rightField));
        _rightCustomRadio.addActionListener(new ResetTextListener(this, _rightField));
        // Token matching mirrors the left and center footers; only the three exact tokens count.
        if (footerRight.equals("{$page}")) {
            _rightPageRadio.setSelected(true);
            _rightField.setEnabled(false);
        } else if (footerRight.equals("{$date}")) {
            _rightDateRadio.setSelected(true);
            _rightField.setEnabled(false);
        } else if (footerRight.equals("{$datetime}")) {
            _rightDateTimeRadio.setSelected(true);
            _rightField.setEnabled(false);
        } else {
            _rightCustomRadio.setSelected(true);
            _rightField.setEnabled(true);
            _rightField.setText(footerRight);
        }
        ButtonGroup _rightGroup = new ButtonGroup();
        _rightGroup.add(_rightPageRadio);
        _rightGroup.add(_rightDateRadio);
        _rightGroup.add(_rightDateTimeRadio);
        _rightGroup.add(_rightCustomRadio);
        _rightPanel.add(_rightPageRadio);
        _rightPanel.add(_rightDateRadio);
        _rightPanel.add(_rightDateTimeRadio);
        _rightPanel.add(_rightCustomRadio);
        _rightPanel.add(_rightField);
        _footerTextPanel.add(_rightPanel);
        JPanel _contactPanel = new JPanel(new WrapLayout());
        // An outer empty border wraps a titled border that has its own padding, giving the contact
        // group 5 px of space outside and inside its frame.
        Border _emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        Border _innerCompound = BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(bundle.getString2("preferencesFrame.footerContactInfo")), BorderFactory.createEmptyBorder(5, 5, 5, 5));
        _contactPanel.setBorder(BorderFactory.createCompoundBorder(_emptyBorder, _innerCompound));
        // Each contact field is filled before its listener is attached, so loading fires no
        // document events; only later edits pass through the listener built for that field.
        _address1Field.setText(addressLine1);
        _address1Field.getDocument().addDocumentListener(new NameFieldSync(this, _address1Field));
        _address2Field.setText(addressLine2);
        _address2Field.getDocument().addDocumentListener(new AddressFieldSync(this, _address2Field));
        _address3Field.setText(addressLine3);
        _address3Field.getDocument().addDocumentListener(new CityFieldSync(this, _address3Field));
        _phoneField.setText(phone);
        _phoneField.getDocument().addDocumentListener(new StateFieldSync(this, _phoneField));
        _faxField.setText(fax);
        _faxField.getDocument().addDocumentListener(new ZipFieldSync(this, _faxField));
        _emailField.setText(email);
        _emailField.getDocument().addDocumentListener(new PhoneFieldSync(this, _emailField));
        _websiteField.setText(website);
        _websiteField.getDocument().addDocumentListener(new EmailFieldSync(this, _websiteField));
        Letterhead _letterhead = new Letterhead();
        // The copy button gets a new Letterhead and all seven contact fields, with the Letterhead
        // placed second in the argument order.
        _copyFromHeaderButton.addActionListener(new FillFieldsListener(this, _address1Field, _letterhead, _address2Field, _address3Field, _phoneField, _faxField, _emailField, _websiteField));
        // Blank labels fill the label slot before controls that have no label: the copy button and
        // the second and third address lines.
        _contactPanel.add(new JLabel(""));
        _contactPanel.add(_copyFromHeaderButton);
        _contactPanel.add(new JLabel(bundle.getString2("headerFrame.address") + " : "));
        _contactPanel.add(_address1Field);
        _contactPanel.add(new JLabel(""));
        _contactPanel.add(_address2Field);
        _contactPanel.add(new JLabel(""));
        _contactPanel.add(_address3Field);
        _contactPanel.add(new JLabel(bundle.getString2("headerFrame.phone") + " : "));
        _contactPanel.add(_phoneField);
        _contactPanel.add(new JLabel(bundle.getString2("headerFrame.fax") + " : "));
        _contactPanel.add(_faxField);
        _contactPanel.add(new JLabel(bundle.getString2("headerFrame.email") + " : "));
        _contactPanel.add(_emailField);
        _contactPanel.add(new JLabel(bundle.getString2("headerFrame.website") + " : "));
        _contactPanel.add(_websiteField);
        // The page-axis BoxLayout stacks the message, the three footer rows and the contact group
        // from top to bottom.
        _textLayoutPanel.add(_footerTextPanel);
        _textLayoutPanel.add(_contactPanel);
        JPanel _imageLayoutPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        _imageLayoutPanel.add(_imageLayoutRadio);
        JPanel _imagePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        _imagePanel.setBorder(Theme.indentBorder);
        // A preview is built only in image mode with a file name. The stored name is resolved in
        // the source folder, and the icon is scaled by 120 divided by its width: a 1600 px wide
        // image uses a factor of 120 / 1600 = 0.075.
        if (useFooterImage && footerImageFile.length() > 0) {
            ImageIcon _storedIcon = new ImageIcon(DbPatch.resolvePath("source") + File.separator + footerImageFile);
            _imageButton.setIcon(ImageUtils.scaleIcon(_storedIcon.getImage(), (double) 120 / _storedIcon.getIconWidth()));
        }
        _imageButton.setBorderPainted(true);
        // The callback stores the absolute path before reading the image, so the path is kept even
        // if readImageFile returns null. saveSettings uses isAbsolute to tell this path apart from
        // a stored bare name.
        _imageButton.addActionListener(new FileChooserAction(this, bundle, ImageUtils.getSupportedExtensions(), bundle.getString2("preferencesFrame.footer"), "", (Consumer<File>) f -> {
            footerImageFile = f.getAbsolutePath();
            BufferedImage _pic = ImageUtils.readImageFile(f);
            if (_pic != null) {
                ImageIcon _imgIcon = new ImageIcon(_pic);
                // The same 120 px preview scaling is used for a stored image.
                _imageButton.setIcon(ImageUtils.scaleIcon(_imgIcon.getImage(), (double) 120 / _imgIcon.getIconWidth()));
                int _picWidth = _pic.getWidth();
                int _picHeight = _pic.getHeight();
                // Any size other than exactly 1600 x 120, such as 1600 x 121, only shows an alert;
                // the chosen image stays selected.
                if (_picWidth != 1600 || _picHeight != 120) {
                    String[] _messageLines = {bundle.getString2("preferencesFrame.footerSizeAlert")};
                    ChequeRecord.showDialog(FooterPreferencesDialog.this, bundle.getString2("preferencesFrame.footer"), bundle.getString2("preferencesFrame.footer"), _messageLines);
                }
            }
        }, 0));
        // A fixed preferred size keeps the button at 120 x 60 whatever preview icon it holds.
        _imageButton.setPreferredSize(new Dimension(120, 60));
        _removeImageButton.addActionListener(new FooterImageResetListener(this, _imageButton));
        JLabel _infoLabel = new JLabel(bundle.getString2("preferencesFrame.footerImageSize"));
        _imagePanel.add(_imageButton);
        _imagePanel.add(_removeImageButton);
        _imagePanel.add(_infoLabel);
        // Panel order: default-layout radio, text controls, a spacer, image-layout radio, image
        // controls.
        _mainPanel.add(_defaultLayoutPanel);
        _mainPanel.add(_textLayoutPanel);
        _mainPanel.add(Theme.spacerStrut);
        _mainPanel.add(_imageLayoutPanel);
        _mainPanel.add(_imagePanel);
        return _mainPanel;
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
            // A single DbPatch is reused. For each name, setPatchName and setPatchVersion come
            // before save, so each save writes the version set just before it.
            DbPatch _patch = new DbPatch();
            _patch.setPatchName("FOOTER_L");
            // Center and right values arrive either as a token or as trimmed custom text from
            // their field listeners.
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
            _patch.setPatchName("USE_FOOTER_IMAGE");
            // The flag is written as the text true or false, which the loader reads back with
            // equalsIgnoreCase.
            if (useFooterImage)
                _patch.setPatchVersion("true");
            else
                _patch.setPatchVersion("false");
            _patch.save(_conn);
            // In image mode the file is copied into the source folder under a fresh name on each
            // save, and FOOTER_IMAGE_FILENAME is set to that name.
            if (useFooterImage) {
                // After the chooser callback runs, footerImageFile holds an absolute path.
                File _sourceFile = new File(footerImageFile);
                // A stored image is kept as a bare name in the source folder.
                if (!_sourceFile.isAbsolute())
                    _sourceFile = new File(DbPatch.resolvePath("source"), footerImageFile);
                // The new name is a random number from 0 to 99999999 followed by the source name
                // with backslashes removed. For example, Math.random() = 0.5 gives
                // round(49999999.5) = 50000000, so logo.png becomes 50000000logo.png.
                File _destFile = new File(DbPatch.resolvePath("source"), String.valueOf(Math.round(Math.random() * 9.9999999E7D)) + ChequeUtils.removeBackslashes(_sourceFile.getName()));
                // New random prefixes are drawn until the name is not taken, so the copy does not
                // overwrite an existing file.
                while (_destFile.exists())
                    _destFile = new File(DbPatch.resolvePath("source"), String.valueOf(Math.round(Math.random() * 9.9999999E7D)) + ChequeUtils.removeBackslashes(_sourceFile.getName()));
                ChequeBook.copyFile(_sourceFile, _destFile);
                _patch.setPatchName("FOOTER_IMAGE_FILENAME");
                // Only the bare new name is stored, and the loader later resolves it under the
                // source folder.
                _patch.setPatchVersion(_destFile.getName());
                _patch.save(_conn);
            }
            // commit runs after every save, including the image name, once per call.
            _conn.commit();
            dispose();
        } catch (Exception _ex) {
            _ex.printStackTrace();
            // The exception's toString() is shown to the user in a message dialog, and the
            // preferences dialog remains open.
            ChequeRecord.showDialog(this, bundle.getString2("preferencesFrame.footer"),
                    bundle.getString2("preferencesFrame.footer"), new String[] { _ex.toString() });
        }
    }
}
