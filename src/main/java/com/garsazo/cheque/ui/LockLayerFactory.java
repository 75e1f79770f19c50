package com.garsazo.cheque.ui;

import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JPanel;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.ext.LockableUI;

/**
 * LockLayerFactory
 */
public final class LockLayerFactory {
    /**
     * Read only when wrap is called; changing it does not alter layers already built.
     */
    private static boolean locked = false;

    /**
     * Uses the decoration pattern to return the component to the calling frame. This allows the
     * ability to lock the content pane of a frame.
     */
    public static JXLayer wrap(JPanel component) {
        // when not locked, just wrap the raw component
        if (!locked) {
            return new JXLayer(component);
        }

        // A LockableUI is made only when locked; the cursor hotspot is the image's top-left
        // corner.
        LockableUI lockableUI = new LockableUI();
        // set the lock icon to be used
        lockableUI.setLockedCursor(Toolkit.getDefaultToolkit().createCustomCursor(IconLoader.loadIcon("images/locking32.png").getImage(), new Point(0, 0), "custom cursor"));
        JXLayer jxlayer = new JXLayer(component, lockableUI);
        jxlayer.setUI(lockableUI);
        // locked is always true here, since the unlocked case returned earlier.
        lockableUI.setLocked(locked);
        return jxlayer;
    }

    public static boolean isLocked() {
        return locked;
    }

    public static boolean isUnlocked() {
        if (locked) {
            return false;
        }

        return true;
    }

    public static void setLocked(boolean value) {
        locked = value;
    }
}
