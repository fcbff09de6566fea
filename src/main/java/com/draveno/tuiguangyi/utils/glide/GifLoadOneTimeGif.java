/*
 * Loads a GIF into an ImageView through Glide, sets how many times it loops, and schedules a
 * completion callback after the time one pass of the animation takes. To time that pass, the ready
 * listener reaches Glide's frame decoder by reflection on its internal fields and sums the delay
 * of every frame. The listener then posts the completion callback on the view. A separate start
 * callback runs whenever the resource becomes ready.
 */
package com.draveno.tuiguangyi.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.draveno.tuiguangyi.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GifLoadOneTimeGif {
    /**
     * Shared by every call: the GIF is center-cropped, and the fallback mipmap is shown when
     * loading fails.
     */
    static RequestOptions options = new RequestOptions().centerCrop()
            .error(R.mipmap.ic_goods_001);

    /**
     * 让gif 只播放@loopCount 次
     * @param context 上下文
     * @param o       资源
     * @param imageView
     * @param loopCount 播放次数
     */
    public static void loadOneTimeGif(Context context, Object o, final ImageView imageView, final int loopCount, final GifListener gifListener, final GifStarListener gifStarListener) {
        // o is passed straight to Glide's load, so any model Glide accepts works here; either
        // listener may be null.
        Glide.with(context)
                .asGif()
                .load(o)
                .apply(options)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false leaves Glide to show the error drawable from options;
                        // neither callback fires on failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // If any reflective lookup below fails, control jumps to a catch block
                        // before setLoopCount runs, so the GIF keeps its own looping and no
                        // completion callback is posted.
                        try {
                            //通过反射拿到gifState对象
                            Field GifStatefield = GifDrawable.class.getDeclaredField("state");
                            GifStatefield.setAccessible(true);

                            //获取frameLoader对象
                            Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState")
                                    .getDeclaredField("frameLoader");
                            frameLoaderField.setAccessible(true);

                            //获取gifDecoder对象
                            Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
                                    .getDeclaredField("gifDecoder");
                            gifDecoderField.setAccessible(true);
                            Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                            // Follows the chain from the drawable's state to its frameLoader to
                            // its gifDecoder, each field opened with setAccessible before it is
                            // read.
                            Object gifDecoder = gifDecoderField.get(frameLoaderField.get(GifStatefield.get(resource)));

                            //getDelay()方法，拿到每帧对应的延时时间
                            Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                            getDelay.setAccessible(true);

                            //设置播放次数
                            resource.setLoopCount(loopCount);

                            //算出每次播放整个GIF的毫秒数
                            int duration = 0;
                            // Each getDelay(i) result is added as milliseconds; e.g. three frames
                            // of 100, 100 and 200 give 400, the length of a single pass whatever
                            // loopCount is.
                            int frameCount = resource.getFrameCount();
                            for (int i = 0; i < frameCount; i++) {
                                duration += (int) getDelay.invoke(gifDecoder, i);
                            }

                            //一次播放时长之后回调播放完成
                            imageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the ImageView's UI thread once duration milliseconds
                                    // have passed, and checks the listener for null only at that
                                    // point.
                                    if(null!=gifListener){
                                        gifListener.gifPlayComplete();
                                    }
                                }
                            }, duration);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        // Sits after the try block, so the start callback fires on every
                        // successful load, whether or not reflection worked.
                        if(null!=gifStarListener){
                            gifStarListener.gifPlayStar();
                        }
                        // Returning false lets Glide go on to set the GifDrawable into the
                        // ImageView.
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * Notified once, a single pass-length after the GIF is ready, and only when the reflective
     * timing setup succeeded.
     */
    public interface GifListener {
        void gifPlayComplete();
    }

    /**
     * Notified each time onResourceReady runs, before Glide places the drawable in the view.
     */
    public interface GifStarListener {
        void gifPlayStar();
    }


}
