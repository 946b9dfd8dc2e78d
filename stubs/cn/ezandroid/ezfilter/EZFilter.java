/*
 * Stand-in for the EZFilter renderer's entry point: a source (a bitmap, or a camera with its
 * preview size) gives a builder that collects the filter chain and the recording path and starts
 * the stand-in pipeline (RenderPipeline) on a view. No GL runs here.
 */
package cn.ezandroid.ezfilter;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraDevice;
import android.util.Size;

import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.environment.SurfaceFitView;

import java.util.ArrayList;
import java.util.List;

public final class EZFilter {

    public static Builder input(Bitmap bitmap) {
        return new Builder(bitmap, null);
    }

    public static Builder input(CameraDevice camera, Size previewSize) {
        return new Builder(null, previewSize);
    }

    public static final class Builder {
        private final Bitmap source;
        private final Size previewSize;
        private final List<FilterRender> filters = new ArrayList<>();
        private String outputPath;

        Builder(Bitmap source, Size previewSize) {
            this.source = source;
            this.previewSize = previewSize;
        }

        public Builder addFilter(FilterRender filter) {
            filters.add(filter);
            return this;
        }

        /** Records to path; the two flags (video, audio) are accepted and not used by the stand-in. */
        public Builder enableRecord(String path, boolean video, boolean audio) {
            outputPath = path;
            return this;
        }

        /** Starts the pipeline; the stand-in draws nothing into the view. */
        public RenderPipeline into(SurfaceFitView view) {
            return new RenderPipeline(source, previewSize, filters, outputPath);
        }
    }
}
