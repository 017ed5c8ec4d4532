// Stand-in for Rajawali's org.rajawali3d.view.SurfaceView (org.rajawali3d:rajawali 1.1.970, whose other classes stay in use): the real one is a GLSurfaceView whose set-up asks the device's EGL for its OpenGL ES version, which the host lacks (no EGL library), so the hearts overlay could not even be made. This one is a plain SurfaceView that takes the same settings and the renderer and starts no GL thread (the hearts' renderer, stand-in HeartsRenderer, draws nothing). Compiled after the library's classes are unpacked, it takes the place of the library's class.
package org.rajawali3d.view;

import android.content.Context;
import android.util.AttributeSet;
import org.rajawali3d.renderer.ISurfaceRenderer;

public class SurfaceView extends android.view.SurfaceView implements ISurface {
    protected double mFrameRate;
    protected int mRenderMode;
    protected ANTI_ALIASING_CONFIG mAntiAliasingConfig;
    protected boolean mIsTransparent;
    protected int mBitsRed;
    protected int mBitsGreen;
    protected int mBitsBlue;
    protected int mBitsAlpha;
    protected int mBitsDepth;
    protected int mMultiSampleCount;
    protected ISurfaceRenderer renderer;

    public SurfaceView(Context context) {
        super(context);
    }

    public SurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** GLSurfaceView's EGL config: nothing to choose without EGL. */
    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
    }

    public void setTransparent(boolean transparent) {
        mIsTransparent = transparent;
    }

    @Override
    public void setFrameRate(double rate) {
        mFrameRate = rate;
    }

    @Override
    public int getRenderMode() {
        return mRenderMode;
    }

    @Override
    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    @Override
    public void setAntiAliasingMode(ANTI_ALIASING_CONFIG config) {
        mAntiAliasingConfig = config;
    }

    @Override
    public void setSampleCount(int count) {
        mMultiSampleCount = count;
    }

    @Override
    public void setSurfaceRenderer(ISurfaceRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void requestRenderUpdate() {
    }
}
