/*
 * A translucent SurfaceView, drawn above the window, that animates a sine wave. The drawing runs
 * on a java.util.Timer thread in WaveTask, which reads and writes this view's package-private
 * fields directly. surfaceCreated records the size, builds the paint and starts the timer;
 * surfaceDestroyed clears running and cancels it, so frames are drawn only while the surface
 * exists. Wave speed, height, frequency, colour, stroke and alpha come from styled attributes.
 */
package com.weltetia.global.bundles.search.view.CommonView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.weltetia.global.bundles.search.SearchIds;

import java.util.Timer;
import java.util.TimerTask;

public class SearchVoiceWaveView extends SurfaceView implements SurfaceHolder.Callback {

    // 波形的x轴
    int xPosition = 0;
    // 波形的y轴
    float waveY;
    // 波形中心线
    int centerY;
    //控件宽度
    int width;
    //控件高度
    private int height;
    //如果需要刷波形则为true，否则为false
    boolean running = false;
    /**
     * Built in surfaceCreated, so it is null until the surface exists.
     */
    Paint paint;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Timer period in milliseconds between frames.
     */
    private int frameInterval = 10;
    /**
     * Subtracted inside the sine and advanced by phaseStep each frame, which makes the wave move.
     */
    double phase = 1;
    double phaseStep = 0.1f;
    double amplitude = 80;
    float frequency = 1f;
    private int waveColor = Color.WHITE;
    private float strokeWidth = 4;
    private int alpha = 255;
    /**
     * Canvas locked by WaveTask for the frame being drawn.
     */
    Canvas canvas;
    SurfaceHolder surfaceHolder;


    public SearchVoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // The surface sits above the window, and the translucent format lets everything off the
        // wave show through.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, SearchIds.voiceWaveViewAttrs);
            if (typedArray != null) {
                this.frameInterval = typedArray.getInt(4, 10);
                this.phaseStep = typedArray.getFloat(5, 0.1f);
                // The attribute defaults below differ from the field initialisers, which apply
                // only when attrs is null.
                this.amplitude = typedArray.getInt(6, 10);
                this.frequency = typedArray.getFloat(3, 10f);
                this.waveColor = typedArray.getColor(1, Color.WHITE);
                this.strokeWidth = typedArray.getDimension(2, 2);
                this.alpha = typedArray.getInt(0, 255);
                typedArray.recycle();
            }
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        running = true;
        width = getWidth();
        height = getHeight();
        // Vertical centre of the wave, for example 50 for a 100 px tall view.
        centerY = height / 2;

        // 初始化画笔
        paint = new Paint();
        paint.setColor(waveColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha(alpha);
        xPosition = 0;
        // Keeps a single timer; surfaceDestroyed nulls it, so the next creation builds a new one,
        // as a cancelled Timer cannot be scheduled again.
        if (timer == null) {
            timer = new Timer();
            timerTask = new WaveTask(this);
            // First frame after 10 ms, then one every frameInterval ms.
            timer.schedule(timerTask, 10, frameInterval);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        //Surface销毁时，取消定时任务
        running = false;
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timer.cancel();
        }
        this.timer = null;
    }

    public SearchVoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }
}
