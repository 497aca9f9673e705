/*
 * Draws one frame of the voice wave per timer tick on the timer thread. It locks the surface
 * canvas, clears it, plots one point per x column from 0 to the view width, posts the canvas, then
 * advances the phase. All state lives in the shared SearchVoiceWaveView fields.
 */
package com.weltetia.global.bundles.search.view.CommonView;

import android.graphics.Color;
import android.graphics.PorterDuff;

import com.weltetia.corelib.utils.Log;

import java.util.TimerTask;

class WaveTask extends TimerTask {

    final SearchVoiceWaveView waveView;

    WaveTask(SearchVoiceWaveView view) {
        waveView = view;
    }

    @Override
    public void run() {
        try {
            // No frame is drawn when the amplitude is zero or negative, the view is stopped or
            // there is no holder.
            if (waveView.amplitude > 0 && waveView.running && waveView.surfaceHolder != null) {
                waveView.xPosition = 0;
                waveView.canvas = waveView.surfaceHolder.lockCanvas();
                // A locked canvas is always unlocked and posted, also when the view stops running
                // during the frame or drawing throws.
                try {
                    // 清除之前画的线
                    if (waveView.running && waveView.canvas != null) {
                        waveView.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    }
                    while (waveView.running && waveView.xPosition < waveView.width) {
                        // x times frequency is taken as degrees, so frequency 1 gives one full
                        // cycle every 360 px; higher values squeeze more cycles in.
                        waveView.waveY = (float) (waveView.centerY - waveView.amplitude
                                * (Math.sin(waveView.xPosition * waveView.frequency * Math.PI / 180 - waveView.phase - 10)));
                        if (waveView.running && waveView.canvas != null) {
                            waveView.canvas.drawPoint(waveView.xPosition, waveView.waveY, waveView.paint);
                        }
                        waveView.xPosition++;
                    }
                } finally {
                    if (waveView.surfaceHolder != null && waveView.canvas != null) {
                        waveView.surfaceHolder.unlockCanvasAndPost(waveView.canvas);
                    }
                }
                // Example: width 300 and step 0.1 reset the phase to 0 after 3000 frames.
                waveView.phase += waveView.phaseStep;
                if (waveView.phase >= waveView.width) {
                    waveView.phase = 0;
                }
            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d("SearchVoiceWaveView", "getTask()");
            }

        }
    }

}
