/*
 * Applies the account's -red style through dialog.account.applyStyle and resets the look of all
 * eight style toggle buttons. Unlike the feed actions, it does not check whether its button is
 * selected, so every action event runs the full restyle.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class RedStyleAction implements ActionListener {
	RedStyleAction(
			AccountDialog dialog,
			final JToggleButton plain,
			final JToggleButton blueBottomStyle,
			final JToggleButton yellowTopRightStyle,
			final JToggleButton blueCenterStyle,
			final JToggleButton redStyle,
			final JToggleButton yellowSquareStyle,
			final JToggleButton greenGradientStyle,
			final JToggleButton blueGradient2Style) {
		this.dialog = dialog;
		this.plain = plain;
		this.blueBottomStyle = blueBottomStyle;
		this.yellowTopRightStyle = yellowTopRightStyle;
		this.blueCenterStyle = blueCenterStyle;
		this.redStyle = redStyle;
		this.yellowSquareStyle = yellowSquareStyle;
		this.greenGradientStyle = greenGradientStyle;
		this.blueGradient2Style = blueGradient2Style;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The style is applied before any button appearance changes.
		this.dialog.account.applyStyle("-red");
		// The plain button gets a filled content area with no opaque background. Each of the other
		// seven buttons gets the opposite pair: no filled content area and an opaque background.
		this.plain.setContentAreaFilled(true);
		this.plain.setOpaque(false);

		this.blueBottomStyle.setContentAreaFilled(false);
		this.blueBottomStyle.setOpaque(true);

		this.yellowTopRightStyle.setContentAreaFilled(false);
		this.yellowTopRightStyle.setOpaque(true);

		this.blueCenterStyle.setContentAreaFilled(false);
		this.blueCenterStyle.setOpaque(true);

		this.redStyle.setContentAreaFilled(false);
		this.redStyle.setOpaque(true);

		this.yellowSquareStyle.setContentAreaFilled(false);
		this.yellowSquareStyle.setOpaque(true);

		this.greenGradientStyle.setContentAreaFilled(false);
		this.greenGradientStyle.setOpaque(true);

		this.blueGradient2Style.setContentAreaFilled(false);
		this.blueGradient2Style.setOpaque(true);
	}

	private AccountDialog dialog;

	private final JToggleButton plain;

	private final JToggleButton blueBottomStyle;

	private final JToggleButton yellowTopRightStyle;

	private final JToggleButton blueCenterStyle;

	private final JToggleButton redStyle;

	private final JToggleButton yellowSquareStyle;

	private final JToggleButton greenGradientStyle;

	private final JToggleButton blueGradient2Style;
}
