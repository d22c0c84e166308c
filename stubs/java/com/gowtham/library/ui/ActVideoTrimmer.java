// Stand-in for android-video-trimmer's ActVideoTrimmer (JitPack only; the library trims with a
// bundled FFmpeg engine). This one cuts the time range with the platform's MediaExtractor and
// MediaMuxer (no re-encoding): from the start of "trim_video_uri" up to "max_to_duration"
// seconds, written to the "destination" folder, and returns the new file under
// "trimmed_video_path" with RESULT_OK (RESULT_CANCELED when the file can't be cut).
package com.gowtham.library.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.nio.ByteBuffer;

import com.gowtham.library.utils.TrimVideo;

public class ActVideoTrimmer extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String uri = intent.getStringExtra("trim_video_uri");
        long maxSeconds = intent.getLongExtra("max_to_duration", 60L);
        String destination = intent.getStringExtra("destination");
        String output = null;
        try {
            String source = Uri.parse(uri).getPath();
            File folder = destination != null ? new File(destination) : getCacheDir();
            if (!folder.isDirectory()) folder.mkdirs();
            File out = new File(folder, "trimmed_" + System.currentTimeMillis() + ".mp4");
            trim(source, out.getAbsolutePath(), 0L, maxSeconds * 1_000_000L);
            output = out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (output != null) {
            Intent result = new Intent();
            result.putExtra(TrimVideo.TRIMMED_VIDEO_PATH, output);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Copies the samples of every track whose time lies in [startUs, endUs). */
    static void trim(String source, String target, long startUs, long endUs) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(source);
        MediaMuxer muxer = new MediaMuxer(target, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int trackCount = extractor.getTrackCount();
        int[] trackMap = new int[trackCount];
        int bufferSize = 1 << 20;
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            extractor.selectTrack(i);
            trackMap[i] = muxer.addTrack(format);
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
        }
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        muxer.start();
        while (true) {
            info.offset = 0;
            info.size = extractor.readSampleData(buffer, 0);
            if (info.size < 0) break;
            info.presentationTimeUs = extractor.getSampleTime();
            if (info.presentationTimeUs >= endUs) break;
            info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            muxer.writeSampleData(trackMap[extractor.getSampleTrackIndex()], buffer, info);
            extractor.advance();
        }
        muxer.stop();
        muxer.release();
        extractor.release();
    }
}
