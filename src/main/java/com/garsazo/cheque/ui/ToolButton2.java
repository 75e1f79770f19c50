/*
 * Toolbar button with two styles, chosen once per instance from MainFrame.lookAndFeel. Under a
 * flat theme ("FLAT" in any case, or exactly "DARK") it paints a translucent rounded highlight
 * itself from the button model's pressed and rollover states. Otherwise it listens to its own
 * mouse events and swaps between bevelled borders, reporting the current one through getBorder and
 * fixed padding through getInsets. Size is fixed at construction, with text placed below the icon.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * Toolbar button that supports rollover and pressed effects.
 * 
 */
public final class ToolButton2 extends JButton implements MouseListener
{
	/** True when a flat ("FLAT" or "DARK") look and feel is active */
	private boolean flatLook = MainFrame.lookAndFeel.equalsIgnoreCase("FLAT") || MainFrame.lookAndFeel.equals("DARK");

	/**
	 * Raised and lowered bevels are shown only in the non-flat style, on hover and on press
	 * respectively.
	 */
	private Border raisedBorder = new SoftBevelBorder(BevelBorder.RAISED);
	private Border pressedBorder = new SoftBevelBorder(BevelBorder.LOWERED);
	private Border normalBorder = new EmptyBorder(3, 5, 3, 5);
	/**
	 * Tracks the border for the non-flat style; getBorder returns this instead of the stored one,
	 * so the mouse handlers change it.
	 */
	private Border currentBorder = normalBorder;
	/**
	 * Fixed padding reported by getInsets in the non-flat style, in place of insets computed from
	 * the border.
	 */
	private Insets padding = new Insets(4, 4, 4, 4);

	/**
	 * Creates a new instance of <code>ToolButton2</code>.
	 * 
	 * @param toolText     button text.
	 * @param actionCmd    action command to use for this button.
	 * @param actListener  action listener.
	 * @param buttonImage  toolbar button image.
	 */
	public ToolButton2(String toolText, String actionCmd, ActionListener actListener, ImageIcon buttonImage)
	{
		super(buttonImage);
		setActionCommand(actionCmd);
		setToolTipText(null);
		addActionListener(actListener);
		setFocusPainted(false);

        setText(toolText);

		// The flat style leaves the fill, border and opacity to paintComponent, so no mouse
		// listener is added.
		if (flatLook) {
			setContentAreaFilled(false);
	        setBorderPainted(false);
	        setOpaque(false);
	        setRolloverEnabled(true);
			super.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		}
		else {
			super.setBorder(normalBorder);
            addMouseListener(this);
        }
                
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);

		// Preferred, minimum and maximum are all set to one size so the toolbar cannot stretch or
		// shrink the button, with a floor of 80 by 60. For example, a natural size of 40 by 50
		// gives 80 by 60, and 100 by 70 gives 120 by 75.
		Dimension d = super.getPreferredSize();
        int w = Math.max(80, d.width + 20);
        int h = Math.max(60, d.height + 5);

		d = new Dimension(w, h);
				
		setPreferredSize(d);
		setMinimumSize(d);
		setMaximumSize(d);
    }
    
    @Override
    public final Border getBorder() {
        if (flatLook)
            return super.getBorder();
        else
            return currentBorder;
    }

    @Override
    public final Insets getInsets() {
        if (flatLook)
            return super.getInsets();
        else
            return padding;
    }
    
    /**
     * Centring on the vertical axis lines buttons up in box-style layouts such as the toolbar's.
     */
    @Override
    public final float getAlignmentY() {
        return 0.5f;
    }
    
    @Override
    protected final void paintComponent(Graphics g) {
		if (flatLook) {
			// The hint is set on a copy of the Graphics, so antialiasing does not leak into the
			// super call.
			Graphics2D g2 = (Graphics2D)g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	        // Pressed is tested before rollover, so a pressed button shows the darker fill even
	        // while hovered.
	        if (getModel().isPressed()) {
	            g2.setColor(new Color(200, 200, 200, 200));
	            g2.fillRoundRect(2, 2, getWidth()-4, getHeight()-4, 10, 10);
	        }
	        else if (getModel().isRollover()) {
	            g2.setColor(new Color(220, 220, 220, 150));
	            g2.fillRoundRect(2, 2, getWidth()-4, getHeight()-4, 10, 10);
	        }
	        g2.dispose();
        }
        // Icon and text are drawn after the highlight, so they sit on top of it.
        super.paintComponent(g);
    }

    // ----------------------------------------------------------------------
    // MouseListener interface methods
	// ----------------------------------------------------------------------

	@Override
	public final void mousePressed(MouseEvent e) {
    	if (! flatLook) {
    		// Calling setBorder as well as updating currentBorder makes Swing repaint with the new
    		// bevel.
    		currentBorder = pressedBorder;
    		setBorder(currentBorder);
    	}
    }

	@Override
	public final void mouseReleased(MouseEvent e) {
    	if (! flatLook) {
	    	currentBorder = normalBorder;
	    	setBorder(currentBorder);
    	}
    }

	@Override
	public final void mouseEntered(MouseEvent e)
	{
		if (! flatLook) {
			currentBorder = raisedBorder;
			setBorder(currentBorder);
		}
    }

	@Override
	public final void mouseExited(MouseEvent e) {
    	if (! flatLook) {
    		currentBorder = normalBorder;
    		setBorder(currentBorder);
    	}
    }

	@Override
	public final void mouseClicked(MouseEvent e) {
    }
}
