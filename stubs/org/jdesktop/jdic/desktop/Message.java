/*
 * Small replacement for the outside JDIC desktop library, which no registry serves: written from
 * its callers. A mail message handed to Desktop.mail.
 */
package org.jdesktop.jdic.desktop;

import java.util.ArrayList;
import java.util.List;

public class Message {

    private List<String> attachments = new ArrayList<String>();

    public void setAttachments(List<String> attachments) {
        this.attachments = new ArrayList<String>(attachments);
    }

    public List<String> getAttachments() {
        return attachments;
    }
}
