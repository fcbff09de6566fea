package com.draveno.tuiguangyi.listener;

/**
 * Told by ImageGridAdapter when the user deletes a picture, so the screen drops it from its own
 * path list (the adapter shows that same list).
 */
public interface UploadImgsView {
    void onImageRemoved(int position);
}
