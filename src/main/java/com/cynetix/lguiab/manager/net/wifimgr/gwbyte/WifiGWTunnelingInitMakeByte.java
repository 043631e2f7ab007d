/*
 * Builds the two byte arrays of a tunneling request to the Wi-Fi gateway: a fixed 60-byte header
 * and an 11-byte body carrying the device number. The header takes the target address and port
 * from static fields of WifiGWsocket, so those must be set before makeHeaderPacket runs. It
 * declares 11 as both data lengths to match the body. Each field is written at a running offset
 * Pos that moves by the field's fixed width.
 */
package com.cynetix.lguiab.manager.net.wifimgr.gwbyte;

import com.cynetix.lguiab.manager.net.wifimgr.WifiGWsocket;
import com.cynetix.lguiab.util.DeviceUtil;
import com.cynetix.lguiab.util.Logger;
import com.cynetix.lguiab.util.PacketUtil;

public class WifiGWTunnelingInitMakeByte extends WifiGWMakeByte{

	@Override
	public byte[] makeHeaderPacket() throws Exception {
		
	 	byte[] data = null;
		
	 	// Sum of the field widths is 1+1+1+1+2+1+29+4×6 = 60 bytes; resizing a field here means
	 	// changing its Pos step below as well.
	 	int flag = 0;
		
		//★패킷 길이
		flag +=1;		//Transcation Type(1Byte)
		flag +=1;		//result(1Byte)
		flag +=1;		//Encryption_Type(1byte)
		flag +=1;		//Security_Product_Code(1Byte)
		flag +=2;		//Service_Type(2Bytes)
		flag +=1;		//Service_Address_Type(1Byte)
		flag +=29;		//Service_Address(29Bytes)
		flag +=4;		//Service_Port(4Bytes)
		flag +=4;		//CTN_Encryption_Size(4Bytes)
		flag +=4;		//Start_byte(4Bytes)
		flag +=4;		//End_byte(4Bytes)
		flag +=4;		//Original_Data_Length(4Bytes)
		flag +=4;		//Sending_Data_Length(4Bytes)
		
		
		//★패킷 길이만큼 메모리할당
		data = new byte[flag];
		
		//★배열 NULL처리
		for(int i=0; i< flag; i++) {
			// Unwritten bytes stay 0x00, and that is what pads short values such as the address.
			data[i] = (byte) 0x00;
		}
		
		int Pos=0;
		
		//★Transcation Type(1Byte)
		byte Transaction_Type = (byte) 0x05;  //Message Type : Tunneling(0x05)
		data[Pos] = Transaction_Type;	Pos+=1;
		
		//★Transaction_Result(1Byte)  - 해당없음
		byte Transaction_Result = (byte) 0x00;
		data[Pos] = Transaction_Result;	Pos+=1;
		
		//★Encryption_Type(1Byte)
		byte Encryption_Type = (byte) 0x03;   // Data Encryption Type
		data[Pos] = Encryption_Type;	Pos+=1;
		
		//★Security_Product_Code(1Byte)
		String Security_Product_Code = "S";
		System.arraycopy(Security_Product_Code.getBytes(), 0, data, Pos, Security_Product_Code.length());	Pos+=1;
		
		//★Service_Type (2Bytes)
		String Service_Type = "50";
		System.arraycopy(Service_Type.getBytes(), 0, data, Pos, Service_Type.length());	Pos+=2;
		
		//★Service_Address_Type(1Byte)
		byte Service_Address_Type = (byte) 0x02;
		data[Pos] = Service_Address_Type;	Pos+=1;
		
		//★Service_Address(29Bytes) (Terminal IP)
		String Service_Address = WifiGWsocket.serviceAddress;
		Logger.d("[WIFI G/W][REUQEST][Tunneling MakeByte Header String]Service Address:"+Service_Address);
		
		// The address starts at offset 7, and Pos always moves 29, so the port sits at offset 36
		// whatever the address length; for example, an 11-character address leaves 18 zero bytes.
		// A null serviceAddress throws NullPointerException at getBytes.
		System.arraycopy(Service_Address.getBytes(), 0, data, Pos, Service_Address.length());	Pos+=29;  
		
		
		//★Service_Port(4Bytes)
		int Service_Port = WifiGWsocket.servicePort;
		Logger.d("[WIFI G/W][REUQEST][Tunneling MakeByte Header String]Service Port:"+String.valueOf(Service_Port));
	
		byte[] Service_Port_ByteArray = PacketUtil.intToByte(Service_Port);
		// Copies as many bytes as intToByte returns but always advances 4, so the next field
		// starts at offset 40.
		System.arraycopy(Service_Port_ByteArray, 0, data, Pos, Service_Port_ByteArray.length);   Pos+=4;
		
		//★CTN_Encryption_Size(4Bytes) (암호화 데이터 사이즈)
		int CTN_Encryption_Size = 0x0000;
		byte[] CTN_Encryption_Size_ByteArray = PacketUtil.intToByte(CTN_Encryption_Size);
		// Encryption size, start and end are all zero, filling offsets 40 to 51.
		System.arraycopy(CTN_Encryption_Size_ByteArray, 0, data, Pos, CTN_Encryption_Size_ByteArray.length);	Pos+=4;
			
	
		//★Start_byte(4Bytes)
		int Start_byte = 0x0000;
		byte[] Start_byte_ByteArray = PacketUtil.intToByte(Start_byte);
		System.arraycopy(Start_byte_ByteArray, 0, data, Pos, Start_byte_ByteArray.length);	Pos+=4;
		
		
		//★End_byte(4Bytes)
		int End_byte = 0x0000;
		byte[] End_byte_ByteArray = PacketUtil.intToByte(End_byte); 
		System.arraycopy(End_byte_ByteArray, 0, data, Pos, End_byte_ByteArray.length);	Pos+=4;
		
		
		//★Original_Data_Length(4Bytes)
		int Original_Data_Length = 11;
		byte[] Original_Data_Length_ByteArray = PacketUtil.intToByte(Original_Data_Length);
		// Both lengths are 11, the body size from makeBodyPacket, written at offsets 52 and 56;
		// after the last field Pos equals 60.
		System.arraycopy(Original_Data_Length_ByteArray, 0, data,  Pos, Original_Data_Length_ByteArray.length);	Pos+=4;
		
		//★Sending_Data_Length(4Bytes)
		int Sending_Data_Length = 11;
		byte[] Sending_Data_Length_ByteArray = PacketUtil.intToByte(Sending_Data_Length);
		System.arraycopy(Sending_Data_Length_ByteArray, 0, data,  Pos, Sending_Data_Length_ByteArray.length); Pos+=4;
		
		return data;
	}

	@Override
	public byte[] makeBodyPacket() throws Exception {
		
		byte[] data = null;
		int length = 0;
		
		//★패킷 길이
		length += 11;  // CTN 길이
		
		//★패킷 길이만큼 메모리할당
		data = new byte[length];
		
		//★배열 NULL처리
		for(int i=0; i< length; i++) {
			data[i] = (byte) 0x00;
		}
		
		int Pos  = 0;
		
		//★CTN(Max-11Byte)
		String ctn = DeviceUtil.getmMDN();  
		// The body is exactly 11 bytes, so a shorter CTN leaves trailing zeros. A CTN longer than
		// 11 bytes makes System.arraycopy throw IndexOutOfBoundsException out of this method.
		System.arraycopy(ctn.getBytes(), 0, data, Pos, ctn.getBytes().length);
		Logger.d("[WIFI G/W][REUQEST][Tunneling MakeByte Body String]CTN:"+ctn);
		
		return data;
	}

}
