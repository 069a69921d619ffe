/* Plain stand-in for the RongCloud message body (see io.rong.imkit.RongIM). */
package io.rong.imlib.model;

public abstract class MessageContent {
}
