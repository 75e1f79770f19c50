/*
 * Shows a modal dialog that prints a customer's address onto a chosen label paper or envelope,
 * with a scaled preview beside the form. The constructor only creates the text fields and binds
 * Escape. buildDialog then loads the paper list and the last used label settings from the
 * database, lays out the form, draws the first preview and shows the dialog, returning only after
 * it closes. Listener classes in this package write the dialog's font fields and call
 * refreshPreview, which rebuilds the LinePrinter from the current text and settings. printAddress,
 * run from the print button, sizes the page from the paper, prints, and stores the settings under
 * the same names buildDialog reads back.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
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
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.DocumentListener;

import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.LinePrinter;
import com.garsazo.cheque.report.RegressionStats;
import com.garsazo.cheque.ui.AppException;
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
 * A simple dialog used to print an address
 */
public final class AddressPrintDialog extends JDialog {

    /**
     * Also used to place the dialog on screen when buildDialog shows it.
     */
    private JFrame parent;// frame owning this dialog
    /**
     * Five address lines; their trimmed text, in this order, becomes the entries array given to
     * LinePrinter, with the attention line left out when it is blank.
     */
    private JTextField nameField, addressField, cityField, stateField, attnField;

    /**
     * The defaults equal the first entries of the font and size combo boxes; the listeners replace
     * them with the selected strings, and printAddress saves them as the label settings.
     */
    String fontName = "Default Font", fontSize = "Auto";
    /**
     * Sum of a bold part (1) and an italic part (2), the same values as java.awt.Font.BOLD and
     * Font.ITALIC, so both set gives 3; buildDialog adds the stored style once and the check box
     * listeners add or subtract after that.
     */
    int fontStyle = 0;
    /**
     * Kept apart from fontStyle because these booleans, not the sum, are saved as "true" or
     * "false" text.
     */
    boolean bold = false, italic = false;
    private Messages messages;
    private Customer customer;

    /**
     * Set in buildDialog when no paper loads; the print button is then created disabled.
     */
    private boolean noAddresses = false; // no label paper is available
    /**
     * The spinner ranges start at 1 to 30 and are then replaced by the selected paper's row and
     * column counts.
     */
    SpinnerNumberModel rowModel, columnModel;
    /**
     * Paper used for the preview, the page size and the saved setting; it is the first loaded
     * paper unless one matches the stored key, and null when none load.
     */
    RegressionStats selectedAddress;
    JSpinner rowSpinner;
    JSpinner columnSpinner;
    /**
     * While true, row and column are passed to LinePrinter as 0 instead of the spinner values.
     */
    boolean autoLayout = true; // page layout will be chosen automatically.
    private JPanel previewPanel; // panel holding the preview of the image
    /**
     * Replaced on each refreshPreview; printAddress builds its own LinePrinter for the job instead
     * of reusing this one.
     */
    private LinePrinter printable; // The printable used for printing

    // implements listener
    private ActionListener printListener = new PrintActionListener(this);
    private ActionListener cancelListener = new DisposeActionListener2(this);
    private DocumentListener documentListener = new DocumentChangeListener(this);

    /**
     * Class constructor.
     * 
     * @param parent
     *            the owning frame
     */
    public AddressPrintDialog(JFrame parent, Messages messages, Customer customer) {
        // Modal, so setVisible(true) in buildDialog blocks its caller until the dialog is
        // disposed.
        super(parent, "", true); // create as modal dialog

        // implements escape key to close dialog
        JRootPane rootPane = this.getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape work from whichever field has focus; the
        // key maps to the name "escape", which the action map resolves to DisposeAction.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new DisposeAction(this));

        // Each field is 20 columns wide; they are created here, before buildDialog, and filled
        // from the customer there.
        this.nameField = new JTextField(20);
        this.addressField = new JTextField(20);
        this.cityField = new JTextField(20);
        this.stateField = new JTextField(20);
        this.attnField = new JTextField(20);

        this.parent = parent;
        this.messages = messages;
        this.customer = customer;

    } // end Constructor

    /**
     * Builds and initializes the dialog
     */
    public final void buildDialog() {
        // Any failure while building is caught at the end and only printed, so a step that throws
        // leaves the dialog partly built and not shown.
        try {
            setTitle(messages.getString2("customerFrame.printAddress")); // dialog title
            // These defaults stand when the database read fails: an empty paper list disables
            // printing, and empty strings keep the default font and size.
            Vector<RegressionStats> addresses = new Vector<RegressionStats>();
            String paperTemplate = "";
            String fontNameT = "";
            String fontSizeT = "";
            boolean boldT = false, italicT = false;
            // try-with-resources closes the connection whether or not a read throws.
            try (Connection conn = DatabaseManager.getConnection()) {
                addresses = new Vector<RegressionStats>(RegressionStats.loadFromConnection(conn));

                // Each setting is read the same way: set the patch name, call insertPatch on the
                // connection, then read getPatchVersion; the names match those printAddress saves.
                DbPatch patch = new DbPatch();
                patch.setPatchName("SELECTED_LABEL_PAPER");
                patch.insertPatch(conn);
                paperTemplate = patch.getPatchVersion();

                patch.setPatchName("SELECTED_LABEL_FONT");
                patch.insertPatch(conn);
                fontNameT = patch.getPatchVersion();

                patch.setPatchName("SELECTED_LABEL_FONTSIZE");
                patch.insertPatch(conn);
                fontSizeT = patch.getPatchVersion();

                patch.setPatchName("SELECTED_LABEL_BOLD");
                patch.insertPatch(conn);
                // equalsIgnoreCase accepts any capitalisation of true; any other value, including
                // an empty one, means off. Adding 1 sets the bold part of fontStyle before the
                // check box exists.
                boldT = (patch.getPatchVersion().equalsIgnoreCase("true") ? true : false);
                if (boldT) {
                    this.fontStyle++;
                    this.bold = true;
                }

                patch.setPatchName("SELECTED_LABEL_ITALIC");
                patch.insertPatch(conn);
                italicT = (patch.getPatchVersion().equalsIgnoreCase("true") ? true : false);
                // Italic adds 2, so stored bold and italic together give fontStyle 3.
                if (italicT) {
                    this.fontStyle += 2;
                    this.italic = true;
                }

            } catch (AppException er) {
                // Errors are only printed; values read before the failure are kept and the rest
                // stay at their defaults.
                er.printStackTrace();
            } catch (SQLException er) {
                er.printStackTrace();
            }

            previewPanel = new JPanel();
            JPanel mainPanel = new JPanel(new WrapLayout());

            mainPanel.add(new JLabel(messages.getString2("customerFrame.to") + " : "));
            // A null customer leaves every field empty for manual entry.
            if (customer != null) {
                nameField.setText(customer.getPayee());
            }
            mainPanel.add(nameField);
            mainPanel.add(new JLabel(messages.getString2("customerFrame.address") + " : "));
            if (customer != null) {
                addressField.setText(customer.getAddress1());
            }
            mainPanel.add(addressField);
            mainPanel.add(new JLabel(""));
            if (customer != null) {
                cityField.setText(customer.getAddress2());
            }
            mainPanel.add(cityField);
            mainPanel.add(new JLabel(""));
            if (customer != null) {
                stateField.setText(customer.getAddress3());
            }
            mainPanel.add(stateField);
            mainPanel.add(new JLabel(""));
            // The contact gets an "Attn: " prefix only when it is non-empty; otherwise the
            // attention line stays blank and is left off the label.
            if (customer != null && customer.getContact().length() > 0) {
                attnField.setText("Attn: " + customer.getContact());
            }
            mainPanel.add(attnField);
            // Listeners are attached after the fields are filled, so filling them from the
            // customer fires no document events.
            nameField.getDocument().addDocumentListener(documentListener);
            addressField.getDocument().addDocumentListener(documentListener);
            cityField.getDocument().addDocumentListener(documentListener);
            stateField.getDocument().addDocumentListener(documentListener);
            attnField.getDocument().addDocumentListener(documentListener);
            mainPanel.add(new JLabel(messages.getString2("customerFrame.addressLabel") + " :"));

            // The stored paper key wins over the first entry when it equals a loaded paper's key
            // as text; with no stored key or no match the first paper is used. Example: a stored
            // "3" selects the paper whose getKey() gives 3.
            if (addresses.size() > 0) {
                this.selectedAddress = addresses.get(0);

                if (paperTemplate.length() > 0) {
                    for (int i = 0; i < addresses.size(); i++) {
                        RegressionStats addressStat = addresses.get(i);
                        if (paperTemplate.equals(addressStat.getKey() + "")) {
                            this.selectedAddress = addressStat;
                            break;
                        }
                    }
                }
                // The combo box shows the same vector and starts on selectedAddress; later changes
                // go to MaxSizeListener.
                JComboBox typeSelection = new JComboBox<RegressionStats>(addresses);
                typeSelection.setSelectedItem(selectedAddress);
                typeSelection.addItemListener(new MaxSizeListener(this, typeSelection));

                mainPanel.add(typeSelection);

            } else {
                // Without paper there is nothing to size the page from, so the print button is
                // disabled further down.
                noAddresses = true;
                mainPanel.add(new JLabel(messages.getString2("customerFrame.noAddressLabel") + " : "));

            }
            mainPanel.add(new JLabel(messages.getString2("customerFrame.print") + " : "));

            JRadioButton customLayout = new JRadioButton(messages.getString2("customerFrame.fullPage"));
            // Starting on this option agrees with autoLayout starting true and with both spinners
            // starting disabled.
            customLayout.setSelected(true);
            customLayout.addActionListener(new CustomRadioListener(this, customLayout));
            JRadioButton singleLayout = new JRadioButton(messages.getString2("customerFrame.single"));
            singleLayout.addActionListener(new AutoRadioListener(this, singleLayout));

            // Grouping makes the two layout options mutually exclusive.
            ButtonGroup bgroup = new ButtonGroup();
            bgroup.add(customLayout);
            bgroup.add(singleLayout);

            JPanel radioPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            radioPanel.add(customLayout);
            mainPanel.add(radioPanel);

            mainPanel.add(new JLabel(""));
            JPanel autoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            autoPanel.add(singleLayout);
            autoPanel.add(new JLabel(messages.getString2("customerFrame.row") + " : "));

            // Value 1, range 1 to 30, step 1; the maximum is then replaced by the selected paper's
            // row count, truncated to int.
            rowModel = new SpinnerNumberModel(1, 1, 30, 1);
            rowSpinner = new JSpinner(rowModel);
            rowSpinner.addChangeListener(new RefreshChangeListener(this));
            // Disabled at first because autoLayout is true and the spinner values are not used
            // yet.
            rowSpinner.setEnabled(false);
            if (this.selectedAddress != null)
                rowModel.setMaximum(Integer.valueOf((int) this.selectedAddress.getRowCount()));
            autoPanel.add(rowSpinner);
            autoPanel.add(new JLabel(messages.getString2("customerFrame.column") + " : "));

            // Same bounds rule as the rows, using the paper's column count; this spinner reports
            // to PreviewChangeListener, the row spinner to RefreshChangeListener.
            columnModel = new SpinnerNumberModel(1, 1, 30, 1);
            if (this.selectedAddress != null)
                columnModel.setMaximum((int) this.selectedAddress.getColumnCount());
            columnSpinner = new JSpinner(columnModel);
            columnSpinner.addChangeListener(new PreviewChangeListener(this));
            columnSpinner.setEnabled(false);
            autoPanel.add(columnSpinner);
            mainPanel.add(autoPanel);

            mainPanel.add(new JLabel(messages.getString2("printerFrame.font") + " : "));
            // The list is the installed family names with "Default Font" put first, so n installed
            // families give n + 1 entries and index 0 is the default.
            GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
            String fonts[] = env.getAvailableFontFamilyNames();
            String fonts2[] = new String[fonts.length + 1];
            fonts2[0] = "Default Font";
            for (int i = 0; i < fonts.length; i++) {
                fonts2[i + 1] = fonts[i];
            }
            JComboBox fontList = new JComboBox<String>(fonts2);
            fontList.addItemListener(new FontSelectListener(this, fontList));
            // The listener is already attached, so a stored name found in the list fires
            // FontSelectListener, which copies it into fontName and refreshes the preview; a name
            // not in the list is ignored by the non-editable combo box and the selection stays on
            // "Default Font".
            if (fontNameT.trim().length() > 0) {
                fontList.setSelectedItem(fontNameT);
            }
            mainPanel.add(fontList);

            mainPanel.add(new JLabel(messages.getString2("printerFrame.fontSize") + " : "));
            Vector<String> fontSizes = new Vector<String>();
            fontSizes.add("Auto");
            // Sizes run from 18 down to 5, giving 14 numbers after "Auto", 15 entries in all.
            for (int i = 18; i >= 5; i--) {
                fontSizes.add(String.valueOf(i));
            }
            JComboBox fontSizeList = new JComboBox<String>(fontSizes);
            // Selected before the listener is added, so this fires nothing; the stored size
            // selected below goes through FontSizeSelectListener and updates fontSize.
            fontSizeList.setSelectedItem(fontSize);
            fontSizeList.addItemListener(new FontSizeSelectListener(this, fontSizeList));
            if (fontSizeT.trim().length() > 0) {
                fontSizeList.setSelectedItem(fontSizeT);
            }
            mainPanel.add(fontSizeList);

            mainPanel.add(new JLabel(""));
            JPanel stylePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            JCheckBox boldCheckBox = new JCheckBox(messages.getString2("printerFrame.bold"));
            // Both boxes are set before their listeners are added, so restoring the stored state
            // does not change fontStyle a second time; later clicks go through the listeners.
            boldCheckBox.setSelected(boldT);
            boldCheckBox.addItemListener(new BoldToggleListener(this, boldCheckBox));
            stylePanel.add(boldCheckBox);
            JCheckBox italicCheckBox = new JCheckBox(messages.getString2("printerFrame.italic"));
            italicCheckBox.setSelected(italicT);
            italicCheckBox.addItemListener(new ToggleCheckListener2(this, italicCheckBox));
            stylePanel.add(italicCheckBox);
            mainPanel.add(stylePanel);

            getContentPane().add(NoteHelper.wrapComponent(mainPanel), BorderLayout.CENTER);

            // Preview Panel
            JPanel prev = new JPanel();

            // The first preview is built as in refreshPreview; with the attention line blank the
            // array has four entries instead of five.
            String[] entries = { nameField.getText().trim(), addressField.getText().trim(), cityField.getText().trim(), stateField.getText().trim(),
                    attnField.getText().trim() };
            if (attnField.getText().trim().length() == 0) {
                entries = new String[] { nameField.getText().trim(), addressField.getText().trim(), cityField.getText().trim(), stateField.getText().trim() };
            }
            // Row and column stay 0 while autoLayout is true; only a custom layout passes the
            // spinner values.
            int column = 0;
            int row = 0;
            if (!autoLayout) {
                column = (Integer) columnSpinner.getValue();
                row = (Integer) rowSpinner.getValue();
            }

            // With no paper the preview panel stays empty and shows only its disabled background
            // colour.
            if (selectedAddress != null) {
            printable = new LinePrinter(selectedAddress, entries, column, row, fontName, fontSize, fontStyle);

            printable.render();

            // The rendered image is scaled through shrinkToMaxSize with a limit of 400 before
            // being shown.
            ImageIcon imageIcon = new ImageIcon(ImageUtils.shrinkToMaxSize(printable.getImage(), 400));
            previewPanel.removeAll();
            previewPanel.add(new JLabel(imageIcon));
            }
            previewPanel.setBackground(Theme.disabledColor);
            prev.add(previewPanel);

            getContentPane().add(NoteHelper.wrapComponent(prev), BorderLayout.EAST); // add preview panel to content pane

            JButton print = new JButton(messages.getString2("button.print"));
            // No paper means no page size, so the print button stays disabled.
            if (noAddresses) {
                print.setEnabled(false);
            }
            print.setIcon(IconLoader.loadIcon("images/ok16.png"));
            print.addActionListener(printListener);

            JButton cancel = new JButton(messages.getString2("button.cancel"));
            cancel.setIcon(IconLoader.loadIcon("images/cancel16.png"));
            cancel.addActionListener(cancelListener);

            getContentPane().add(NoteHelper.createButtonPanel(print, cancel), BorderLayout.SOUTH);
            // pack sets the preferred size first; width and height are then capped at the screen
            // size minus 20 and 30 pixels, e.g. a 1400 pixel wide dialog on a 1366 pixel wide
            // screen becomes 1346 wide.
            pack();
            int width = getWidth();
            int height = getHeight();
            // keep the dialog within the screen
            if (getWidth() > (Toolkit.getDefaultToolkit().getScreenSize().width - 20))
                width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;

            if (getHeight() > (Toolkit.getDefaultToolkit().getScreenSize().height - 30))
                height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
            setBounds(0, 0, width, height);
            setResizable(true);

            // setLocationRelativeTo runs last and centres the dialog on the parent, so it decides
            // the final position.
            setLocation(parent.getToolkit().getScreenSize().width / 2 - parent.getWidth() / 2, parent.getToolkit().getScreenSize().height / 2 - parent.getHeight() / 2);
            setLocationRelativeTo(parent);
            // As the dialog is modal this call blocks, so buildDialog returns only after the user
            // prints or cancels.
            setVisible(true);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    } // end buildDialog

    /**
     * Rebuilds the label from the current field text and the dialog's font, layout and paper
     * fields, renders it and swaps the scaled image into the preview panel; the font, style and
     * spinner listeners call it after each change.
     */
    final void refreshPreview() {

        String[] entries = { nameField.getText().trim(), addressField.getText().trim(), cityField.getText().trim(), stateField.getText().trim(), attnField.getText().trim() };
        if (attnField.getText().trim().length() == 0) {
            entries = new String[] { nameField.getText().trim(), addressField.getText().trim(), cityField.getText().trim(), stateField.getText().trim() };
        }
        int column = 0;
        int row = 0;
        if (!autoLayout) {// user selected custom label layout printing
            column = (Integer) columnSpinner.getValue();
            row = (Integer) rowSpinner.getValue();
        }
        printable = new LinePrinter(selectedAddress, entries, column, row, fontName, fontSize, fontStyle);

        printable.render();
        synchronized (previewPanel) {
            // The old label is removed before the new one is added so only one image shows;
            // revalidate and repaint make the layout take up the new image size.
            previewPanel.removeAll();
            ImageIcon imageIcon = new ImageIcon(ImageUtils.shrinkToMaxSize(printable.getImage(), 400));

            previewPanel.add(new JLabel(imageIcon));
            previewPanel.revalidate();
            previewPanel.repaint();
        }
        revalidate();
        repaint();
    }

    /**
     * Checks that at least one address line has text, asks for a printer, prints one job sized to
     * the selected paper and saves the settings; the dialog is disposed after the printer dialog
     * whether it was confirmed or cancelled, but stays open when the address is empty or an
     * exception is thrown.
     */
    final void printAddress() {
        try {

            String[] entries = { nameField.getText().trim(), addressField.getText().trim(), cityField.getText().trim(), stateField.getText().trim(), attnField.getText().trim() };
            if (attnField.getText().trim().length() == 0) {
                entries = new String[] { nameField.getText().trim(), addressField.getText().trim(), cityField.getText().trim(), stateField.getText().trim() };
            }
            // Stays true only when every entry is empty after trimming; e.g. spaces in all fields
            // show the message and return without closing the dialog.
            boolean nullAddress = true;
            for (String element : entries) {
                if (element != null && !element.isEmpty()) {
                    nullAddress = false;
                    break;
                }
            }
            if (nullAddress) {
                String[] contents = new String[] { messages.getString2("printerFrame.inputAddress") };
                ChequeRecord.showDialog(this, messages.getString2("customerFrame.printAddress"), messages.getString2("customerFrame.printAddress"), contents);
                return;
            }
            PrinterJob printerJob = PrinterJob.getPrinterJob();
            // printDialog returns false when the user cancels; then nothing is printed or saved,
            // but the dialog is still disposed below.
            if (printerJob.printDialog()) {
                PrintRequestAttributeSet printAttributes = new HashPrintRequestAttributeSet();
                // Paper size comes from the label paper's width and height, swapped when isEnvelope() is
                // true.
                int xUnits = (int) selectedAddress.getPaperWidth();
                // The casts truncate any fraction of the stored units, e.g. 215.9 becomes 215,
                // before conversion to inches.
                int yUnits = (int) selectedAddress.getPaperHeight();
                if (selectedAddress.isEnvelope()) {
                    xUnits = (int) selectedAddress.getPaperHeight(); // landscape
                    yUnits = (int) selectedAddress.getPaperWidth();
                }

                printAttributes.add(new JobName("Address Printing", null));
                PageFormat preFormat = new PageFormat();
                Paper paper = new Paper();
                // Page size in points is the paper's inches times LinePrinter.POINTS_PER_INCH; the
                // imageable area is then set to the whole sheet, leaving no margin.
                paper.setSize(ChequeUtils.toInches(xUnits) * LinePrinter.POINTS_PER_INCH, ChequeUtils.toInches(yUnits) * LinePrinter.POINTS_PER_INCH);

                paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
                preFormat.setPaper(paper);
                // validatePage returns a format adjusted to what the chosen printer supports, so
                // the page used may differ from the one requested.
                PageFormat pageFormat = printerJob.validatePage(preFormat); // set custom page layout
                // Row and column follow the same rule as the preview: 0 under autoLayout,
                // otherwise the spinner values.
                int column = 0;
                int row = 0;
                if (!autoLayout) {// user selected custom label layout printing
                    column = (Integer) columnSpinner.getValue();
                    row = (Integer) rowSpinner.getValue();
                }
                // A fresh LinePrinter is built for the job from the same inputs as the preview
                // rather than reusing printable.
                printerJob.setPrintable(new LinePrinter(selectedAddress, entries, column, row, fontName, fontSize, fontStyle), pageFormat);
                printerJob.print(printAttributes); // send job to the printer
                // Waits 800 ms on the calling thread after print returns and before the settings
                // are written.
                Thread.sleep(800);

                // Settings are saved only after print() returns. An exception from printing skips
                // both this and the dispose below.
                // remember the chosen label settings
                try (Connection conn = DatabaseManager.getConnection()) {

                    // Saved under the names buildDialog reads, with the paper key as text and bold
                    // and italic as "true" or "false", so the next dialog restores these choices.
                    DbPatch patch = new DbPatch();
                    patch.setPatchName("SELECTED_LABEL_PAPER");
                    patch.setPatchVersion(selectedAddress.getKey() + "");
                    patch.save(conn);

                    patch.setPatchName("SELECTED_LABEL_FONT");
                    patch.setPatchVersion(fontName);
                    patch.save(conn);

                    patch.setPatchName("SELECTED_LABEL_FONTSIZE");
                    patch.setPatchVersion(fontSize);
                    patch.save(conn);

                    patch.setPatchName("SELECTED_LABEL_BOLD");
                    patch.setPatchVersion(bold + "");
                    patch.save(conn);

                    patch.setPatchName("SELECTED_LABEL_ITALIC");
                    patch.setPatchVersion(italic + "");
                    patch.save(conn);

                    // commit runs only after all five saves succeed; a failing save skips it and
                    // its error is only printed, without stopping the dispose below.
                    conn.commit();
                } catch (AppException er) {
                    er.printStackTrace();
                } catch (SQLException er) {
                    er.printStackTrace();
                }
            }
            // Reached after printing or after a cancelled printer dialog.
            dispose();
        } catch (Exception ex) {
            // A print failure is printed and shown to the user with the exception text, and the
            // dialog is not disposed.
            ex.printStackTrace();
            ChequeRecord.showDialog(this, messages.getString2("customerFrame.printAddress"), messages.getString2("customerFrame.printAddress"), new String[] { ex.toString() });
        }
    }// end printAddress-method

}
