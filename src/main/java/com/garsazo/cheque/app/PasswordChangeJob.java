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
	private CommandDispatcher owner;
	
	/**
	 * Constructor
	 * 
	 * @param owner 
	 */
	PasswordChangeJob(CommandDispatcher owner)
	{
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		SetPasswordDialog dialog = new SetPasswordDialog(owner.frame, owner.frame.strings);
		dialog.showDialog();
		// A cancelled dialog shows no message.
		if(dialog.isConfirmed())
		{
			// A confirmed empty password means the password is cleared, so a separate message is
			// shown. Each message runs on its own MessageSplash.
			if(dialog.newPassword.getPassword().length == 0)
			{
				MessageSplash m1 = new MessageSplash(owner.frame, owner.frame.strings.translate("documentFrame.pwdClear"));
				m1.start();
			}
			else
			{
				MessageSplash m2 = new MessageSplash(owner.frame, owner.frame.strings.translate("documentFrame.pwdUpdated"));
				m2.start();
			}
		}
	}
}
