// Stand-in for RongCloud IMLib (not served by any registry): the types the app's callbacks take;
// io.rong.imkit.RongIM holds the connection state.
package io.rong.imlib;

public class RongIMClient {

    private RongIMClient() {
    }

    /** Why a call failed. */
    public enum ErrorCode {
        /** The IM server cannot be reached (never sent here: the stand-in needs no server). */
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
