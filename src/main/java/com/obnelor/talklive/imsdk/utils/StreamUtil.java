/*
 * Reads an InputStream to its end and returns its contents as a String.
 */
package com.obnelor.talklive.imsdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {
    public static String readToString(InputStream is){

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] bs = new byte[1024 * 8];
            int len = 0;
            // read returns -1 at the end of the stream, which ends the loop; the 8 KB buffer only
            // sets the chunk size.
            while((len = is.read(bs)) > -1){
                bos.write(bs, 0, len);
            }
            bos.flush();
            bos.close();
        } catch (IOException e) {
            // After an IOException the bytes read so far are still returned, and the input stream
            // is not closed here.
            e.printStackTrace();
        }
        // Decodes with the platform default charset.
        return bos.toString();
    }

}
