/*
 * Writes eight ints into a 32-byte array at offsets 0, 4, ..., 28 through ByteConverter and reads
 * them back the same way. Pack returns just the array, and the int constructor keeps it in the
 * public bytes field. The byte[] constructor copies the first 32 bytes and decodes each slot into
 * value0 to value7. getValue5 to getValue7 decode their slot from bytes on every call.
 */
package com.obnelor.talklive.imsdk.net;

/**
 * Eight int values packed into a 32-byte block, 4 bytes per value.
 */
public class PackedIntBlock {
	public final static int BLOCK_SIZE = 32;
	
	/**
	 * Public and mutable: edits to this array are seen by getValue5 to getValue7 but not by the
	 * value fields.
	 */
	public byte[] bytes = new byte[BLOCK_SIZE];
		
	public int value0 = 0;
	public int value1 = 0;
	public int value2 = 0;
	public int value3 = 0;
	public int value4 = 0;
	public int value5 = 0;
	public int value6 = 0;
	public int value7 = 0;
	
	/**
	 * Fills only bytes; value0 to value7 keep their initial 0 here, while getValue5 to getValue7
	 * decode from bytes and so return the packed numbers.
	 */
	public PackedIntBlock(int value0,int value1,int value2,int value3,
			int value4,int value5,int value6,int value7){
		
		byte[] bytesValue0 = ByteConverter.intToBytes(value0);
		System.arraycopy(bytesValue0, 0, bytes, 0, 4);
		
		byte[] bytesValue1 = ByteConverter.intToBytes(value1);
		System.arraycopy(bytesValue1, 0, bytes, 4, 4);
		
		byte[] bytesValue2 = ByteConverter.intToBytes(value2);
		System.arraycopy(bytesValue2, 0, bytes, 8, 4);
		
		byte[] bytesValue3 = ByteConverter.intToBytes(value3);
		System.arraycopy(bytesValue3, 0 ,bytes, 12, 4);
		
		byte[] bytesValue4 = ByteConverter.intToBytes(value4);
		System.arraycopy(bytesValue4, 0, bytes, 16, 4);
		
		byte[] bytesValue5 = ByteConverter.intToBytes(value5);
		System.arraycopy(bytesValue5, 0, bytes, 20, 4);
		
		byte[] bytesValue6 = ByteConverter.intToBytes(value6);
		System.arraycopy(bytesValue6, 0, bytes, 24, 4);
		
		byte[] bytesValue7 = ByteConverter.intToBytes(value7);
		System.arraycopy(bytesValue7, 0, bytes, 28, 4);
	}
	
	/**
	 * Same layout as the int constructor, but it returns a fresh array without building an object.
	 */
	public static byte[] Pack(int value0,int value1,int value2,int value3,
			int value4,int value5,int value6,int value7){
		
		byte[]  bytes = new byte[PackedIntBlock.BLOCK_SIZE];
		
		byte[] bytesValue0 = ByteConverter.intToBytes(value0);
		System.arraycopy(bytesValue0, 0, bytes, 0, 4);
		
		byte[] bytesValue1 = ByteConverter.intToBytes(value1);
		System.arraycopy(bytesValue1, 0, bytes, 4, 4);
		
		byte[] bytesValue2 = ByteConverter.intToBytes(value2);
		System.arraycopy(bytesValue2, 0, bytes, 8, 4);
		
		byte[] bytesValue3 = ByteConverter.intToBytes(value3);
		System.arraycopy(bytesValue3, 0 ,bytes, 12, 4);
		
		byte[] bytesValue4 = ByteConverter.intToBytes(value4);
		System.arraycopy(bytesValue4, 0, bytes, 16, 4);
		
		byte[] bytesValue5 = ByteConverter.intToBytes(value5);
		System.arraycopy(bytesValue5, 0, bytes, 20, 4);
		
		byte[] bytesValue6 = ByteConverter.intToBytes(value6);
		System.arraycopy(bytesValue6, 0, bytes, 24, 4);
		
		byte[] bytesValue7 = ByteConverter.intToBytes(value7);
		System.arraycopy(bytesValue7, 0, bytes, 28, 4);
		
		return bytes;
		
	}
	
	public PackedIntBlock(byte[] bytes){
		// An array shorter than 32 bytes returns early, leaving bytes all zero and every value 0
		// with no error; bytes from index 32 on are ignored, and a null array throws
		// NullPointerException.
		if(bytes.length < BLOCK_SIZE)
			return;
		
		// Copies into this object's own array, so later edits to the caller's array do not reach
		// it.
		System.arraycopy(bytes, 0, this.bytes, 0, BLOCK_SIZE);
		
		byte[] bytesBuffer = new byte[4];
		System.arraycopy(bytes, 0, bytesBuffer, 0, 4);
		value0 = ByteConverter.bytesToInt(bytesBuffer);
		
		System.arraycopy(bytes, 4, bytesBuffer, 0, 4);
		value1 = ByteConverter.bytesToInt(bytesBuffer);
		
		System.arraycopy(bytes, 8, bytesBuffer, 0, 4);
		value2 = ByteConverter.bytesToInt(bytesBuffer);
		
		System.arraycopy(bytes, 12, bytesBuffer, 0, 4);
		value3 = ByteConverter.bytesToInt(bytesBuffer);
		
		System.arraycopy(bytes, 16, bytesBuffer, 0, 4);
		value4 = ByteConverter.bytesToInt(bytesBuffer);
		
		System.arraycopy(bytes, 20, bytesBuffer, 0, 4);
		value5 = ByteConverter.bytesToInt(bytesBuffer);
		
		System.arraycopy(bytes, 24, bytesBuffer, 0, 4);
		value6 = ByteConverter.bytesToInt(bytesBuffer);
		
		System.arraycopy(bytes, 28, bytesBuffer, 0, 4);
		value7 = ByteConverter.bytesToInt(bytesBuffer);
		
	}

	/**
	 * Decodes slot 5, bytes 20 to 23, from the current bytes array and boxes it as an Integer;
	 * getValue6 and getValue7 do the same at offsets 24 and 28.
	 */
	public Integer getValue5(){
		byte[] buffer = new byte[4];
		System.arraycopy(bytes, 20, buffer, 0, 4);
		return ByteConverter.bytesToInt(buffer);	}
	
	public Integer getValue6(){
		byte[] buffer = new byte[4];
		System.arraycopy(bytes, 24, buffer, 0, 4);
		return ByteConverter.bytesToInt(buffer);	}
	
	public Integer getValue7(){
		byte[] buffer = new byte[4];
		System.arraycopy(bytes, 28, buffer, 0, 4);
		return ByteConverter.bytesToInt(buffer);
	}
	
	
}
