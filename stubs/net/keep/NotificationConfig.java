package net.keep;

/**
 * Stand-in for the keep-alive SDK's notification settings; only the type is named.
 */
public class NotificationConfig {
}
