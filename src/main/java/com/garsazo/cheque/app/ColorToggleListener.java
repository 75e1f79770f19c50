/*
 * Toggles one colour code in the search frame's shared selectedColors string and swaps the
 * button's icon to match; initialize attaches one instance to each colour button, so all of them
 * edit the same string that performSearch sends.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.ToolButton;
import com.garsazo.cheque.ui.ChequeUtils;

final class ColorToggleListener
implements ActionListener
{

	private AdvancedSearchFrame frame;

	private final String colorCode;

	private final ToolButton colorButton;

	ColorToggleListener(AdvancedSearchFrame frame, String colorCode, ToolButton colorButton)
	{
		this.frame = frame;
		this.colorCode = colorCode;
		this.colorButton = colorButton;
	}

	/**
	 * Toggles the colour: it is appended with ":_:_:" when absent and removed with it when
	 * present. The icon shows the new state.
	 */
	public final void actionPerformed(ActionEvent e)
	{
		if (frame.selectedColors.indexOf(colorCode) < 0)
		{
			frame.selectedColors = frame.selectedColors + colorCode + ":_:_:";
			colorButton.setIcon(IconLoader.loadIcon("images/color_selected_" + colorCode + ".png"));
		} else
		{
			// Removing the code together with its ":_:_:" terminator keeps every remaining entry
			// in the same code-plus-terminator form.
			frame.selectedColors = ChequeUtils.replaceAll2(frame.selectedColors, colorCode + ":_:_:", "");
			colorButton.setIcon(IconLoader.loadIcon("images/color_" + colorCode + ".png"));
		}
	}
}
