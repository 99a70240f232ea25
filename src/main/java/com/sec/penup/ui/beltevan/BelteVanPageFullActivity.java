/*
 * Plays a BelteVan page's video full screen in a PenupExoPlayer and keeps its playback position,
 * playing state and speed grade across activity recreation. onCreate reads the item from the
 * intent and closes if it is absent. Otherwise it builds and initializes the player, then either
 * restores the saved state or starts playback. onStop pauses the player, onDestroy unregisters and
 * releases it, and the player's end-of-playback callback closes the activity.
 */
package com.sec.penup.ui.beltevan;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.databinding.ActivityBelteVanPageDetailFullBinding;
import com.sec.penup.internal.analytics.ScreenTracker;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.ui.common.BaseActivity;

public class BelteVanPageFullActivity extends BaseActivity implements PenupExoPlayer.PlayerListener {
    private static final String logTag = BelteVanPageFullActivity.class.getCanonicalName();

    /**
     * Bundle keys that onSaveInstanceState writes and onCreate reads back; both sides must use the
     * same constants for the state to survive recreation.
     */
    private static final String KEY_CURRENT_POSITION = "key_current_position";
    private static final String KEY_IAS_PLAYING = "key_is_playing";
    private static final String KEY_CURRENT_PLAY_SPEED_GRADE = "key_current_play_speed_grade";

    private ActivityBelteVanPageDetailFullBinding binding;
    private PenupExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_drawing_page_detail_full);
        BelteVanPageItem belteVanPageItem = getIntent().getParcelableExtra("belteVanPage");

        // Without an item there is nothing to play, so the activity closes before the player is
        // created; player then stays null, which onStop and onDestroy check for.
        if (belteVanPageItem == null) {
            finish();
            return;
        }

        player = new PenupExoPlayer(this, binding.playerView, belteVanPageItem, true);
        player.setPlaySpeedButton((ImageButton) findViewById(R.id.button_play_speed));
        player.addPlayerListener(this);
        // The speed button and listener are attached before initialize(), and full-screen mode is
        // set after it.
        player.initialize();
        player.setFullScreenMode(true);
        // On recreation the saved position and speed grade are restored, and playback restarts
        // only if the saved flag is true (a missing flag counts as false); on a fresh start it
        // plays at once.
        if (savedInstanceState != null) {
            player.seekTo(savedInstanceState.getLong(KEY_CURRENT_POSITION));
            player.setPlaySpeedGrade(savedInstanceState.getInt(KEY_CURRENT_PLAY_SPEED_GRADE));
            if (savedInstanceState.getBoolean(KEY_IAS_PLAYING, false)) {
                player.play();
            }
        } else {
            player.play();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player == null) {
            PLog.error(logTag, PLog.LogCategory.UI, "PenupExoPlayer is null...");
            return;
        }

        // Removing the listener before release means the player no longer calls back into this
        // finishing activity.
        player.removePlayerListener(this);
        player.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenTracker.sendScreenView(this, BelteVanPageFullActivity.class.getName().trim());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_CURRENT_POSITION, player.getCurrentPosition());
        outState.putBoolean(KEY_IAS_PLAYING, player.isPlaying());
        outState.putInt(KEY_CURRENT_PLAY_SPEED_GRADE, player.getPlaySpeedGrade());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player == null) {
            PLog.error(logTag, PLog.LogCategory.UI, "PenupExoPlayer is null...");
            return;
        }
        // Pauses rather than releases, so the player and its position are kept until onDestroy.
        player.pause();
    }

    /**
     * Invoked by the player when the video reaches its end, so finishing playback also closes the
     * full-screen screen.
     */
    @Override
    public void onPlaybackEnded() {
        finish();
    }

}
