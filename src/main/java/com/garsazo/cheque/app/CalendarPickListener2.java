/*
 * Opens a date chooser seeded from the deposit's date. When it returns status 1, copies the chosen
 * day into the three date fields and the deposit's date. A chosen date more than 180 days from now
 * triggers a warning, while a null selection resets everything to the current time.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.io.ImageLoader;

/**
 * Open up a date picker form.
 */
final class CalendarPickListener2 implements ActionListener
{
	private DepositDialog deposit;
	private final JTextField yearField;
	private final JTextField monthField;
	private final JTextField dayField;
	
	CalendarPickListener2(DepositDialog deposit,JTextField yearField,JTextField monthField,JTextField dayField)
	{
		this.deposit = deposit;
		this.yearField = yearField;
		this.monthField = monthField;
		this.dayField = dayField;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		GregorianCalendar date = null;

		/* Initialize the calendar */
		if(this.deposit.date.getTime()==0)
		{
			date = new GregorianCalendar();
		}
		else
		{
			Calendar depositCal = Calendar.getInstance();
			depositCal.setTimeInMillis(this.deposit.date.getTime());
			// Only year, month and day are kept; the time of day is dropped from the seed.
			date = new GregorianCalendar(depositCal.get(Calendar.YEAR),depositCal.get(Calendar.MONTH),depositCal.get(Calendar.DAY_OF_MONTH));
		}

		/* Show the picker; status 1 means the user accepted */
		DateChooserDialog picker = new DateChooserDialog(this.deposit.parentFrame,date);
		int status = picker.showDialog();
		if(status==1)
		{
			GregorianCalendar selected = picker.getSelectedDate();
			if(selected!=null)
			{
				Calendar now = Calendar.getInstance();
				// Current clock fields are copied onto the chosen day.
				selected.set(Calendar.HOUR_OF_DAY,now.get(Calendar.HOUR));
				selected.set(Calendar.MINUTE,now.get(Calendar.MINUTE));
				selected.set(Calendar.SECOND,now.get(Calendar.SECOND));
				this.yearField.setText(selected.get(Calendar.YEAR)+"");
				this.monthField.setText((selected.get(Calendar.MONTH)+1)+"");
				this.dayField.setText(selected.get(Calendar.DAY_OF_MONTH)+"");
				// Stored as the chosen moment plus 43200000 ms, which is 12 hours.
				this.deposit.date = new Timestamp(selected.getTimeInMillis()+43200000);

				/* Make sure the date is not far */
				long dayDiff = Math.abs((selected.getTimeInMillis()-Calendar.getInstance().getTimeInMillis()) / (1000 * 60 * 60 * 24));
				if(dayDiff>180)
				{
					// Only a warning; the date has already been stored.
					String[] msg = {this.deposit.bundle.getString("chequeFrame.faraway")};
					MessageDialog dialog = new MessageDialog(this.deposit,this.deposit.bundle,this.deposit.bundle.getString("chequeFrame.cheque"),this.deposit.bundle.getString("tip.attention"),msg,null,ImageLoader.loadIcon("images/info32.png"));
					dialog.setVisible(true);
				}
			}
			else
			{
				Calendar now = Calendar.getInstance();
				this.yearField.setText(now.get(Calendar.YEAR)+"");
				this.monthField.setText((now.get(Calendar.MONTH)+1)+"");
				this.dayField.setText(now.get(Calendar.DAY_OF_MONTH)+"");
				this.deposit.date = new Timestamp(now.getTimeInMillis());
			}
		}
	}
}
