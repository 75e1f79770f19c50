/*
 * Lets the user pick which of eleven payee table columns are visible, keeping the choice as a
 * string of comma-wrapped column indexes. The constructor wires Escape, save and cancel handlers
 * and copies the starting choice from MainFrame.payeeColumnsVisible. display() must run before
 * saveColumns(), because display() creates the check boxes that saveColumns() reads. Saving
 * rejects an empty choice; otherwise it stores the string through DbPatch, updates the shared
 * MainFrame fields, refreshes the owner and closes.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class ColumnChooserDialog2 extends JDialog {

	
    /**
     * the check boxes.
     */
    private JCheckBox[] checkBoxes;

    /**
     * the columns selected to be shown.
     */
    private String selectedColumns;

    /**
     * the owner frame.
     */
    private JFrame owner;

    /**
     * the resource bundle.
     */
    private Messages texts;

    /**
     * the listeners.
     */
    private ActionListener saveListener,  cancelListener;

    /**
     * Constructor for ColumnChooserDialog2.
     * @param o owner frame
     * @param c Messages
     */
    public ColumnChooserDialog2(final JFrame o, final Messages c) {

        // Modal, so setVisible(true) in display() blocks the caller until the dialog is disposed;
        // display() replaces the empty title.
        super(o, "", true);

        JRootPane rootPane = getRootPane();

        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the Escape binding fire while focus is on any
        // check box or button inside the dialog.
        InputMap inputMap = rootPane.
                getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

        ActionMap actionMap = rootPane.getActionMap();

        // Escape, Cancel and a successful save all end in dispose(), but only the save path
        // changes the stored setting.
        actionMap.put("escape", new EscapeAction8(this));

        saveListener = new SaveListener5(this);
        cancelListener = new CancelListener7(this);

        owner = o;
        texts = c;
        // The starting choice is the shared MainFrame value, which must be non-null and use
        // comma-wrapped indexes for display() to tick the right boxes.
        selectedColumns = MainFrame.payeeColumnsVisible;

    }

    /**
     * Method to display the dialog.
     */
    public final void display() {

        //title
        setTitle(texts.getString2("customerFrame.viewColumn"));

        //panel
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
       

        //message
        String message = "textMesg.customerColumn";
        JPanel labPanel = PdfUtils.buildMessagePanel(message, null);
        labPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        panel.add(labPanel);

        //check boxes
        checkBoxes = new JCheckBox[11];
        // Each box index equals the column index in the saved string and in the payee table model,
        // so reordering these lines changes what each stored number means.
        checkBoxes[0] = new JCheckBox(texts.getString2("categoryFrame.category"));
        checkBoxes[1] = new JCheckBox(texts.getString2("customerFrame.id"));
        checkBoxes[2] = new JCheckBox(texts.getString2("customerFrame.payee"));
        checkBoxes[3] = new JCheckBox(texts.getString2("customerFrame.vat"));
        checkBoxes[4] = new JCheckBox(texts.getString2("customerFrame.contact"));
        checkBoxes[5] = new JCheckBox(texts.getString2("customerFrame.phone"));
        checkBoxes[6] = new JCheckBox(texts.getString2("customerFrame.mobile"));
        checkBoxes[7] = new JCheckBox(texts.getString2("customerFrame.fax"));
        checkBoxes[8] = new JCheckBox(texts.getString2("customerFrame.email"));
        checkBoxes[9] = new JCheckBox(texts.getString2("customerFrame.address"));
        checkBoxes[10] = new JCheckBox(texts.getString2("customerFrame.remarks"));

        for (int i = 0; i < checkBoxes.length; i++) {

            // Commas on both sides keep indexes apart: in the string ",10," the probe ",1," finds
            // nothing, so box 10 is ticked and box 1 is not.
            if (selectedColumns.indexOf("," + i + ",") >= 0) {
                checkBoxes[i].setSelected(true);
            }

            // All children of the vertical BoxLayout, including the message panel, share left
            // alignment so they line up on one edge.
            checkBoxes[i].setAlignmentX(Component.LEFT_ALIGNMENT);
            panel.add(checkBoxes[i]);

        }

        getContentPane().add(NoteHelper.wrapComponent(panel), BorderLayout.CENTER);

        //ok button
        JButton saveBtn = new JButton(texts.getString2("button.save"));
        saveBtn.setIcon(IconLoader.loadIcon("images/ok16.png"));
        saveBtn.addActionListener(saveListener);

        //cancel button
        JButton cancelBtn = new JButton(texts.getString2("button.cancel"));
        cancelBtn.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelBtn.addActionListener(cancelListener);

        //button panel
        getContentPane().add(NoteHelper.createButtonPanel(
                saveBtn, cancelBtn), BorderLayout.SOUTH);

        //pack
        pack();

        //prevent resize
        setResizable(false);

        //center dialog
        setLocation(owner.getToolkit().getScreenSize().width / 2 -
                    owner.getWidth() / 2,
                    owner.getToolkit().getScreenSize().height / 2 -
                    owner.getHeight() / 2);

        //center in app
        setLocationRelativeTo(owner);

        //show
        setVisible(true);

    }

    /**
     * Method to save the columns shown.
     */
    final void saveColumns() {

        //iterate
        selectedColumns = ",";

        // Rebuilds the string from the boxes alone: ticking boxes 0, 2 and 5 gives ",0,2,5,", the
        // form that display() parses.
        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i].isSelected()) {
                selectedColumns += i + ",";
            }
        }

        String[] messages = null;

        // A bare comma means no box is ticked, so a warning is shown and the dialog stays open
        // with nothing saved.
        if (selectedColumns.equals(",")) {

            //mesages
            messages = new String[1];
            messages[0] = texts.getString2("customerFrame.atLeastOneColumn");

            //display
            ChequeRecord.showDialog(this,
                                    texts.getString2("customerFrame.viewColumn"),
                                    texts.getString2("customerFrame.viewColumn"),
                                    messages);

        } else {

            // Exceptions from connecting or saving are ignored, and the code after this block
            // still updates the shared setting and refreshes the frame.
            try {

                //connect
                Connection connection = DatabaseManager.getConnection();

                //store the selected columns
                DbPatch columnSetting = new DbPatch();
                // The column string is kept in the version field of the record named
                // CUSTOMER_COLUMN.
                columnSetting.setPatchName("CUSTOMER_COLUMN");
                columnSetting.setPatchVersion(selectedColumns);
                columnSetting.save(connection);

                //close
                connection.close();

            } catch (AppException ex) {


            } catch (SQLException ex) {


            }

            // Stored widths are reset only when the new choice differs from the current one,
            // ignoring case; saving an unchanged choice keeps them.
            if (!MainFrame.payeeColumnsVisible.equalsIgnoreCase(selectedColumns)) {
                MainFrame.payeeColumnWidthsText = "";
            }

            // Set before the owner, which must be a MainFrame for the cast to succeed, is
            // refreshed.
            MainFrame.payeeColumnsVisible = selectedColumns;

            ((MainFrame) owner).refresh();

            dispose();

        }


    }

}
