/*
 * Decodes every path in the activity's saveImages list, merges the images one after another into a
 * single bitmap using layoutMode, and saves that bitmap by handing saveImages to
 * ImageLoader.saveBitmap. Afterwards, whatever paths saveImages holds are treated as the output.
 * Each existing file is added to the activity's files list and announced to the media scanner.
 * Finally doneMessage is sent to the activity's handler, so the activity learns the merge ended
 * even when nothing was saved.
 */
package com.bellaria.share.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bellaria.util.BitmapUtils;
import com.util.image.ImageLoader;

import java.io.File;

class MergeImagesTask implements Runnable {

    final CommunityShareSendActivity activity;
    final int layoutMode;
    /**
     * What the activity's mHandler receives once the merge and save are done.
     */
    final int doneMessage;

    MergeImagesTask(CommunityShareSendActivity activity, int layoutMode, int doneMessage) {
        this.activity = activity;
        this.layoutMode = layoutMode;
        this.doneMessage = doneMessage;
    }

    @Override
    public void run() {
        Bitmap bitmapAll = null;
        for (int i = 0; i < activity.saveImages.size(); i++) {
            if (null == bitmapAll) {
                // On the first pass nothing has been accumulated yet, so the image at index 0
                // becomes the starting bitmap.
                bitmapAll = BitmapUtils.prepare(BitmapFactory.decodeFile(activity.saveImages.get(0)));
            } else {
                Bitmap bitmap = BitmapUtils.prepare(BitmapFactory.decodeFile(activity.saveImages.get(i)));
                // Each later image is folded into the running result, so three paths give
                // merge(merge(p0, p1), p2) with the same layoutMode at every step.
                bitmapAll = BitmapUtils.merge(layoutMode, bitmapAll, bitmap);
            }
        }
        // Both lists are emptied before saving, so afterwards they describe only the merged output
        // and none of the source images.
        activity.saveImages.clear();
        activity.files.clear();
        // An empty saveImages list leaves bitmapAll null; nothing is saved, the loop below does
        // nothing, and the done message is still sent.
        if (bitmapAll != null) {
            ImageLoader.saveBitmap(bitmapAll, activity.id + "_meger", activity.saveImages);
        }
        for (String path : activity.saveImages) {
            File file = new File(path);
            if (file != null && file.exists()) {
                activity.files.add(file);
                // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE asks the system to index the new
                // file so it shows up in the device's media.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }
        ((CommunityShareSendActivity) activity).mHandler.sendEmptyMessage(doneMessage);
    }
}
