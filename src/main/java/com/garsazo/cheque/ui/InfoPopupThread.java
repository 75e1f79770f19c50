/*
 * Shows a message next to an info icon in an undecorated, always-on-top window, keeps it up for a
 * fixed time, then disposes of it. The constructor only stores the owner and the message. The
 * window is built, shown and removed inside run, which sleeps for the whole display time, so the
 * popup is meant to be started on its own thread rather than run on the event thread.
 */
package com.garsazo.cheque.ui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * JWindow popup message
 */
public final class InfoPopupThread extends Thread
{
    private JWindow window = new JWindow();
    /**
     * How long the window stays visible, in milliseconds; 2000 is two seconds.
     */
    private int durationMillis = 2000;

    private String message;

    private JFrame owner;

    private JLabel messageLabel;

    /**
     * Points added to the label's default font size, so a 12-point default becomes 19.
     */
    private int fontSizeBoost = 7;

    // ______________________________________________________________________
    /**
     * Create a new instance of InfoPopupThread
     * @param owner The frame to center the popup on, may be null
     * @param message The message to show
     */
    public InfoPopupThread(final JFrame owner, final String message)
    {
        super();
        this.owner = owner;
        this.message = message;
    }

    // ______________________________________________________________________
    @Override
    final public void run()
    {
        try
        {
            final JPanel panel = new JPanel();
            final Border two, three, four;
            two = new EmptyBorder(10, 15, 10, 15);
            three = new LineBorder(TextUtils.parseColor("#BBBBBB"));
            // The gray line border is outermost, with 10 px of padding above and below and 15 px
            // on the left and right inside it.
            four = new CompoundBorder(three, two);
            panel.setBorder(four);
            this.messageLabel = new JLabel(message);
            this.messageLabel.setFont(new Font(this.messageLabel.getFont().getName(), Font.PLAIN, this.messageLabel.getFont().getSize() + fontSizeBoost));
            panel.add(new JLabel(IconLoader.load("images/info32.png")));
            panel.add(Box.createHorizontalStrut(5));
            panel.add(this.messageLabel);
            this.window.getContentPane().add(panel, BorderLayout.CENTER);
            this.window.pack();
            // With a null owner the centering call is skipped.
            if (owner != null)
            {
                this.window.setLocationRelativeTo(owner);
            }
            this.window.setAlwaysOnTop(true);
            this.window.setVisible(true);
            // let it stay a while...
            Thread.sleep(durationMillis);
            this.window.dispose();
        } catch (final Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
