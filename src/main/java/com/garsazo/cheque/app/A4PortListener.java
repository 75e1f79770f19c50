/*
 * Reacts to the A4 portrait radio button of the paper-size dialog. When the button becomes
 * selected, it records "a4" as the paper size, disables the custom width and height fields and
 * swaps the preview image.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import com.garsazo.cheque.ui.IconLoader;

final class A4PortListener implements ItemListener{

	private PaperSizeDialog2 owner;
	
	A4PortListener(PaperSizeDialog2 dialog){
		owner = dialog;
	}
	
	public final void itemStateChanged(ItemEvent e){
		if(owner.a4PortButton.isSelected()){
			owner.paperSize = "a4";
			owner.customWidthField.setEnabled(false);
			owner.customHeightField.setEnabled(false);
			ImageIcon icon;
			// With paperSize just set to "a4" and layoutStyle "modern", the image loaded is
			// images/layout-a4-modern.jpg.
			if(owner.paperSize.equalsIgnoreCase("dyn")){
				icon = IconLoader.getIcon("images/layout-a4-"+owner.layoutStyle+".jpg");
			}else{
				icon = IconLoader.getIcon("images/layout-"+owner.paperSize+"-"+owner.layoutStyle+".jpg");
			}
			owner.previewPanel.removeAll();
			owner.previewPanel.add(new JLabel(icon));
			owner.previewPanel.revalidate();
			owner.previewPanel.repaint();
		}
	}
	
}
