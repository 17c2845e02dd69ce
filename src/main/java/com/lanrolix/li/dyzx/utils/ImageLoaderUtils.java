/*
 * Wraps Glide to load a URL or other model into an ImageView or a custom target, each method
 * building a RequestOptions and then a Glide request from the given Context or Fragment. The
 * variants differ in which placeholder, crop, size, cache and transformation options they set, and
 * in whether a 300 ms cross-fade is applied. The wasabeef transformations supply rounded corners,
 * blur and grayscale. Loads run asynchronously, so each method returns before the image appears.
 */
package com.lanrolix.li.dyzx.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoaderUtils {

    /**
     * Resource id 0 names no drawable, so methods that use these three defaults show no
     * placeholder, error or fallback image.
     */
    public static final int ErrorImage = 0;
    public static final int PlaceholderImage = 0;
    public static final int FallbackImage = 0;
    /**
     * Cross-fade duration in milliseconds, passed to DrawableTransitionOptions.crossFade.
     */
    public static final int FadeTime = 300;

    /**
     * 加载ImageView 带渐变
     */
    public static void loadImage(Context context, String uri, ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the fetched data and the decoded, transformed result on
        // disk, so repeat loads of the same uri can skip the network and the decode.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(PlaceholderImage)
                .error(ErrorImage)
                .fallback(FallbackImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions()
                        .crossFade(FadeTime))
                .into(imageView);
    }

    /**
     * 加载ImageView 带渐变
     */
    public static void loadImage(Context context, String uri, int placeholderImage, ImageView imageView) {
        // Center-crops the image to fill the view, with the same disk caching and cross-fade as
        // the method above.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions()
                        .crossFade(FadeTime))
                .into(imageView);
    }

    /**
     * 加载固定大小的图片
     */
    public static void loadImageSize(Context context, String uri, int placeholderImage, ImageView imageView, int width, int height) {
        // override fixes the decoded size at width×height pixels instead of the view's measured
        // size, and the one placeholderImage resource is reused for the loading, error and
        // null-uri cases.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .placeholder(placeholderImage)
                .error(placeholderImage)
                .fallback(placeholderImage)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(uri)
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions()
                        .crossFade(FadeTime))
                .into(imageView);
    }

    /**
     * 加载ImageView大图尽量不要使用缓存
     */
    public static void loadImageSizekipMemoryCache(Context context, String uri, ImageView imageView) {
        // skipMemoryCache keeps the decoded image out of Glide's memory cache while disk caching
        // still applies; no transition is set, so the image appears without fading.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(PlaceholderImage)
                .error(ErrorImage)
                .fallback(FallbackImage)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(uri).apply(requestOptions).into(imageView);
    }

    /**
     * 加载图片显示为圆形(默认资源)
     */
    public static void loadCircleImage(Context context, String uri, ImageView imageView) {
        // circleCrop clips the displayed image to a circle.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .circleCrop()
                .placeholder(PlaceholderImage)
                .error(ErrorImage)
                .fallback(FallbackImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(uri).apply(requestOptions).into(imageView);
    }

    /**
     * Uses the same circle crop, but the caller's resource serves as the placeholder, error and
     * fallback image.
     */
    public static void loadCircleImage(Context context, String uri, int placeholderImage, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .circleCrop()
                .placeholder(placeholderImage)
                .error(placeholderImage)
                .fallback(placeholderImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(uri).apply(requestOptions).into(imageView);
    }

    /**
     * 加载图片显示为圆角
     */
    public static void loadRoundCircleImage(Context context, String uri, int roundingRadius, ImageView imageView) {
        // The two-argument RoundedCornersTransformation rounds all four corners with
        // roundingRadius pixels and no margin.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(PlaceholderImage)
                .error(ErrorImage)
                .fallback(FallbackImage)
                .transform(new RoundedCornersTransformation(roundingRadius, 0))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(uri)
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions()
                        .crossFade(FadeTime))
                .into(imageView);
    }

    public static void loadRoundCircleImage(Context context, String uri, int roundingRadius, int placeholderImage, ImageView imageView) {
        // When StringUtils.isEmpty reports the uri empty, the method returns before Glide runs, so
        // the view keeps its current image and the placeholder is never shown.
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholderImage)
                .error(placeholderImage)
                .fallback(placeholderImage)
                .transform(new RoundedCornersTransformation(roundingRadius, 0, RoundedCornersTransformation.CornerType.ALL))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(uri)
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions()
                        .crossFade(FadeTime))
                .into(imageView);
    }

    /**
     * 自定义圆角
     */
    public static void loadCustRoundCircleImage(Context context, String uri, ImageView imageView, RoundedCornersTransformation.CornerType cornerType) {
        // Only the corners chosen by cornerType are rounded, always with a fixed 45-pixel radius
        // and no margin.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .placeholder(PlaceholderImage)
                .error(ErrorImage)
                .fallback(FallbackImage)
                .transform(new RoundedCornersTransformation(45, 0, cornerType))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(uri).apply(requestOptions).into(imageView);
    }

    /**
     * 加载图片模糊高斯
     */
    public static void loadBlurImage(Context context, String uri, ImageView imageView, int radius) {
        // BlurTransformation blurs the decoded bitmap with the given radius before it is shown and
        // cached.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .placeholder(PlaceholderImage)
                .error(ErrorImage)
                .fallback(FallbackImage)
                .transform(new BlurTransformation(radius))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(uri).apply(requestOptions).into(imageView);
    }

    /**
     * 加载图片黑白色
     */
    public static void loadBlackImage(Context context, String uri, ImageView imageView) {
        // GrayscaleTransformation turns the decoded image into shades of gray before it is
        // displayed and cached.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .placeholder(PlaceholderImage)
                .error(ErrorImage)
                .fallback(FallbackImage)
                .transform(new GrayscaleTransformation())
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(uri).apply(requestOptions).into(imageView);
    }

    /**
     * 自定义加载
     */
    public static void loadImage(Context context, Object uri, ImageView imageView, RequestOptions requestOptions) {
        // Uses only the caller's options, so caching, placeholders and crops all come from
        // requestOptions; only the cross-fade is added here.
        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions()
                        .crossFade(FadeTime))
                .into(imageView);
    }

    public static void loadImage(Fragment fragment, Object uri, ImageView imageView, RequestOptions requestOptions) {
        // Glide.with(fragment) ties the request to the fragment's lifecycle, so it pauses with the
        // fragment and is cleared when the fragment is destroyed.
        Glide.with(fragment)
                .load(uri)
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions()
                        .crossFade(FadeTime))
                .into(imageView);
    }


    /**
     * 自定义加载
     */
    public static void loadImage(Context context, Object uri, ImageViewTarget target) {
        // The result goes to the caller's ImageViewTarget, which decides how the drawable is set;
        // only disk caching and the cross-fade are configured.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .transition(new DrawableTransitionOptions()
                        .crossFade(FadeTime))
                .into(target);
    }

    public static void loadImage2(Context context, Object uri, SimpleTarget target) {
        // asBitmap makes the target receive a Bitmap rather than a Drawable, and no transition is
        // set.
        Glide.with(context).asBitmap()
                .load(uri)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(target);
    }

    /**
     * 自定义加载
     */
    public static void loadImage(Context context, Object uri, ImageView imageView, RequestListener listener) {
        // The listener hears of success or failure before the view is updated, and returning true
        // from its callbacks stops Glide from updating imageView itself.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .transition(new DrawableTransitionOptions()
                        .crossFade(FadeTime))
                .listener(listener)
                .into(imageView);
    }

}
