/*
 * Checks the whole playback flow: launching the activity starts the service, the service posts a
 * titled foreground notification on its channel, and the notification's buttons drive the player.
 * Each step idles the main looper before reading the shadow player state, so that async callbacks
 * and broadcasts have run.
 */
package com.appfile.radiocidadefortalezabr.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.appfile.radiocidadefortalezabr.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    @Test
    public void launchPlaysAndTheNotificationControlsThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers media info for this address so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost:8000/"), new ShadowMediaPlayer.MediaInfo());
        Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric only records the start request, so the service is built from that queued
        // intent and created here.
        Notification notification = shadowOf(Robolectric.buildService(PlayerService.class, shadowOf(app).peekNextStartedService()).create().get()).getLastForegroundNotification();
        assertEquals("Radio", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("MY-RADIO"));
        String log = playerState();
        // Button 2 is pressed twice to show that a second pause leaves the player paused. Then
        // come button 1 (Play) and button 0 (Stop).
        for (int button : new int[] {2, 2, 1, 0}) {
            Notification.Action action = notification.actions[button];
            assertTrue(action.actionIntent.isImmutable());
            action.actionIntent.send();
            log += " " + action.title + playerState();
        }
        assertEquals(" STARTED Pause PAUSED Pause PAUSED Play STARTED Stop END", log);
        // The service that was stopped must be the same one that was started.
        assertTrue(shadowOf(app).getNextStartedService().filterEquals(shadowOf(app).getNextStoppedService()));
        notification.contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static String playerState() {
        // Runs pending main-thread work first, such as the prepared callback that starts playback.
        ShadowLooper.idleMainLooper();
        return " " + shadowOf(PlayerService.player).getState();
    }
}
