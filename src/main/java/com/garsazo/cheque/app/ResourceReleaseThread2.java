/*
 * When run, saves SessionCache first and SecondaryCache second. The constructor ignores its frame
 * argument.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.SecondaryCache;
import com.garsazo.cheque.report.SessionCache;

final class ResourceReleaseThread2 extends Thread
{
   ResourceReleaseThread2(MainFrame frame)
   {
   }


   public final void run()
   {
      SessionCache.save();
      SecondaryCache.save();
   }
}
