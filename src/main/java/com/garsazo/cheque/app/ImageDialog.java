/*
 * Shows a BufferedImage in a modal dialog, inside a scroll pane, titled and placed over an owner
 * frame. The constructor only stores the title, image and owner. display() rebuilds the content on
 * each call, and getTitle and setTitle keep a local copy of the title in step with the window's
 * title.
 */
package com.garsazo.cheque.app;

import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import com.garsazo.cheque.ui.FastScrollPane;

public final class ImageDialog extends JDialog {
	private ImageIcon imageIcon;
	private Image img;
	private BufferedImage image;
	private String title;
	private JFrame owner;

	public ImageDialog() {
		this.imageIcon = new ImageIcon();
	}

	public ImageDialog(JFrame owner, String title, BufferedImage image) {
		super(owner, "", true);
		this.imageIcon = new ImageIcon();

		this.title = title;
		this.image = image;
		this.owner = owner;
	}

	public final void display() {
		// Clearing the content first lets display() run more than once without stacking scroll
		// panes.
		getContentPane().removeAll();
		setTitle(this.title);
		if (this.img != null)
			this.img.flush();
		// A fresh icon wraps the stored image on each display, and the label inside the scroll
		// pane shows it at its natural size.
		this.imageIcon = new ImageIcon(this.image);
		FastScrollPane scrollPane = new FastScrollPane(new JLabel(this.imageIcon));
		getContentPane().add(scrollPane, "Center");
		setResizable(true);
		// This screen-centred position is replaced on the next step by setLocationRelativeTo,
		// which centres on the owner.
		setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2,

				this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);

		setLocationRelativeTo(this.owner);
		// Packing sizes the dialog from the image label and scroll pane before it becomes visible.
		pack();
		setVisible(true);
		validate();
		repaint();
	}

	@Override
	public final String getTitle() {
		return this.title;
	}

	@Override
	public final void setTitle(String title) {
		this.title = title;
		super.setTitle(title);
	}
}
