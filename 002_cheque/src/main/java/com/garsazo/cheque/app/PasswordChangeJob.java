package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.MessageSplash;

/**
 * Changes the password for the document
 * 
 */
final class PasswordChangeJob implements Runnable
{
	/**
	 * The controller
	 */
	private MainController owner;
	
	/**
	 * Constructor
	 * 
	 * @param owner 
	 */
	PasswordChangeJob(MainController owner)
	{
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		PasswordDialog dialog = new PasswordDialog(owner.frame, owner.frame.translator);
		dialog.showDialog();
		// A cancelled dialog shows no message.
		if(dialog.isConfirmed())
		{
			// A confirmed empty password means the password is cleared, so a separate message is
			// shown. Each message runs on its own MessageSplash.
			if(dialog.passwordField.getPassword().length == 0)
			{
				MessageSplash m1 = new MessageSplash(owner.frame, owner.frame.translator.translate("documentFrame.pwdClear"));
				m1.start();
			}
			else
			{
				MessageSplash m2 = new MessageSplash(owner.frame, owner.frame.translator.translate("documentFrame.pwdUpdated"));
				m2.start();
			}
		}
	}
}
