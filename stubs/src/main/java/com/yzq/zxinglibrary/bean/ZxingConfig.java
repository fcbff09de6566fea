// Stand-in for the yzq zxing scanner library (not served by the registries here).
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/** Scanner options the caller sets; the colours are colour resource ids. Only the frame colour is shown here. */
public class ZxingConfig implements Serializable {
    private boolean playBeep = true;
    private boolean shake = true;
    private boolean showAlbum = true;
    private boolean showFlashLight = true;
    private boolean fullScreenScan = true;
    private int frameLineColor;
    private int scanLineColor;
    private int reactColor;

    public void setPlayBeep(boolean playBeep) { this.playBeep = playBeep; }

    public void setShake(boolean shake) { this.shake = shake; }

    public void setShowAlbum(boolean showAlbum) { this.showAlbum = showAlbum; }

    public void setShowFlashLight(boolean showFlashLight) { this.showFlashLight = showFlashLight; }

    public void setFullScreenScan(boolean fullScreenScan) { this.fullScreenScan = fullScreenScan; }

    public int getFrameLineColor() { return frameLineColor; }

    public void setFrameLineColor(int frameLineColor) { this.frameLineColor = frameLineColor; }

    public void setScanLineColor(int scanLineColor) { this.scanLineColor = scanLineColor; }

    public void setReactColor(int reactColor) { this.reactColor = reactColor; }
}
