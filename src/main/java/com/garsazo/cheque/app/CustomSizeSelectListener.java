/*
 * Reacts to the custom size radio button. On selection it stores "dyn" as the paper size, enables
 * the width and height fields so dimensions can be typed, and refreshes the preview image.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import com.garsazo.cheque.ui.IconLoader;

final class CustomSizeSelectListener implements ItemListener{

	private PaperSizeDialog2 owner;
	
	CustomSizeSelectListener(PaperSizeDialog2 dialog){
		owner = dialog; 
	}
	
	public final void itemStateChanged(ItemEvent e){
		if(owner.customSizeButton.isSelected()){
			owner.paperSize = "dyn";
			owner.customWidthField.setEnabled(true);
			owner.customHeightField.setEnabled(true);
			ImageIcon icon;
			// Because paperSize was just set to "dyn", this branch always runs here and shows the
			// A4 image for the current layout style, for example images/layout-a4-modern.jpg.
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
