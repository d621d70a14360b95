/*
 * A OneSignal notification extender whose onNotificationProcessing returns false for every
 * notification, so OneSignal displays each one as usual.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class NotificationExtenderBareBonesExample extends NotificationExtenderService {
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        return false;
    }
}
