/*
 * Stand-in for the EZFilter renderer's entry point under the short names the app calls: a source
 * (a bitmap, or a camera with its preview size) gives a builder that collects the filter chain and
 * the recording path and starts the stand-in pipeline (b.h) on a view. No GL runs here.
 */
package cn.ezandroid.ezfilter;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraDevice;
import android.util.Size;

import cn.ezandroid.ezfilter.b.d;
import cn.ezandroid.ezfilter.b.h;
import cn.ezandroid.ezfilter.environment.SurfaceFitView;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {

    public static Builder a(Bitmap bitmap) {
        return new Builder(bitmap, null);
    }

    public static Builder a(CameraDevice camera, Size previewSize) {
        return new Builder(null, previewSize);
    }

    public static final class Builder {
        private final Bitmap source;
        private final Size previewSize;
        private final List<d> filters = new ArrayList<>();
        private String outputPath;

        Builder(Bitmap source, Size previewSize) {
            this.source = source;
            this.previewSize = previewSize;
        }

        public Builder b(d filter) {
            filters.add(filter);
            return this;
        }

        /** Records to path; the two flags (video, audio) are accepted and not used by the stand-in. */
        public Builder b(String path, boolean video, boolean audio) {
            outputPath = path;
            return this;
        }

        /** Starts the pipeline; the stand-in draws nothing into the view. */
        public h c(SurfaceFitView view) {
            return new h(source, previewSize, filters, outputPath);
        }
    }
}
