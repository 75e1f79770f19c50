/*
 * Mouse listener that shows a balloon tip when clicked and closes it when the pointer leaves, with
 * a hand cursor while inside.
 */
package com.garsazo.cheque.ui;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

import net.java.balloontip.BalloonTip;

public final class TooltipHandler implements MouseListener {
	private BalloonTip balloon;
	private JComponent target;
	private String tipText;

	public TooltipHandler(final JComponent target, final String tipText) {
		this.balloon = null;
		this.target = target;
		this.tipText = tipText;
	}

	@Override
		public final void mouseClicked(final MouseEvent e) {
		e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// At most one balloon at a time; clicks do nothing until mouseExited clears it.
		if (this.balloon != null) {
			return;
		}
		// Plain text is wrapped in html tags and the wrapped text is kept, so later clicks skip
		// this.
		if (this.tipText.indexOf("<html>") < 0) {
			this.tipText = "<html>" + this.tipText + "</html>";
		}
		// The balloon is attached to target, which need not be the clicked component, and uses the
		// shared Theme.balloonStyle.
		this.balloon = new BalloonTip(this.target, this.tipText, Theme.balloonStyle, true);
	}

	@Override
		public final void mousePressed(final MouseEvent e) {
	}

	@Override
		public final void mouseReleased(final MouseEvent e) {
	}

	@Override
		public final void mouseEntered(final MouseEvent e) {
		e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	@Override
		public final void mouseExited(final MouseEvent e) {
		e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		if (this.balloon != null) {
			// Closing and clearing the balloon here lets the next click create a new one.
			this.balloon.closeBalloon();
			this.balloon = null;
		}
	}
}
