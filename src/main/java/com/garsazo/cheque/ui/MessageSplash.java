/*
 * Thread that shows a borderless, always-on-top notice: an icon, a small gap and an enlarged
 * message label inside a bordered panel. The notice stays for a set time and is then disposed.
 * Start it like any Thread; run builds the window, sleeps and disposes of it on this thread.
 */
package com.garsazo.cheque.ui;

import java.awt.Font;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public final class MessageSplash extends Thread {
	private JWindow window;
	private String message;
	private JFrame parent;
	/**
	 * Display time in milliseconds; 2000 unless the duration constructor is used.
	 */
	private int durationMs;
	private JLabel messageLabel;
	/**
	 * Points added to the label's default font size; with the default 7, a 12-point font becomes
	 * 19.
	 */
	private int fontSizeDelta;
	private ImageIcon icon;

	public MessageSplash(final JFrame parentFrame, final String message) {
		this.window = new JWindow();
		this.durationMs = 2000;
		this.fontSizeDelta = 7;
		this.parent = parentFrame;
		this.message = message;
	}

	/**
	 * Same as the two-argument form, with a caller-chosen display time.
	 */
	public MessageSplash(final JFrame parentFrame, final String message, final int durationMs) {
		this.window = new JWindow();
		this.durationMs = 2000;
		this.fontSizeDelta = 7;
		this.parent = parentFrame;
		this.message = message;
		this.durationMs = durationMs;
	}

	/**
	 * Shows the given icon instead of the default info image; display time stays 2000 ms.
	 */
	public MessageSplash(final JFrame parentFrame, final String message, final int fontSizeDelta,
			final ImageIcon icon) {
		this.window = new JWindow();
		this.durationMs = 2000;
		this.fontSizeDelta = 7;
		this.parent = parentFrame;
		this.message = message;
		this.durationMs = 2000;
		this.icon = icon;
	}

	@Override
		public final void run() {
		try {
			final JPanel panel = new JPanel();
			final CompoundBorder border = new CompoundBorder(
					new LineBorder(ChequeUtils.hexToColor("#BBBBBB")), new EmptyBorder(10, 15, 10, 15));
			panel.setBorder(border);
			this.messageLabel = new JLabel(this.message);
			this.messageLabel.setFont(new Font(this.messageLabel.getFont().getName(), Font.PLAIN,
					this.messageLabel.getFont().getSize() + this.fontSizeDelta));
			// Without a supplied icon, images/info32.png is loaded through IconLoader.
			if (this.icon == null) {
				final ImageIcon imageIcon = IconLoader.loadIcon("images/info32.png");
				panel.add(new JLabel(imageIcon));
			} else {
				panel.add(new JLabel(this.icon));
			}
			panel.add(Box.createHorizontalStrut(5));
			panel.add(this.messageLabel);
			this.window.getContentPane().add(panel, "Center");
			this.window.pack();
			// With no parent the window keeps its default position.
			if (this.parent != null) {
				this.window.setLocationRelativeTo(this.parent);
			}
			this.window.setAlwaysOnTop(true);
			this.window.setVisible(true);
			// Any exception, including an interrupt during the sleep, is printed and ends run.
			Thread.sleep(this.durationMs);
			this.window.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
