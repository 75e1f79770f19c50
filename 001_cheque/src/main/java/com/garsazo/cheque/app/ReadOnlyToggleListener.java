/*
 * Action listener for the checkbox that voids the cheque. When checked, it locks every editing
 * control, keeps the current amount in frame.previousAmount, adds it back to the running balance,
 * sets the amount to zero and marks the cheque voided. When unchecked, it unlocks the controls,
 * restores the kept amount, subtracts it from the balance again and clears the voided flag. Each
 * toggle ends by redrawing the preview.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JCheckBox;

final class ReadOnlyToggleListener implements ActionListener
{
	private ChequeFrame2 frame;
	private final JCheckBox checkBox;
	/**
	 * DecimalFormat pattern used for both the amount and the balance fields.
	 */
	private final String pattern;

	ReadOnlyToggleListener( ChequeFrame2 frame, JCheckBox checkBox, String pattern )
	{
		this.frame = frame;
		this.checkBox = checkBox;
		this.pattern = pattern;
	}


	public final void actionPerformed( ActionEvent e )
	{
		if( this.checkBox.isSelected() )
		{
			this.frame.paymentVoucherButton.setEnabled( false );
			this.frame.loadTemplateButton.setEnabled( false );
			this.frame.saveTemplateButton.setEnabled( false );
			this.frame.editNumberButton.setEnabled( false );
			this.frame.calendarButton.setEnabled( false );
			this.frame.loadPayeeButton.setEnabled( false );
			this.frame.payeeLookupButton.setEnabled( false );
			this.frame.englishRadio.setEnabled( false );
			this.frame.chineseRadio.setEnabled( false );
			this.frame.loadParticularsButton.setEnabled( false );
			this.frame.addParticularsButton.setEnabled( false );
			this.frame.loadAuditCodeButton.setEnabled( false );
			this.frame.addAuditCodeButton.setEnabled( false );

			this.frame.crossedBox.setEnabled( false );
			this.frame.bearerBox.setEnabled( false );
			this.frame.nonNegotiableBox.setEnabled( false );
			this.frame.notTransferableBox.setEnabled( false );
			this.frame.firstPayeeOnlyBox.setEnabled( false );
			this.frame.payableOnDateOnlyBox.setEnabled( false );

			this.frame.payeeField.setEditable( false );
			this.frame.issueField.setEditable( false );
			this.frame.amountField.setEditable( false );
			this.frame.notesField.setEditable( false );
			this.frame.extraField.setEditable( false );
			this.frame.auditCodeField.setEditable( false );
			this.frame.remarkField.setEditable( false );

			this.frame.outstandingRadio.setEnabled( false );
			this.frame.clearRadio.setEnabled( false );

			DecimalFormat df2 = new DecimalFormat( this.pattern );

			// Saved so that unchecking can restore the amount; the amount field has to hold
			// parseable numeric text here.
			this.frame.previousAmount = Double.parseDouble( this.frame.amountField.getText() );

			if( this.frame.account.isBalanceTracked() )
			{
				// Example: balance 500.00 and amount 200.00 show 700.00; a sum below zero turns
				// the balance text red.
				double balance = Double.parseDouble( this.frame.balanceField.getText() );
				double chequeAmount = this.frame.previousAmount;

				this.frame.balanceField.setText( df2.format( balance + chequeAmount ) );

				if( ( balance + chequeAmount ) < 0 )
				{
					this.frame.balanceField.setForeground( Color.RED );
				}
				else
				{
					this.frame.balanceField.setForeground( Color.BLACK );
				}
			}

			this.frame.cheque.setAmount( 0.0 );
			// The field shows zero formatted with the pattern, e.g. "0.00" for pattern "0.00".
			this.frame.amountField.setText( df2.format( 0L ) );
			this.frame.cheque.setVoided( true );
		}
		else
		{
			this.frame.outstandingRadio.setEnabled( true );
			this.frame.clearRadio.setEnabled( true );

			// Amount, payee and the related buttons unlock only if the cheque is unprinted or
			// printedCannotEdit is off; otherwise only the status radios, notes, audit code and
			// remark become editable again.
			if( !this.frame.cheque.isPrinted() || !this.frame.printedCannotEdit )
			{
				this.frame.paymentVoucherButton.setEnabled( true );
				this.frame.loadTemplateButton.setEnabled( true );
				this.frame.saveTemplateButton.setEnabled( true );
				this.frame.editNumberButton.setEnabled( true );
				this.frame.calendarButton.setEnabled( true );
				this.frame.loadPayeeButton.setEnabled( true );
				this.frame.payeeLookupButton.setEnabled( true );
				this.frame.loadParticularsButton.setEnabled( true );
				this.frame.addParticularsButton.setEnabled( true );
				this.frame.loadAuditCodeButton.setEnabled( true );
				this.frame.addAuditCodeButton.setEnabled( true );
				this.frame.englishRadio.setEnabled( true );
				this.frame.chineseRadio.setEnabled( true );

				// Each printing option is re-enabled only where the cheque layout allows it, so
				// unchecking never turns on an option the layout turns off.
				if( this.frame.chequeLayout.isCrossedEnabled() )
				{
					this.frame.crossedBox.setEnabled( true );
				}
				if( this.frame.chequeLayout.isBearerEnabled() )
				{
					this.frame.bearerBox.setEnabled( true );
				}
				if( this.frame.chequeLayout.isNonNegotiableEnabled() )
				{
					this.frame.nonNegotiableBox.setEnabled( true );
				}
				if( this.frame.chequeLayout.isNotTransferableEnabled() )
				{
					this.frame.notTransferableBox.setEnabled( true );
				}
				if( this.frame.chequeLayout.isFirstPayeeOnlyEnabled() )
				{
					this.frame.firstPayeeOnlyBox.setEnabled( true );
				}
				if( this.frame.chequeLayout.isPayableOnDateOnlyEnabled() )
				{
					this.frame.payableOnDateOnlyBox.setEnabled( true );
				}

				this.frame.payeeField.setEditable( true );
				this.frame.issueField.setEditable( true );
				this.frame.amountField.setEditable( true );
				this.frame.extraField.setEditable( true );
			}

			this.frame.notesField.setEditable( true );
			this.frame.auditCodeField.setEditable( true );
			this.frame.remarkField.setEditable( true );
			DecimalFormat df2 = new DecimalFormat( this.pattern );
			// The restored amount is formatted with the same pattern, so the parse just below
			// reads it back.
			this.frame.amountField.setText( df2.format( this.frame.previousAmount ) );

			if( this.frame.account.isBalanceTracked() )
			{
				double balance = Double.parseDouble( this.frame.balanceField.getText() );
				// Example: balance 700.00 and restored amount 200.00 show 500.00, reversing the
				// earlier addition.
				double chequeAmount = Double.parseDouble( this.frame.amountField.getText() );

				this.frame.balanceField.setText( df2.format( balance - chequeAmount ) );

				if( ( balance - chequeAmount ) < 0 )
				{
					this.frame.balanceField.setForeground( Color.RED );
				}
				else
				{
					this.frame.balanceField.setForeground( Color.BLACK );
				}
			}

			this.frame.cheque.setAmount(  this.frame.previousAmount );
			this.frame.cheque.setVoided( false );
		}

		// Runs on both branches so the preview matches the new voided state.
		this.frame.startPreviewThread();
	}
}
