/* Backend stand-in (see Backend): posts, labels, classes, likes, comments and publishing. */
package backend;

class FeedRoutes {

    static void register(final Backend backend) {
    }
}
