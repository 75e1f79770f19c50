package com.garsazo.cheque.app;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.StringUtils;

public final class ClockTickTask extends TimerTask {

	/** Parent frame, used to access other UI components */
	private ReportFrame5 owner;
	
	/**
	 * Constructor
	 * 
	 * @param owner A reference to the parent object
	 */
	public ClockTickTask(final ReportFrame5 owner) {
		this.owner = owner;
	}
	
	/**
	 * Run method of TimerTask. Checks the report file for a 'generated' flag.
	 * If it is found, the generation time is shown, the report list is
	 * reloaded and the timer is stopped.
	 */
	@Override
	public void run() {
		
		try {
			String content = com.garsazo.cheque.ui.ChequeBook.readChequeText(this.owner.reportFile);
			
			// The flag only counts when it does not start the file, since the first line is read
			// as the timestamp line.
			if(content.indexOf("<generated>1</generated>") > 0) {
				
				// The first line is split on ":_:_:". The second token must be in
				// Timestamp.valueOf form, yyyy-mm-dd hh:mm:ss.
				String tokens[] = content.substring(0, content.indexOf("\n")).split(":_:_:");
				Timestamp timestamp = Timestamp.valueOf(tokens[1]);
				SwingUtilities.invokeLater(() -> {
					this.owner.timeLabel.setText(StringUtils.formatTimestamp(timestamp, MainFrame.dateFormatPattern + " h:m:s"));
					this.owner.timeLabel.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
				});
				
				/* The time is shown in a different color for 3 seconds */
				Thread.sleep(3000L);
				// The sleep holds the timer thread, so no other task on this timer runs during
				// those 3 seconds.
				SwingUtilities.invokeLater(() -> {
					this.owner.timeLabel.setForeground(com.garsazo.cheque.ui.Theme.textColor);
					
					/* Reload the report list */
					this.owner.timeLabel.setText(StringUtils.formatTimestamp(timestamp, MainFrame.dateFormatPattern + " h:m:s"));
					((MainFrame) this.owner.parentFrame).reportView.refresh();
					this.owner.validate();
					this.owner.repaint();
				});
				// Stopping the timer here means the file is not checked again once the flag has
				// been seen.
				this.owner.timer.cancel();
				this.owner.timer.purge();
			}
			
			return;
		}
		catch(IOException ex) {
			ex.printStackTrace();
		}
		catch(InterruptedException ex) {
			ex.printStackTrace();
		}
	}
}
