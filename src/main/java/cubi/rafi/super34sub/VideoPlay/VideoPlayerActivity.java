/*
 * Plays one video in a full-screen, portrait-locked screen, reading its address from the launching
 * intent's "videoUrl" extra and feeding it to a Media3 ExoPlayer shown in a PlayerView. A player
 * listener drives the overlay: the progress bar shows while buffering and hides once ready, and
 * the close button appears only after playback ends. Pressing close returns RESULT_OK to the
 * caller and finishes. The lifecycle callbacks resume, pause and finally release that single
 * player instance.
 */
package cubi.rafi.super34sub.VideoPlay;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import cubi.rafi.super34sub.R;

public class VideoPlayerActivity extends AppCompatActivity {
    private PlayerView playerView;
    private ExoPlayer player;

    String demoURL = "https://drive.google.com/uc?export=download&id=DEMO_FILE_ID";

    private ImageView closeButton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The full-screen flag is set before setContentView so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);

        playerView = findViewById(R.id.player_view);
        closeButton = findViewById(R.id.btn_close);
        progressBar = findViewById(R.id.progress_bar);

        // Close starts hidden and the spinner visible, because nothing has loaded yet and the
        // listener only changes them on later state changes.
        closeButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        String videoUrl = getIntent().getStringExtra("videoUrl");

        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
        player.setMediaItem(mediaItem);

        // prepare starts loading asynchronously, and play marks the player to start as soon as
        // enough media is buffered.
        player.prepare();
        player.play();

        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // STATE_IDLE is not handled here, so the spinner and close button keep whatever
                // visibility they last had.
                if (state == Player.STATE_READY) {
                    progressBar.setVisibility(View.GONE);
                } else if (state == Player.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                }else if(state == Player.STATE_ENDED){
                    closeButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                Log.e("error",error.getMessage());
            }
        });


        closeButton.setOnClickListener(view -> {
            // RESULT_OK is set before finish so the caller receives it when this screen closes.
            setResult(RESULT_OK);
            player.release();
            finish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (player != null) {
            // Resumes playback each time the screen becomes visible again after onStop paused it.
            player.play();
        }
    }

    /**
     * The player is paused whenever the activity leaves the screen and released at destroy. It is
     * built only in onCreate.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }
}
