/*
 * Reacts to the custom layout radio button. On selection it stores "custom" as the dialog's layout
 * style and reloads the preview image for the current paper size.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import com.garsazo.cheque.ui.IconLoader;

final class CustomLayoutListener implements ItemListener{
	
	private PaperSizeDialog2 owner;
	
	CustomLayoutListener(PaperSizeDialog2 dialog){
		owner = dialog;
	}
	
	public final void itemStateChanged(ItemEvent e){
		if(owner.customLayoutButton.isSelected()){
			owner.layoutStyle = "custom";
			ImageIcon icon;
			// For paper size "a5" this loads images/layout-a5-custom.jpg, while for "dyn" the A4
			// image images/layout-a4-custom.jpg is used.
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
