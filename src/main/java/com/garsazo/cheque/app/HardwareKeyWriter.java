/*
 * Builds a hardware signature from the baseboard serial and at most two disk serials, each wrapped
 * in separators so it reads :_:_:board:_:_:disk1:_:_:disk2:_:_:. The signature is encrypted with
 * PdfUtils.encryptValue and stored in user-root preferences under LicenseManager.dbIdKey, where
 * matchesHardware reads it. Any Throwable stops the run silently, leaving the earlier value.
 */
package com.garsazo.cheque.app;

import java.util.List;
import java.util.prefs.Preferences;

import oshi.SystemInfo;
import oshi.hardware.HWDiskStore;
import oshi.hardware.HardwareAbstractionLayer;

final class HardwareKeyWriter extends Thread 
{

	@Override
	public final void run()
	{
		try
		{
			String hkey = "";
				
			SystemInfo si = new SystemInfo();
			HardwareAbstractionLayer hal = si.getHardware();
			
			hkey += ":_:_:" + hal.getComputerSystem().getBaseboard().getSerialNumber() + ":_:_:";
			
			int serialCounter = 0;
			 
			List<HWDiskStore> disks = hal.getDiskStores();
			
			for (HWDiskStore disk : disks) {
				if (serialCounter == 2)
					break;
				
				String key = disk.getSerial();
				hkey += key.trim() + ":_:_:";
				serialCounter++;
			}
				
			String encKey = PdfUtils.encryptValue(hkey);
			
			Preferences prefs = Preferences.userRoot();
			
			prefs.put(LicenseManager.dbIdKey, encKey);
		}
		catch (Throwable ae)
		{}
	}			

}
