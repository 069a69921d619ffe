/* Plain stand-in for the RongCloud IM client types the app names (see io.rong.imkit.RongIM). */
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        /**
         * This is the only value here, while RongCloud defines many codes.
         */
        UNKNOWN
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
