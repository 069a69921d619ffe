/* Backend stand-in (see Backend): teacher and child attendance. */
package backend;

class AttendanceRoutes {

    static void register(final Backend backend) {
    }
}
