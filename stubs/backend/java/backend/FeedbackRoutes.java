/* Backend stand-in (see Backend): parents' feedback. */
package backend;

class FeedbackRoutes {

    static void register(final Backend backend) {
    }
}
