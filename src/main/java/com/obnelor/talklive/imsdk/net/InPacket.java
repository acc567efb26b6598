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

    public void parseDomainList(IdNameMap map, Integer[] errCode) {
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

    public void parseMemberList(Integer[] groupId, Integer[] domainId,
                                String[] domain, String[] idcId,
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
            domainId[0] = PacketUtil.bytesToInt(b);

            b = new byte[2];
            System.arraycopy(this.buffer, localStart, b, 0, 2);
            localStart += 2;
            Short shortLen = PacketUtil.bytesToShort(b);

            b = new byte[shortLen.shortValue()];
            System.arraycopy(this.buffer, localStart, b, 0, shortLen.shortValue());
            localStart += shortLen.shortValue();
            domain[0] = new String(b);
            if (domain[0].endsWith("\u0000")) {
                domain[0] = domain[0].substring(0, domain[0].length() - 1);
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
                Integer typeValue = PacketUtil.bytesToInt(b);
                gm.type = typeValue.toString();

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen);
                localStart += shortLen.shortValue();
                String userName = new String(b);
                if (userName.endsWith("\u0000")) {
                    userName = userName.substring(0, userName.length() - 1);
                }
                gm.userName = userName;

                b = new byte[4];
                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                Integer domainIdValue = PacketUtil.bytesToInt(b);
                gm.domainId = domainIdValue.intValue();

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen);
                localStart += shortLen.shortValue();
                String memberDomain = new String(b);
                if (memberDomain.endsWith("\u0000")) {
                    memberDomain = memberDomain.substring(0, memberDomain.length() - 1);
                }
                gm.domain = memberDomain;

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen);
                localStart += shortLen.shortValue();
                String node = new String(b);
                if (node.endsWith("\u0000")) {
                    node = node.substring(0, node.length() - 1);
                }
                gm.node = node;
                members.add(gm);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public void parseMemberListStatus(Integer[] groupId, Integer[] domainId, String[] domain, String[] idcId, ArrayList<MemberInfo> members, Integer[] errCode) {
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
                domainId[0] = PacketUtil.bytesToInt(b);

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                Short shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen.shortValue());
                localStart += shortLen.shortValue();
                domain[0] = new String(b);
                if (domain[0].endsWith("\u0000")) {
                    domain[0] = domain[0].substring(0, domain[0].length() - 1);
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
                    Integer typeValue = PacketUtil.bytesToInt(b);
                    gm.type = typeValue.toString();

                    b = new byte[2];
                    System.arraycopy(this.buffer, localStart, b, 0, 2);
                    localStart += 2;
                    shortLen = PacketUtil.bytesToShort(b);

                    b = new byte[shortLen.shortValue()];
                    System.arraycopy(this.buffer, localStart, b, 0, shortLen);
                    localStart += shortLen.shortValue();
                    String userName = new String(b);
                    if (userName.endsWith("\u0000")) {
                        userName = userName.substring(0, userName.length() - 1);
                    }
                    gm.userName = userName;

                    b = new byte[4];
                    System.arraycopy(this.buffer, localStart, b, 0, 4);
                    localStart += 4;
                    Integer domainIdValue = PacketUtil.bytesToInt(b);
                    gm.domainId = domainIdValue.intValue();

                    b = new byte[2];
                    System.arraycopy(this.buffer, localStart, b, 0, 2);
                    localStart += 2;
                    shortLen = PacketUtil.bytesToShort(b);

                    b = new byte[shortLen.shortValue()];
                    System.arraycopy(this.buffer, localStart, b, 0, shortLen);
                    localStart += shortLen.shortValue();
                    String memberDomain = new String(b);
                    if (memberDomain.endsWith("\u0000")) {
                        memberDomain = memberDomain.substring(0, memberDomain.length() - 1);
                    }
                    gm.domain = memberDomain;

                    b = new byte[2];
                    System.arraycopy(this.buffer, localStart, b, 0, 2);
                    localStart += 2;
                    shortLen = PacketUtil.bytesToShort(b);

                    b = new byte[shortLen.shortValue()];
                    System.arraycopy(this.buffer, localStart, b, 0, shortLen);
                    localStart += shortLen.shortValue();
                    String node = new String(b);
                    if (node.endsWith("\u0000")) {
                        node = node.substring(0, node.length() - 1);
                    }
                    gm.node = node;
                    members.add(gm);
                }
            } else {
                groupId[0] = Integer.valueOf(0);
                domainId[0] = Integer.valueOf(0);
                domain[0] = null;
                idcId[0] = null;
                members.clear();
            }
        } catch (Exception localException) {
            errCode[0] = ImCodes.ERROR_414;
        }
    }

    public void parseRegister(Integer[] userId, Integer[] domainId, String[] domain, String[] idcId, Integer[] errCode) {
        try {
            int localStart = 0;
            byte[] b = new byte[4];
            System.arraycopy(this.buffer, localStart, b, 0, 4);
            localStart += 4;
            errCode[0] = PacketUtil.bytesToInt(b);
            if (errCode[0] == 0) {
                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                userId[0] = PacketUtil.bytesToInt(b);
                Log.i(TAG, "parse_OnRegister: " + userId[0]);

                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                domainId[0] = PacketUtil.bytesToInt(b);

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                Short shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen.shortValue());
                localStart += shortLen.shortValue();

                domain[0] = new String(b);
                if (domain[0].endsWith("\u0000")) {
                    domain[0] = domain[0].substring(0, domain[0].length() - 1);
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
            userId[0] = Integer.valueOf(0);
            domainId[0] = Integer.valueOf(0);
            domain[0] = null;
            idcId[0] = null;
            errCode[0] = ImCodes.ERROR_414;
        }
    }

    public void parseSenderInfo(Integer[] groupId, String[] account, String[] userName, Integer[] type, Integer[] errCode) {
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
                Integer userId = PacketUtil.bytesToInt(b);

                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                type[0] = PacketUtil.bytesToInt(b);

                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                Short shortLen = PacketUtil.bytesToShort(b);

                b = new byte[shortLen.shortValue()];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen.shortValue());
                localStart += shortLen.shortValue();
                userName[0] = new String(b);
                if (userName[0].endsWith("\u0000")) {
                    userName[0] = userName[0].substring(0, userName[0].length() - 1);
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
                String domain = new String(b);
                if (domain.endsWith("\u0000")) {
                    domain = domain.substring(0, domain.length() - 1);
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

                account[0] = userId.toString() + ":" + userName[0] + "@" + idcId + "." + domain;
            } else {
                groupId[0] = Integer.valueOf(0);
                account[0] = null;
                userName[0] = null;
                type[0] = Integer.valueOf(0);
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
                String domain = new String(b);
                if (domain.endsWith("\u0000")) {
                    domain = domain.substring(0, domain.length() - 1);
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

                groupId[0] = "g:" + localGroupId.toString() + "@" + idcId + "." + domain;
            } else {
                groupId[0] = null;
            }
        } catch (Exception localException) {
            errCode[0] = ImCodes.ERROR_414;
            groupId[0] = null;
        }
    }

    public void readText(String[] sender, String[] message) {
        try {
            byte[] b = new byte[this.length];
            System.arraycopy(this.buffer, 0, b, 0, this.length);
            message[0] = new String(b);
        } catch (Exception localException) {
            message[0] = null;
        }
    }

    public void parseAddress(String[] groupId, String[] account, String[] userName, int[] type) {
        try {
            int localStart = 0;
            byte[] b = new byte[4];
            System.arraycopy(this.buffer, localStart, b, 0, 4);
            localStart += 4;
            if (PacketUtil.bytesToInt(b) == 0) {
                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                groupId[0] = Integer.valueOf(PacketUtil.bytesToInt(b)).toString();

                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                Integer userId = PacketUtil.bytesToInt(b);

                System.arraycopy(this.buffer, localStart, b, 0, 4);
                localStart += 4;
                type[0] = PacketUtil.bytesToInt(b);

                b = new byte[2];
                System.arraycopy(this.buffer, localStart, b, 0, 2);
                localStart += 2;
                short shortLen = PacketUtil.bytesToShort(b);
                b = new byte[shortLen];
                System.arraycopy(this.buffer, localStart, b, 0, shortLen);
                localStart += shortLen;
                userName[0] = new String(b);
                if (userName[0].endsWith("\u0000")) {
                    userName[0] = userName[0].substring(0, userName[0].length() - 1);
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
                String domain = new String(b);
                if (domain.endsWith("\u0000")) {
                    domain = domain.substring(0, domain.length() - 1);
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

                account[0] = userId.toString() + ":" + userName[0] + "@" + idcId + "." + domain;
            } else {
                groupId[0] = null;
                account[0] = null;
                userName[0] = null;
                type[0] = -1;
            }
        } catch (Exception localException) {
            groupId[0] = null;
            account[0] = null;
            userName[0] = null;
            type[0] = -1;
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
