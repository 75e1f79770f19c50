/*
 * Encrypts text with AES in CBC mode and returns the result as lowercase hex. The constructor
 * builds a 16-character key from the static macAddress text and an IV from ivText, then creates
 * the cipher. encrypt pads the text with spaces to a whole number of 16-byte blocks, because
 * NoPadding does no padding itself.
 */
package com.garsazo.cheque.ui;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor {
	private String key = null;
	private Cipher cipher = null;
	private SecretKeySpec keySpec = null;
	private IvParameterSpec ivSpec = null;
	private static String macAddress = "KEY_PLACEHOLDER";
	private String ivText = "IV-PLACEHOLDER16";
	
	public AesEncryptor() throws NoSuchAlgorithmException, NoSuchPaddingException {
		// Generate key using macAddress, padded or cut to 16 characters
		this.key = macAddress;
		// The key is padded with spaces or cut so it has exactly 16 characters. The key is 16
		// bytes, and so AES-128, only when each character encodes to one byte in the platform
		// charset.
		int noOfPads = 0;
		int keyLen = this.key.length();
		if(keyLen < 16) {
			noOfPads = 16 - keyLen;
			for(int i=0; i<noOfPads; i++) {
				this.key += " ";
			}
		} else {
			this.key = this.key.substring(0, 16);
		}
		// Generate key spec and IV
		this.keySpec = new SecretKeySpec(this.key.getBytes(), "AES");
		this.ivSpec = new IvParameterSpec(this.ivText.getBytes());
		this.cipher = Cipher.getInstance("AES/CBC/NoPadding");
	}
	
	/**
	 * Writes two hex digits per byte, adding a leading zero below 0x10: 0x0A gives "0a" and -1
	 * gives "ff". Null input returns null.
	 */
	private static String bytesToHex(byte[] bytes){
		if(bytes == null) return null;
	    String result = "";
	    byte b;
	    for(int i = 0; i < bytes.length; i++){
	    	b = bytes[i];
	        if((b & 0xFF) < 0x10) result += "0" + java.lang.Integer.toHexString(b & 0xFF);
	        else result += java.lang.Integer.toHexString(b & 0xFF);
	    }
		return result;
	}
	
	public final String encrypt(String data) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {		
		int length = data.length();
		// Now we should pad the string value
		int blockSize = 16;
		int blkCount = length / blockSize;
		// Always adds at least one space. With 5 characters, blkCount is 0 and padCount is
		// 16-5=11. With 16 characters, padCount is 32-16=16, a full extra block.
		int padCount = ((blkCount + 1) << 4) - length;
		// Add padding
		for(int i=0; i<padCount; i++) {
			data += " ";
		}
		// The cipher is re-initialised on each call, so every call starts from the same key and
		// IV.
		this.cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        // The padding counts characters, not bytes. If the encoded length is not a multiple of 16,
        // doFinal throws IllegalBlockSizeException.
        byte[] encryptedBytes = cipher.doFinal(data.getBytes());
        return bytesToHex(encryptedBytes);
	}
}
