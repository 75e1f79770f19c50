/*
 * Makes a colored status panel on the dashboard act as a link. Hovering over it shows a hand
 * cursor. A click opens the dashboard's account in the main frame, with a date range and status
 * filter chosen by the panel's color.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.ui.Theme;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

final class StatusFilterMouseAdapter extends MouseAdapter {

	private ChequeDashboard dashboard;

	private final Color color;

	private final JPanel panel;

	StatusFilterMouseAdapter(ChequeDashboard input, final Color color1, final JPanel panel1) {

		dashboard = input;

		color = color1;

		panel = panel1;
	}
	@Override
	public void mouseClicked(MouseEvent e) {

		// The color is compared with equals against three Theme colors, and any other color makes
		// the click do nothing. The dashboard's frame must be a MainFrame, or the cast throws.
		if (color.equals(Theme.warningColor)) {

			((MainFrame) (dashboard.frame)).openAccount(dashboard.account, "", new DateRange(dashboard.messages.getString("ccFrame.lastAll"), 0), "NOT_PRINTED");

		}

		else if (color.equals(Theme.cautionColor)) {

			((MainFrame) (dashboard.frame)).openAccount(dashboard.account, "", new DateRange(dashboard.messages.getString("ccFrame.next7d"), -7), "OUTSTANDING");

		}

		else if (color.equals(Theme.noticeColor)) {

			((MainFrame) (dashboard.frame)).openAccount(dashboard.account, "", new DateRange(dashboard.messages.getString("ccFrame.currentMonth"), 300), "PRINTED_CLEAR");

		}

	}
	@Override
	public void mouseEntered(MouseEvent e) {

		// The hand cursor is set here and reset to the default when the mouse leaves.
		panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	@Override
	public void mouseExited(MouseEvent e) {

		panel.setCursor(Cursor.getDefaultCursor());
	}
}
