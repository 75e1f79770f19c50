package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.report.AppPaths;

/**
 * Lets the user decide which columns will be displayed in the cheque list.
 */
public final class ColumnSelectDialog extends JDialog
{
    /**
     * The collection of boxes to be checked to determine which columns will be
     * displayed in the cheque list.
     */
    private JCheckBox[] columnBoxes;
    /**
     * The string designating the selected columns by their index number, each
     * enclosed in commas (for example ",0,2,").
     */
    private String selectedColumns;
    /**
     * The main program frame invoking this dialog for the user.
     */
    private JFrame parentFrame;
    /**
     * The language bundle currently in use by this instance of the program.
     */
    private Messages translator;
    /**
     * An event listener attached to the button signalling the user has decided
     * on the columns to be displayed.
     */
    private ActionListener okListener;
    /**
     * An event listener attached to the button signalling the user wants to
     * cancel the change.
     */
    private ActionListener cancelListener;

    /**
     * @param parentFrame The main program frame that invoked this dialog,
     *                    expecting it to display certain columns according to
     *                    the user's choice.
     * @param translator  The currently-selected language bundle for this
     *                    instance of cheque, used to customize the label names.
     */
    public ColumnSelectDialog(JFrame parentFrame, Messages translator)
    {
        // This is a modal dialog; its title is set in buildUi.
        super(parentFrame, "", true);
        // Close the dialog when ESC is pressed.
        JRootPane rootPane = getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes ESC work whichever child has focus. ESC closes
        // without saving, the same as Cancel.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        inputMap.put(escapeStroke, "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EscapeAction9(this));

        // The listeners must exist before buildUi, because createButtonPanel attaches them.
        this.okListener = new OkListener2(this);
        this.cancelListener = new ColumnSelectCancelListener(this);

        this.parentFrame = parentFrame;
        this.translator = translator;
        // The spec wraps each index in commas, as in ",0,2,". That way the first and last index
        // can also be found by searching for ",i,".
        this.selectedColumns = MainFrame.chequeColumnsVisible;
    }

    /**
     * Constructs the user interface of this dialog.
     */
    public final void buildUi()
    {
        setTitle(this.translator.get("customerFrame.viewColumn"));
        JPanel framePanel = new JPanel();
        framePanel.setLayout(new BoxLayout(framePanel, BoxLayout.PAGE_AXIS));
        framePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JPanel prompt = PdfUtils.buildMessagePanel("textMesg.chequeColumn",
                (String[]) null);
        framePanel.add(prompt);
        // A box's array index is the column number stored in the spec. Indexes 4 to 8 also drive
        // the MainFrame flags set in saveColumns, so the order must not change.
        this.columnBoxes = new JCheckBox[9];
        this.columnBoxes[0] = new JCheckBox(this.translator.get(
                "ccFrame.chequeNumber"));
        this.columnBoxes[1] = new JCheckBox(this.translator.get("ccFrame.payee"));
        this.columnBoxes[2] = new JCheckBox(this.translator.get("ccFrame.amount"));
        this.columnBoxes[3] = new JCheckBox(this.translator.get("ccFrame.date"));
        this.columnBoxes[4] = new JCheckBox(this.translator.get("chequeFrame.notes"));
        this.columnBoxes[5] = new JCheckBox(this.translator.get(
                "chequeFrame.auditCode"));
        this.columnBoxes[6] = new JCheckBox(this.translator.get("chequeFrame.status"));
        this.columnBoxes[7] = new JCheckBox(this.translator.get("chequeFrame.remarks"));
        this.columnBoxes[8] = new JCheckBox(this.translator.get("paymentVoucherFrame.paymentVoucherNumber"));
        for (int i = 0; i < this.columnBoxes.length; i++)
        {
            if (this.selectedColumns.indexOf("," + i + ",") >= 0)
            {
                this.columnBoxes[i].setSelected(true);
            }
            JPanel rowPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            rowPanel.add(this.columnBoxes[i]);
            framePanel.add(rowPanel);
        }
        getContentPane().add(framePanel, BorderLayout.CENTER);
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
        pack();
        setResizable(false);
        setLocation(this.parentFrame.getToolkit().getScreenSize().width / 2
                - this.parentFrame.getWidth() / 2,
                this.parentFrame.getToolkit().getScreenSize().height / 2
                        - this.parentFrame.getHeight() / 2);
        setLocationRelativeTo(this.parentFrame);
        // Because the dialog is modal, this call blocks, and buildUi returns only after the dialog
        // is disposed.
        setVisible(true);
    }

    /**
     * Builds the panel holding the OK and Cancel buttons.
     *
     * @return The button panel.
     */
    private JPanel createButtonPanel()
    {
        JPanel buttonPanel = new JPanel();
        JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton okButton = new JButton(this.translator.get("button.ok"));
        okButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
        okButton.addActionListener(this.okListener);
        buttonGrid.add(okButton);
        JButton cancelButton = new JButton(this.translator.get("button.cancel"));
        cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(this.cancelListener);
        buttonGrid.add(cancelButton);
        buttonPanel.add(buttonGrid);
        return buttonPanel;
    }

    /**
     * Saves the set of selected columns, updates the column flags of the main
     * frame and reloads it. Shows a message instead if no column is selected.
     */
    final void saveColumns()
    {
        // Rebuilds the spec from the boxes; checking 0 and 2 gives ",0,2,". With nothing checked
        // it stays ",", and the method shows a message and returns with the dialog still open and
        // MainFrame unchanged.
        this.selectedColumns = ",";
        for (int i = 0; i < this.columnBoxes.length; i++)
        {
            if (this.columnBoxes[i].isSelected())
            {
                this.selectedColumns += i + ",";
            }
        }
        if (this.selectedColumns.equals(","))
        {
            String msg = this.translator.get("ccFrame.atLeastOneColumn");
            String[] msgs = new String[1];
            msgs[0] = msg;
            MessageDialog subW = new MessageDialog(this,
                    this.translator,
                    translator.get("ccFrame.viewColumn"),
                    translator.get("ccFrame.viewColumn"),
                    msgs,
                    null,
                    ImageLoader.loadIcon("images/info32.png"));
            subW.setVisible(true);
            return;
        }
        try (Connection conn = ConnectionFactory.connect())
        {
            // The spec is stored as the value for the CHEQUE_COLUMN table name.
            AppPaths columnSetting = new AppPaths();
            columnSetting.setKey("CHEQUE_COLUMN");
            columnSetting.setValue(this.selectedColumns);
            columnSetting.save(conn);
            conn.close();
        } catch (ChequeException | SQLException e)
        {
            // The selection still applies to this session if saving fails.
            e.printStackTrace();
        }

        // Any change to the column set clears MainFrame.chequeColumnWidths; saving an identical set keeps it.
        if (!MainFrame.chequeColumnsVisible.equalsIgnoreCase(this.selectedColumns))
        {
            MainFrame.chequeColumnWidths = "";
        }
        MainFrame.chequeColumnsVisible = this.selectedColumns;
        // Each of columns 4 to 8 sets one MainFrame flag. For example ",0,4,8," sets sortedFlag
        // and multiSelectFlag and clears searchFlag, dialogFlag and backupFlag.
        if (this.selectedColumns.indexOf(",4,") >= 0)
        {
            MainFrame.showVoided = true;
        } else
        {
            MainFrame.showVoided = false;
        }
        if (this.selectedColumns.indexOf(",5,") >= 0)
        {
            MainFrame.showPrinted = true;
        } else
        {
            MainFrame.showPrinted = false;
        }
        if (this.selectedColumns.indexOf(",6,") >= 0)
        {
            MainFrame.showRunningTotal = true;
        } else
        {
            MainFrame.showRunningTotal = false;
        }
        if (this.selectedColumns.indexOf(",7,") >= 0)
        {
            MainFrame.showCleared = true;
        } else
        {
            MainFrame.showCleared = false;
        }
        if (this.selectedColumns.indexOf(",8,") >= 0)
        {
            MainFrame.showOutstanding = true;
        } else {
			MainFrame.showOutstanding = false;
		}
        ((MainFrame) this.parentFrame).reload();
        dispose();
    }

}
