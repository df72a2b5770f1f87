/*
 * Worker thread that runs processFrame, in list order, on each frame path in its own slot of the
 * creator's frame lists.
 */
package com.galrovel.drig3d.capture;

import java.util.Iterator;

class FrameWorker extends Thread {
    final GifCreator creator;
    int tid;

    FrameWorker(GifCreator creator, int threadId) {
        this.creator=creator;
        this.tid = threadId;
    }

    @Override
    public void run() {
        Iterator it = creator.frameLists[this.tid].iterator();
        while (it.hasNext()) {
            creator.processFrame((String) it.next(), this.tid);
        }
        super.run();
    }
}
