/*
 * Small replacement for the outside JDIC desktop library, which no registry serves: written from
 * its callers. mail opens the desktop's mail program with a new message naming the attachments.
 */
package org.jdesktop.jdic.desktop;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class Desktop {

    private Desktop() {
    }

    public static void mail(Message message) throws Exception {
        String body = "Attachments:\n" + String.join("\n", message.getAttachments());
        String query = URLEncoder.encode(body, StandardCharsets.UTF_8.name()).replace("+", "%20");
        java.awt.Desktop.getDesktop().mail(new URI("mailto:?body=" + query));
    }
}
