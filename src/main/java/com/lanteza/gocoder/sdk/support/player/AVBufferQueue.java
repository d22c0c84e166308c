package com.lanteza.gocoder.sdk.support.player;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AVBufferQueue {
    private static final String TAG = "AVBufferQueue";

    /**
     * Buffers in push order; push adds at the tail and pop takes from the head.
     */
    private ConcurrentLinkedQueue<AVBuffer> mBuffers;
    /**
     * Timecode of the current head buffer: set by push only when the queue was empty, and
     * refreshed by each pop.
     */
    private long mOldestTimecode;
    private long mNewestTimecode;
    /**
     * Running total of payload lengths, raised by push and lowered by pop, so sizeInBytes never
     * walks the queue.
     */
    private long mNumBytes;

    public AVBufferQueue()
    {
        mBuffers = new ConcurrentLinkedQueue<>();
        mOldestTimecode = 0;
        mNewestTimecode = 0;
        mNumBytes = 0;
    }

    public void clear()
    {
        mOldestTimecode = 0;
        mNewestTimecode = 0;
        mNumBytes = 0;

        mBuffers.clear();
    }

    /**
     * Span between head and tail timecodes, for example pushes at 100, 140 and 180 give 80, and
     * one pop moves the head to 140, giving 40; a single buffer or an empty queue gives 0.
     */
    public long getBufferDuration()
    {
        return mNewestTimecode - mOldestTimecode;
    }

    public long getNewestTimecode()
    {
        return mNewestTimecode;
    }

    public long getOldestTimecode()
    {
        return mOldestTimecode;
    }

    public boolean isEmpty()
    {
        return mBuffers.isEmpty();
    }

    /**
     * Returns null when the queue is empty, leaving both timecodes at 0.
     */
    public AVBuffer pop()
    {
        AVBuffer popped = null;
        if (mBuffers.size() > 0)
            popped = mBuffers.poll();

        if(popped != null){
            // The stored copy has the same length as the array given to push, so this subtracts
            // exactly what push added.
            mNumBytes -= popped.getByteBuffer().length;
        }

        //if we have more buffers then get the timecode from the oldest remaining one
		//otherwise default to 0
        if (!mBuffers.isEmpty()){
            mOldestTimecode = mBuffers.peek().getTimecode();
        }else {
            mOldestTimecode = mNewestTimecode = 0;
        }

        return popped;
    }

    /**
     * Buffers keep push order whatever their timecodes, and the newest timecode is always the last
     * one pushed.
     */
    public void push(int sampleType, long timecode, byte[] bytebuffer, long timecodeOffset)
    {
        //if we don't have any buffers then update the timecode for oldest buffer
        if (mBuffers.isEmpty())
            mOldestTimecode = timecode;

        //update our newest buffer timecode
        mNewestTimecode = timecode;

        //update the number of bytes we have stored
        mNumBytes += bytebuffer.length;

        //add the new buffer to the end of the queue
        mBuffers.add(new AVBuffer(sampleType, timecode, bytebuffer, timecodeOffset));
    }

    public long size()
    {
        return mBuffers.size();
    }

    public long sizeInBytes()
    {
        return mNumBytes;
    }

    static class AVBuffer{
        private int mSampleType;
        private long mTimecode;
        private byte[] mByteBuffer;
        private long mtimecodeOffset;

        /**
         * Sample type codes are stored as given; the queue never reads them.
         */
        public final static int TYPE_VIDEO_IFRAME = 1;
        public final static int TYPE_VIDEO_PFRAME = 2;
        public final static int TYPE_VIDEO_BFRAME = 3;
        public final static int TYPE_VIDEO_CODEC_CONFIG = 4;
        public final static int TYPE_AUDIO_SAMPLE = 5;
        public final static int TYPE_AUDIO_CODEC_CONFIG = 6;

        AVBuffer(int type, long timecode, byte[] data, long timecodeOffset)
        {
            mSampleType = type;
            mTimecode = timecode;
            // Copies the caller's array, so later changes to it do not reach the queued buffer.
            mByteBuffer = data.clone();
            mtimecodeOffset = timecodeOffset;
        }

        byte[] getByteBuffer() {
            return mByteBuffer;
        }

        public int getSampleType() {
            return mSampleType;
        }

        public long getTimecode() {
            return mTimecode;
        }

        public long getTimecodeOffset() {
            return mtimecodeOffset;
        }
    }
}
