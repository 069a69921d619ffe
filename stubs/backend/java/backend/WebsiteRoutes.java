/* Backend stand-in (see Backend): the nursery website. */
package backend;

class WebsiteRoutes {

    static void register(final Backend backend) {
    }
}
