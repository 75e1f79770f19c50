package com.garsazo.cheque.app;

final class SelectAllIfZeroTask implements Runnable
{
  private SelectAllOnFocusListener listener;
  
  SelectAllIfZeroTask(SelectAllOnFocusListener listener)
  {
    super();
    this.listener = listener;
  }
  
  @Override
  public final void run()
  {
    // Selects the text only when it parses to zero, so that typing replaces it.
    try
    {
      if (Double.parseDouble(listener.frame.amountField.getText()) == 0)
      {
        listener.frame.amountField.selectAll();
      }
    }
    catch (NumberFormatException e)
    {
      // The text is not a number, so it is left as it is.
    }
  }  
}
