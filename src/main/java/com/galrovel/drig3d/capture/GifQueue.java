/*
 * Process-wide list of saves in progress, each an ExcludedEntry linking a GifCreator to its
 * thumbnail path, progress and finished flag. enqueue registers the entry, hands it to the creator
 * and starts encoding on the calling thread. Callers look entries up by path and prune finished
 * ones. Reads and writes of the list lock on the list itself.
 */
package com.galrovel.drig3d.capture;

import java.util.ArrayList;

public class GifQueue {
    private static GifQueue instance = null;
    public ArrayList items = new ArrayList();

    private GifQueue() {
    }

    public static GifQueue getInstance() {
        if (instance == null) {
            instance = new GifQueue();
        }
        return instance;
    }

    public void enqueue(GifCreator gifCreator) {

        ExcludedEntry entry = new ExcludedEntry();
        entry.source = gifCreator;
        entry.path = gifCreator.outputPath;
        synchronized (items) {
            items.add(entry);
        }

        gifCreator.setQueueEntry(entry);
        gifCreator.startEncoding();
    }

    public void removeFinished() {
        synchronized (items) {
            // Removes at most one finished entry per call, scanning from the end.
            for (int i = items.size() - 1; i >= 0; i--) {
                ExcludedEntry entry = (ExcludedEntry) items.get(i);
                // The flag is read through the creator's queueEntry, which enqueue set to this
                // same entry.
                if (entry.source.queueEntry.finished) {
                    items.remove(i);
                    break;
                }
            }
        }
    }

    private void releaseCreator(GifCreator gifCreator) {
    }

    public ExcludedEntry findByPath(String path) {
        synchronized (items) {
            for (int i = 0; i < items.size(); i++) {
                ExcludedEntry entry = (ExcludedEntry) items.get(i);
                if (path.equals(entry.path)) {
                    return entry;
                }
            }
        }
        return null;
    }
}
