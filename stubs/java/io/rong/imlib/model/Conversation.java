/* Plain stand-in for the RongCloud conversation types (see io.rong.imkit.RongIM). */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * Only six types, with no numeric value, unlike RongCloud's enum.
         */
        PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), SYSTEM("system"),
        PUBLIC_SERVICE("public_service"), APP_PUBLIC_SERVICE("app_public_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
