/*
 * Waits on a background thread until every party of the shared CyclicBarrier has arrived, then
 * posts REQUEST_GOOOD_INFO_FINISH to the activity's handler.
 */
package com.bellaria.activity;

import java.util.concurrent.BrokenBarrierException;

class GoodsDetailsAwaitRunnable implements Runnable{

    final GoodsDetailsLoadCallback callback;
    
    GoodsDetailsAwaitRunnable(GoodsDetailsLoadCallback c){
        callback = c;
    }
    
    @Override
    public void run() {
        try {
            //等待其余请求完成后通知界面
            callback.barrier.await();
            callback.activity.mHandler
                    .sendEmptyMessage(callback.activity.REQUEST_GOOOD_INFO_FINISH);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (BrokenBarrierException e) {
            // If the barrier is reset or broken while this thread waits, await throws here and no
            // finish message is sent.
            e.printStackTrace();
        } 
    }

}
