/*
 * Shows the last saved result as either a still image or a video, chosen by
 * SharedState.isImageMode, and offers share, delete and back actions. In video mode, playback
 * starts 2 seconds after creation, once the player is prepared. One Handler drives
 * progressRunnable, which refreshes the seek bar and both time labels every 100 ms while the video
 * plays and stops rescheduling itself as soon as it is not playing. The play button and seek bar
 * post or remove that runnable, and the completion listener resets the display. The video path is
 * read from SENET_Camera2FilterActivity.outputPath when playing, sharing and deleting.
 */
package com.dornelia.glitchphotoeffectsvideoeffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dornelia.glitchphotoeffectsvideoeffect.common.SharedState;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SENET_PlayAnimation2 extends Activity {
    TextView progressText;
    TextView totalTimeText;
    VideoView videoView;
    ImageLoader imgLoader;
    ImageView previewImage;
    ImageView playButton;

    ImageView shareButton;
    ImageView deleteButton;
    ImageView backButton;
    LinearLayout imageBottomBar;
    LinearLayout videoBottomBar;

    ImageView prevButton;
    ImageView nextButton;
    /**
     * The same instance must be used to post and remove progressRunnable, because removeCallbacks
     * only cancels posts made through this handler.
     */
    Handler handler;
    SeekBar seekBar;
    ArrayList<String> filePaths= new ArrayList<>();
    /**
     * Each tick reads the duration again and sets it as the seek bar maximum, so the bar stays
     * valid even if the duration was not known when playback began.
     */
    Runnable progressRunnable =new Runnable() {
        @Override
        public void run() {
            if (videoView != null && videoView.isPlaying()) {
                seekBar.setMax(videoView.getDuration());
                int i = videoView.getCurrentPosition();
                seekBar.setProgress(i);
                totalTimeText.setText("" + formatDuration(videoView.getDuration()));
                try {
                    progressText.setText("" + formatDuration(i));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Posting again only inside the isPlaying branch stops the loop on its own after a
                // pause or completion; it needs no explicit cancel.
                handler.postDelayed(progressRunnable, 100);
            }
        }
    };

    /**
     * Splits milliseconds into whole minutes and leftover seconds; for example, 125000 ms gives 2
     * minutes and 125 - 120 = 5 seconds, so "02:05". Minutes are not wrapped at 60, so 3725000 ms
     * gives "62:05".
     */
    @SuppressLint("NewApi")
    public static String formatDuration(long l) throws ParseException {
        return  String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(l),
                TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l)));

    }
    private Runnable seekUpdater = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress(videoView.getCurrentPosition());
            seekBar.setMax(videoView.getDuration());
            handler.postDelayed(this, 100);
        }
    };



    /**
     * Removes the MediaStore row for a file so media listings stop showing it. The canonical path
     * is tried first, and the absolute path is the fallback when canonicalisation throws.
     */
    public static void deleteFromMediaStore(ContentResolver contentResolver, File file) {
        String str;
        try {
            str = file.getCanonicalPath();
        } catch (IOException e) {
            str = file.getAbsolutePath();
        }
        // The generic Files table on the external volume covers rows of every media type, so one
        // delete works for both videos and images.
        Uri contentUri = MediaStore.Files.getContentUri("external");
        // delete returns the number of rows removed. Zero means the canonical path matched
        // nothing, so the absolute path is tried, but only when it differs (for example, through a
        // symlink or ".." segments).
        if (contentResolver.delete(contentUri, "_data=?", new String[]{str}) == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(str)) {
                contentResolver.delete(contentUri, "_data=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Sets up the process-wide ImageLoader singleton with memory and disk caching and EXIF-aware
     * rotation as the default display options.
     */
    private void initImageLoader() {
        imgLoader = ImageLoader.getInstance();
        DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();
        ImageLoaderConfiguration defaultImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(defaultDisplayImageOptions).build();
        imgLoader.init(defaultImageLoaderConfiguration);
    }

    /**
     * The toast and the return to SENET_MainActivity happen whether or not the file existed. The
     * MediaStore entry is only cleared when the file was found.
     */
    public void deleteVideo() {
        getResources().getString(R.string.app_name);
        File file = new File(SENET_Camera2FilterActivity.outputPath);
        if (file.exists()) {
            file.delete();
            deleteFromMediaStore(getContentResolver(), file);
        }
        Toast.makeText(getApplicationContext(), "Delete Successfully..", Toast.LENGTH_SHORT).show();
        finish();
        startActivity(new Intent(SENET_PlayAnimation2.this, SENET_MainActivity.class));
    }

    /**
     * Scales the buttons from a 1080x1920 reference layout using integer arithmetic; on a 720x1280
     * screen, 65*720/1080 = 43 px wide and 65*1280/1920 = 43 px high. Multiplying before dividing
     * keeps the truncation to a single step.
     */
    void setButtonSizes()
    {
        LinearLayout.LayoutParams lay=new LinearLayout.LayoutParams(65*getResources().getDisplayMetrics().widthPixels/1080,65*getResources().getDisplayMetrics().heightPixels/1920);
        lay.gravity= Gravity.CENTER;


        backButton.setLayoutParams(lay);
        RelativeLayout.LayoutParams lay1=new RelativeLayout.LayoutParams(126*getResources().getDisplayMetrics().widthPixels/1080,126*getResources().getDisplayMetrics().heightPixels/1920);
        lay1.addRule(RelativeLayout.CENTER_IN_PARENT);
        playButton.setLayoutParams(lay1);

        LinearLayout.LayoutParams lay2=new LinearLayout.LayoutParams(65*getResources().getDisplayMetrics().widthPixels/1080,65*getResources().getDisplayMetrics().heightPixels/1920);
        lay2.gravity= Gravity.CENTER;
        shareButton.setLayoutParams(lay2);
        deleteButton.setLayoutParams(lay2);
    }
    /**
     * super.onBackPressed() finishes this activity first, then the main screen is started with
     * flags meant to drop the activities above it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), SENET_MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    /**
     * The views are looked up before any listener or setButtonSizes uses them, so the order of
     * these calls matters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.senet_activity_playanimatio2);

        Window window = getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initImageLoader();
        videoView = (VideoView) findViewById(R.id.grid);
        previewImage = (ImageView) findViewById(R.id.img);
        deleteButton = (ImageView) findViewById(R.id.delete);
        shareButton = (ImageView) findViewById(R.id.share);

        backButton=findViewById(R.id.back);
        imageBottomBar = (LinearLayout) findViewById(R.id.imgbtm);
        videoBottomBar = (LinearLayout) findViewById(R.id.vidbtm);




        totalTimeText=findViewById(R.id.total);
        progressText=findViewById(R.id.prog);

        seekBar=findViewById(R.id.seekBar);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SENET_MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        playButton=findViewById(R.id.play);
        prevButton=findViewById(R.id.prew);
        nextButton=findViewById(R.id.next);


        handler = new Handler();
        // In image mode the video view keeps its listeners but is never given a URI, so only the
        // image and its bottom bar are in use.
        if (SharedState.isImageMode) {
            previewImage.setImageURI(Uri.fromFile(SharedState.imageFile));
            imageBottomBar.setVisibility(View.VISIBLE);
            videoBottomBar.setVisibility(View.GONE);
        } else {
            previewImage.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            // The 2-second delay runs before the URI is set; playback and progress updates begin
            // only in onPrepared, once the duration is available.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {


                    videoView.setVideoURI(Uri.parse(SENET_Camera2FilterActivity.outputPath));
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            videoView.start();
                            handler.postDelayed(progressRunnable, 100);
                        }
                    });
                }
            }, 2000);
        }

        // The seek bar and label are reset here. progressRunnable stops by itself on its next tick
        // because isPlaying is then false.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setBackgroundResource(R.drawable.ic_play);
                progressText.setText("00:00");
                seekBar.setProgress(0);
            }
        });
        // Toggles playback, and the icon shows the action the next tap will take. Pausing also
        // cancels any pending progress tick so the labels freeze.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    playButton.setBackgroundResource(R.drawable.ic_play);
                    videoView.pause();
                    handler.removeCallbacks(progressRunnable);
                }
                else {
                    playButton.setBackgroundResource(R.drawable.ic_pause);
                    videoView.start();
                    handler.postDelayed(progressRunnable, 100);
                }
            }
        });


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Progress ticks are cancelled during a drag, so they do not overwrite the thumb
                // position the user is moving.
                handler.removeCallbacks(progressRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb always leaves the video playing. It then seeks to the chosen
                // millisecond, because the bar's maximum equals the duration, and restarts the
                // ticks.
                if(!videoView.isPlaying())
                {
                    videoView.start();
                }
                handler.removeCallbacks(progressRunnable);
                videoView.seekTo(seekBar.getProgress());
                handler.postDelayed(progressRunnable, 100);
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //share video from local path

                Intent intent = new Intent(Intent.ACTION_SEND);
                // The read grant lets the receiving app open the content URI without storage
                // permission of its own.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a FileProvider declared by the app, and the file must
                // sit under one of its configured paths, or getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileProvider", new File(SENET_Camera2FilterActivity.outputPath));

                intent.setDataAndType(contentUri, "video/*");
                // Receiving apps take the attachment from the stream extra.
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // Starting the chooser only when some activity resolves the intent avoids an
                // ActivityNotFoundException when no app can receive a video.
                if (intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteVideo();
            }
        });

        // This must run after every button above has been found, since it sets layout params on
        // four of them.
        setButtonSizes();
    }


}
