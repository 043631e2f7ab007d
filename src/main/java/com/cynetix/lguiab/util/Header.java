/*
 * Parses the front of a binary message: bytes 0 and 1 form the specifier, bytes 2 to 11 a
 * space-padded decimal length, byte 12 the result code.
 */
package com.cynetix.lguiab.util;

public class Header {
    
    public final int HEADER_SIZE = 12;
    
    private byte[] headerSpecifier = new byte[2];
    
    private int headerDataLength;
    
    private byte resultCode;
    
    protected void parse(byte [] data){
    	
    	// At least 13 bytes are needed because the result code is read at index HEADER_SIZE.
    	if (data == null || data.length <= HEADER_SIZE) {
    		throw new IllegalArgumentException("header data too short");
    	}
    	
    	System.arraycopy(data, 0, getHeaderSpecifier(), 0, 2);
    	
    	byte [] buf = new byte[10];
    	System.arraycopy(data, 2, buf, 0, 10);
    
    	// Trims, parses and subtracts one: "        25" stores 24. Non-numeric text throws
    	// NumberFormatException.
    	int dataLength = Integer.parseInt(new String(buf).trim()) - 1;
    	if (dataLength < 0) {
    		throw new IllegalArgumentException("invalid header data length: " + dataLength);
    	}
    	setHeaderDataLength(dataLength);
    	
    	setResultCode(data[HEADER_SIZE]); 
    }
    
    /**
     * headerSpecifier Getter
     * @return
     */
    public byte[] getHeaderSpecifier() {
        // Returns the array parse copies into, not a copy.
        return headerSpecifier;
    }

    public int getHeaderDataLength() {
        return headerDataLength;
    }

    public void setHeaderDataLength(int headerDataLength) {
        this.headerDataLength = headerDataLength;
    }

    /**
     * resultCode Getter and Setter
     * @return
     */
    public byte getResultCode() {
        return resultCode;
    }

    public void setResultCode(byte resultCode) {
        this.resultCode = resultCode;
    }
}
