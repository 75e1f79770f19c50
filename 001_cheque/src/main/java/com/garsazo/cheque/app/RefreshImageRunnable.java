/*
 * Runnable that redraws the front cheque preview from the frame's current cheque and puts the
 * image into the preview label.
 */
package com.garsazo.cheque.app;

import javax.swing.ImageIcon;

final class RefreshImageRunnable implements Runnable
{
	private ChequeFrame2 frame;

	RefreshImageRunnable( ChequeFrame2 frame )
	{
		this.frame = frame;
	}


	public final void run()
	{
		this.frame.frontPreview.setCheque( this.frame.cheque );
		this.frame.frontPreview.render();
		// The label serves as the lock object while its icon is swapped.
		synchronized( this.frame.frontPreviewLabel )
		{
			this.frame.frontPreviewLabel.setIcon( new ImageIcon( this.frame.frontPreview.getImage() ) );
		}
		this.frame.repaint();
	}
}
