/*
 * Background task that downloads one article's images, saves them to files, and asks the media
 * scanner to index each saved file. It then waits on a barrier shared with other save tasks before
 * reporting to the fragment's handler. Success means at least one path in paths points to an
 * existing file. After the barrier it re-enables the view and picks a handler message. A type 1
 * article, for a user whose isDDMShop is 2 and whose per-user QR file is missing, gets the QR
 * failure message; every other success gets the picture-saved message.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.bellaria.activity.bean.CommunityListBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ScreenUtils;
import com.util.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CyclicBarrier;

class CommunityPicSaver implements Runnable {
        CommunityPicSaver(CommunityContentFragment fragment, ArrayList imageUrls,
                          int width, int height, int fileNamePrefix,
                          ArrayList paths, CyclicBarrier barrier, View view,
                          CommunityListBean.CommunityBean bean) {
            this.fragment = fragment;
            this.imageUrls = imageUrls;
            this.width = width;
            this.height = height;
            this.fileNamePrefix = fileNamePrefix;
            this.paths = paths;
            this.barrier = barrier;
            this.view = view;
            this.bean = bean;
        }

        final CommunityContentFragment fragment;
        final ArrayList imageUrls;
        final int width;
        final int height;
        final int fileNamePrefix;
        /**
         * Passed to ImageLoader.saveBitmap, then read back here as the list of files to hand to
         * the media scanner.
         */
        final ArrayList paths;
        final CyclicBarrier barrier;
        final View view;
        final CommunityListBean.CommunityBean bean;

        @Override
        public void run() {
            boolean isSaveOk = false;
            for (int i = 0; i < imageUrls.size(); i++) {
                Bitmap bm = ImageLoader.loadBitmap(fragment.getThisContext(),
                        (String) imageUrls.get(i), width, height);
                if (bm != null) {
                    // File names are prefix, underscore, index: prefix 7 with the third url gives
                    // 7_2. A url whose bitmap fails to load is skipped.
                    ImageLoader.saveBitmap(bm, fileNamePrefix + "_" + i, paths);
                }
            }

            for (String path : (ArrayList<String>) paths) {
                File file = new File(path);
                if (file != null && file.exists()) {
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(file));
                    fragment.getThisContext().sendBroadcast(intent);
                    isSaveOk = true;
                }
            }
            // wait for the other save tasks sharing this barrier
            try {
                // Blocks until every party of the barrier arrives. An interrupted or broken
                // barrier is only logged, and the reporting below still runs.
                barrier.await();
            } catch (Exception e) {
                e.printStackTrace();
            }

            view.setClickable(true);
            if (isSaveOk) {
                UserInfoBean user = UserPrefs.getUserInfo(fragment.getThisContext());
                // Sets the fragment's filePath, the same field QrCodeSaver uses as the target for
                // the QR image.
                fragment.filePath = ScreenUtils.getPicturesDirectory()
                        + File.separator + user.getUserName() + "myQcode.jpg";
                File qrFile = new File(fragment.filePath);

                if (bean.getType() == 1 &&
                        user.getIsDDMShop() == 2 && qrFile != null && !qrFile.exists()) {
                    fragment.mHandler.sendEmptyMessage(fragment.QRCODE_SAVE_FAIL);
                }else {
                    fragment.mHandler.sendEmptyMessage(fragment.PIC_SAVE);
                }
            } else {
                fragment.mHandler.sendEmptyMessage(fragment.PIC_SAVE_FAIL);
            }
        }
}
