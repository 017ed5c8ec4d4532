// Branches and members of src/main/java/com/albelix/fcm/MFFcmMessagingService.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 436-450
            // A notification flagged for the side channel is handed to the SideChannel handler,
            // and any directly posted notification with that id is cancelled. Otherwise it is
            // posted directly.
            if (notification.extras != null && notification.extras.getBoolean("android.support.useSideChannel")) {
                SideChannelTask sideChannelTask = new SideChannelTask(getPackageName(), notificationId, notification);
                // The lock lets only one SideChannel be created across threads.
                synchronized (NotificationManagerHelper.sideChannelLock) {
                    if (NotificationManagerHelper.sideChannel == null)
                        NotificationManagerHelper.sideChannel = new SideChannel(getApplicationContext());
                    NotificationManagerHelper.sideChannel.handler.obtainMessage(0, sideChannelTask).sendToTarget();
                }
                notificationManager.manager.cancel(null, notificationId);
            } else {
                notificationManager.manager.notify(null, notificationId, notification);
            }
