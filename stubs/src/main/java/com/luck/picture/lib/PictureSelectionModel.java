// Facade for PictureSelector v2's entry points (v2 can't share the class path with the served v3.11.1): runs the v3 picker.
package com.luck.picture.lib;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * Keeps the v2 settings and applies those that were set to a fresh v3 request at each forResult, so a
 * model that callers keep and reuse behaves as in v2.
 */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int chooseMode;
    private Integer selectionMode;
    private Integer maxSelectNum;
    private Boolean previewImage;
    private Boolean zoomAnim;
    private ImageEngine imageEngine;
    private String imageFormat;

    public PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    /** v2 and v3 share the values: 1 single, 2 multiple. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /** v3 has no such option (it eased swiping in v2's preview); accepted and left out. */
    public PictureSelectionModel isPreviewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        this.zoomAnim = zoomAnim;
        return this;
    }

    /** The format of photos taken with the camera, e.g. ".png". */
    public PictureSelectionModel imageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
        return this;
    }

    public void forResult(int requestCode) {
        com.luck.picture.lib.basic.PictureSelectionModel model =
                com.luck.picture.lib.basic.PictureSelector.create(selector.activity).openGallery(chooseMode);
        if (selectionMode != null) model.setSelectionMode(selectionMode);
        if (maxSelectNum != null) model.setMaxSelectNum(maxSelectNum);
        if (previewImage != null) model.isPreviewImage(previewImage);
        if (zoomAnim != null) model.isSelectZoomAnim(zoomAnim);
        if (imageEngine != null) model.setImageEngine(imageEngine);
        if (imageFormat != null) model.setCameraImageFormat(imageFormat);
        model.forResult(requestCode);
    }
}
