/*
 * Loads an icon from the classpath under /com/garsazo/cheque/support/, switching the folder to
 * match MainFrame.lookAndFeel, and scales it with ChequeUtils.scaleIcon. A missing resource
 * returns null.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;

import java.net.URL;

import javax.swing.ImageIcon;

public class IconLoader {

    public static ImageIcon loadIcon(String fileName) {

        ImageIcon icon = null;
        // The 7 characters dropped are "images/", so under FLAT "images/open.png" becomes
        // "flatimages/open.png".
        if (MainFrame.lookAndFeel.equals("FLAT") && fileName.startsWith("images/")) {
            fileName = "flatimages/" + fileName.substring(7);
        } else if (MainFrame.lookAndFeel.equals("DARK") && fileName.startsWith("images/")) {
            fileName = "darkimages/" + fileName.substring(7);
        }
        URL url = IconLoader.class.getResource("/com/garsazo/cheque/support/" + fileName);
        if (url != null) {
            icon = new ImageIcon(url);
            icon = ChequeUtils.scaleIcon(icon);
        }
        return icon;
    }

    // Names some callers use for loadIcon.
    public static ImageIcon getIcon(String fileName) {
        return loadIcon(fileName);
    }

    public static ImageIcon load(String fileName) {
        return loadIcon(fileName);
    }

}
