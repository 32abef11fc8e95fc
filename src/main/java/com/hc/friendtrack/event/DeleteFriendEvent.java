package com.hc.friendtrack.event;

/**
 * Posted when a friend has been deleted.
 */
public class DeleteFriendEvent {
}
