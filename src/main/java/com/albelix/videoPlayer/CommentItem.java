package com.albelix.videoPlayer;

import java.util.Date;

/**
 * One row of the live comments list. A comment typed here is shown at once and stays pending
 * until the server confirms it; comments loaded from or pushed by the server are not pending.
 */
public class CommentItem {

    public String id;
    public String text;
    public String userName;
    public Date createdAt = new Date();
    public boolean pending = true;
    /** Written by this member on this device. */
    public boolean isOwn;
}
