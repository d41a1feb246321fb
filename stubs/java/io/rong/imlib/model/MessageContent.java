/* Stand-in for the RongCloud IM kit 2.x: the content of a message. */
package io.rong.imlib.model;

public abstract class MessageContent {
}
