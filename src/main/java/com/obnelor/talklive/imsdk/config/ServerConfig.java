/*
 * Holds process-wide server settings in mutable static fields and builds plain HTTP URLs from them
 * at call time. Several accessor pairs write the same field: getLocalIp/setLocalIp and
 * getServerHost/setServerHost share serverHost, getPort/setPort and getServerPort/setServerPort
 * share serverPort, and setDomain and setApiHost both write apiHost. Hosts must therefore be set
 * before a URL is built, and the last setter called on a shared field wins.
 */
package com.obnelor.talklive.imsdk.config;

public class ServerConfig
{
  public static final String APP_ID = "";
  public static final String APP_KEY = "";
  public static final String APP_SECRET = "";
  public static final String SDK_VERSION = "2.2";
  public static final String CHANNEL_ID = "";
  public static final String CHANNEL_KEY = "";
  /**
   * The default is the four-letter text "null", not a null reference, so a test against null does
   * not detect an unset token.
   */
  public static String token = "null";
  public static String serverHost = "";
  public static int serverPort = 5080;
  public static String docServerHost = "";
  public static String apiHost = "";

  public static String getServerHost()
  {
    return serverHost;
  }

  public static void setServerPort(int port)
  {
    serverPort = port;
  }

  public static void setServerHost(String host)
  {
    serverHost = host;
  }

  public static int getServerPort()
  {
    return serverPort;
  }

  public static void setToken(String value)
  {
    token = value;
  }

  public static String getToken()
  {
    return token;
  }

  public static void setApiHost(String host)
  {
    apiHost = host;
  }

  public static String getApiHost()
  {
    return apiHost;
  }

  public static void setDocServerHost(String host)
  {
    docServerHost = host;
  }

  public static String getDocServerHost()
  {
    return docServerHost;
  }

  public static String getDocServerUrl()
  {
    // The host is read on each call, so a later setDocServerHost changes the URL this returns.
    return "http://" + getDocServerHost() + "/live/GetDocServer";
  }

  public static String getApiBaseUrl()
  {
    // The log-upload and timestamp URLs append their paths to this, so apiHost should carry no
    // trailing slash or the result gets a double slash.
    return "http://" + getApiHost();
  }

  public static String getLogUploadUrl()
  {
    return getApiBaseUrl() + "/live/LogUpload";
  }

  public static String getTimestampUrl()
  {
    return getApiBaseUrl() + "/live/get_timestamp";
  }

  // IM socket address, from the GetDocServer reply
  public static String getLocalIp()
  {
    return serverHost;
  }

  public static void setLocalIp(String host)
  {
    // Writes serverHost, so getServerHost returns the same value afterwards.
    serverHost = host;
  }

  public static int getPort()
  {
    return serverPort;
  }

  public static void setPort(int port)
  {
    // Writes serverPort, the same field setServerPort writes.
    serverPort = port;
  }

  // The value given to IMHelper.init: the subject of the VerificationKey. The doc server's host is
  // docServerHost, set by the app.
  private static String proxyHost = "";

  public static String getProxyHost()
  {
    return proxyHost;
  }

  public static void setProxyHost(String host)
  {
    proxyHost = host;
  }

  // API domain: serves get_timestamp and LogUpload
  public static void setDomain(String domain)
  {
    // Same field as setApiHost; whichever of the two is called last decides the API URLs.
    apiHost = domain;
  }
}
