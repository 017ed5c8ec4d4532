// Stand-in for com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder
// (com.amazonaws:aws-android-sdk-kinesis, not served). Records are kept on disk, one file per
// stream under the recorder's directory, as the real recorder does; submitting them needs the
// Kinesis service, which a stand-in can't reach, so submitAllRecords keeps them. Only the members
// the app calls.
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

/** Stand-in for KinesisRecorder: saves records per stream in its directory. */
public class KinesisRecorder {

    private final File directory;
    private final Regions region;
    private final AWSCredentialsProvider credentialsProvider;

    public KinesisRecorder(File directory, Regions region, AWSCredentialsProvider credentialsProvider) {
        if (directory == null || region == null || credentialsProvider == null) {
            throw new IllegalArgumentException("directory, region and credentialsProvider must be set");
        }
        this.directory = directory;
        this.region = region;
        this.credentialsProvider = credentialsProvider;
    }

    /** Appends the record (Base64, one line) to the stream's file. */
    public synchronized void saveRecord(byte[] data, String streamName) {
        if (data == null || streamName == null) {
            throw new IllegalArgumentException("data and streamName must be set");
        }
        directory.mkdirs();
        File file = new File(directory, "kinesis_" + streamName.replaceAll("[^A-Za-z0-9_.-]", "_"));
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(Base64.getEncoder().encode(data));
            out.write('\n');
        } catch (IOException e) {
            throw new IllegalStateException("Could not save the record", e);
        }
    }

    /** The Kinesis service can't be reached from the stand-in: the saved records stay on disk. */
    public synchronized void submitAllRecords() {
    }

    /** Bytes the saved records take on disk. */
    public synchronized long getDiskBytesUsed() {
        long total = 0;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith("kinesis_")) {
                    total += f.length();
                }
            }
        }
        return total;
    }
}
