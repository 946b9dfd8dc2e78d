/*
 * Shows a live filtered preview of either the camera feed or a still photo held in SharedState,
 * with one swappable effect tuned by a slider, still capture to JPEG and MP4 recording. onResume
 * opens a camera, and the Camera2 callback then builds an EZFilter pipeline into the
 * SurfaceFitView and stores it in the static filterPipeline, in photo mode as well. The filter
 * buttons take the current filter out of that pipeline and hand the new one to setFilter. Capture
 * and record act on the same pipeline and do nothing while it is still null. Stopping a recording
 * opens SENET_PlayAnimation2.
 */
package com.dornelia.glitchphotoeffectsvideoeffect;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import cn.ezandroid.ezfilter.EZFilter;
import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.core.output.BitmapOutput;
import cn.ezandroid.ezfilter.environment.FitViewHelper;
import cn.ezandroid.ezfilter.environment.SurfaceFitView;

import com.dornelia.glitchphotoeffectsvideoeffect.filters.ColorSplitFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.ScanlineFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.NoiseFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.PixelateFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.WaveFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.ContrastFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.LangmanOverlayFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.BlurFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.VignetteFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.SharpenFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.InvertFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.DistortFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.MirrorFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.HueFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.SaturationFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.PosterizeFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.EdgeFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.ChromaticFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.GrainFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.SolarizeFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.TintFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.filters.EmbossFilter;
import com.dornelia.glitchphotoeffectsvideoeffect.common.SharedState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Every camera2 class used here exists from Lollipop on, and this annotation lets lint accept
 * those calls in this class.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SENET_Camera2FilterActivity extends Activity {
    /**
     * Stays null until the first onOpened, and every button handler checks for that. onOpened
     * replaces it on each open, and in photo mode each setFilter call replaces it too.
     */
    public static RenderPipeline filterPipeline;
    /**
     * Written by openCamera just before it asks for the device, so onOpened builds the camera
     * pipeline with the size chosen for that camera.
     */
    public static Size previewSize;
    /**
     * Enabled in onResume and disabled in onPause; it only keeps lastOrientation up to date.
     */
    private DeviceOrientationListener orientationListener;
    private SurfaceFitView previewView;
    private ImageView previewImage;
    private ImageView recordButton;
    private CameraManager cameraManager;
    private CameraDevice cameraDevice;
    /**
     * Kept as a number and turned into the camera id string by concatenation, so the number itself
     * is used as the id rather than looked up in getCameraIdList.
     */
    private int cameraId = 1;
    /**
     * Starts at 0 rather than ORIENTATION_UNKNOWN, so a first reading within 50 degrees of 0 snaps
     * to 0.
     */
    private int lastOrientation;
    /**
     * One instance per effect, all created in onCreate; currentFilter points to whichever one is
     * in the pipeline, and swapping filters reuses these same instances.
     */
    private FilterRender currentFilter, chromaticFilter, grainFilter, distortFilter, colorSplitFilter, contrastFilter, scanlineFilter, posterizeFilter,
            invertFilter, solarizeFilter, tintFilter, noiseFilter, embossFilter, vignetteFilter, pixelateFilter, blurFilter, waveFilter, sharpenFilter,
            edgeFilter, saturationFilter, hueFilter, mirrorFilter;
    /**
     * Set only in photo mode, where it replaces the camera as the pipeline input.
     */
    Bitmap sourceBitmap;
    /**
     * Chooses which filter class the slider drives; each change_filter handler sets it before
     * swapping filters.
     */
    int filterIndex = 0;
    /**
     * Worked out in onCreate from the screen size; renderWidth also sets the slider's maximum.
     */
    public static int renderWidth, renderHeight;
    /**
     * Recording target; onCreate sets the first value, and startRecording replaces it before each
     * recording.
     */
    public static String outputPath;
    /**
     * Toggles between the filter strip and the slider, and its icon changes with each toggle.
     */
    ImageView filterButton;


    /**
     * Receives Camera2 device events on the main thread through mainHandler.
     */
    private CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            // Kept so that closeCamera and onDisconnected can close the same device later.
            cameraDevice = camera;

            // Photo mode still waits for a camera to open before the pipeline is built. Its
            // pipeline puts the langman overlay ahead of the chosen filter.
            if (SharedState.useSourceImage) {
                filterPipeline = EZFilter.input(sourceBitmap)
                        .addFilter(new LangmanOverlayFilter(SENET_Camera2FilterActivity.this, R.drawable.langman))
                        .addFilter(currentFilter)
                        .enableRecord("" + outputPath, true, false)
                        .into(previewView);
            } else
                filterPipeline = EZFilter.input(cameraDevice, previewSize)
                        .addFilter(currentFilter)
                        .enableRecord(outputPath, true, true)
                        .into(previewView);

        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Closes the device stored at open time. The field keeps its reference until
            // closeCamera sets it to null.
            if (cameraDevice != null) {
                cameraDevice.close();
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            // Closes the failing device and shows a toast; the existing pipeline reference is left
            // in place.
            camera.close();
            Toast.makeText(SENET_Camera2FilterActivity.this, "Error", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Posting camera callbacks to the main looper lets onOpened touch views and fields without any
     * locking.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.senet_glitch_filter_activity);

        // The path the pipeline is built with, timestamped to the second; startRecording gives
        // each recording a new one.
        outputPath = createOutputFile().getAbsolutePath();

        // Screen size in pixels, used to size the render area and the slider.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // On a 1080x1920 screen this gives a render area of 1080x1720.
        renderHeight = displaymetrics.heightPixels - 200;
        renderWidth = displaymetrics.widthPixels;
        // In photo mode the llswcam view is hidden and the shared photo is scaled for display.
        if (SharedState.useSourceImage) {
            findViewById(R.id.llswcam).setVisibility(View.GONE);
            // The bitmap is scaled to renderWidth wide, keeping its aspect, so a portrait photo
            // gets the taller renderHeight.
            sourceBitmap = Bitmap.createScaledBitmap(SharedState.sourceImage, renderWidth, renderWidth * SharedState.sourceImage.getHeight() / SharedState.sourceImage.getWidth(), false);
            // A 1000x1500 photo on a 1080x1920 screen scales to 1080x1620 and, being portrait,
            // gets renderHeight 1720. A 1500x1000 photo scales to 1080x720 and gets renderHeight
            // 1080.
            renderHeight = sourceBitmap.getWidth() < sourceBitmap.getHeight() ? displaymetrics.heightPixels - 200 : displaymetrics.widthPixels;

            // Reassigns the same width already set above.
            renderWidth = displaymetrics.widthPixels;

        }

        // The casts assume the layout declares these view types, and any mismatch fails here at
        // startup.
        previewView = (SurfaceFitView) findViewById(R.id.render_view);
        previewImage = (ImageView) findViewById(R.id.preview_image);
        recordButton = (ImageView) findViewById(R.id.record);
        filterScroll = (HorizontalScrollView) findViewById(R.id.hsll);
        seekContainer = (LinearLayout) findViewById(R.id.seekll);
        // Scales the rendered frame to fill the view's width.
        previewView.setScaleType(FitViewHelper.ScaleType.FIT_WIDTH);
        // Redraws every frame rather than on request, so the live feed and the filter output keep
        // updating without explicit requests.
        previewView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        // Every filter is built once here; later switches only move these instances in and out of
        // the pipeline.
        chromaticFilter = new ChromaticFilter();
        grainFilter = new GrainFilter();

        edgeFilter = new EdgeFilter();
        colorSplitFilter = new ColorSplitFilter();
        contrastFilter = new ContrastFilter();
        posterizeFilter = new PosterizeFilter();

        // The edge filter is the starting effect, matching filterIndex 0.
        currentFilter = edgeFilter;

        scanlineFilter = new ScanlineFilter();
        invertFilter = new InvertFilter();
        noiseFilter = new NoiseFilter();
        solarizeFilter = new SolarizeFilter();
        tintFilter = new TintFilter();
        embossFilter = new EmbossFilter();
        pixelateFilter = new PixelateFilter();
        blurFilter = new BlurFilter();
        waveFilter = new WaveFilter();
        vignetteFilter = new VignetteFilter();
        saturationFilter = new SaturationFilter();
        sharpenFilter = new SharpenFilter();
        hueFilter = new HueFilter();
        mirrorFilter = new MirrorFilter();
        distortFilter = new DistortFilter();

        // Created here but only enabled in onResume.
        orientationListener = new DeviceOrientationListener(this);
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Camera 1 is the default; a device with one camera opens camera 0.
            cameraId = cameraId % cameraManager.getCameraIdList().length;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        findViewById(R.id.switch_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchCamera();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // With a 1080-pixel-wide screen the slider runs from 0 to 1080 and starts at 360. The
        // listener is attached after setProgress, so that starting value reaches no filter until
        // the user moves the slider.
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setMax(renderWidth);
        seekBar.setProgress(renderWidth / 3);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Indices must stay in step with the change_filter handlers below. Index 1 drives
                // GrainFilter; 0 (the edge filter) and 15 drive nothing. Each call is made on the
                // filter class, not on the instance held in the matching field.
                if (filterIndex == 1) {
                    // The same slider value goes in as both coordinates of the point.
                    GrainFilter.setPoint(i, i);
                } else if (filterIndex == 2) {
                    ColorSplitFilter.setPoint(i, i);
                } else if (filterIndex == 3) {
                    ContrastFilter.setPoint(i, i);
                } else if (filterIndex == 4) {
                    ScanlineFilter.setPoint(i, i);
                } else if (filterIndex == 5) {
                    PosterizeFilter.setPoint(i, i);
                } else if (filterIndex == 6) {
                    InvertFilter.setPoint(i, i);
                } else if (filterIndex == 7) {
                    SolarizeFilter.setPoint(i, i);
                } else if (filterIndex == 8) {
                    TintFilter.setPoint(i, i);
                } else if (filterIndex == 9) {
                    NoiseFilter.setPoint(i, i);
                } else if (filterIndex == 10) {
                    EmbossFilter.setPoint(i, i);
                } else if (filterIndex == 11) {
                    PixelateFilter.setPoint(i, i);
                } else if (filterIndex == 12) {
                    BlurFilter.setPoint(i, i);
                } else if (filterIndex == 13) {
                    WaveFilter.setPoint(i, i);
                } else if (filterIndex == 14) {
                    SharpenFilter.setPoint(i, i);
                } else if (filterIndex == 15) {
                } else if (filterIndex == 16) {
                    SaturationFilter.setPoint(i, i);
                } else if (filterIndex == 17) {
                    HueFilter.setPoint(i, i);
                } else if (filterIndex == 18) {
                    MirrorFilter.setPoint(i, i);
                } else if (filterIndex == 19) {
                    DistortFilter.setPoint(i, i);
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Grabs the current pipeline frame as a bitmap, shows it briefly over the preview and
        // saves it as a JPEG.
        findViewById(R.id.capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterPipeline == null) return;
                filterPipeline.output(new BitmapOutput.BitmapOutputCallback() {
                    @Override
                    public void bitmapOutput(final Bitmap bitmap) {
                        // The bitmap callback may arrive off the UI thread, so the view updates
                        // and the save are posted to it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                previewImage.setVisibility(View.VISIBLE);
                                previewImage.setImageBitmap(bitmap);
                                // Saving runs on the UI thread and compresses the full bitmap at
                                // JPEG quality 100 before writing.
                                saveBitmap(bitmap);
                            }
                        });
                    }
                }, true);
                // The 2000 ms timer starts at the tap, not when the bitmap arrives, so a slow
                // capture is shown for less time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        previewImage.setVisibility(View.GONE);


                    }
                }, 2000);
            }
        });
        findViewById(R.id.change_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filterPipeline is set only in onOpened, so until the camera opens a tap only picks
                // the filter that onOpened builds the pipeline with. The outgoing filter is passed
                // to the pipeline before currentFilter is reassigned; reversing the order would pass
                // the new one instead.
                filterIndex = 0;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = edgeFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 1;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = grainFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 2;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = colorSplitFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 3;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = contrastFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 4;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = scanlineFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 5;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = posterizeFilter;
                setFilter(currentFilter);
            }
        });

        findViewById(R.id.change_filter6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 6;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = invertFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 7;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = solarizeFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 8;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = tintFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 9;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = noiseFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 10;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = embossFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 11;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = pixelateFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 12;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = blurFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter13).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 13;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = waveFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter14).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 14;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = sharpenFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter15).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 15 selects the vignette filter, which the slider leaves unchanged.
                filterIndex = 15;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = vignetteFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter16).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 16;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = saturationFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter17).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 17;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = hueFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter18).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 18;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = mirrorFilter;
                setFilter(currentFilter);
            }
        });
        findViewById(R.id.change_filter19).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterIndex = 19;
                if (filterPipeline != null) filterPipeline.removeFilterRender(currentFilter);
                currentFilter = distortFilter;
                setFilter(currentFilter);
            }
        });

        // Tapping toggles between the filter strip and the slider container; the icon then shows
        // the other panel. The first state comes from the layout.
        filterButton = (ImageView) findViewById(R.id.filter);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterScroll.getVisibility() == View.VISIBLE) {
                    filterButton.setImageResource(R.drawable.filter_btn_selector);
                    filterScroll.setVisibility(View.GONE);
                    seekContainer.setVisibility(View.VISIBLE);
                } else {
                    filterButton.setImageResource(R.drawable.speed_btn_selector);
                    filterScroll.setVisibility(View.VISIBLE);
                    seekContainer.setVisibility(View.GONE);
                }
            }
        });
        // Start and stop share this one button.
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pipeline's own state decides whether to start or stop, so the icon set in
                // start/stopRecording follows it. Nothing records before the camera has opened.
                if (filterPipeline == null) return;
                if (filterPipeline.isRecording()) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }
        });
        // Must run after filterButton is assigned, because it resizes that view too.
        adjustButtonLayouts();
    }

    /**
     * In photo mode, builds a fresh pipeline from sourceBitmap with only the given filter, so the
     * overlay that onOpened adds is not part of it. In camera mode it adds the filter to the live
     * pipeline. Before the camera opens, camera mode does nothing here and onOpened picks up
     * currentFilter.
     */
    public void setFilter(FilterRender filter) {
        if (SharedState.useSourceImage) {
            filterPipeline = EZFilter.input(sourceBitmap)
                    .addFilter(filter)
                    .enableRecord("" + outputPath, true, false)
                    .into(previewView);
        } else if (filterPipeline != null) {
            filterPipeline.addFilterRender(filter);
        }
    }

    /**
     * Keeps the previous snapped angle while a new reading stays within 50 degrees of it, wrapping
     * around 360; otherwise it rounds to the nearest multiple of 90. From last 90, a reading of
     * 120 keeps 90 and 150 gives 195/90*90 = 180. From last 0, a reading of 350 is only 10 degrees
     * away and keeps 0. A reading of 315 with no last value gives 360 % 360 = 0.
     */
    private int snapOrientation(int newOrientation, int lastOrientation) {
        boolean nearToLast;
        if (lastOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            nearToLast = false;
        } else {
            int dist = Math.abs(newOrientation - lastOrientation);
            nearToLast = Math.min(dist, 360 - dist) < 50;
        }
        return nearToLast ? lastOrientation : ((newOrientation + 45) / 90 * 90) % 360;
    }

    /**
     * Orders sizes by pixel area. The product is taken as a long so large sizes cannot overflow
     * int, and signum brings the difference back to -1, 0 or 1.
     */
    class SizeAreaComparator implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            long lhsArea = (long) lhs.getWidth() * lhs.getHeight();
            long rhsArea = (long) rhs.getWidth() * rhs.getHeight();
            return Long.signum(lhsArea - rhsArea);
        }
    }

    /**
     * Keeps only the choices that fit within the max bounds and have the aspect of aspectRatio,
     * checked with integer maths. Among those, it returns the smallest one that meets the minimum,
     * or else the largest one that does not. For a 4000x3000 aspect with min 1280x720 and max
     * 1920x1080, 1440x1080 qualifies because 1440*3000/4000 = 1080.
     */
    private Size chooseOptimalSize(
            Size[] choices,
            int minX, int minY, int maxX, int maxY,
            Size aspectRatio) {
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        // The aspect test uses integer division, so a size whose exact height has a fraction fails
        // the test.
        for (Size choice : choices) {
            if (choice.getWidth() <= maxX && choice.getHeight() <= maxY &&
                    choice.getHeight() == choice.getWidth() * h / w) {
                if (choice.getWidth() >= minX && choice.getHeight() >= minY) {
                    bigEnough.add(choice);
                } else {
                    notBigEnough.add(choice);
                }
            }
        }

        // Choose the smallest Size that is large enough
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new SizeAreaComparator());
        } else if (notBigEnough.size() > 0) {
            return Collections.max(notBigEnough, new SizeAreaComparator());
        } else {
            // When nothing has the right aspect within bounds, the first listed size is used even
            // if it is too large. An empty array throws here.
            return choices[0];
        }
    }

    @SuppressLint("MissingPermission")
    private void openCamera(int cameraId) {
        try {
            // Reads this camera's stream sizes and sensor orientation so the preview size can be
            // chosen before the device is opened.
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics("" + cameraId);
            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // The largest JPEG output sets the aspect ratio that the preview size must match.
            Size largestSize = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new SizeAreaComparator());


            int displayRotation = getWindowManager().getDefaultDisplay().getRotation();
            int sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

            boolean swappedDimensions = false;
            // The dimensions are swapped when the sensor is mounted a quarter turn from the
            // display's current rotation. A portrait phone at ROTATION_0 with a 90-degree sensor
            // sets swappedDimensions to true.
            switch (displayRotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    if (sensorOrientation == 90 || sensorOrientation == 270)
                        swappedDimensions = true;

                    break;

                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    if (sensorOrientation == 0 || sensorOrientation == 180)
                        swappedDimensions = true;

                    break;

                default:
                    break;
            }

            // The display size gives the upper bound for the preview.
            Point displaySize = new Point();
            getWindowManager().getDefaultDisplay().getSize(displaySize);


            // Minimum preview size, taken in portrait when sensor and display are rotated against each other
            int minPreviewWidth = 1280;
            int minPreviewHeight = 720;
            int maxPreviewWidth = displaySize.x;
            int maxPreviewHeight = displaySize.y;

            // Swapping puts the display bounds in sensor orientation. A 1080x1920 portrait display
            // becomes a 1920x1080 bound.
            if (swappedDimensions) {
                minPreviewWidth = 720;
                minPreviewHeight = 1280;
                maxPreviewWidth = displaySize.y;
                maxPreviewHeight = displaySize.x;
            }

            // Caps the preview at 1920x1080 after any swap. For an unswapped 1440x2560 display,
            // the bound becomes 1440x1080.
            int MAX_PREVIEW_WIDTH = 1920;
            int MAX_PREVIEW_HEIGHT = 1080;
            if (maxPreviewWidth > MAX_PREVIEW_WIDTH)
                maxPreviewWidth = MAX_PREVIEW_WIDTH;

            if (maxPreviewHeight > MAX_PREVIEW_HEIGHT) {
                maxPreviewHeight = MAX_PREVIEW_HEIGHT;
            }

            // The choice is made from sizes that a SurfaceTexture can receive. If reading the
            // characteristics throws, previewSize keeps its earlier value.
            previewSize = chooseOptimalSize(
                    map.getOutputSizes(SurfaceTexture.class),
                    minPreviewWidth, minPreviewHeight, maxPreviewWidth, maxPreviewHeight, largestSize);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        // In its own try so the device is still requested when reading the characteristics failed.
        // The result arrives in cameraStateCallback on the main thread.
        try {
            cameraManager.openCamera("" + cameraId, cameraStateCallback, mainHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    void adjustButtonLayouts() {
        // Sizes are scaled from a 1080x1920 reference layout. On a 1440x2560 screen, back becomes
        // 86x86 and the other buttons 360x266.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 65) / 1080, ((getResources().getDisplayMetrics().heightPixels * 65) / 1920));
        layoutParams.gravity = Gravity.CENTER;
        findViewById(R.id.back).setLayoutParams(layoutParams);
        // The four main buttons share this one LayoutParams object, so they all get the same size.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 270) / 1080, ((getResources().getDisplayMetrics().heightPixels * 200) / 1920));
        layoutParams1.gravity = Gravity.CENTER;
        findViewById(R.id.switch_camera).setLayoutParams(layoutParams1);
        filterButton.setLayoutParams(layoutParams1);
        findViewById(R.id.capture).setLayoutParams(layoutParams1);
        findViewById(R.id.record).setLayoutParams(layoutParams1);
    }

    /**
     * Writes a JPEG named filt plus the current milliseconds into the app_name folder. That folder
     * is made only by createOutputFile, and if it is absent the IOException is logged and nothing
     * is saved.
     */
    private void saveBitmap(Bitmap finalBitmap) {
        ByteArrayOutputStream stream = null;
        FileOutputStream fos = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/filt" + System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                file.createNewFile();
            }
            stream = new ByteArrayOutputStream();
            // The whole JPEG is compressed into memory first and then written to the file in one
            // call.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            fos = new FileOutputStream(file);

            fos.write(stream.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (
                IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in the finally block whether or not the write succeeded; a
            // failed close is only logged.
            if (fos != null) {
                try {
                    fos.close();
                } catch (
                        IOException e) {
                    e.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (
                        IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Feeds each known device angle through snapOrientation into lastOrientation and skips
     * readings where the angle is unknown.
     */
    private class DeviceOrientationListener extends OrientationEventListener {
        DeviceOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int newOrientation) {
            if (newOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return;
            }
            int snappedOrientation = snapOrientation(newOrientation, lastOrientation);
            lastOrientation = snappedOrientation;
        }
    }

    /**
     * After super finishes this activity, SENET_MainActivity is started with CLEAR_TOP and
     * CLEAR_TASK, which clears the task so that activity is the only one left.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), SENET_MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Each recording gets a fresh timestamped path before it starts. Two recordings started within
     * the same second get the same name.
     */
    private void startRecording() {
        recordButton.setImageResource(R.drawable.stop);
        outputPath = createOutputFile().getAbsolutePath();
        filterPipeline.setRecordOutputPath(outputPath);
        filterPipeline.startRecording();
    }

    /**
     * The pipeline is stopped before the next activity starts, and SharedState.isImageMode is set
     * to false first.
     */
    private void stopRecording() {
        recordButton.setImageResource(R.drawable.record_unpresed);
        filterPipeline.stopRecording();
        SharedState.isImageMode = false;
        startActivity(new Intent(getApplicationContext(), SENET_PlayAnimation2.class));
    }

    /**
     * Adds nothing beyond the base class; the camera is closed in onPause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Steps to the next index and wraps around. With two cameras it goes 1, 0, 1 and so on. The
     * old device is closed before the new one opens, and onOpened then builds a new pipeline.
     */
    private void switchCamera() {
        try {
            cameraId = (cameraId + 1) % cameraManager.getCameraIdList().length;
            closeCamera();
            openCamera(cameraId);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Releases the camera whenever the activity leaves the foreground; filterPipeline keeps its
     * reference.
     */
    @Override
    protected void onPause() {
        super.onPause();
        orientationListener.disable();
        closeCamera();
    }

    /**
     * Reopens the current camera on every resume, so onOpened rebuilds the pipeline each time the
     * activity returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
        openCamera(cameraId);

    }

    /**
     * Safe to call with no open device, and it clears the field so later calls skip the close.
     */
    private void closeCamera() {
        if (cameraDevice != null) {
            cameraDevice.close();
        }
        cameraDevice = null;
    }

    /**
     * Makes the app_name folder if needed and returns a path without creating the file. A time of
     * 14:30:05 on the first of March of a year gives a name such as FIlter_yyyy0301_143005.mp4.
     */
    public File createOutputFile() {
        File dirF = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        if (!dirF.exists()) {
            dirF.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(dirF.getPath() + File.separator + "FIlter_" + timeStamp + ".mp4");
        return mediaFile;
    }

    /**
     * Assigned in onCreate and toggled by the filter button, with one shown while the other is
     * hidden.
     */
    HorizontalScrollView filterScroll;
    LinearLayout seekContainer;
}
