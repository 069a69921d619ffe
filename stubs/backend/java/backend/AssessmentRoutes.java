/* Backend stand-in (see Backend): assessment tasks, scores, statistics, reports, personal tasks and daily assessment. */
package backend;

class AssessmentRoutes {

    static void register(final Backend backend) {
    }
}
