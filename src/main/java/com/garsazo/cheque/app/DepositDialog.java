/*
 * Modal dialog that collects one deposit: a date, a description and an amount. Its package-private
 * fields are the state it shares with its helper classes; the amount verifier and focus listener
 * keep amount in step with the amount field, the calendar listener sets date, and the save and
 * cancel handlers set confirmed and close it. Because the dialog is modal, showDialog returns only
 * after it is closed, and the caller then reads isConfirmed, getAmount, getDescription and
 * getDate.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.ui.WrapLayout;

public final class DepositDialog extends JDialog {

    // --- The parent JFrame ---
    JFrame parentFrame;

    // --- The internationalized strings to use ---
    Messages bundle;

    // --- Our GUI controls ---
    JTextField amountField;

    private JTextField descriptionField;

    // --- Value of deposit ---
    double amount = 0.0;

    /**
     * Starts at the moment of construction; only the calendar picker replaces it, since the date
     * fields are read-only.
     */
    Timestamp date = new Timestamp(System.currentTimeMillis());

    // --- Decimal pattern ---
    String decimalPattern;

    // --- Deposit confirmed? ---
    boolean confirmed;

    private ActionListener saveListener;
    private ActionListener cancelListener;

    public DepositDialog(final JFrame parentFrame, final Messages bundle, final String decimalPattern) {

        super(parentFrame,"",true);

        final JRootPane root = this.getRootPane();
        // Escape is bound on the root pane for any focused descendant and runs
        // DepositCancelAction, which closes without confirming.
        final InputMap inMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"escape");
        final ActionMap map = root.getActionMap();
        map.put("escape",new DepositCancelAction(this));

        amountField = new JTextField(20);
        descriptionField = new JTextField(20);
        confirmed = false;

        saveListener = new DepositSaveListener(this);
        cancelListener = new DepositCancelListener(this);

        this.parentFrame = parentFrame;
        this.bundle = bundle;
        this.decimalPattern = decimalPattern;
    }

    public final void showDialog()
    {
        setTitle(bundle.getString2("accountFrame.deposit"));

        // --- Build the layout ---
        final JPanel panel = new JPanel(new WrapLayout());
        JLabel label = new JLabel(bundle.getString2("accountFrame.date")+" : ");
        panel.add(label);

        JPanel dPanel = new JPanel();
        dPanel.setLayout(new FlowLayout(FlowLayout.LEADING));

        JTextField yearField = new JTextField(4);
        JTextField monthField = new JTextField(2);
        JTextField dayField = new JTextField(2);

        yearField.setHorizontalAlignment(SwingConstants.CENTER);
        monthField.setHorizontalAlignment(SwingConstants.CENTER);
        dayField.setHorizontalAlignment(SwingConstants.CENTER);

        // The date fields start on today's date, matching the initial value of date.
        Calendar cal = Calendar.getInstance();

        yearField.setText(""+cal.get(Calendar.YEAR));
        monthField.setText(""+(cal.get(Calendar.MONTH)+1));
        dayField.setText(""+cal.get(Calendar.DATE));

        // The date can change only through the calendar button, which keeps these fields and the
        // date field in step.
        yearField.setEditable(false);
        monthField.setEditable(false);
        dayField.setEditable(false);

        dPanel.add(yearField);
        dPanel.add(new JLabel("/"));
        dPanel.add(monthField);
        dPanel.add(new JLabel("/"));
        dPanel.add(dayField);
        dPanel.add(new JLabel("(YYYY/MM/DD)"));

        final JButton calButton = new JButton(IconLoader.loadIcon("images/calendar16.png"));
        calButton.addActionListener(new CalendarPickListener(this,yearField,monthField,dayField));
        calButton.setSize(24,24);
        // Clicking the calendar button does not take focus, so opening the picker does not move
        // focus out of the amount field and run its verifier.
        calButton.setRequestFocusEnabled(false);
        calButton.setToolTipText(bundle.getString2("tip.pickDate"));
        dPanel.add(calButton);

        panel.add(dPanel);

        label = new JLabel(bundle.getString2("accountFrame.desc")+" : ");
        panel.add(label);

        panel.add(descriptionField);

        label = new JLabel(bundle.getString2("accountFrame.amount")+" : ");
        panel.add(label);

        amountField.setHorizontalAlignment(SwingConstants.TRAILING);
        // The verifier parses the text into amount when focus leaves; the focus listener then
        // rewrites the text from amount in grouped form.
        amountField.setInputVerifier(new AmountVerifier(this));
        amountField.addFocusListener(new AmountFocusListener2(this));

        panel.add(amountField);
        panel.add(new JLabel(""));

        label = new JLabel(bundle.getString2("textMesg.deposit"));
        label.setFont(Theme.italicFont);
        panel.add(label);

        // --- Add the panel to the dialog's content pane ---
        getContentPane().add(NoteHelper.wrapComponent(panel),BorderLayout.CENTER);

        final JButton save = new JButton(bundle.getString2("button.save"));
        save.setIcon(IconLoader.loadIcon("images/ok16.png"));
        save.addActionListener(saveListener);

        final JButton cancel = new JButton(bundle.getString2("button.cancel"));
        cancel.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancel.addActionListener(cancelListener);

        getContentPane().add(NoteHelper.createButtonPanel(save,cancel),BorderLayout.SOUTH);

        pack();
        this.setResizable(false);
        // setLocationRelativeTo runs last and so sets the final position, centred over the parent
        // frame.
        setLocation(parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2, parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);
        setLocationRelativeTo(parentFrame);
        // The dialog is modal, so this call blocks until save, cancel or Escape disposes it.
        setVisible(true);
    }

    // --- Did the user confirm the deposit? ---
    public final boolean isConfirmed() {
        return confirmed;
    }

    /**
     * Called by the save button's listener. It only checks that the amount field is not blank,
     * since the number itself was parsed and stored by the verifier; a blank field shows the error
     * and keeps the dialog open with confirmed still false.
     */
    final void validateAndSave()
    {
        if (amountField.getText().trim().length() == 0)
        {
            final String[] errors = new String[1];
            errors[0] = bundle.getString2("accountFrame.validAmount");

            ChequeRecord.showDialog(this, bundle.getString2("accountFrame.deposit"),bundle.getString2("accountFrame.deposit"), errors);
            return;
        }
        confirmed = true;
        dispose();
    }

    // --- Return the amount ---
    public final double getAmount() {
        return amount;
    }

    // --- Return the description ---
    public final String getDescription() {
        // The description is trimmed, so surrounding spaces are dropped and an all-blank entry
        // gives an empty string.
        return descriptionField.getText().trim();
    }

    public final Timestamp getDate()
    {
        return date;
    }
}
