package com.hc.friendtrack.event;

/**
 * Posted when I have accepted a friend request: the new friend belongs in the care list.
 */
public class AcceptFriendEvent {
}
