/*
 * Creates a uniquely named empty JPEG file in the shared public Pictures directory and returns its
 * file Uri, and copies one file onto another through NIO channels. Both methods catch I/O failures
 * and print the stack trace rather than throwing.
 */
package com.hikvision.mylibrary.ui.captureutils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class PhotoUtil {

    /**
     * Returns null when the file cannot be made, e.g. storage unavailable or not writable.
     */
    public static Uri createImageFile() {
        String timeStamp = System.currentTimeMillis() + "";
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image;
        try {
            // createTempFile adds a random part between prefix and suffix and creates the empty
            // file, giving names like JPEG_<millis>_<random>.jpg, so two calls in the same
            // millisecond still get distinct files.
            image = File.createTempFile(
                    imageFileName,
                    ".jpg",
                    storageDir
            );
        } catch (IOException e){
            e.printStackTrace();
            image = null;
        }
        return image == null ? null : Uri.fromFile(image);
    }


    public static void copyFileUsingFileChannels(File source, File dest) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            // Opening the output stream truncates an existing dest, so dest ends up holding only
            // the source bytes.
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            // Transfers the source's full size in bytes into dest, starting at position 0.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            // Closes whichever channels were opened, so a failure opening dest still closes the
            // source channel.
            try {
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

        }
    }

}
