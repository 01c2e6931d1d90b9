/*
 * Plays a single video with ExoPlayer as soon as the activity is created. The player is built on
 * the application context, attached to the layout's PlayerView and given one media item. It is
 * then prepared and set to play when ready. onDestroy releases it.
 */
package com.bramedor.falconheavy.mobile.video.view

import android.os.Bundle
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.sky.news.androidtv.R
import base.BaseActivity
import app.player2.FeaturePlayerView

class FeaturePlayerActivity : BaseActivity(), FeaturePlayerView {
    private lateinit var player: SimpleExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = this.applicationContext
        setContentView(R.layout.activity_video_playback)

        player = SimpleExoPlayer.Builder(context).build()

        val playerView = findViewById<PlayerView>(R.id.exoplayer2_player_view)

        playerView.player = player

        val videoUrl3rdGenDrm =
            "https://streaming.example/asset/video.ism/manifest(format=mpd-time-csf)"

        val mediaItem = MediaItem.Builder().apply {
            setUri(videoUrl3rdGenDrm)
        }.build()

        player.setMediaItem(mediaItem)
        player.prepare()

        player.playWhenReady = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's decoders and network resources; the player cannot be used again after
        // this.
        player.release()
    }
}
