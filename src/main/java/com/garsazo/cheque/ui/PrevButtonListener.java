/*
 * Moves the preview frame back one page when its previous button or the left arrow key fires. It
 * reads the page resource as a stream, stamps the page number, fits the image to the screen less
 * the frame's margin and puts it in the label, then steps currentPage down.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MessageDialog;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

// handles action events on the "previous" button
final class PrevButtonListener implements ActionListener {		
	
	private PreviewFrame preview;
	
	PrevButtonListener(PreviewFrame preview) {
		this.preview = preview;
	}
	
	public final void actionPerformed (ActionEvent e) {	
		preview.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		try {
			boolean updated = false;
			int newPage = preview.currentPage - 1;
			// From page 0 newPage is -1, which fails the range test, so the first page stays
			// shown.
			if (newPage >= 0 && newPage < 9 && preview.currentPage != newPage) {
				preview.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// try-with-resources closes the resource stream even when decoding throws.
				try (InputStream pageStream = PreviewFrame.class.getResourceAsStream("/com/garsazo/cheque/support/" + preview.pageImagePath(newPage))) {
					preview.pageImage = PreviewFrame.drawPageNumber(newPage, ImageIO.read(pageStream));
				}
				Dimension scrDimension = Toolkit.getDefaultToolkit().getScreenSize();
				preview.pageImage = AccountDao.resizeImageToFit(preview.pageImage, (int)(scrDimension.getWidth() - preview.marginPixels), (int)(scrDimension.getHeight() - preview.marginPixels));
		    	preview.previewIcon = new ImageIcon(preview.pageImage);
		    	preview.imageLabel.setIcon(preview.previewIcon);
		    	preview.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		    	preview.validate();
		    	preview.repaint();
				updated = true;
			} // end if
			// Decrementing only after a successful swap keeps currentPage equal to the page on
			// screen.
			if (updated)
				preview.currentPage--;
		} catch (IOException ioex) {
			ioex.printStackTrace();
			preview.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			String[] message = new String[1];
			message[0] = preview.messages.getText("watermarkFrame.previewFail");
			MessageDialog dialog = new MessageDialog(preview, preview.messages, preview.messages.getText("watermarkFrame.preview"), preview.messages.getText("watermarkFrame.preview"), message, null, IconLoader.getIcon("images/info32.png"));
			dialog.setVisible(true);
		} // end catch   			
		// Runs after a success and after a handled read failure, so the busy cursor set above is
		// cleared on both paths.
		preview.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	} // end method actionPerformed
} // end class PrevButtonListener
