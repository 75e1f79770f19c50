/*
 * Saves SessionCache and then SecondaryCache when the thread runs. The frame argument is ignored.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.SecondaryCache;
import com.garsazo.cheque.report.SessionCache;

final class ResourceCloseThread extends Thread
{
   ResourceCloseThread(MainFrame frame)
   {
      
   }


   public final void run()
   {
      SessionCache.save();
      SecondaryCache.save();
   }
}
