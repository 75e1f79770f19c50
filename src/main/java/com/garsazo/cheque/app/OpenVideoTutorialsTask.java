/*
 * Opens the video tutorials page through PdfUtils.openUrl and picks one of three pages by the
 * Messages language. The code "zh" and the code "gb" each have their own page (case ignored), and
 * any other language gets the default page.
 */
package com.garsazo.cheque.app;

final class OpenVideoTutorialsTask implements Runnable {

	private CommandDispatcher owner;
	
	OpenVideoTutorialsTask(CommandDispatcher parent) {
		this.owner = parent;
	}

	@Override
	public final void run() {
		if(this.owner.frame.strings.getLanguage().equalsIgnoreCase("zh")) {
			PdfUtils.openUrl("https://www.vendor.example/chi/chequesystem-video-tutorials.php");
		} else if(this.owner.frame.strings.getLanguage().equalsIgnoreCase("gb")) {
			PdfUtils.openUrl("https://www.vendor.example/s_chi/chequesystem-video-tutorials.php");
		} else {
			PdfUtils.openUrl("https://www.vendor.example/eng/chequesystem-video-tutorials.php");
		}
	}
}
