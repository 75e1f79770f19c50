/*
 * Builds and shows the batch cheque dialog as a Runnable that can be queued. It sets the icons and
 * a title of localized text plus the account name, then adds the form, payee panel and button
 * panel, then sizes and places the window.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.TextUtils;

final class InitFrameLayout implements Runnable {
	private BatchChequeDialog owner;

	InitFrameLayout(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void run() {
		owner.setIconImages(TextUtils.loadIconImages());
		// The window's close button alone does not dispose the dialog.
		owner.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		final String title = owner.messages.getText("chequeFrame.batchCreateCheque");
		owner.setTitle(title + " - "
				+ owner.account.getName());
		owner.initForm();
		final JPanel formWrapper;
		formWrapper = new JPanel(new BorderLayout());
		// Placing the form at North keeps it at its preferred height inside the scroll pane rather
		// than stretched to fill it.
		formWrapper.add(owner.formPanel, "North");
		owner.getContentPane().add(new FastScrollPane(formWrapper), "Center");
		owner.getContentPane().add(owner.createPayeePanel(),
				"East");
		owner.getContentPane().add(owner.createButtonPanel(),
				"South");
		owner.pack();
		owner.amountField.requestFocusInWindow();
		// The packed size is capped at the screen size minus 20 wide and 30 high; for example, a
		// 1400 px width on a 1366 px screen becomes 1346.
		int width = owner.getWidth();
		int height = owner.getHeight();
		if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
			width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		}
		if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
			height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		}
		owner.setBounds(0, 0, width, height);
		owner.setResizable(true);
		owner.setLocation(owner.owner.getToolkit().getScreenSize().width / 2
				- owner.owner.getWidth() / 2,
				owner.owner.getToolkit().getScreenSize().height / 2
						- owner.owner.getHeight() / 2);
		// Centres the dialog on its owner window, replacing the location set just above.
		owner.setLocationRelativeTo(owner.owner);
		owner.setVisible(true);
	}
}
