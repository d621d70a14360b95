// Stand-in for OneSignal push: a received notification, handed to NotificationExtenderService.
package com.onesignal;

public class OSNotificationReceivedResult {
}
