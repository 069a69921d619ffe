/* Backend stand-in (see Backend): the head's profile, password, card number and the About page. */
package backend;

class PersonRoutes {

    static void register(final Backend backend) {
    }
}
