/*
 * Builds a modal dialog for printing every stored payee address onto labels. showDialog reads the
 * AddressLoader entries and five saved label settings from the database, fills combo boxes and
 * check boxes from them, and shows the dialog. The listener classes write the user's choices
 * straight into the package-visible fields selectedAddress, fontName, fontSize, styleFlags, bold
 * and italic. PrintActionListener reads those fields when Print is pressed, and loadAddressRows
 * supplies the text rows that get printed. showDialog must be called after construction, and the
 * listeners are attached in an order that keeps stored values from being counted twice.
 */
package com.garsazo.cheque.app;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.model.AddressLoader;
import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.Payee2;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

public final class AddressPrintDialog extends JDialog {

    private JFrame owner;
    private Messages messages;

    /**
     * Set by showDialog when no AddressLoader entries exist; it disables the Print button, which
     * keeps the print listener from reading a null selectedAddress.
     */
    private boolean noAddresses = false;

    /**
     * The entry labels are printed with. It starts as the entry whose id matches the saved paper
     * setting, or else the first entry, and AddressSelectionListener2 replaces it on each combo
     * change.
     */
    AddressLoader selectedAddress;

    private String paperSetting = "";
    private String fontSetting = "";

    private String sortOrder = "FIRST";

    // DEFAULT TO NOT BOLD OR ITALIC
    String fontName = "Default Font";
    /**
     * Current choices, read by PrintActionListener and saved after printing; "Default Font" and
     * "Auto" match the first entries of the font and size combo boxes.
     */
    String fontSize = "Auto";
    /**
     * Font style as a sum of Font constants: PLAIN is 0, bold adds 1 and italic adds 2, so bold
     * plus italic gives 3, the same as BOLD | ITALIC; bold and italic mirror the two check boxes.
     */
    int styleFlags = Font.PLAIN;
    boolean bold = false;
    boolean italic = false;

    /**
     * Created once per dialog and attached to the buttons in showDialog; each holds this dialog so
     * it can read its fields or dispose it.
     */
    private ActionListener printListener = new PrintActionListener(this);
    private ActionListener cancelListener = new CancelActionListener2(this);


    public AddressPrintDialog(JFrame owner, Messages messages) {
        // Modal, so setVisible in showDialog blocks until a listener disposes the dialog; the
        // title is left empty here and set in showDialog.
        super(owner, "", true);

        // escape key action
        JRootPane rootPane = this.getRootPane();
        // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape close the
        // dialog whichever child control has focus.
        InputMap inputMap = rootPane
                .getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EscapeKeyAction4(this));

        this.owner = owner;
        this.messages = messages;
    }


    /**
     * Loads data, builds the controls and shows the dialog; because the dialog is modal, this
     * returns only after it is closed.
     */
    public final void showDialog() {
        // SET TITLE
        this.setTitle(this.messages.getText("button.printAllAddress"));

        // These defaults stay in effect if the database read fails, so the dialog still opens,
        // with no addresses, the default font and Auto size.
        Vector addresses = new Vector();
        String paperSetting = "";
        String fontSetting = "";
        String fontSizeSetting = "";
        boolean boldSetting = false;
        boolean italicSetting = false;

        Connection connection = null;
        try {
            connection = ConnectionManager.getConnection();

            addresses = new Vector(AddressLoader.loadAll(connection));
            AppSettings appSettings = new AppSettings();

            // GET THE SELECTED PAPER SETTING
            appSettings.setKey("SELECTED_LABEL_PAPER");
            // One AppSettings object is reused for every key: set the key, load, then read the
            // value before the next key overwrites it.
            appSettings.load(connection);
            paperSetting = appSettings.getValue();

            // GET THE STORED FONT_NAME
            appSettings.setKey("SELECTED_LABEL_FONT");
            appSettings.load(connection);
            fontSetting = appSettings.getValue();

            // GET THE STORED FONT_SIZE
            appSettings.setKey("SELECTED_LABEL_FONTSIZE");
            appSettings.load(connection);
            fontSizeSetting = appSettings.getValue();

            // GET THE BOLD SETTING
            appSettings.setKey("SELECTED_LABEL_BOLD");
            appSettings.load(connection);
            // Only the text "true", in any case, turns the flag on; PrintActionListener saves it
            // as "true" or "false".
            if (appSettings.getValue().equalsIgnoreCase("true")) {
                boldSetting = true;
                this.bold = true;
                // Adds Font.BOLD (1) to styleFlags; the italic branch below adds Font.ITALIC (2).
                ++this.styleFlags;
            }

            // GET THE ITALIC SETTING
            appSettings.setKey("SELECTED_LABEL_ITALIC");
            appSettings.load(connection);
            if (appSettings.getValue().equalsIgnoreCase("true")) {
                italicSetting = true;
                this.italic = true;
                this.styleFlags += 2;
            }

        }
        catch (InputException ex1) {
            // A failed read is only printed; the locals keep whatever values were read before the
            // failure and the dialog is still built.
            ex1.printStackTrace();
        }
        catch (SQLException ex2) {
            ex2.printStackTrace();
        }
        finally {
            // Closing in finally releases the connection on both the success and the error path.
            if (connection != null) {
                try {
                    connection.close();
                }
                catch (SQLException ex3) {
                    ex3.printStackTrace();
                }
            }
        }

        JPanel panelForm = new JPanel(new WrapLayout());
        panelForm.setBorder(new EmptyBorder(5, 10, 5, 10));

        panelForm.add(new JLabel(this.messages.getText("customerFrame.addressLabel") + " : "));
        // With no entries, the address combo is replaced by a label and Print is disabled further
        // down.
        if (addresses.size() > 0) {
            // DEFAULT TO THE FIRST ADDRESS
            this.selectedAddress = (AddressLoader) addresses.get(0);

            //FIND THE SELECTED ADDRESS DEFAULT
            if (paperSetting.length() > 0) {
                // Picks the entry whose id, as text, equals the saved paper setting; a saved "7"
                // matches the entry with id 7. With no match the first entry stays selected.
                for (int r=0; r<addresses.size(); r++) {
                    AddressLoader m = (AddressLoader) addresses.get(r);
                    if (paperSetting.equals("" + m.getId())) {
                        this.selectedAddress = m;
                        break; // exit the loop
                    }
                }
            }//end if

            JComboBox addressBox = new JComboBox(addresses);
            // Selected before the listener is attached, so no event fires; selectedAddress was
            // already set directly above.
            addressBox.setSelectedItem(this.selectedAddress);
            addressBox.addItemListener(new AddressSelectionListener2(this, addressBox));
            panelForm.add(addressBox);
        }
        else {
            this.noAddresses = true;
            panelForm.add(new JLabel(this.messages.getText("customerFrame.noAddressLabel") + " : "));
        }

        panelForm.add(new JLabel(this.messages.getText("printerFrame.font") + " : "));
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontList = ge.getAvailableFontFamilyNames();
        // One extra slot, so "Default Font" sits at index 0 and the system font families follow
        // from index 1.
        String[] fontSelect = new String[fontList.length + 1];
        fontSelect[0] = "Default Font"; // DEFAULT FONT

        // COPY THE FONT NAMES AFTER THE DEFAULT ENTRY
        for (int r=0; r<fontList.length; r++) {
            fontSelect[r+1] = fontList[r];
        }

        JComboBox fontBox = new JComboBox(fontSelect);
        fontBox.addItemListener(new FontSelectionListener(this, fontBox));
        // The listener is already attached, so selecting the stored font updates fontName. A
        // stored name missing from the list leaves the selection unchanged, because an uneditable
        // JComboBox ignores unknown items.
        if (fontSetting.trim().length() > 0) {
            fontBox.setSelectedItem(fontSetting);
        }
        panelForm.add(fontBox);

        panelForm.add(new JLabel(this.messages.getText("printerFrame.fontSize") + " : "));
        Vector fontSizes = new Vector();
        fontSizes.add("Auto");
        // "Auto" followed by 18 down to 5 gives 15 entries, with the largest size first.
        for (int r=18; r>=5; r--) {
            fontSizes.add(String.valueOf(r));
        }
        JComboBox fontSizeBox = new JComboBox(fontSizes);
        fontSizeBox.setSelectedItem(this.fontSize); // SET AS THE CURRENT
        fontSizeBox.addItemListener(new FontSizeSelectionListener(this, fontSizeBox));
        // Selecting the stored size after the listener is attached copies it into fontSize; a
        // value outside the list is ignored and "Auto" stays.
        if (fontSizeSetting.trim().length() > 0) {
            fontSizeBox.setSelectedItem(fontSizeSetting);
        }
        panelForm.add(fontSizeBox);

        panelForm.add(new JLabel(""));
        JPanel panelCheckBox = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JCheckBox boldBox = new JCheckBox(this.messages.getText("printerFrame.bold"));
        // Both check boxes are set from the stored values before their listeners are added, so a
        // style already counted into styleFlags during loading is not added a second time.
        boldBox.setSelected(boldSetting); // SET AS THE STORED VALUE
        boldBox.addItemListener(new BoldToggleListener(this, boldBox));
        panelCheckBox.add(boldBox);
        JCheckBox italicBox = new JCheckBox(this.messages.getText("printerFrame.italic"));
        italicBox.setSelected(italicSetting); // SET AS THE STORED VALUE
        italicBox.addItemListener(new ItalicToggleListener(this, italicBox));
        panelCheckBox.add(italicBox);
        panelForm.add(panelCheckBox);

        this.getContentPane().add(panelForm, java.awt.BorderLayout.CENTER);

        // ACTIONS BUTTONS
        Container buttonContainer = this.getContentPane();
        JPanel buttonPanel = new JPanel();

        JPanel panelLayoutInside = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton okButton = new JButton(this.messages.getText("button.print"));
        // Without an address entry there is no label width or height to print with, so printing is
        // blocked.
        if (this.noAddresses) {
            okButton.setEnabled(false);
        }
        okButton.setIcon(IconLoader.getIcon("images/ok24.png"));
        okButton.addActionListener(this.printListener);
        panelLayoutInside.add(okButton);

        JButton cancelButton = new JButton(this.messages.getText("button.cancel"));
        cancelButton.setIcon(IconLoader.getIcon("images/cancel24.png"));
        cancelButton.addActionListener(this.cancelListener);
        panelLayoutInside.add(cancelButton);
        buttonPanel.add(panelLayoutInside);
        buttonContainer.add(buttonPanel, java.awt.BorderLayout.SOUTH);

        // PACK AND SHOW ON SCREEN
        this.pack();
        // MAKE IT NOT RESIZABLE BY USER
        this.setResizable(false);

        // SHOW IN THE CENTER OF SCREEN
        this.setLocation(this.owner.getToolkit().getScreenSize().width / 2
                - this.owner.getWidth() / 2, this.owner.getToolkit()
                .getScreenSize().height / 2 - this.owner.getHeight() / 2);

        // CENTER RELATIVE TO THE OWNER
        this.setLocationRelativeTo(this.owner);

        // Called last, after pack and positioning, so the dialog appears at its final size and
        // place.
        this.setVisible(true);
    }// end of showDialog


    /**
     * Builds the printed text: one String[4] per Payee2 holding the payee name and three address
     * lines, each trimmed. It opens and closes its own connection and lets exceptions reach the
     * caller; with no payees it returns an empty list.
     */
    static ArrayList loadAddressRows() throws InputException, SQLException {
        ArrayList rows = new ArrayList();
        ArrayList addresses = new ArrayList();

        // LOAD ADDRESSES
        Connection connection = ConnectionManager.getConnection();
        try {
            addresses = Payee2.loadAll(connection);
        }
        finally {
            // Closing in finally releases the connection even if loadAll throws.
            connection.close();
        }

        for (Iterator i=addresses.iterator(); i.hasNext(); ) {
            Payee2 p = (Payee2) i.next();
            String[] row = new String[4];
            row[0] = p.getPayee().trim();
            row[1] = p.getAddress1().trim();
            row[2] = p.getAddress2().trim();
            row[3] = p.getAddress3().trim();
            rows.add(row);
        }// end for i =

        return rows;
    }

}// end of main class AddressPrintDialog
