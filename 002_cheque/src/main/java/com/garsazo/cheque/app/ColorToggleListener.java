/*
 * Toggles one colour code in the search frame's colour filter string and swaps the button icon to
 * match. Each code is stored followed by ':_:_:', so with an empty filter and code X, one click
 * gives 'X:_:_:' and a second click removes it again.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.ToolButton;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.StringUtils;

final class ColorToggleListener implements ActionListener {
	private AdvancedSearchFrame frame;

	private final String colorCode;
	private final ToolButton colorButton;


	ColorToggleListener(AdvancedSearchFrame dialog, String colorCode, ToolButton colorButton) {
		this.frame = dialog;
		this.colorCode = colorCode;
		this.colorButton = colorButton;
	}


	public final void actionPerformed(ActionEvent e) {
		// Presence is tested on the bare code, while removal deletes the code together with its
		// separator.
		if (frame.colorFilter.indexOf(colorCode) < 0) {
			frame.colorFilter += colorCode + ":_:_:";
			colorButton.setIcon(ImageLoader.loadIcon("images/color_selected_" + colorCode + ".png"));
		} else {
			frame.colorFilter = StringUtils.replace(frame.colorFilter, colorCode + ":_:_:", "");
			colorButton.setIcon(ImageLoader.loadIcon("images/color_" + colorCode + ".png"));
		}
	}
}
