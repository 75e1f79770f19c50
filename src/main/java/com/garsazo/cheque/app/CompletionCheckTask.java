/*
 * Timer task that polls the report file for a completion marker. Once it finds one, it shows the
 * generation time from the file's first line on the owner frame, first highlighted and then, after
 * three seconds, in the normal colour; it then reloads the main frame's report table and stops the
 * frame's timer.
 */
package com.garsazo.cheque.app;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.StringUtils;

public final class CompletionCheckTask extends TimerTask
{
    private ReportFrame4 frame;
    
    public CompletionCheckTask(final ReportFrame4 frame) {
        this.frame = frame;
    }
    
    @Override
    public final void run() {
		try {
			final String content = com.garsazo.cheque.ui.ChequeBook.readChequeText(this.frame.reportFile);
			// Does nothing this run unless the marker is found after the first character of the
			// file.
			if (content.indexOf("<generated>1</generated>") <= 0) {
				return;
			}
			// first line holds "<name>:_:_:<generated time>"
			final int lineEnd = content.indexOf("\n");
			final String infoLine = content.substring(0, lineEnd);
			final String[] detail = infoLine.split(":_:_:");
			// detail[1] must be in the yyyy-mm-dd hh:mm:ss[.f] form that Timestamp.valueOf
			// accepts; otherwise it throws IllegalArgumentException, which neither catch clause
			// handles.
			final Timestamp generatedStamp = Timestamp.valueOf(detail[1]);
			SwingUtilities.invokeLater(() -> {
			this.frame.lastGeneratedLabel.setText(StringUtils.formatDate(generatedStamp, String.valueOf(MainFrame.dateFormatPattern) + " h:m:s"));
			this.frame.lastGeneratedLabel.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
			});
			Thread.sleep(3000L);
			SwingUtilities.invokeLater(() -> {
			this.frame.lastGeneratedLabel.setForeground(com.garsazo.cheque.ui.Theme.textColor);
			this.frame.lastGeneratedLabel.setText(StringUtils.formatDate(generatedStamp, String.valueOf(MainFrame.dateFormatPattern) + " h:m:s"));
			((MainFrame) this.frame.parentFrame).reportView.reloadTable();
			this.frame.validate();
			this.frame.repaint();
			});
			// Cancelling the timer from inside its own task stops all later runs, while this run
			// finishes normally.
			this.frame.timer.cancel();
			this.frame.timer.purge();
		}
		catch (IOException ex) {
			ex.printStackTrace();
            return;
		}
		catch (InterruptedException ex) {
			ex.printStackTrace();
		}    
    }
}
