/*
 * Modal dialog that lets the user pick which cheque columns are visible, with one checkbox per
 * column index 0 to 8. The current choice is read from MainFrame.chequeColumnsVisible as a
 * comma-delimited code string, and showDialog ticks the matching boxes. SaveAction3 calls save,
 * which rebuilds the code string from the boxes and writes it to the database through DbPatch.
 * Only after a successful write does it update MainFrame's shared static fields, refresh the
 * parent and close. Cancel or Escape just disposes the dialog, leaving the stored value and
 * MainFrame untouched.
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

public final class ColumnChooserDialog extends JDialog {
    private JFrame parentFrame;
    private JCheckBox[] checkBoxes;
    private Messages bundle;
    /**
     * Comma-delimited visible column indices with a leading and trailing comma, such as ",0,2,4,";
     * the surrounding commas let indexOf(",2,") match index 2 exactly.
     */
    private String columnCodes;
    
    /**
     * Both listeners keep a reference to this dialog: save runs save, cancel disposes.
     */
    private ActionListener saveListener = new SaveAction3(this);
    private ActionListener cancelListener = new CancelAction5(this);

    public ColumnChooserDialog(JFrame frame, Messages messages) {
        // The title stays empty until showDialog sets it; the true flag makes the dialog modal, so
        // setVisible in showDialog blocks until dispose is called.
        super(frame,"", true);
        JRootPane rootPane = this.getRootPane();
        // This input map fires while focus is anywhere inside the dialog, so Escape closes it from
        // any checkbox or button.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new CloseAction4(this));
        this.parentFrame = frame;
        this.bundle = messages;
        // Taken once at construction; indexOf is later called on it, so
        // MainFrame.chequeColumnsVisible must not be null here.
        this.columnCodes = MainFrame.chequeColumnsVisible;
    }

    public final void showDialog() {
        String messages;

        setTitle(bundle.getString2("customerFrame.viewColumn"));
        JPanel checkBoxPanel = new JPanel();
        checkBoxPanel.setLayout(new BoxLayout(checkBoxPanel, BoxLayout.PAGE_AXIS));
        
        messages = "textMesg.chequeColumn";
        JPanel messagePanel = PdfUtils.buildMessagePanel(messages, (String[]) null);
        messagePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        checkBoxPanel.add(messagePanel);
        
        // The array index is the column code, so the order of these nine boxes fixes the meaning
        // of every code stored by save.
        checkBoxes = new JCheckBox[9];
        
        checkBoxes[0] = new JCheckBox(bundle.getString2("ccFrame.chequeNumber"));
        checkBoxes[1] = new JCheckBox(bundle.getString2("ccFrame.payee"));
        checkBoxes[2] = new JCheckBox(bundle.getString2("ccFrame.amount"));
        checkBoxes[3] = new JCheckBox(bundle.getString2("ccFrame.date"));
        checkBoxes[4] = new JCheckBox(bundle.getString2("chequeFrame.notes"));
        checkBoxes[5] = new JCheckBox(bundle.getString2("chequeFrame.auditCode"));
        checkBoxes[6] = new JCheckBox(bundle.getString2("chequeFrame.status"));
        checkBoxes[7] = new JCheckBox(bundle.getString2("chequeFrame.remarks"));
        checkBoxes[8] = new JCheckBox(bundle.getString2("paymentVoucherFrame.paymentVoucherNumber"));
        
        for (int i = 0; i < checkBoxes.length; i++) {
            // With columnCodes ",0,3,", boxes 0 and 3 start ticked and the other seven start
            // clear.
            if (columnCodes.indexOf(","+i+",")>=0) {
                checkBoxes[i].setSelected(true);
            }    
            checkBoxes[i].setAlignmentX(Component.LEFT_ALIGNMENT);
            checkBoxPanel.add(checkBoxes[i]);
        }    

        this.getContentPane().add(NoteHelper.wrapComponent(checkBoxPanel), BorderLayout.CENTER);    
        
        //Create the button pane
        JButton saveButton, cancelButton;
        saveButton = new JButton(bundle.getString2("button.save"));
        saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        saveButton.addActionListener(saveListener);
        cancelButton = new JButton(bundle.getString2("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(cancelListener);

        this.getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), BorderLayout.SOUTH);
        
        pack();
        
        setResizable(false);
        setLocation(parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2, parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);
        // This call sets the final position, centring the dialog over the parent frame.
        this.setLocationRelativeTo(parentFrame);
        setVisible(true);
        
        
    }

    final void save() {
        // Starts with "," and appends "i," for each ticked box, so ticking 1, 2 and 8 gives
        // ",1,2,8,".
        this.columnCodes = ",";
        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i].isSelected()) {
                this.columnCodes += i+",";
            }
        }

        // A bare "," means no box is ticked; a message is shown and the dialog stays open with
        // nothing stored.
        if (this.columnCodes.equals(",")) {
            String msgs[] = new String[1];
            msgs[0] = bundle.getString2("ccFrame.atLeastOneColumn");
            ChequeRecord.showDialog(ColumnChooserDialog.this, bundle.getString2("ccFrame.viewColumn"), bundle.getString2("ccFrame.viewColumn"), msgs);
            return;
        }
        // The connection closes when the block ends. If the write fails, the message (the text
        // "null" when the exception has none) is shown and the method returns before MainFrame is
        // changed.
        try (Connection conn = DatabaseManager.getConnection()) {
            DbPatch columnSetting;
            columnSetting = new DbPatch();
            columnSetting.setPatchName("CHEQUE_COLUMN");
            columnSetting.setPatchVersion(columnCodes);
            columnSetting.save(conn);
        }catch (AppException | SQLException ex) {
            String msgs[] = new String[1];
            msgs[0] = String.valueOf(ex.getMessage());
            ChequeRecord.showDialog(ColumnChooserDialog.this, bundle.getString2("ccFrame.viewColumn"), bundle.getString2("ccFrame.viewColumn"), msgs);
            return;
        }    

        // Any change to the visible set clears the stored column widths, since widths saved for
        // the old set would no longer fit.
        if (!MainFrame.chequeColumnsVisible.equalsIgnoreCase(columnCodes)) {
            MainFrame.chequeColumnWidths = "";
        }
        MainFrame.chequeColumnsVisible = columnCodes;
        // Indices 4 to 8 each drive one MainFrame flag, true when the index is in the string and
        // false otherwise; indices 0 to 3 only affect chequeColumnsVisible.
        if (columnCodes.indexOf(",4,")>=0) {
            MainFrame.showVoided = true;
        }else {
            MainFrame.showVoided = false;
        }    
        if (columnCodes.indexOf(",5,")>=0) {
            MainFrame.showPrinted = true;
        }else {
            MainFrame.showPrinted = false;
        }    
        
        if (columnCodes.indexOf(",6,")>=0) {
            MainFrame.showRunningTotal = true;
        }else {
            MainFrame.showRunningTotal = false;
        }   
        
        if (columnCodes.indexOf(",7,")>=0) {
            MainFrame.showCleared = true;
        }else {
            MainFrame.showCleared = false;
        }    

        if (columnCodes.indexOf(",8,")>=0) {
            MainFrame.showOutstanding = true;
        }else {
            MainFrame.showOutstanding = false;
        }    
        
        ((MainFrame) parentFrame).refresh();
        dispose();   
    }
}
