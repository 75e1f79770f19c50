package com.garsazo.cheque.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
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
 * Represents a button in a toolbar built by <code>ToolBarFactory</code>.
 */
public final class ToolbarButton extends JButton implements MouseListener
{
    private Border hoverBorder = new SoftBevelBorder(BevelBorder.RAISED);

    private Border pressedBorder = new SoftBevelBorder(BevelBorder.LOWERED);

    private Border normalBorder = new EmptyBorder(3, 5, 3, 5);

    /**
     * getBorder reports this field, and every mouse handler updates it along with setBorder so the
     * two agree.
     */
    private Border currentBorder = normalBorder;

    private Insets buttonInsets = new Insets(4, 4, 4, 4);

    // _______________________________________________________________________
    /**
     * Creates a new ToolbarButton.
     * @param caption The caption to display under the button.
     * @param action The command to run when the button is pressed.
     * @param buttonListener The handler to run when the button is pressed.
     * @param picture The &quot;icon&quot; image for the button.
     */
    public ToolbarButton(String caption, String action, ActionListener buttonListener, ImageIcon picture)
    {
        // The constructor does not add this button as a mouse listener. The border handlers below
        // run only once a caller registers it.
        super(picture);
        setActionCommand(action);
        // A null tooltip removes any tooltip.
        setToolTipText(null);
        addActionListener(buttonListener);
        setFocusPainted(false);
        setText(caption);
        // No content fill, no painted border and no focus ring, which gives the button a flat look
        // on the toolbar.
        setContentAreaFilled(false);
        setBorderPainted(false);
        setOpaque(false);
        setRolloverEnabled(true);
        // getBorder is overridden to return currentBorder, so callers reading the border see
        // normalBorder, not this empty border.
        super.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        // Measured after the text, icon and text positions are set. The result is at least 80x60,
        // otherwise content plus 20 wide and 5 high. For example, 70x40 content gives 90x60.
        Dimension d = super.getPreferredSize();
        int w = Math.max(80, d.width + 20);
        int h = Math.max(60, d.height + 5);
        d = new Dimension(w, h);
        // Minimum, preferred and maximum are all equal, so the toolbar layout keeps every button
        // at exactly this size.
        setPreferredSize(d);
        setMinimumSize(d);
        setMaximumSize(d);
    }

    // _______________________________________________________________________
    /**
     * Gets this button's border.
     * @return The border that's in use now.
     */
    @Override
    public final Border getBorder()
    {
        return currentBorder;
    }

    // _______________________________________________________________________
    /**
     * Gets the button's insets.
     * @return The insets around this button.
     */
    @Override
    public final Insets getInsets()
    {
        // Always returns the same Insets object. A caller that modifies it changes every later
        // result.
        return buttonInsets;
    }

    // _______________________________________________________________________
    /**
     * Gets this button's alignment position.
     * @return The button's alignment.
     */
    @Override
    public final float getAlignmentY()
    {
        // 0.5 centers the button on the vertical axis in box-style layouts.
        return 0.5f;
    }

    // _______________________________________________________________________
    /**
     * Paints this button.
     * @param g The graphics context to use.
     */
    @Override
    protected final void paintComponent(Graphics g)
    {
        super.paintComponent(g);
    }

    // _______________________________________________________________________
    /**
     * Handles a mousePressed event.
     * @param e The event.
     */
    @Override
    public final void mousePressed(MouseEvent e)
    {
        currentBorder = pressedBorder;
        setBorder(pressedBorder);
    }

    // _______________________________________________________________________
    /**
     * Handles a mouseReleased event.
     * @param e The event.
     */
    @Override
    public final void mouseReleased(MouseEvent e)
    {
        // Release returns to the normal border even while the pointer is still over the button,
        // until the next mouseEntered.
        currentBorder = normalBorder;
        setBorder(normalBorder);
    }

    // _______________________________________________________________________
    /**
     * Handles a mouseClicked event.
     * @param e The event.
     */
    @Override
    public final void mouseClicked(MouseEvent e)
    {
    }

    // _______________________________________________________________________
    /**
     * Handles a mouseEntered event.
     * @param e The event.
     */
    @Override
    public final void mouseEntered(MouseEvent e)
    {
        currentBorder = hoverBorder;
        setBorder(hoverBorder);
    }

    // _______________________________________________________________________
    /**
     * Handles a mouseExited event.
     * @param e The event.
     */
    @Override
    public final void mouseExited(MouseEvent e)
    {
        currentBorder = normalBorder;
        setBorder(normalBorder);
    }
}
