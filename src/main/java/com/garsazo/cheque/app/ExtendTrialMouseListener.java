/*
 * Handles mouse events on the extend-trial label of TrialEndDialog. A click opens a web page in
 * the current language, and hovering shows a hand cursor over the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class ExtendTrialMouseListener implements MouseListener {
	private TrialEndDialog dialog;

	ExtendTrialMouseListener(TrialEndDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void mouseClicked(MouseEvent me) {
		String myLang = MainFrame.language;
		String langParam = "eng";
		// MainFrame.language is compared case-insensitively, so "zh" gives "chi", "GB" gives
		// "s_chi", and "en" or any other value keeps "eng". The language must not be null here.
		if (!myLang.equalsIgnoreCase("en")) {
			if (myLang.equalsIgnoreCase("zh")) {
				langParam = "chi";       
			} else if (myLang.equalsIgnoreCase("gb")) {
				langParam = "s_chi";       
			}
		}
		String url = "https://www.vendor.example/" + langParam + "/extend-trial-chequesystem.php";
		PdfUtils.openUrl(url);
	}

	@Override
	public final void mousePressed(MouseEvent e) {
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
		// The cursor is set on the whole dialog, and mouseExited restores the default.
		dialog.setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

}
