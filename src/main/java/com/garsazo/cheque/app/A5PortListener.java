/*
 * Reacts to the A5 portrait radio button. On selection it stores "a4" as the paper size, the same
 * value the A4 portrait button stores, then disables the custom size fields and refreshes the
 * preview image.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import com.garsazo.cheque.ui.IconLoader;

final class A5PortListener implements ItemListener{

	private PaperSizeDialog2 owner;
	
	A5PortListener(PaperSizeDialog2 dialog){
		owner = dialog; 
	}
	
	public final void itemStateChanged(ItemEvent e){
		if(owner.a5PortButton.isSelected()){
			/* A5 portrait uses the a4 paper size setting */
			owner.paperSize = "a4";
			owner.customWidthField.setEnabled(false);
			owner.customHeightField.setEnabled(false);
			ImageIcon icon;
			if(owner.paperSize.equalsIgnoreCase("dyn")){
				icon = IconLoader.getIcon("images/layout-a4-"+owner.layoutStyle+".jpg");
			}else{
				// Since paperSize is "a4" here, A5 portrait shows the same preview as A4 portrait,
				// for example images/layout-a4-custom.jpg.
				icon = IconLoader.getIcon("images/layout-"+owner.paperSize+"-"+owner.layoutStyle+".jpg");
			}
			owner.previewPanel.removeAll();
			owner.previewPanel.add(new JLabel(icon));
			owner.previewPanel.revalidate();
			owner.previewPanel.repaint();
		}
	}

}
