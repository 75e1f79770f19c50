package com.garsazo.cheque.app;

import java.io.IOException;

import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;

/**
 * An uploader progress listener for transferring data to google drive.
 */
final class UploadProgressListener implements MediaHttpUploaderProgressListener {

    /** The owning session. */
    private GoogleSession owner;
    
    /**
     * Instantiates a new upload progress listener.
     *
     * @param googleSession The GoogleSession.
     */
    UploadProgressListener(GoogleSession googleSession) {
        this.owner = googleSession;
    }

    /**
     * Asynchronous method triggered whenever the progress of the uploading task changes.
     *
     * @param uploader the uploader.
     */
    @Override
    public final void progressChanged(MediaHttpUploader uploader) throws IOException {
        // Only MEDIA_IN_PROGRESS updates the bar; initiation and completion states leave its text
        // as it is.
        switch (uploader.getUploadState()) {
            case MEDIA_IN_PROGRESS:
                // getProgress is a fraction from 0 to 1, so 0.375 shows as "38%" after rounding.
                MainFrame.progressBar.setString(this.owner.messages.getString2("backupFrame.uploadGoogle") + " "
                                                      + Math.round(100 * uploader.getProgress()) + "%");
                break;
            default:
        }

    }
}
