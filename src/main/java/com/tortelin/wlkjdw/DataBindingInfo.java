/*
 * Declares an empty public class with no fields or methods.
 */
package com.tortelin.wlkjdw;

public class DataBindingInfo {
}
