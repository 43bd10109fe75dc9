/*
 * Streams one fixed radio address through a single MediaPlayer owned by a foreground service, and
 * lets broadcasts play, pause or stop it. The service creates and starts the player, and the
 * nested receiver reaches it through a shared static field.
 */
package com.appfile.radiocidadefortalezabr.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.appfile.radiocidadefortalezabr.R;

import unnamed.NotificationHelper;

public class PlayerService extends Service {

    /**
     * Static so the receiver, which holds no service reference, can control it; it is null until
     * onCreate runs.
     */
    static MediaPlayer player;

    @Override
    public void onCreate() {
        // Goes foreground before loading the stream, so the notification exists even if setting
        // the data source fails.
        startForeground(1, NotificationHelper.buildNotification(this));
        player = new MediaPlayer();
        try {
            player.setDataSource(getString(R.string.stream_url));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Playback begins only once asynchronous preparation finishes.
        player.setOnPreparedListener(MediaPlayer::start);
        player.prepareAsync();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound and is driven only by start intents and
        // broadcasts.
        return null;
    }

    public static class RadioActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are matched by suffix. Any action ending in neither PLAY nor PAUSE counts as
            // stop.
            if (intent.getAction().endsWith("PLAY")) {
                player.start();
            } else if (intent.getAction().endsWith("PAUSE")) {
                player.pause();
            } else {
                // Releases the player before stopping the service, so the player cannot be used
                // again without a new service.
                player.release();
                context.stopService(new Intent(context, PlayerService.class));
            }
        }
    }
}
