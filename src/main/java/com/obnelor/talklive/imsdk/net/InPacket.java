package com.obnelor.talklive.imsdk.net;

import android.util.Log;

import java.util.ArrayList;

public class InPacket {
    public static final String TAG = "InPacket";
    public byte[] buffer = null;
    public int length = 0;

    public InPacket(byte[] bytes, int length) {
        this.length = length;
        this.buffer = new byte[this.length];
        System.arraycopy(bytes, 0, this.buffer, 0, this.length);
    }

    public void skipHeader(int nSeqNum) {
        try {
            byte[] b = new byte[4];
            System.arraycopy(this.buffer, 0, b, 0, 4);
            // The leading result code is read but not used
            PacketUtil.bytesToInt(b);
        } catch (Exception localException) {
        }
    }

    public void parseUserList(IdNameMap map, Integer[] errCode) {
        try {
            int localStart = 0;
            byte[] b = new byte[4];
            System.arraycopy(this.buffer, localStart, b, 0, 4);
            localStart += 4;
            errCode[0] = PacketUtil.bytesToInt(b);
            if (errCode[0] == 0) {
                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                Integer len = PacketUtil.bytesToInt(b);

                Integer i = 0;
                while (i < len) {
                    b = new byte[4];
                    System.arraycopy(this.buffer, localStart, b, 0, 4);
                    localStart += 4;
                    Integer id = PacketUtil.bytesToInt(b);

                    b = new byte[2];
                    System.arraycopy(this.buffer, localStart, b, 0, 2);
                    localStart += 2;
                    Short shortLen = PacketUtil.bytesToShort(b);

                    b = new byte[shortLen.shortValue()];
                    System.arraycopy(this.buffer, localStart, b, 0, shortLen.shortValue());
                    localStart += shortLen.shortValue();

                    String name = new String(b);
                    if (name.endsWith("\u0000")) {
                        name = name.substring(0, name.length() - 1);
                    }

                    map.put(id, name);
                    i = i + 1;
                }
            }
        } catch (Exception localException) {
            errCode[0] = ImCodes.ERROR_414;
            map.clear();
        }
    }

    public void parseResult(Integer[] errCode) {
        try {
            byte[] b = new byte[4];
            System.arraycopy(this.buffer, 0, b, 0, 4);
            errCode[0] = PacketUtil.bytesToInt(b);
        } catch (Exception localException) {
            errCode[0] = ImCodes.ERROR_414;
        }
    }

    public void parseMemberList(Integer[] groupId, Integer[] groupExtra,
                                String[] groupName, String[] idcId,
                                ArrayList<MemberInfo> members) {
        try {
            int localStart = 0;
            byte[] b = new byte[4];
            System.arraycopy(this.buffer, localStart, b, 0, 4);
            localStart += 4;
            groupId[0] = PacketUtil.bytesToInt(b);

            System.arraycopy(this.buffer, localStart, b, 0, 4);
            localStart += 4;
            Integer memberCount = PacketUtil.bytesToInt(b);

            System.arraycopy(this.buffer, localStart, b, 0, 4);
            localStart += 4;
            groupExtra[0] = PacketUtil.bytesToInt(b);

            b = new byte[2];
            System.arraycopy(this.buffer, localStart, b, 0, 2);
            localStart += 2;
            Short shortLen = PacketUtil.bytesToShort(b);

            b = new byte[shortLen.shortValue()];
            System.arraycopy(this.buffer, localStart, b, 0, shortLen.shortValue());
            localStart += shortLen.shortValue();
            groupName[0] = new String(b);
            if (groupName[0].endsWith("\u0000")) {
                groupName[0] = groupName[0].substring(0, groupName[0].length() - 1);
            }

            b = new byte[2];
            System.arraycopy(this.buffer, localStart, b, 0, 2);
            localStart += 2;
            shortLen = PacketUtil.bytesToShort(b);

            b = new byte[shortLen.shortValue()];
            System.arraycopy(this.buffer, localStart, b, 0, shortLen.shortValue());
            localStart += shortLen.shortValue();
            idcId[0] = new String(b);
            if (idcId[0].endsWith("\u0000")) {
                idcId[0] = idcId[0].substring(0, idcId[0].length() - 1);
            }

            for (int i = 0; i < memberCount; i++) {
                MemberInfo gm = new MemberInfo();

                b = new byte[4];
                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                Integer idValue = PacketUtil.bytesToInt(b);
                gm.userId = idValue.toString();

                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                Integer numberValue = PacketUtil.bytesToInt(b);
                gm.type = numberValue.toString();

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen);
                localStart += shortLen.shortValue();
                String idc = new String(b);
                if (idc.endsWith("\u0000")) {
                    idc = idc.substring(0, idc.length() - 1);
                }
                gm.userName = idc;

                b = new byte[4];
                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                Integer stateValue = PacketUtil.bytesToInt(b);
                gm.domainId = stateValue.intValue();

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen);
                localStart += shortLen.shortValue();
                String ip = new String(b);
                if (ip.endsWith("\u0000")) {
                    ip = ip.substring(0, ip.length() - 1);
                }
                gm.domain = ip;

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen);
                localStart += shortLen.shortValue();
                String caps = new String(b);
                if (caps.endsWith("\u0000")) {
                    caps = caps.substring(0, caps.length() - 1);
                }
                gm.node = caps;
                members.add(gm);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public void parseMemberListStatus(Integer[] groupId, Integer[] groupExtra, String[] groupName, String[] idcId, ArrayList<MemberInfo> members, Integer[] errCode) {
        try {
            int localStart = 0;
            byte[] b = new byte[4];
            System.arraycopy(this.buffer, localStart, b, 0, 4);
            localStart += 4;
            errCode[0] = PacketUtil.bytesToInt(b);
            if (errCode[0] == 0) {
                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                groupId[0] = PacketUtil.bytesToInt(b);

                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                Integer memberCount = PacketUtil.bytesToInt(b);

                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                groupExtra[0] = PacketUtil.bytesToInt(b);

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                Short shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen.shortValue());
                localStart += shortLen.shortValue();
                groupName[0] = new String(b);
                if (groupName[0].endsWith("\u0000")) {
                    groupName[0] = groupName[0].substring(0, groupName[0].length() - 1);
                }

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen.shortValue());
                localStart += shortLen.shortValue();
                idcId[0] = new String(b);
                if (idcId[0].endsWith("\u0000")) {
                    idcId[0] = idcId[0].substring(0, idcId[0].length() - 1);
                }

                for (int i = 0; i < memberCount; i++) {
                    MemberInfo gm = new MemberInfo();

                    b = new byte[4];
                    System.arraycopy(this.buffer, localStart, b, 0, 4);
                    localStart += 4;
                    Integer idValue = PacketUtil.bytesToInt(b);
                    gm.userId = idValue.toString();

                    System.arraycopy(this.buffer, localStart, b, 0, 4);
                    localStart += 4;
                    Integer numberValue = PacketUtil.bytesToInt(b);
                    gm.type = numberValue.toString();

                    b = new byte[2];
                    System.arraycopy(this.buffer, localStart, b, 0, 2);
                    localStart += 2;
                    shortLen = PacketUtil.bytesToShort(b);

                    b = new byte[shortLen.shortValue()];
                    System.arraycopy(this.buffer, localStart, b, 0, shortLen);
                    localStart += shortLen.shortValue();
                    String idc = new String(b);
                    if (idc.endsWith("\u0000")) {
                        idc = idc.substring(0, idc.length() - 1);
                    }
                    gm.userName = idc;

                    b = new byte[4];
                    System.arraycopy(this.buffer, localStart, b, 0, 4);
                    localStart += 4;
                    Integer stateValue = PacketUtil.bytesToInt(b);
                    gm.domainId = stateValue.intValue();

                    b = new byte[2];
                    System.arraycopy(this.buffer, localStart, b, 0, 2);
                    localStart += 2;
                    shortLen = PacketUtil.bytesToShort(b);

                    b = new byte[shortLen.shortValue()];
                    System.arraycopy(this.buffer, localStart, b, 0, shortLen);
                    localStart += shortLen.shortValue();
                    String ip = new String(b);
                    if (ip.endsWith("\u0000")) {
                        ip = ip.substring(0, ip.length() - 1);
                    }
                    gm.domain = ip;

                    b = new byte[2];
                    System.arraycopy(this.buffer, localStart, b, 0, 2);
                    localStart += 2;
                    shortLen = PacketUtil.bytesToShort(b);

                    b = new byte[shortLen.shortValue()];
                    System.arraycopy(this.buffer, localStart, b, 0, shortLen);
                    localStart += shortLen.shortValue();
                    String caps = new String(b);
                    if (caps.endsWith("\u0000")) {
                        caps = caps.substring(0, caps.length() - 1);
                    }
                    gm.node = caps;
                    members.add(gm);
                }
            } else {
                groupId[0] = Integer.valueOf(0);
                groupExtra[0] = Integer.valueOf(0);
                groupName[0] = null;
                idcId[0] = null;
                members.clear();
            }
        } catch (Exception localException) {
            errCode[0] = ImCodes.ERROR_414;
        }
    }

    public void parseRegister(Integer[] realTimeId, Integer[] nickId, String[] account, String[] idcId, Integer[] errCode) {
        try {
            int localStart = 0;
            byte[] b = new byte[4];
            System.arraycopy(this.buffer, localStart, b, 0, 4);
            localStart += 4;
            errCode[0] = PacketUtil.bytesToInt(b);
            if (errCode[0] == 0) {
                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                realTimeId[0] = PacketUtil.bytesToInt(b);
                Log.i(TAG, "parse_OnRegister: " + realTimeId[0]);

                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                nickId[0] = PacketUtil.bytesToInt(b);

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                Short shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen.shortValue());
                localStart += shortLen.shortValue();

                account[0] = new String(b);
                if (account[0].endsWith("\u0000")) {
                    account[0] = account[0].substring(0, account[0].length() - 1);
                }

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen.shortValue());
                localStart += shortLen.shortValue();
                idcId[0] = new String(b);
                if (idcId[0].endsWith("\u0000")) {
                    idcId[0] = idcId[0].substring(0, idcId[0].length() - 1);
                }
            }
        } catch (Exception localException) {
            realTimeId[0] = Integer.valueOf(0);
            nickId[0] = Integer.valueOf(0);
            account[0] = null;
            idcId[0] = null;
            errCode[0] = ImCodes.ERROR_414;
        }
    }

    public void parseSenderInfo(Integer[] realtimeId, String[] nickString, String[] account, Integer[] nickId, Integer[] errCode) {
        try {
            int localStart = 0;
            byte[] b = new byte[4];

            System.arraycopy(this.buffer, localStart, b, 0, 4);
            localStart += 4;
            errCode[0] = PacketUtil.bytesToInt(b);
            if (errCode[0] == 0) {
                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                realtimeId[0] = PacketUtil.bytesToInt(b);

                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                Integer s = PacketUtil.bytesToInt(b);

                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                nickId[0] = PacketUtil.bytesToInt(b);

                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                Short shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen.shortValue());
                localStart += shortLen.shortValue();
                account[0] = new String(b);
                if (account[0].endsWith("\u0000")) {
                    account[0] = account[0].substring(0, account[0].length() - 1);
                }

                b = new byte[4];
                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                PacketUtil.bytesToInt(b);

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen.shortValue());
                localStart += shortLen.shortValue();
                String nick = new String(b);
                if (nick.endsWith("\u0000")) {
                    nick = nick.substring(0, nick.length() - 1);
                }

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen.shortValue());
                localStart += shortLen.shortValue();
                String idcId = new String(b);
                if (idcId.endsWith("\u0000")) {
                    idcId = idcId.substring(0, idcId.length() - 1);
                }

                nickString[0] = s.toString() + ":" + account[0] + "@" + idcId + "." + nick;
            } else {
                realtimeId[0] = Integer.valueOf(0);
                nickString[0] = null;
                account[0] = null;
                nickId[0] = Integer.valueOf(0);
            }
        } catch (Exception localException) {
            errCode[0] = ImCodes.ERROR_414;
        }
    }

    public void readString(String[] sOut) {
        try {
            byte[] b = new byte[this.length];
            System.arraycopy(this.buffer, 0, b, 0, this.length);
            sOut[0] = new String(b);
        } catch (Exception localException) {
            sOut[0] = null;
        }
    }

    public void parseGroupId(String[] groupId, Integer[] errCode) {
        try {
            int localStart = 0;
            byte[] b = new byte[4];
            System.arraycopy(this.buffer, localStart, b, 0, 4);
            localStart += 4;
            errCode[0] = PacketUtil.bytesToInt(b);
            if (errCode[0] == 0) {
                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                Integer localGroupId = PacketUtil.bytesToInt(b);

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                Short shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen.shortValue());
                localStart += shortLen.shortValue();
                String nick = new String(b);
                if (nick.endsWith("\u0000")) {
                    nick = nick.substring(0, nick.length() - 1);
                }

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen.shortValue());
                localStart += shortLen.shortValue();
                String idcId = new String(b);
                if (idcId.endsWith("\u0000")) {
                    idcId = idcId.substring(0, idcId.length() - 1);
                }

                groupId[0] = "g:" + localGroupId.toString() + "@" + idcId + "." + nick;
            } else {
                groupId[0] = null;
            }
        } catch (Exception localException) {
            errCode[0] = ImCodes.ERROR_414;
            groupId[0] = null;
        }
    }

    public void readText(String[] code, String[] imsg) {
        try {
            byte[] b = new byte[this.length];
            System.arraycopy(this.buffer, 0, b, 0, this.length);
            imsg[0] = new String(b);
        } catch (Exception localException) {
            imsg[0] = null;
        }
    }

    public void parseAddress(String[] consNick, String[] consNickNum, String[] account, int[] errCode) {
        try {
            int localStart = 0;
            byte[] b = new byte[4];
            System.arraycopy(this.buffer, localStart, b, 0, 4);
            localStart += 4;
            if (PacketUtil.bytesToInt(b) == 0) {
                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                consNick[0] = Integer.valueOf(PacketUtil.bytesToInt(b)).toString();

                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                Integer port = PacketUtil.bytesToInt(b);

                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                errCode[0] = PacketUtil.bytesToInt(b);

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                short shortLen = PacketUtil.bytesToShort(b);
                b = new byte[shortLen];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen);
                localStart += shortLen;
                account[0] = new String(b);
                if (account[0].endsWith("\u0000")) {
                    account[0] = account[0].substring(0, account[0].length() - 1);
                }

                b = new byte[4];
                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                PacketUtil.bytesToInt(b);

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen);
                localStart += shortLen;
                String nick = new String(b);
                if (nick.endsWith("\u0000")) {
                    nick = nick.substring(0, nick.length() - 1);
                }

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen);
                String idcId = new String(b);
                if (idcId.endsWith("\u0000")) {
                    idcId = idcId.substring(0, idcId.length() - 1);
                }

                consNickNum[0] = port.toString() + ":" + account[0] + "@" + idcId + "." + nick;
            } else {
                consNick[0] = null;
                consNickNum[0] = null;
                account[0] = null;
                errCode[0] = -1;
            }
        } catch (Exception localException) {
            consNick[0] = null;
            consNickNum[0] = null;
            account[0] = null;
            errCode[0] = -1;
        }
    }

    public void parseCode(Integer[] errCode) {
        try {
            byte[] b = new byte[4];
            System.arraycopy(this.buffer, 0, b, 0, 4);
            errCode[0] = PacketUtil.bytesToInt(b);
        } catch (Exception localException) {
            errCode[0] = ImCodes.ERROR_414;
        }
    }
}
