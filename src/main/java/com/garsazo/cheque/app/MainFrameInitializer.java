/*
 * Builds and shows a BatchPrintFrame with three tabs, for cheque, back side and payment voucher,
 * each made by the frame's own panel method. A listener tracks which tab is selected. After pack
 * it focuses the first book field, adds 20 pixels to the width, caps the size at the screen size
 * less 20 in width and 30 in height, and centres the frame on its owner.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JTabbedPane;

import com.garsazo.cheque.io.StringUtils;

final class MainFrameInitializer implements Runnable{
	BatchPrintFrame frame;
	
	MainFrameInitializer(BatchPrintFrame f){
		frame = f;
	}
	
	@Override
	public final void run(){
		frame.setIconImages(StringUtils.getIconImages());
        
		JTabbedPane pane = new JTabbedPane();

	    pane.add(frame.strings.translate("chequeFrame.cheque"), frame.createBookPanel());
	    pane.add(frame.strings.translate("chequeFrame.backside"), frame.createBackPanel());
	    pane.add(frame.strings.translate("paymentVoucherFrame.paymentVoucher"), frame.createPvPanel());
	    
	    pane.addChangeListener(new TabFocusListener(this, pane));

	    frame.getContentPane().add(pane, BorderLayout.CENTER);

	    // pack must run before the size math, because getWidth and getHeight below read the packed
	    // size.
	    frame.pack();
	    
	    frame.bookFromField.requestFocusInWindow();

	    int w = frame.getWidth() + 20;
	    int h = frame.getHeight();
	    
	    // A frame packed 1300 wide gives w 1320; on a screen 1280 wide it is cut to 1260.
	    if (w > Toolkit.getDefaultToolkit().getScreenSize().width - 20){
	    	w = Toolkit.getDefaultToolkit().getScreenSize().width - 20;	
	    }
	    if (h > Toolkit.getDefaultToolkit().getScreenSize().height - 30){
	    	h = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
	    }
	    
	    // setBounds puts the frame at 0,0, but setLocationRelativeTo then moves it over the owner.
	    frame.setBounds(0, 0, w, h);
	    frame.setResizable(true);
	    frame.setLocationRelativeTo(frame.owner);
	    frame.setVisible(true);
	}
}
