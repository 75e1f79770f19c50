/*
 * Save handler for the paper size dialog. When custom size is chosen, it first checks that the
 * width and height parse as integers; if either fails, it shows a message and leaves the dialog
 * open. It then writes the layout choice, the paper size choice and, for custom size, the width
 * and height as key/value settings over one connection. Finally it commits if needed, sets
 * confirmed and closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;

final class PaperSize2SaveListener implements ActionListener{
	
	private PaperSizeDialog2 owner;
	
	PaperSize2SaveListener(PaperSizeDialog2 paperSizeDialog2){
		owner = paperSizeDialog2;
	}

	public final void actionPerformed(ActionEvent e){
		savePreferences();
	}
	
	private void savePreferences(){
		/* First check prefered paper size (in case of custom size) */
		if(owner.customSizeButton.isSelected()){
			try{
				// Parsing only validates; the trimmed text is what gets stored later, so " 120 "
				// passes and is saved as "120".
				Integer.parseInt(owner.customWidthField.getText().trim());
			}catch(NumberFormatException nfe){
				String messgs [] =
					{
						owner.messages.getText("paymentVoucherFrame.customSizeInteger")
						
					};
				
				MessageDialog md = new MessageDialog(owner.parentFrame, owner.messages,
						owner.messages.getText("paymentVoucherFrame.paperSize"), 
						owner.messages.getText("paymentVoucherFrame.paperSize"), messgs, 
						null, IconLoader.getIcon("images/info32.png"));
				md.setVisible(true);
				owner.confirmed = false;
				return;
			}
			try{
				Integer.parseInt(owner.customHeightField.getText().trim());
			}catch(NumberFormatException nfe){
				String messgs [] =
					{
						owner.messages.getText("paymentVoucherFrame.customSizeInteger")
						
					};
				
				MessageDialog md = new MessageDialog(owner.parentFrame, owner.messages,
						owner.messages.getText("paymentVoucherFrame.paperSize"), 
						owner.messages.getText("paymentVoucherFrame.paperSize"), messgs, 
						null, IconLoader.getIcon("images/info32.png"));
				md.setVisible(true);
				owner.confirmed = false;
				return;
			}
		}
		Connection conn = null;
		try{
			conn = ConnectionManager.getConnection();
			// One settings object is reused for every key: each saveOrUpdate writes the current
			// key and value before the next setKey replaces them.
			AppSettings settings = new AppSettings();
			settings.setKey("PAYMENT_VOUCHER_LAYOUT");
			if(owner.modernButton.isSelected()){
				settings.setValue("MODERN");
			}else if(owner.basicButton.isSelected()){
				settings.setValue("BASIC");
			}else if(owner.customLayoutButton.isSelected()){
				settings.setValue("CUSTOM");
			}
			settings.saveOrUpdate(conn);
			/* Then paper size */
			settings.setKey("PAYMENT_VOUCHER_PAPER_SIZE");
			if(owner.a4PortButton.isSelected()){
				settings.setValue("A4PORT");
			}else if(owner.a5PortButton.isSelected()){
				settings.setValue("A5PORT");
			}else if(owner.a5LandButton.isSelected()){
				settings.setValue("A5LAND");
			}else if(owner.customSizeButton.isSelected()){
				settings.setValue("CUSTOM");
			}
			settings.saveOrUpdate(conn);
			// Width and height are written only for custom size, so choosing a preset leaves any
			// earlier custom values stored.
			if(owner.customSizeButton.isSelected()){
				settings.setKey("PAYMENT_VOUCHER_PAPER_WIDTH");
				settings.setValue(owner.customWidthField.getText().trim());
				settings.saveOrUpdate(conn);
				settings.setKey("PAYMENT_VOUCHER_PAPER_HEIGHT");
				settings.setValue(owner.customHeightField.getText().trim());
				settings.saveOrUpdate(conn);
			}
			/* Commit, if the autocommit is off */
			if(!conn.getAutoCommit()) conn.commit();
			// Reached only if every save and the commit succeed; after an exception the dialog
			// stays open and confirmed is not changed.
			owner.confirmed = true;
			owner.dispose();
		}catch(Exception ie){
			ie.printStackTrace();
		}finally{
			if(conn != null){
				try{
					conn.close();
				}catch(Exception ce){
					ce.printStackTrace();
				}
			}
		}
	}
	
}
