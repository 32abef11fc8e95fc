package com.hc.friendtrack.event;

/**
 * Posted when WeChat reports a finished payment; the server's order status decides the rest.
 */
public class PaySuccessEvent {
}
