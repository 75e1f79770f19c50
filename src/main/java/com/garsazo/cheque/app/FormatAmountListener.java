/*
 * When the no-decimals option is chosen, sets the account dialog's sub-unit to "0" and reformats
 * the amount, subtotal and total fields as grouped whole numbers. It then stores the sub-unit as
 * the database entry SUBUNIT_-1.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.Theme;

final class FormatAmountListener implements ActionListener
{
	private AccountDialog accountDialog;
	private final JRadioButton noDecimalsButton;
	private final JTextField amountField;
	private final JTextField subtotalField, totalField;

	FormatAmountListener(AccountDialog accountDialog, JRadioButton aButton, JTextField aField, JTextField aField2, JTextField aField3)
	{
		this.accountDialog = accountDialog;
		noDecimalsButton = aButton;
		amountField = aField;
		subtotalField = aField2;
		totalField = aField3;
	}

	public final void actionPerformed(ActionEvent event)
	{
		// For any other button state this listener does nothing.
		if (noDecimalsButton.isSelected())
		{
			this.accountDialog.subUnit = "0";
			this.accountDialog.parentForm.title = this.accountDialog.subUnit;
			// The pattern becomes "#,###,##0", which rounds to whole numbers in groups of three,
			// so "1234.56" becomes "1,235".
			DecimalFormat df = new DecimalFormat("#,###,##" + this.accountDialog.subUnit);

			// Grouping commas are removed before parsing. Empty fields are skipped.
			if (amountField.getText().length()>0)
				amountField.setText(df.format(Double.parseDouble(ChequeUtils.replaceAll2(amountField.getText(), ",", ""))));

			// SUBTOTAL
			if (subtotalField.getText().length()>0)
			{
				// Commas are stripped first so that grouped text such as "1,235" parses again.
				double dSubtotal = Double.parseDouble(ChequeUtils.replaceAll2(subtotalField.getText(), ",", ""));

				subtotalField.setText(df.format(dSubtotal));
				// Only the subtotal is recoloured: the error color when it is negative, the normal
				// text color otherwise.
				if (dSubtotal<0)
					subtotalField.setForeground( Theme.errorColor );
				else
					subtotalField.setForeground( Theme.textColor );
			}

			// TOTAL
			if (totalField.getText().length()>0)
			{
				double dTotal = Double.parseDouble(ChequeUtils.replaceAll2(totalField.getText(), ",", ""));
				totalField.setText(df.format(dTotal));
			}

			// A failed save is ignored; the fields keep their new formatting.
			try (Connection conn = DatabaseManager.getConnection())
			{
				DbPatch patch = new DbPatch();
				patch.setPatchName("SUBUNIT_-1");
				patch.setPatchVersion(this.accountDialog.subUnit);
				patch.save(conn);
			}
			catch (Exception e)
			{
			}

		}
	}
}
