/*
 * Background task that creates the QR code image only when the given file does not exist yet. It
 * embeds the launcher icon, scaled to 150 by 150, in an 800 by 800 code built from the fragment's
 * productQr and written to the fragment's filePath. A file that was created is passed to the media
 * scanner. Whether or not it generated anything, it then waits on the barrier, joining the other
 * tasks on it; an exception from the wait is only logged.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import coffee.lib.R;

import com.bellaria.util.QrCodeUtil;
import com.util.image.ImageLoader;

import java.io.File;
import java.util.concurrent.CyclicBarrier;

class QrCodeSaver implements Runnable {
    QrCodeSaver(CommunityContentFragment fragment, File file, CyclicBarrier barrier) {
        this.fragment = fragment;
        this.file = file;
        this.barrier = barrier;
    }

    final CommunityContentFragment fragment;
    final File file;
    final CyclicBarrier barrier;

    @Override
    public void run() {
        if (!file.exists()) {
            ImageLoader imageLoader = new ImageLoader();
            Bitmap codeBitMap = imageLoader.decodeResource(fragment.getThisContext(),
                    R.drawable.ic_launcher, 150, 150);
            QrCodeUtil.createQrCode(fragment.productQr, 800, 800, codeBitMap, fragment.filePath);
            File saveBitQr = new File(fragment.filePath);
            if (saveBitQr != null && saveBitQr.exists()) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(saveBitQr));
                fragment.getThisContext().sendBroadcast(intent);
            }
        }
        try {
            barrier.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
