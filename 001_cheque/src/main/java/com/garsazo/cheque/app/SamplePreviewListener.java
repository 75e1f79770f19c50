/*
 * On a button action, fills a new Cheque with fixed sample values and the current time, renders it
 * through ChequePrinter with the owning AccountDialog's template, and shows the resulting image in
 * an ImageDialog titled with that template's name.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.swing.JFrame;

import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.model.ChequePrinter;

/**
 * Listens to the sample preview button action.
 */
final class SamplePreviewListener implements ActionListener {

	/** The dialog. */
	private AccountDialog owner;

	/**
	 * Constructor
	 * 
	 * @param owner
	 *            - The dialog.
	 */
	SamplePreviewListener(AccountDialog owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e) {
		// create a sample cheque
		Cheque cheque = new Cheque();
		// Fixed sample text so the preview shows every field filled.
		cheque.setPayee("Name of Payee"); //$NON-NLS-1$
		cheque.setDataPath("Place"); //$NON-NLS-1$
		cheque.setBearer(false);
		cheque.setCrossed(true);
		cheque.setNotTransferable(true);
		cheque.setNonNegotiable(true);
		cheque.setFirstPayeeOnly(true);
		cheque.setPayableOnDateOnly(true);
		// Seven integer digits plus cents exercise a long amount on the template.
		cheque.setAmount(1234567.89);
		cheque.setDate(new Timestamp(Calendar.getInstance().getTimeInMillis()));
		ChequePrinter cp = new ChequePrinter(cheque, owner.template, true);
		// Rendering runs before getImage is read for the dialog below.
		cp.render();

		// Show image
		ImageDialog imagedialog = new ImageDialog(new JFrame(), (owner.template.getName()), cp.getImage());
		imagedialog.showImage();
	}
}
