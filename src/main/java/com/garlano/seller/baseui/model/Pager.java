/*
 * Tracks paging for list loading: a fixed page size, the current page and two shared flags for
 * loading in progress and loading stopped. The page starts at 0, and incPage moves it on before
 * each load, with getFrom and getTo deriving the inclusive index range from it.
 */
package com.garlano.seller.baseui.model;

import java.util.concurrent.atomic.AtomicBoolean;

public class Pager {
    
    private final int limit;
    private int page;
    
    /**
     * Handed out by reference through the getters, so callers set and read these flags directly;
     * reset clears them.
     */
    private AtomicBoolean loadingMore = new AtomicBoolean(false);
    private AtomicBoolean loadMoreStopped = new AtomicBoolean(false);
            
    /**
     * page starts at 0, so incPage needs to run before the first range read.
     */
    public Pager(int limit) {
        this.limit = limit;
    }

    /**
     * get limit item
     */
    public synchronized int getLimit() {
        return limit;
    }

    /**
     * get first index
     */
    public synchronized int getFrom() {
        // Treats page as 1-based: with limit 20 and page 2 this gives 20; at page 0 it gives -20.
        return (page - 1) * this.limit;
    }
    
    

    /**
     * get last index
     */
    public synchronized int getTo() {
        // Inclusive last index: with limit 20 and page 2 this gives 39.
        return page * this.limit - 1;
    }
    
    public synchronized int getPage() {
        return page;
    }
       
    public synchronized void incPage() {
        this.page++;
    }
    
    public AtomicBoolean getLoadingMore() {
    	return loadingMore;
    }

    public AtomicBoolean getLoadMoreStopped() {
    	return loadMoreStopped;
    }

    /**
     * Clears both flags and sets page back to 0, so the next incPage loads page 1 again.
     */
    public synchronized void reset() {
    	this.loadingMore.set(false);
    	this.loadMoreStopped.set(false);
    	this.page = 0;
    }
    
    
    /**
     * Sets only the page back to 0; the loading and stopped flags keep their current values.
     */
    public synchronized void resetPageOnly() {
    	this.page = 0;
    }              
}
