package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.TextUtils;

/**
 * An event listener for the option not to print subunits.
 */
final class NoSubunitListener implements ActionListener {

	/** A reference to the enclosing dialog. */
	private AccountDialog owner;

	/** A radio button for "no subunits" . */
	private final JRadioButton subunitRadio;

	/** The first amount text field. */
	private final JTextField amountField;

	/** The second amount text field. */
	private final JTextField secondAmountField;

	/** The third amount text field. */
	private final JTextField thirdAmountField;

	/**
	 * Creates a new listener for the "none" subunit radio button.
	 *
	 * @param owner            a reference to the enclosing dialog.
	 * @param subunitRadio     a radio button for "no subunits" .
	 * @param amountField       the first amount text field.
	 * @param secondAmountField the second amount text field.
	 * @param thirdAmountField  the third amount text field.
	 */
	NoSubunitListener(
			final AccountDialog owner, final JRadioButton subunitRadio,
			final JTextField amountField, final JTextField secondAmountField,
			final JTextField thirdAmountField) {

		// The dialog is kept to reach its owner's patterns and to refresh the cheque options.
		this.owner = owner;
		this.subunitRadio = subunitRadio;
		this.amountField = amountField;
		this.secondAmountField = secondAmountField;
		this.thirdAmountField = thirdAmountField;

	}

	/**
	 * Fired when the action is triggered.
	 *
	 * @param ev details of the action event.
	 */
	@Override
	public final void actionPerformed(final ActionEvent ev) {

		// Deselection does nothing; only selecting this option reformats and saves.
		if (subunitRadio.isSelected()) {
			owner.owner.subunitPattern = "0.00";
			owner.owner.amountPattern = owner.owner.subunitPattern;
			// The pattern becomes "#,###,##0.00", grouped by three, so 1234567.5 shows as
			// "1,234,567.50" in a locale using comma grouping.
			DecimalFormat formatter = new DecimalFormat(
					"#,###,##" + owner.owner.subunitPattern);
			// Commas are stripped so formatted text parses again; an empty first field is left
			// as it is.
			double d;
			if (amountField.getText().length() > 0) {
				String text = TextUtils.replace(amountField.getText(), ",", "");
				d = Double.parseDouble(text);
				amountField.setText(formatter.format(d));
			}
			// The second and third fields are optional and are reformatted only when non-empty.
			if (secondAmountField.getText().length() > 0) {
				String st = TextUtils.replace(
						secondAmountField.getText(), ",", "");
				d = Double.parseDouble(st);
				secondAmountField.setText(formatter.format(d));
			}
			if (thirdAmountField.getText().length() > 0) {
				String st = TextUtils.replace(
						thirdAmountField.getText(), ",", "");
				d = Double.parseDouble(st);
				thirdAmountField.setText(formatter.format(d));
			}
			Connection con = null;
			try {
				con = ConnectionManager.getConnection();
				AppSettings appSettings = new AppSettings();
				// Save errors are ignored, so the new formatting still applies when the setting is
				// not stored.
				appSettings.setKey("SUBUNIT_-1");
				appSettings.setValue("0.00");
				appSettings.saveOrUpdate(con);
			} catch (Exception e) {

			} finally {
				if (con != null) {
					try {
						con.close();
					} catch (Exception e) {

					}
				}
			}
			// Runs after formatting and the save attempt so the options see the new patterns.
			owner.refreshChequeOptions();
		}
	}
}
