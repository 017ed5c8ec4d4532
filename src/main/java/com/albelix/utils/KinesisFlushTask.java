/*
 * Uploads every record the given Kinesis recorder has saved, on an AsyncTask background thread;
 * client errors and null pointers are swallowed, so a failed flush reports nothing to the caller.
 */
package com.albelix.utils;

import android.os.AsyncTask;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;

public final class KinesisFlushTask extends AsyncTask<Void, Void, Void> {

    public final KinesisRecorder recorder;

    public KinesisFlushTask(KinesisRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            recorder.submitAllRecords();
        } catch (AmazonClientException | NullPointerException ignored) {
        }
        return null;
    }
}
