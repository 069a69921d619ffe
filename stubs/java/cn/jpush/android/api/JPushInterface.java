/* Plain stand-in for the JPush client (a push service that can't be had here): keeps the default builder. */
package cn.jpush.android.api;

public class JPushInterface {
    private static BasicPushNotificationBuilder defaultBuilder;

    /**
     * The builder is only stored and never read here. In the JPush client it sets how the
     * notifications it shows look.
     */
    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }
}
