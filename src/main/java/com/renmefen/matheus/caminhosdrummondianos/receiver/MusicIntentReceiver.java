/*
 * Turns the system broadcast that audio is becoming noisy, such as when headphones are unplugged,
 * into a pause request for MediaPlayerService; every other action is only logged.
 */
package com.renmefen.matheus.caminhosdrummondianos.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renmefen.matheus.caminhosdrummondianos.service.MediaPlayerService;

public class MusicIntentReceiver extends BroadcastReceiver {

    private static final String CLASS_NAME = "MusicIntentReceiver";

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Log.d(CLASS_NAME, "onReceive: " + intent.getAction());

        if (intent.getAction().equals(
                android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {

            Intent mediaPlayerService = new Intent(ctx, MediaPlayerService.class);
            mediaPlayerService.setAction(MediaPlayerService.ACTION_PAUSE);
            // The service receives this in onStartCommand and queues a pause message on its worker
            // thread; if the service is already running, only onStartCommand is called again.
            ctx.startService(mediaPlayerService);
        }
    }
}
