/*
 * Stand-in for the EZFilter renderer's running pipeline (no GL, no encoder here). It keeps the
 * filter chain; for a frame it lets each filter bind its values and hands back the input frame
 * unchanged: the source bitmap in image mode, a blank frame of the preview size in camera mode.
 * Recording keeps its on/off state and creates the file at the output path when it starts; the
 * activity sets a new path before each recording.
 */
package cn.ezandroid.ezfilter.b;

import android.graphics.Bitmap;
import android.util.Size;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class h {
    private final Bitmap source;
    private final Size previewSize;
    private final List<d> filters;
    private String outputPath;
    private boolean recording;

    public h(Bitmap source, Size previewSize, List<d> filters, String outputPath) {
        this.source = source;
        this.previewSize = previewSize;
        this.filters = filters;
        this.outputPath = outputPath;
    }

    /** The filter chain, in drawing order. */
    public List<d> filters() {
        return filters;
    }

    public void a(d filter) {
        filters.add(filter);
    }

    public void b(d filter) {
        filters.remove(filter);
    }

    /** Hands the current frame to callback; the flag is accepted and not used by the stand-in. */
    public void a(cn.ezandroid.ezfilter.b.b.a.a_2 callback, boolean flag) {
        Bitmap frame = source != null ? source : Bitmap.createBitmap(previewSize.getWidth(),
                previewSize.getHeight(), Bitmap.Config.ARGB_8888);
        for (d filter : filters) {
            filter.bind(frame.getWidth(), frame.getHeight());
        }
        callback.a(frame);
    }

    /** Where the next recording goes. */
    public void setRecordOutputPath(String path) {
        outputPath = path;
    }

    public boolean h() {
        return recording;
    }

    public void i() {
        try {
            new File(outputPath).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recording = true;
    }

    public void j() {
        recording = false;
    }
}
