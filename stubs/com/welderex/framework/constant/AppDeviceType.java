package com.welderex.framework.constant;

/**
 * Stand-in for the maker's framework constant, which cannot be had here.
 */
public enum AppDeviceType {
    DEVICE_TYPE_PHONE
}
