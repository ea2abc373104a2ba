/*
 * Callback that an activity implements to act on a notification the user asked to delete.
 */
package shek.sports.manager.Interface;

import shek.sports.manager.Model.Notification;

public interface NotificationDetailsInterface {

    void onDeleteNotification(Notification notificationOBJ);
}
