/*
 * Runnable that builds, lays out, sizes and shows a ChequeDialog window, with a title made from
 * the message bundle and the account name. It calls buildForm first. It then puts the main panel
 * in a scroll pane in the centre, the payee panel on the east and the button panel on the south.
 * Finally it packs the window, focuses the amount field and shows the window centred on its owner.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;

final class InitWindowTask implements Runnable {
	private ChequeDialog frame;
	InitWindowTask(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void run() {
		frame.setIconImages(StringUtils.getIconImages());
		// The window's close button does nothing by itself.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.setTitle(frame.messages.getString("chequeFrame.batchCreateCheque") + " - "
				+ frame.account.getName());
		frame.buildForm();
		// At North, mainPanel keeps its preferred height at the top of the scroll view instead of
		// being stretched to fill it.
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(frame.mainPanel, "North");
		frame.getContentPane().add(new FastScrollPane(panel), "Center");
		frame.getContentPane().add(frame.createPayeePanel(), "East");
		frame.getContentPane().add(frame.createButtonPanel(), "South");
		frame.pack();
		frame.amountField.requestFocusInWindow();
		// Same sizing as the add-payee dialog: the packed width plus 20, with both sides capped at
		// the screen size less 20 and 30 pixels.
		int width = frame.getWidth() + 20;
		int height = frame.getHeight();
		if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
			width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		}
		if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
			height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		}
		frame.setBounds(0, 0, width, height);
		frame.setResizable(true);
		frame.setLocation(frame.owner.getToolkit().getScreenSize().width / 2 - frame.owner
				.getWidth() / 2,
				frame.owner.getToolkit().getScreenSize().height / 2 - frame.owner
						.getHeight() / 2);
		frame.setLocationRelativeTo(frame.owner);
		frame.setVisible(true);
	}
}
