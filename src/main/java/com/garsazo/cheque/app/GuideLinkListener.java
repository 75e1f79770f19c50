/*
 * Opens a language-specific integration guide page in the browser when the guide label is clicked,
 * choosing the page from MainFrame.language.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class GuideLinkListener extends MouseAdapter {

    GuideLinkListener(ApiSettingsDialog dialog) {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public final void mouseClicked(MouseEvent e) {
        // Matching is case-insensitive: zh and gb each have their own page, and every other
        // language falls back to the default page.
        if (MainFrame.language.equalsIgnoreCase("zh")) {
            PdfUtils.openUrl("https://www.vendor.example/chequesystem/support/chi/api-%e6%95%b4%e5%90%88%e6%8c%87%e5%8d%97/");
        } else if (MainFrame.language.equalsIgnoreCase("gb")) {
            PdfUtils.openUrl("https://www.vendor.example/chequesystem/support/s_chi/api-%e6%95%b4%e5%90%88%e6%8c%87%e5%8d%97/");
        } else {
            PdfUtils.openUrl("https://www.vendor.example/chequesystem/support/kb/api-integration-guide/");
        }
    }
}
