/*
 * Integer constants for the IM protocol: command codes matched against the command field of an
 * incoming packet, negative error codes, connection states and the success status. PacketParser
 * switches on the CMD_ values it handles and treats any result other than 0 as failure.
 */
package com.obnelor.talklive.imsdk.net;

public class ImCodes
{
  /**
   * PacketParser handles 2016105 to 2016108 from this block when they arrive; the CMD_REQ_ codes
   * 2016100 to 2016104 are not matched there. CMD_FETCH_AG_INFO (2016108) is listed ahead of
   * 2016106, so the values are not in declaration order.
   */
  public static final int CMD_REQ_REGISTER = 2016100;
  public static final int CMD_REQ_UNREGISTER = 2016101;
  public static final int CMD_REQ_REGISTER_FORCE = 2016102;
  public static final int CMD_REQ_JOIN_GROUP = 2016103;
  public static final int CMD_REQ_LEAVE_GROUP = 2016104;
  public static final int CMD_FETCH_AG_INFO = 2016108;
  public static final int CMD_GROUP_MESSAGE = 2016106;
  public static final int CMD_GROUP_USER_LIST = 2016209;
  public static final int CMD_HEARTBEAT = 2016107;
  /**
   * PacketParser handles each code in this 2016200 to 2016209 block; 2016207 and 2016208 have no
   * constant here.
   */
  public static final int CMD_JOIN_GROUP = 2016202;
  public static final int CMD_LEAVE_GROUP = 2016203;
  public static final int CMD_MESSAGE = 2016105;
  public static final int CMD_REGISTER = 2016200;
  public static final int CMD_SERVER_NOTIFICATION = 2016206;
  public static final int CMD_UNREGISTER = 2016201;
  public static final int CMD_USER_JOIN_GROUP = 2016204;
  public static final int CMD_USER_LEAVE_GROUP = 2016205;
  /**
   * Errors are negative, so none can equal STATUS_SUCCESS (0).
   */
  public static final int ERROR_400 = -400;
  public static final int ERROR_401 = -401;
  public static final int ERROR_402 = -402;
  public static final int ERROR_403 = -403;
  public static final int ERROR_404 = -404;
  public static final int ERROR_405 = -405;
  public static final int ERROR_406 = -406;
  public static final int ERROR_407 = -407;
  public static final int ERROR_408 = -408;
  public static final int ERROR_409 = -409;
  public static final int ERROR_410 = -410;
  public static final int ERROR_411 = -411;
  public static final int ERROR_412 = -412;
  public static final int ERROR_413 = -413;
  public static final int ERROR_414 = -414;
  public static final int ERROR_415 = -415;
  public static final int ERROR_417 = -417;
  public static final int ERROR_418 = -418;
  public static final int ERROR_419 = -419;
  public static final int ERROR_420 = -420;
  /**
   * States rise 0, 1, 2 from idle to connected to authed; STATE_IDLE and STATUS_SUCCESS share the
   * value 0, so the two groups should not be compared with each other.
   */
  public static final int STATE_AUTHED = 2;
  public static final int STATE_CONNECTED = 1;
  public static final int STATE_IDLE = 0;
  public static final int STATUS_SUCCESS = 0;
}
