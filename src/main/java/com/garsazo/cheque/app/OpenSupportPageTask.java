/*
 * Opens the support page that matches the language of the frame's Messages, using
 * PdfUtils.openUrl.
 */
package com.garsazo.cheque.app;

final class OpenSupportPageTask implements Runnable {

	private CommandDispatcher owner;
	
	OpenSupportPageTask(CommandDispatcher parent) {
		this.owner = parent;
	}

	@Override
	public final void run() {
		// Each branch below assigns a value, so openUrl always receives one of the three pages.
		// The code "zh" and the code "gb" each get their own page (case ignored), and any other
		// language gets the default page.
		String urlPath = "";
		if(this.owner.frame.strings.getLanguage().equalsIgnoreCase("zh")) {
			urlPath = "https://www.vendor.example/chequesystem/support/chi/";
		} else if(this.owner.frame.strings.getLanguage().equalsIgnoreCase("gb")) {
			urlPath = "https://www.vendor.example/chequesystem/support/s_chi/";
		} else {
			urlPath = "https://www.vendor.example/chequesystem/support/";
		}
		PdfUtils.openUrl(urlPath);
	}
}
