/*
 * Stand-in for the EZFilter renderer's running pipeline (no GL, no encoder here). It keeps the
 * filter chain; for a frame it lets each filter bind its values and hands back the input frame
 * unchanged: the source bitmap in image mode, a blank frame of the preview size in camera mode.
 * Recording keeps its on/off state and creates the file at the output path when it starts; the
 * activity sets a new path before each recording.
 */
package cn.ezandroid.ezfilter.core;

import android.graphics.Bitmap;
import android.util.Size;

import cn.ezandroid.ezfilter.core.output.BitmapOutput;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class RenderPipeline {
    private final Bitmap source;
    private final Size previewSize;
    private final List<FilterRender> filters;
    private String outputPath;
    private boolean recording;

    public RenderPipeline(Bitmap source, Size previewSize, List<FilterRender> filters, String outputPath) {
        this.source = source;
        this.previewSize = previewSize;
        this.filters = filters;
        this.outputPath = outputPath;
    }

    /** The filter chain, in drawing order. */
    public List<FilterRender> filters() {
        return filters;
    }

    public void addFilterRender(FilterRender filter) {
        filters.add(filter);
    }

    public void removeFilterRender(FilterRender filter) {
        filters.remove(filter);
    }

    /** Hands the current frame to callback; withFilter is accepted and not used by the stand-in. */
    public void output(BitmapOutput.BitmapOutputCallback callback, boolean withFilter) {
        Bitmap frame = source != null ? source : Bitmap.createBitmap(previewSize.getWidth(),
                previewSize.getHeight(), Bitmap.Config.ARGB_8888);
        for (FilterRender filter : filters) {
            filter.bind(frame.getWidth(), frame.getHeight());
        }
        callback.bitmapOutput(frame);
    }

    /** Where the next recording goes. */
    public void setRecordOutputPath(String path) {
        outputPath = path;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording() {
        try {
            new File(outputPath).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recording = true;
    }

    public void stopRecording() {
        recording = false;
    }
}
