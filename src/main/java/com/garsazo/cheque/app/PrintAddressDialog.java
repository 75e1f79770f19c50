/*
 * Modal dialog that prints a payee's address on label paper, with a live preview of the result.
 * buildAndShow must be called after the constructor. It fills the five address fields from the
 * Payee2, loads the label sheets and the stored sheet, font, size, bold and italic choices through
 * one connection, lays out the controls, renders a first preview and shows the dialog. After that,
 * the listener classes in this package keep the preview current. They read and write this dialog's
 * package-level fields and replace the LinePrinter held in addressPrintable. refresh lets the row
 * and column spinners reuse the document listener's rebuild.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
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
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

import com.garsazo.cheque.report.RegressionStats;
import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.Payee2;
import com.garsazo.cheque.report.LinePrinter;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

/**
 *
 * <p>Description: Customer Address Dialog</p>
 *
 */
public final class PrintAddressDialog extends JDialog {
    /**
     * Parent frame; used to size and place the dialog on screen.
     */
    private JFrame owner;
    Messages messages;

    JTextField nameField;
    JTextField addressField;
    JTextField address2Field;
    JTextField address3Field;
    JTextField attnField;

    /**
     * "Default Font" and "Auto" match the first entries of the font and size combo boxes, and
     * every LinePrinter receives these values.
     */
    String fontName = "Default Font";
    String fontSize = "Auto";
    /**
     * Starts at Font.PLAIN (0); stored settings and the check box listeners add Font.BOLD (1) and
     * Font.ITALIC (2) to it.
     */
    int styleFlags = Font.PLAIN;
    boolean bold = false;
    boolean italic = false;

    private Payee2 customer;
    /**
     * Set when no label sheets load; the Print button is then disabled.
     */
    private boolean noAddresses = false;

    /**
     * Spinner models whose maximums follow the selected sheet's row and column counts.
     */
    SpinnerNumberModel rowModel;
    SpinnerNumberModel columnModel;
    /**
     * Sheet that previews are rendered on; it stays null when no sheets load.
     */
    RegressionStats selectedLabel;
    JSpinner rowSpinner;
    JSpinner columnSpinner;

    private String unusedTextA = "";
    private String unusedTextB = "";
    private boolean unusedFlag = false;
    /**
     * True until single-label mode is chosen; while true, previews use row and column 0 instead of
     * the spinner values.
     */
    boolean fullPage = true;
    private String defaultPosition = "FIRST";

    /**
     * Holds one JLabel showing the latest preview image; rebuilds lock on this panel while
     * swapping that label.
     */
    JPanel previewPanel;
    /**
     * LinePrinter behind the current preview, replaced on every rebuild.
     */
    LinePrinter addressPrintable;
    /**
     * These listeners are created in field initializers, before the text fields exist. They only
     * keep a reference to this dialog and read its fields when their events fire.
     */
    private ActionListener printListener = new PrintAddressPrintListener(this);
    private ActionListener cancelListener = new PrintAddressCancelListener(this);
    private DocumentListener documentListener = new AddressDocumentListener(this);

    /**
     * Sets up only the Escape binding and the empty text fields; no layout is done until
     * buildAndShow.
     */
    public PrintAddressDialog(JFrame owner, Messages messages, Payee2 customer) {
        // Calls the JDialog constructor with the owner, an empty title and modal set to true; the
        // title is set later in buildAndShow.
        super(owner, "", true);
        // Escape pressed anywhere in the dialog is routed to PrintAddressEscapeAction.
        final JRootPane rootPane = this.getRootPane();
        (rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT))
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        rootPane.getActionMap().put("escape", new PrintAddressEscapeAction(this));

        nameField = new JTextField(20);
        addressField = new JTextField(20);
        address2Field = new JTextField(20);
        address3Field = new JTextField(20);
        attnField = new JTextField(20);

        this.owner = owner;
        this.messages = messages;
        this.customer = customer;
    }

    /**
     * Builds the whole dialog, renders the first preview and shows it. Because the dialog is
     * modal, this call returns only once the dialog is closed.
     */
    public final void buildAndShow() {
        setTitle(messages.getText("customerFrame.printAddress"));
        previewPanel = new JPanel();
        JPanel p = new JPanel(new WrapLayout());
        p.setBorder(new EmptyBorder(5,10,5,10));

        // Controls are added in caption/control pairs; blank JLabels act as captions where a
        // control has none.
        p.add(new JLabel(""));
        p.add(new JPanel(new FlowLayout(FlowLayout.LEFT)));

        p.add(new JLabel(messages.getText("customerFrame.to") + " : "));
        // Fields are filled only when a customer was given; a null customer leaves them blank for
        // typing.
        if (customer != null) {
            nameField.setText(customer.getPayee());
        }
        p.add(nameField);

        p.add(new JLabel(messages.getText("customerFrame.address") + " : "));
        if (customer != null) {
            addressField.setText(customer.getAddress1());
        }
        p.add(addressField);

        p.add(new JLabel(""));
        if (customer != null) {
            address2Field.setText(customer.getAddress2());
        }
        p.add(address2Field);

        p.add(new JLabel(""));
        if (customer != null) {
            address3Field.setText(customer.getAddress3());
        }
        p.add(address3Field);

        p.add(new JLabel(""));
        // getContact() is dereferenced here, so it must not return null. A non-empty contact
        // becomes an "Attn: " line.
        if (customer != null && customer.getContact().length() > 0) {
            attnField.setText("Attn: " + customer.getContact());
        }
        p.add(attnField);

        // Listeners are attached after the fields are filled, so filling them fires no rebuild;
        // the first preview is built explicitly near the end of this method.
        nameField.getDocument().addDocumentListener(documentListener);
        addressField.getDocument().addDocumentListener(documentListener);
        address2Field.getDocument().addDocumentListener(documentListener);
        address3Field.getDocument().addDocumentListener(documentListener);
        attnField.getDocument().addDocumentListener(documentListener);

        p.add(new JLabel(messages.getText("customerFrame.addressLabel")));

        final Vector addresses = new Vector();
        AppSettings settings;
        String storedLabel = "";
        String storedFont = "";
        String storedFontSize = "";
        boolean storedBold = false;
        boolean storedItalic = false;
        Connection connection = null;
        // One connection serves the sheet list and all five settings reads. The same AppSettings
        // object is reused by changing its key before each load.
        try {
            connection = ConnectionManager.getConnection();
            addresses.addAll(RegressionStats.loadFromConnection(connection));
            settings = new AppSettings();
            settings.setKey("SELECTED_LABEL_PAPER");
            settings.load(connection);
            storedLabel = settings.getValue();
            settings.setKey("SELECTED_LABEL_FONT");
            settings.load(connection);
            storedFont = settings.getValue();
            settings.setKey("SELECTED_LABEL_FONTSIZE");
            settings.load(connection);
            storedFontSize = settings.getValue();
            settings.setKey("SELECTED_LABEL_BOLD");
            settings.load(connection);
            // Only the text "true", in any case, switches the style on. Bold adds 1 to styleFlags,
            // so with italic also stored the value ends at 3.
            if (settings.getValue().equalsIgnoreCase("true")) {
                storedBold = bold = true;
                this.styleFlags += Font.BOLD;
            }
            settings.setKey("SELECTED_LABEL_ITALIC");
            settings.load(connection);
            if (settings.getValue().equalsIgnoreCase("true")) {
                storedItalic = italic = true;
                this.styleFlags += Font.ITALIC;
            }
        } catch (final InputException ex) {
            ex.printStackTrace();
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (final SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // The first sheet is the default. A stored key replaces it only when a sheet's getKey(),
        // turned into a string, equals it exactly; for example, a stored "3" picks the sheet whose
        // key gives 3.
        if (addresses.size() > 0) {
            selectedLabel = (RegressionStats) addresses.get(0);
            if (storedLabel.length() > 0) {
                RegressionStats loader = null;
                for (int i = 0; i < addresses.size(); i++) {
                    loader = (RegressionStats) addresses.get(i);
                    if (storedLabel.equals(loader.getKey() + "")) {
                        selectedLabel = loader;
                        break;
                    }
                }
            }
            // The item listener is added after the selection is set, so choosing the stored sheet
            // does not reset the spinners.
            final JComboBox addressBox = new JComboBox(addresses);
            addressBox.setSelectedItem(selectedLabel);
            addressBox.addItemListener(new AddressSelectionListener(this, addressBox));
            p.add(addressBox);
        } else {
            // With no sheets there is nothing to print on, so only a message is shown.
            noAddresses = true;
            p.add(new JLabel(messages.getText("customerFrame.noAddressLabel") + " : "));
        }

        p.add(new JLabel(messages.getText("customerFrame.print") + " : "));
        // Full page starts selected, matching fullPage = true. The ButtonGroup lets only one of
        // the two radio buttons be selected.
        final JRadioButton fullPage = new JRadioButton(messages.getText("customerFrame.fullPage"));
        fullPage.setSelected(true);
        fullPage.addActionListener(new FullPageListener(this, fullPage));
        final JRadioButton singlePage = new JRadioButton(messages.getText("customerFrame.single"));
        singlePage.addActionListener(new SinglePageListener(this, singlePage));
        final ButtonGroup group = new ButtonGroup();
        group.add(fullPage);
        group.add(singlePage);
        JPanel tmp = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tmp.add(fullPage);
        p.add(tmp);
        p.add(new JLabel(""));
        tmp = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tmp.add(singlePage);
        tmp.add(new JLabel(messages.getText("customerFrame.row") + " : "));
        // Both spinners start at 1 with a limit of 30, which the selected sheet's counts replace.
        // They stay disabled until single-label mode is picked.
        rowModel = new SpinnerNumberModel(1, 1, 30, 1);
        rowSpinner = new JSpinner(rowModel);
        rowSpinner.addChangeListener(new RefreshOnChangeListener(this));
        rowSpinner.setEnabled(false);
        if (selectedLabel != null) {
            rowModel.setMaximum((int) selectedLabel.getRowCount());
        }
        tmp.add(rowSpinner);
        tmp.add(new JLabel(messages.getText("customerFrame.column") + " : "));
        columnModel = new SpinnerNumberModel(1, 1, 30, 1);
        if (selectedLabel != null) {
            columnModel.setMaximum((int) selectedLabel.getColumnCount());
        }
        columnSpinner = new JSpinner(columnModel);
        columnSpinner.addChangeListener(new RefreshOnChangeListenerAlt(this));
        columnSpinner.setEnabled(false);
        tmp.add(columnSpinner);
        p.add(tmp);

        p.add(new JLabel(messages.getText("printerFrame.font") + " : "));
        String[] fonts;
        // The system's font family names follow "Default Font", so entry 0 matches the initial
        // fontName.
        final GraphicsEnvironment g = GraphicsEnvironment.getLocalGraphicsEnvironment();
        fonts = g.getAvailableFontFamilyNames();
        String[] def = new String[fonts.length + 1];
        def[0] = "Default Font";
        for (int i = 0; i < fonts.length; i++) {
            def[i + 1] = fonts[i];
        }
        final JComboBox fontBox = new JComboBox(def);
        // The listener is attached before the stored font is selected, so that selection change
        // reaches it. A stored name not in the list leaves the selection unchanged.
        fontBox.addItemListener(new PrintAddressFontListener(this, fontBox));
        if (storedFont.trim().length() > 0) {
            fontBox.setSelectedItem(storedFont);
        }
        p.add(fontBox);
        p.add(new JLabel(messages.getText("printerFrame.fontSize") + " : "));
        Vector v = new Vector();
        v.add("Auto");
        // After "Auto", sizes run from 18 down to 8, giving 12 entries in all.
        for (int i = 18; i >= 8; i--) {
            v.add(i + "");
        }
        final JComboBox sizeBox = new JComboBox(v);
        // "Auto" is selected before the listener exists; only a stored size then passes through
        // the listener.
        sizeBox.setSelectedItem(this.fontSize);
        sizeBox.addItemListener(new PrintAddressFontSizeListener(this, sizeBox));
        if (storedFontSize.trim().length() > 0) {
            sizeBox.setSelectedItem(storedFontSize);
        }
        p.add(sizeBox);
        p.add(new JLabel(""));
        tmp = new JPanel(new FlowLayout(FlowLayout.LEADING));
        final JCheckBox boldBox = new JCheckBox(messages.getText("printerFrame.bold"));
        // Check boxes take the stored states before their listeners are added, so the styleFlags
        // already summed above are not counted a second time.
        boldBox.setSelected(storedBold);
        boldBox.addItemListener(new BoldListener(this, boldBox));
        tmp.add(boldBox);
        final JCheckBox italicBox = new JCheckBox(messages.getText("printerFrame.italic"));
        italicBox.setSelected(storedItalic);
        italicBox.addItemListener(new ItalicListener(this, italicBox));
        tmp.add(italicBox);
        p.add(tmp);
        getContentPane().add(p, BorderLayout.CENTER);

        final Container cPane = this.getContentPane();
        tmp = new JPanel();
        p = new JPanel(new GridLayout(1, 2, 5, 5));
        final JButton ok = new JButton(this.messages.getText("button.print"));
        // Printing is blocked when no sheet exists, since no LinePrinter can be built.
        if (noAddresses) {
            ok.setEnabled(false);
        }
        ok.setIcon(IconLoader.load("images/ok24.png"));
        ok.addActionListener(printListener);
        p.add(ok);
        final JButton cancel = new JButton(this.messages.getText("button.cancel"));
        cancel.setIcon(IconLoader.load("images/cancel24.png"));
        cancel.addActionListener(cancelListener);
        p.add(cancel);
        tmp.add(p);
        cPane.add(tmp, BorderLayout.SOUTH);

        // generate Preview
        String[] addressLines = new String[]{
            this.nameField.getText().trim(),
            this.addressField.getText().trim(),
            this.address2Field.getText().trim(),
            this.address3Field.getText().trim(),
            this.attnField.getText().trim()
        };

        // an empty attention line is left out
        if (this.attnField.getText().trim().length() == 0) {
            addressLines = new String[]{
                this.nameField.getText().trim(),
            this.addressField.getText().trim(),
            this.address2Field.getText().trim(),
            this.address3Field.getText().trim()
            };
        }

        // fullPage has not changed yet, so the first preview always uses row and column 0.
        int targetColumn = 0;
        int targetRow = 0;
        if (!this.fullPage) {
            targetColumn = ((Integer) this.columnSpinner.getValue()).intValue();
            targetRow = ((Integer) this.rowSpinner.getValue()).intValue();
        }
        tmp = new JPanel();
        // Without a sheet no LinePrinter is built and the panel stays an empty grey area.
        if (this.selectedLabel != null) {
            this.addressPrintable = new LinePrinter(this.selectedLabel, addressLines,
                targetColumn, targetRow, this.fontName, this.fontSize, this.styleFlags);
            this.addressPrintable.render();
            final ImageIcon icon = new ImageIcon(this.addressPrintable.getImage());
            this.previewPanel.removeAll();
            this.previewPanel.add(new JLabel(icon));
        }
        this.previewPanel.setBackground(Color.GRAY);
        tmp.add(this.previewPanel);
        cPane.add(new JScrollPane(tmp), BorderLayout.EAST);

        // pack sizes the dialog to its content. Width and height are then capped at the screen
        // size minus 20 and 30 pixels; for example, a 1500x900 dialog on a 1366x768 screen becomes
        // 1346x738.
        pack();

        int w = this.getWidth();
        int h = this.getHeight();

        if (w > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
            w = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        }
        if (h > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
            h = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        }
        this.setBounds(0, 0, w, h);
        setResizable(true);
        // This centres the dialog on the screen using the owner's size, but setLocationRelativeTo
        // right after it sets the final position relative to the owner.
        setLocation((owner.getToolkit().getScreenSize().width / 2) -
            (owner.getWidth() / 2),
            (owner.getToolkit().getScreenSize().height / 2) -
            (owner.getHeight() / 2));
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    /**
     * Rebuilds the label preview from the fields, font settings and target label, as an edit of
     * an address field does. The row and column spinners call it on every change.
     */
    static void refresh(PrintAddressDialog ad) {
        // The event argument is null; changedUpdate ignores it and runs the same rebuild as a text
        // edit.
        ad.documentListener.changedUpdate(null);
    }
}
