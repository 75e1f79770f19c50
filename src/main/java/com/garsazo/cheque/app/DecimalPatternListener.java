/*
 * When the button is selected, switches the account dialog to three-digit amounts. It sets subUnit
 * to "0.000", reformats the amount, deposit and balance fields with that pattern, and saves the
 * setting SUBUNIT_-1. If the account name does not contain "DINAR", an alert is shown first, but
 * the switch still goes ahead. Deselecting the button does nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.AppPaths;

/**
 * Switches amounts to three decimal digits when the button is selected.
 */
final class DecimalPatternListener implements ActionListener
{
	private final JRadioButton enabledButton;
	private final JTextField amountField;
	private final JTextField depositField;
	private final JTextField balanceField;
	private AccountDialog owner;
	
	DecimalPatternListener(AccountDialog owner,JRadioButton enabledButton,JTextField amountField,JTextField depositField,JTextField balanceField)
	{
		this.owner = owner;
		this.enabledButton = enabledButton;
		this.amountField = amountField;
		this.depositField = depositField;
		this.balanceField = balanceField;
	}
	
	/**
	 * Performs the action.
	 */
	public final void actionPerformed(ActionEvent event)
	{
		if(this.enabledButton.isSelected())
		{
			// Case-insensitive substring match: an account named "Dinar account" uppercases to
			// contain DINAR and skips the alert.
			if(this.owner.parentForm.nameField.getText().toUpperCase().indexOf("DINAR")>=0)
			{}
			else
			{
				String[] msg = {this.owner.messages.getString("accountFrame.threeDigitsAlert1")+this.owner.parentForm.nameField.getText()+this.owner.messages.getString("accountFrame.threeDigitsAlert2")};
				MessageDialog dialog = new MessageDialog(this.owner.owner,this.owner.messages,this.owner.messages.getString("accountFrame.account"),this.owner.messages.getString("accountFrame.account"),msg,null,ImageLoader.loadIcon("images/info32.png"));
				dialog.setVisible(true);				
			}

			/* Flush field values */
			this.owner.subUnit = "0.000";
			this.owner.parentForm.title = this.owner.subUnit;
			// The pattern becomes "#,###,##0.000", so text "1,234.5" parses to 1234.5 and is
			// rewritten as "1,234.500".
			DecimalFormat decimalFormat = new DecimalFormat("#,###,##"+this.owner.subUnit);
			// Grouping commas from earlier formatting are removed before parsing. Amount, deposit
			// and balance may be blank and are then left unchanged.
			double value;
			if(this.amountField.getText().length()>0)
			{
				// Text that does not parse throws NumberFormatException out of this method before
				// later fields are reformatted and before the setting is saved.
				value = Double.parseDouble(StringUtils.replace(this.amountField.getText(),",",""));
				this.amountField.setText(decimalFormat.format(value));			
			}
			if(this.depositField.getText().length()>0)
			{
				value = Double.parseDouble(StringUtils.replace(this.depositField.getText(),",",""));
				this.depositField.setText(decimalFormat.format(value));	
			}
			if(this.balanceField.getText().length()>0)
			{
				value = Double.parseDouble(StringUtils.replace(this.balanceField.getText(),",",""));
				this.balanceField.setText(decimalFormat.format(value));	
			}
			
			/* Save subunit setting */
			try
			{			
				// A new connection is opened for this one save; any exception here is ignored,
				// leaving the fields reformatted even if the setting was not stored.
				Connection conn = ConnectionFactory.getConnection();
				AppPaths subunitSetting = new AppPaths();
				subunitSetting.setKey("SUBUNIT_-1");
				subunitSetting.setValue("0.000");
				subunitSetting.save(conn);
				conn.close();
			}
			catch(Exception e)
			{}
		}
	}
}
