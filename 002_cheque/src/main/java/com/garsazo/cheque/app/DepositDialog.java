/*
 * Modal dialog that collects a deposit's date, description and amount and reports whether the user
 * confirmed it. The date starts as the current time and is changed through CalendarPickListener2,
 * which updates the read-only date fields and the date field here. AmountVerifier parses the
 * amount text into amount, and AmountFocusListener reformats it on focus loss using
 * decimalPattern. Save runs confirm, while cancel and Escape clear confirmed and dispose. Callers
 * call showDialog, which blocks, then check isConfirmed before reading getAmount, getDescription
 * and getDate.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * Collects the date, description and amount of a deposit.
 */
public final class DepositDialog extends JDialog
{
	JFrame owner;
	Messages messages;
	/**
	 * Package-private because AmountVerifier and AmountFocusListener read and rewrite it.
	 */
	JTextField amountField;
	private JTextField descriptionField;
	/**
	 * Set by AmountVerifier on a successful parse; stays 0 while the text is blank, and
	 * AmountFocusListener shows 0 as an empty field.
	 */
	double amount;
	/**
	 * Replaced by CalendarPickListener2 when the user picks a date.
	 */
	Timestamp date;
	/**
	 * Appended to "#,###,##" to build the DecimalFormat pattern; for "0.00" the amount 1234.5
	 * shows as "1,234.50".
	 */
	String decimalPattern;
	/**
	 * False until confirm succeeds; cancel and Escape set it back to false.
	 */
	boolean confirmed;
	private ActionListener saveListener;
	private ActionListener cancelListener;

	/**
	 * Constructs the dialog.
	 */
	public DepositDialog(JFrame owner,Messages messages,String decimalPattern)
	{
		super(owner,"",true);
		this.addEscapeListener();
		this.amount = 0;
		this.date = new Timestamp(System.currentTimeMillis());
		this.amountField = new JTextField(20);
		this.descriptionField = new JTextField(20);
		this.confirmed = false;
		this.saveListener = new DepositSaveListener(this);
		this.cancelListener = new DepositCancelListener(this);
		
		this.owner = owner;
		this.messages = messages;
		this.decimalPattern = decimalPattern;
	}

	/**
	 * Shows the dialog.
	 */
	public final void showDialog() 
	{
		this.setTitle(this.messages.getString("accountFrame.deposit"));
		
		/* Construct main panel */
		JPanel p1 = new JPanel();
		p1.setBorder(new EmptyBorder(5,5,5,5));
		p1.setLayout(new BoxLayout(p1,BoxLayout.PAGE_AXIS));
		
		/* Message */
		p1.add(ChequeColors.createMessage("textMesg.deposit",(String[])null));		
		
		JPanel p2 = new JPanel(new WrapLayout());
		p2.setBorder(BorderFactory.createEmptyBorder(5,10,5,10));
		
		/* Date */
		p2.add(new JLabel(this.messages.getString("accountFrame.date")+" : "));
		JPanel p3 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JTextField yearField = new JTextField(4);
		JTextField monthField = new JTextField(2);
		JTextField dayField = new JTextField(2);
		yearField.setHorizontalAlignment(SwingConstants.CENTER);
		monthField.setHorizontalAlignment(SwingConstants.CENTER);
		dayField.setHorizontalAlignment(SwingConstants.CENTER);
		// Calendar.MONTH is zero-based, so March reads as 2 and is shown as "3".
		Calendar date = Calendar.getInstance();
		yearField.setText(date.get(Calendar.YEAR)+"");
		monthField.setText((date.get(Calendar.MONTH)+1)+"");
		dayField.setText(date.get(Calendar.DAY_OF_MONTH)+"");
		// Read-only, so the date can change only through the calendar button.
		yearField.setEditable(false);
		monthField.setEditable(false);
		dayField.setEditable(false);
		p3.add(yearField);
		p3.add(new JLabel("/"));
		p3.add(monthField);
		p3.add(new JLabel("/"));
		p3.add(dayField);
		p3.add(new JLabel("(YYYY/MM/DD)"));
		JButton dateButton = new JButton(ImageLoader.loadIcon("images/calendar16.png"));
		// The listener gets the three fields so it can rewrite them along with this dialog's date.
		dateButton.addActionListener(new CalendarPickListener2(this,yearField,monthField,dayField));
		dateButton.setSize(24,24);
		dateButton.setMargin(new Insets(0,0,0,0));
		// Clicking the button does not request focus, so focus stays where it was.
		dateButton.setRequestFocusEnabled(false);
		dateButton.setToolTipText(this.messages.getString("tip.pickDate"));
		p3.add(dateButton);
		p2.add(p3);
		
		/* Description */
		p2.add(new JLabel(this.messages.getString("accountFrame.desc")+" : "));
		p2.add(this.descriptionField);
		
		/* Amount */
		p2.add(new JLabel(this.messages.getString("accountFrame.amount")+" : "));
		this.amountField.setHorizontalAlignment(JTextField.TRAILING);
		// The verifier checks the text before focus may leave; the focus listener rewrites the
		// text from amount once focus is lost.
		this.amountField.setInputVerifier(new AmountVerifier(this));
		this.amountField.addFocusListener(new AmountFocusListener(this));
		p2.add(this.amountField);
		
		p1.add(p2);
		
		/* Add main panel */
		this.getContentPane().add(p1,BorderLayout.CENTER);
		
		/* Construct and add button panel */
		JPanel p = new JPanel();
		JPanel p4 = new JPanel(new GridLayout(1,2,5,5));
		JButton saveButton = new JButton(this.messages.getString("button.save"));
		saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		saveButton.addActionListener(this.saveListener);
		p4.add(saveButton);
		JButton cancelButton = new JButton(this.messages.getString("button.cancel"));
		cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener);
		p4.add(cancelButton);
		p.add(p4);
		this.getContentPane().add(p,BorderLayout.SOUTH);
		
		/* Show the dialog */
		this.pack();
		this.setResizable(false);
		this.setLocation((this.owner.getToolkit().getScreenSize().width/2) - (this.owner.getWidth()/2),(this.owner.getToolkit().getScreenSize().height/2) - (this.owner.getHeight()/2));
		this.setLocationRelativeTo(this.owner);
		// Modal, so this call returns only after confirm, cancel or Escape disposes the dialog.
		this.setVisible(true);
	}

	/**
	 * Returns the status of form commit.
	 */
	public final boolean isConfirmed()
	{
		return this.confirmed;
	}
	
	/**
	 * Checks data before committing.
	 */
	final void confirm()
	{
		// Only blank or whitespace-only text is rejected here; number parsing is left to
		// AmountVerifier.
		if(this.amountField.getText().trim().length()==0)
		{
			String[] msg = {this.messages.getString("accountFrame.validAmount")};
			MessageDialog dialog = new MessageDialog(this,this.messages,this.messages.getString("accountFrame.deposit"),this.messages.getString("accountFrame.deposit"),msg,null,ImageLoader.loadIcon("images/info32.png"));
			dialog.setVisible(true);
			// The dialog stays open so the user can enter an amount.
			return;
		}
		// Set before dispose so it is already true when the blocked showDialog call returns.
		this.confirmed = true;
		this.dispose();		
	}

	/**
	 * Bind escape key to close the dialog.
	 */
	private void addEscapeListener()
	{
        JRootPane rootPane = this.getRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(stroke, "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape",new DepositEscapeAction(this));
	}

	/**
	 * Returns the deposit amount.
	 */
	public final double getAmount()
	{
		return this.amount;
	}
	
	/**
	 * Returns the description.
	 */
	public final String getDescription()
	{
		// Leading and trailing spaces are trimmed.
		return this.descriptionField.getText().trim();
	}
	
	/**
	 * Returns the date.
	 */
	public final Timestamp getDate()
	{
		return this.date;
	}
}
