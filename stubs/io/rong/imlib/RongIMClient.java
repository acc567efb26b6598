// Stand-in for RongCloud IMLib (not served by any registry): there is no IM server here, so the
// client never connects; connect answers onError(ErrorCode.RC_NET_UNAVAILABLE).
package io.rong.imlib;

public class RongIMClient {

    private RongIMClient() {
    }

    /** Why a call failed. */
    public enum ErrorCode {
        /** The IM server cannot be reached: the stand-in's answer to every connect. */
        RC_NET_UNAVAILABLE,
        UNKNOWN
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED,
            CONNECTING,
            DISCONNECTED,
            NETWORK_UNAVAILABLE,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    /** Answer to a connect: exactly one of the three methods is called, on the main thread. */
    public abstract static class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
