/*
 * Two families of text helpers. encrypt, decrypt and encodeText call KeyedCodec with a fixed key
 * string, and encrypt first appends "+" and the SuffixProvider suffix. desEncrypt and desDecrypt
 * run DES in CBC mode with PKCS5 padding, using a caller-supplied key and a fixed IV, and pass
 * ciphertext around as uppercase hex. The two families use different output formats and cannot
 * read each other's results.
 */
package com.obnelor.talklive.imsdk.utils.crypto;

import com.obnelor.talklive.imsdk.utils.SuffixProvider;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加解密
 */
public class DesUtil {
    public DesUtil(){
    }

    public static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";//加密算法使用cbc的模式

    public static String encrypt(String src){
        String keyStr = "YOUR_ENCRYPTION_KEY";
        // decrypt does not strip this suffix, so a round trip through encrypt and decrypt returns
        // src followed by "+" and the suffix.
        String msg = src + "+" + SuffixProvider.getSuffix();
        String result = KeyedCodec.encode(msg, keyStr);
        return result;
    }

    public static String desEncrypt(String key,String src){
        // 加密失败时返回null
        String str = src;
        if(src == null){
            str  = null;
        }else{
            try {
                // DESKeySpec uses the first 8 bytes of key.getBytes() and throws if there are
                // fewer; that exception, like the NullPointerException from a null key, is caught
                // below and the method returns null.
                DESKeySpec desKey = new DESKeySpec(key.getBytes());
                //创建一个密匙工厂，然后用它把DESKeySpec转换成
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                //Cipher对象实际完成加密操作
                SecretKey securekey = keyFactory.generateSecret(desKey);
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);//加密算法的类
                // desDecrypt must use the same 8 IV bytes, or CBC will decrypt the first block
                // wrongly.
                IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());//密钥偏移量
                //用密匙初始化Cipher对象
                cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
                // Both this call and new String in desDecrypt use the platform default charset, so
                // both ends must share that charset for non-ASCII text to survive.
                byte[] bb =  cipher.doFinal(src.getBytes());//加密获取到的结果
                // PKCS5 padding rounds up to a multiple of 8 bytes, so a 5-byte input gives 8
                // cipher bytes and 16 hex characters.
                str = toHexString(bb);
            }catch(Exception e) {
                e.printStackTrace();
                str = null;
            }
        }
        return str;
    }

    /**
     * @param result 字节数组
     * @return 返回为字符串
     */
     private static String toHexString(byte[] result) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; result != null && i < result.length; i++) {

            //将整型（int）变量转换为表示该整型数字的16进制数字字符串，其中包含参加转换的数字的二进制补码
            String hexStr = Integer.toHexString(0xff & result[i]);
            //如果所得字符串长度为1，则补齐为两位
            if (hexStr.length() == 1) {
                sb.append('0');
            }
            sb.append(hexStr);
        }
        return sb.toString().toUpperCase(); //转换为大写
    }

    public static String decrypt(String src){
        String keyStr = "YOUR_ENCRYPTION_KEY";
        // Returns null when src or the key is empty, and an empty string when KeyedCodec's check
        // byte does not match.
        String result = KeyedCodec.decodeText(src, keyStr);
        return result;
    }

    public static String desDecrypt(String key,String src){
        // 解密失败时返回null
        String str = src;
        if(src == null){
            str = null;
        }else{
            try {
                DESKeySpec desKey = new DESKeySpec(key.getBytes());
                //创建一个密匙工厂，然后用它把DESKeySpec转换成
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                //Cipher对象实际完成加密操作
                SecretKey securekey = keyFactory.generateSecret(desKey);
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);//加密算法的类
                IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());//密钥偏移量
                //用密匙初始化Cipher对象
                cipher.init(Cipher.DECRYPT_MODE, securekey, iv);

                // The hex is converted back to bytes before decryption; odd-length or non-hex
                // input throws inside the try, so the method returns null.
                byte[] result = cipher.doFinal(fromHexString(src.getBytes()));
                str = new String(result);
            }catch(Exception e){
                e.printStackTrace();
                str = null;
            }
        }

        return str;
    }

    /**
     * parseInt with radix 16 accepts either case. Each pair becomes one byte, and values above 7F
     * wrap when cast, so "FF" gives 255 and is stored as -1.
     */
    private static byte[] fromHexString( byte [] hexString){
        if ((hexString.length % 2) != 0) {
            throw new IllegalArgumentException();
        }
        byte[] output = new byte[hexString.length / 2];
        for (int i = 0; i < hexString.length; i += 2) {
            String nibble = new String(hexString, i, 2);
            output[i / 2] = (byte) Integer.parseInt(nibble, 16);
        }
        return output;
    }

    /**
     * Same as encrypt but without the appended suffix, so for non-empty src, decrypt returns
     * exactly src.
     */
    public static String encodeText(String src){
        String keyStr = "YOUR_ENCRYPTION_KEY";
        String result = KeyedCodec.encode(src, keyStr);
        return result;
    }
}
