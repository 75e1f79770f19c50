/*
 * Opens the payment voucher window for the cheque being edited, but only when the cheque's current
 * text matches the last saved text; otherwise a dialog asks the user to save first. The voucher
 * receives the amount in words for MainFrame.numberStyle, the payee text and a .pav file beside
 * the cheque file. MainFrame.paymentVoucherFrames keeps one voucher window per cheque number, so a
 * repeated request restores and raises the existing window instead of creating another.
 */
package com.garsazo.cheque.app;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;

/**
 * The Class SaveChequeActionListener.
 */
final class SaveChequeActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new save cheque action listener.
	 *
	 * @param pOwner the owner
	 */
	SaveChequeActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent event) {
		// Comparing cheque.toText() with lastSavedText detects unsaved edits, so a voucher is only
		// opened for a cheque whose text matches the saved text.
		if (!owner.lastSavedText.equals(owner.cheque.toText())) {
			String lBadge = owner.messages
					.getString("chequeFrame.modifiedSaveFirst");
			String[] lMessage = new String[1];
			lMessage[0] = lBadge;
			ChequeRecord.showDialog(owner, owner.messages
					.getString("chequeFrame.cheque"), owner.messages
					.getString("chequeFrame.cheque"), lMessage);
		} else {
			// The voucher file sits in the cheque file's directory, named by
			// ChequeUtils.replaceFirst from the cheque file name with the .chq and .pav arguments.
			File lPavFile = new File(owner.chequeFile.getParent(), ChequeUtils
					.replaceFirst(owner.chequeFile.getName(), ".chq", ".pav"));
			String lPayee = "";
			String lPayeeCoded = null;
			String lDescription;
			final String lStyle = MainFrame.numberStyle;
			// A zero amount is written as -- before any style is checked. Otherwise the style
			// string selects the wording routine, and any style not listed falls through to
			// English.
			if (owner.cheque.getAmount() == 0) {
				lDescription = "--";
			} else if (lStyle.equals("India")) {
				lDescription = ChequeUtils.toWordsIndian(owner.cheque
						.getAmount(), owner.cheque.getActId(), owner.account
						.getCurrencyUnit());
			} else if (lStyle.equals("Indonesia")) {
				lDescription = ChequeUtils.toWordsIndonesian(owner.cheque
						.getAmount(), owner.cheque.getActId(), owner.account
						.getCurrencyUnit());
			} else if (lStyle.equals("French")) {
				lDescription = ChequeUtils.toWordsFrenchCents(owner.cheque
						.getAmount(), owner.cheque.getActId(), owner.account
						.getCurrencyUnit());
			} else if (lStyle.equals("French_Standard")) {
				lDescription = ChequeUtils.toWordsFrench(owner.cheque
						.getAmount(), owner.cheque.getActId(), owner.account
						.getCurrencyUnit());
			} else if (lStyle.equals("French_2")) {
				lDescription = ChequeUtils.toWordsFrenchSpaced(owner.cheque
						.getAmount(), owner.cheque.getActId(), owner.account
						.getCurrencyUnit());
			} else if (lStyle.equals("Spanish")) {
				lDescription = ChequeUtils.toWordsSpanish(owner.cheque
						.getAmount());
			} else if (lStyle.equals("German")) {
				String amountWord = ChequeUtils.toWordsGerman(owner.cheque
						.getAmount(), owner.cheque.getActId(), owner.account
						.getCurrencyUnit());
				// Spaces from the German routine are removed first and # marks are then turned
				// into spaces, so only the # positions end up separated.
				amountWord = amountWord.replaceAll(" ", "");
				amountWord = amountWord.replaceAll("#", " ");
				lDescription = amountWord;
			} else if (lStyle.startsWith("Arabic_")) {
				// The seven characters of the Arabic_ prefix are dropped and the rest of the style
				// name is passed on; for Arabic_X that is X.
				lDescription = ChequeUtils.formatDecimal(owner.cheque
						.getAmount(), lStyle.substring(7));
			} else if(lStyle.equals("Custom_COMMA_DASH")){
				lDescription = ChequeUtils.toWordsEnglishCommas(owner.cheque.getAmount(),
						owner.cheque.getActId(), owner.account
						.getCurrencyUnit());
			} else {
				lDescription = ChequeUtils.toWordsEnglish(owner.cheque
						.getAmount(), owner.cheque.getActId(), owner.account
						.getCurrencyUnit());
			}
			lPayee = owner.payeeField.getText().trim();
			// A blank payee is shown on the voucher as --.
			if (lPayee.equals("")) {
				lPayeeCoded = "--";
			} else {
				lPayeeCoded = lPayee;
			}
			// Keys are the cheque number as text. The new frame is registered before its layout is
			// queued on the event thread with invokeLater.
			if (!MainFrame.paymentVoucherFrames.containsKey(owner.cheque.getNumber() + "")) {
				PaymentVoucherFrame lPaymentVoucher = new PaymentVoucherFrame(owner,
						owner.messages, lPavFile, owner.chequeNumberField
								.getText().trim(), owner.cheque.getAmount(),
						lDescription, lPayeeCoded, owner.amountPattern,
						owner.cheque.getNotes(), owner.account.getBankName(),
						owner.account, owner.cheque.getDate());
				MainFrame.paymentVoucherFrames.put(owner.cheque.getNumber() + "", lPaymentVoucher);
				SwingUtilities.invokeLater(
						  new PaymentVoucherLayout(lPaymentVoucher));
			} else {
				final JFrame lPaymentVoucherFrame = (JFrame) MainFrame.paymentVoucherFrames
						.get(owner.cheque.getNumber() + "");
				// Setting Frame.NORMAL restores the window if it was iconified before it is
				// brought to the front.
				lPaymentVoucherFrame.setState(Frame.NORMAL);
				lPaymentVoucherFrame.toFront();
				lPaymentVoucherFrame.repaint();
			}
		}

	}
}
