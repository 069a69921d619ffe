/* Stand-in for QBadgeView's Badge (not served by any registry): the number shown on a view. */
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeNumber(int number);
}
