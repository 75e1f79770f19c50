/*
 * Opens the local help file with the desktop's default handler. It picks a separate file when the
 * interface language is "zh".
 */
package com.garsazo.cheque.app;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import com.garsazo.cheque.model.AppSettings;

final class OpenHelpFileAction
implements Runnable {
    private CommandDispatcher holder;

    OpenHelpFileAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        // Both file choices sit in the directory returned by AppSettings.getPath("hlp").
        File file = new File(AppSettings.getPath("hlp"), "cpn.chm");
        if (this.holder.frame.strings.getLanguage().equalsIgnoreCase("zh")) {
            file = new File(AppSettings.getPath("hlp"), "cpn-chi.chm");
        }
        // When the file does not exist, or the desktop API is not supported, nothing happens and
        // no message is shown.
        if (file.exists()) {
            Desktop desktop = null;
            if (Desktop.isDesktopSupported()) {
                desktop = Desktop.getDesktop();
            }
            try {
                if (desktop != null) {
                    desktop.open(file);
                }
            }
            catch (IOException e) {
                // A failure to open the file is only printed, and the user sees no message.
                e.printStackTrace();
            }
        }
    }
}
