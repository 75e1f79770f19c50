/*
 * Builds and shows the batch print window. It adds three tabs for the cheque, back side and
 * payment voucher panels, with a listener that tracks the selected tab, and a row of print and
 * cancel buttons wired to the frame's listeners. It then packs the window, caps its size to the
 * screen, centres it on its owner and shows it.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.NoteHelper;

final class InitFrameTask implements Runnable{

	BatchPrintFrame frame;
	
	InitFrameTask(BatchPrintFrame frame){
		this.frame = frame;
	}
	@Override
	public final void run() {
		frame.setIconImages(ChequeUtils.getAppIcons());
		JTabbedPane printPane = new JTabbedPane();
		
		printPane.add(frame.strings.getString("chequeFrame.cheque"), NoteHelper.wrapComponent(frame.createBookPanel()));
		printPane.add(frame.strings.getString("chequeFrame.backside"), NoteHelper.wrapComponent(frame.createBackPanel()));
		printPane.add(frame.strings.getString("paymentVoucherFrame.paymentVoucher"), NoteHelper.wrapComponent(frame.createPvPanel()));
					
		// Tab order matters: TabChangeListener maps indexes 0, 1 and 2 to the cheque, back side
		// and voucher fields and stores the index in frame.mode.
		printPane.addChangeListener(new TabChangeListener(this, printPane));
		
		frame.getContentPane().add(printPane, BorderLayout.CENTER);
		JButton printButton = new JButton(frame.strings.getString("button.print"));
		printButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		printButton.addActionListener(frame.printListener);
		
		JButton cancelButton = new JButton(frame.strings.getString("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(frame.cancelListener);
		
		frame.getContentPane().add(NoteHelper.createButtonPanel(printButton, cancelButton), BorderLayout.SOUTH);
		// pack sets the natural size, which the width and height below start from.
		frame.pack();
		// Focus starts in the cheque tab's from field, which matches tab 0 being selected first.
		frame.bookFromField.requestFocusInWindow();
		
		int width = frame.getWidth();
		int height = frame.getHeight();
		
		// The size is capped to the screen less 20 pixels wide and 30 pixels high, e.g. a 1400x900
		// packed window on a 1366x768 screen becomes 1346x738.
		if(width  > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
			width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		
		if(height  > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
			height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		
		// Bounds at 0,0 only fix the size; setLocationRelativeTo then centres the window over
		// owner, or on the screen when owner is null.
		frame.setBounds(0, 0, width, height);
		frame.setResizable(true);
		frame.setLocationRelativeTo(frame.owner);
		frame.setVisible(true);		
		
	}	
}
