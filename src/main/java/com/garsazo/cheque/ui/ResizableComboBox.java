/*
 * Builds a combo box with a gray line border, using the classic UI when that look and feel is
 * active, and reports a width that only grows through widenedSize.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.border.LineBorder;

/**
 * ResizableComboBox
 */
public final class ResizableComboBox extends JComboBox {
    private int minWidth;

    /**
     * ResizableComboBox constructor
     */
    public ResizableComboBox() {
        this(new Vector());
    }

    /**
     * ResizableComboBox constructor
     */
    public ResizableComboBox(Vector items) {
        this(items, false);
    }

    /**
     * ResizableComboBox constructor
     */
    private ResizableComboBox(Vector items, boolean isClassicUI) {
        super(items);
        super.setBorder(new LineBorder(Color.gray));
        // MainFrame.lookAndFeel must be non-null when the box is constructed, and only the exact
        // value "CLASSIC" installs the classic UI.
        if (MainFrame.lookAndFeel.equals("CLASSIC"))
            super.setUI(new ClassicComboBoxUI());
        minWidth = 0;
    }

    /**
     * Returns the current size, never narrower than the widest size seen so far.
     */
    public final Dimension widenedSize() {
        Dimension curSize = getSize();
        // minWidth starts at 0 and only rises, so sizes of 120 then 90 wide both return 120 wide
        // with the current height.
        if (minWidth < curSize.width)
            minWidth = curSize.width;
        return new Dimension(minWidth, curSize.height);
    }
}
