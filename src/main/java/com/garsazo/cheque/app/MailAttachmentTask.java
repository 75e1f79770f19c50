package com.garsazo.cheque.app;

import java.util.ArrayList;
import java.util.List;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.Message;

/**
 * Task to attach a file to an e-mail
 */
final class MailAttachmentTask {

	/**
	 * File Request
	 */
	private FileProgressState request;

	/**
	 * Creates a new Mail attachment task
	 * @param request File request holding the file to attach
	 */
	MailAttachmentTask(final FileProgressState request) {
		this.request = request;
		// The platform mail helper is tried first. When it reports success, the JDIC message below
		// is never built.
		try {
			boolean opened =  ChequeAppUtils.openMailWithAttachment(request.sourceFile.getAbsolutePath());
			if (opened) {
				request.finished = true;
				return;
			}
			Message msg = new Message();
			List<String> attachs = new ArrayList<String>();
			attachs.add(request.sourceFile.getAbsolutePath());
	        msg.setAttachments(attachs);
	        Desktop.mail(msg);

			// Reached only when Desktop.mail returns normally. Any exception leaves finished
			// unchanged, because the catch only prints the trace.
			request.finished = true;
	    } catch (Exception exc)  {
	        exc.printStackTrace();
	    }
	}
}
