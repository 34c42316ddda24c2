/*
 * Tags for EventMessage: the download request and permission result, then the download states.
 */
package com.brimenex.sific.common.version.eventbus;

public enum EventType {

    START_DOWNLOAD_APK,
    REQUEST_PERMISSION,

    UPDATE_DOWNLOAD_START,
    UPDATE_DOWNLOAD_PROGRESS,
    UPDATE_DOWNLOAD_COMPLETE,
    UPDATE_DOWNLOAD_FAIL
}
