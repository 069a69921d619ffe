/* Backend stand-in (see Backend): leave requests. */
package backend;

class LeaveRoutes {

    static void register(final Backend backend) {
    }
}
