/* Backend stand-in (see Backend): the contact list. */
package backend;

class ContactRoutes {

    static void register(final Backend backend) {
    }
}
