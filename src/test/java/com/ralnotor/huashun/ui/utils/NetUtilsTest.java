/*
 * Plain JVM tests for NetUtils. They cover the readers of the status/info/data reply envelope, and
 * the signature pair built from a timestamp and a user id.
 */
package com.ralnotor.huashun.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.math.BigInteger;
import java.security.MessageDigest;

public class NetUtilsTest {

    @Test
    public void readsTheEnvelope() {
        String ok = "{\"status\":\"1\",\"info\":\"\",\"data\":{\"company_id\":\"1\"}}";
        assertTrue(NetUtils.isRight(ok));
        assertEquals("{\"company_id\":\"1\"}", NetUtils.getData(ok));
        // A string data value comes back as that string, and a missing data field comes back as an
        // empty string.
        assertEquals("0", NetUtils.getData("{\"status\":\"1\",\"data\":\"0\"}"));
        assertEquals("", NetUtils.getData("{\"status\":\"1\"}"));

        String refused = "{\"status\":\"0\",\"info\":\"账号或密码错误\",\"data\":\"\"}";
        assertFalse(NetUtils.isRight(refused));
        assertFalse(NetUtils.isLoginExpired(refused));
        assertEquals("账号或密码错误", NetUtils.getInfo(refused));
        // Status -99 counts as login expired, while a refusal with status 0 does not.
        assertTrue(NetUtils.isLoginExpired("{\"status\":\"-99\",\"info\":\"登录已过期，请重新登录\"}"));
    }

    @Test
    public void signsUserTimestampAndRandomString() throws Exception {
        String[] first = NetUtils.getSignatureArray("1700000000", "10001");
        String[] second = NetUtils.getSignatureArray("1700000000", "10001");
        // The expected sign is the lowercase hex MD5 of user id, then timestamp, then the returned
        // random string. %032x keeps the leading zeros.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(("10001" + "1700000000" + first[1]).getBytes("UTF-8"))));
        assertEquals(md5, first[0]);
        // Two calls with the same inputs must produce different random strings.
        assertFalse(first[1].equals(second[1]));
    }
}
