/*
 * Loads images into a SimpleDraweeView through Fresco. URL and resource images go straight to
 * setImageURI. Local files and blurred images instead build an ImageRequest and hand it to
 * setRequest, which installs a new controller on the view.
 */
package com.ralnotor.huashun.ui.utils;

import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Fresco 加载图片：网络、资源、本地文件、模糊
 */
public class FrescoUtils {

    public static void showUrl(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }

    public static void showRes(SimpleDraweeView view, int resId) {
        view.setImageURI(UriUtil.getUriForResourceId(resId));
    }

    /**
     * 显示本地图片，按给定宽高缩小解码
     */
    public static void showFile(SimpleDraweeView view, String path, int width, int height) {
        // ResizeOptions makes Fresco decode the file at about the given size instead of full
        // resolution, keeping large local photos small in memory.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(path)))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        setRequest(view, request);
    }

    /**
     * 显示网络图片的模糊效果
     */
    public static void showUrlBlur(SimpleDraweeView view, String url, int iterations, int blurRadius) {
        // The blur runs as a postprocessor on the decoded image. blurRadius and iterations are
        // passed unchanged to BlurPostProcessor.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new BlurPostProcessor(blurRadius, view.getContext(), iterations))
                .build();
        setRequest(view, request);
    }

    private static void setRequest(SimpleDraweeView view, ImageRequest request) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build();
        view.setController(controller);
    }
}
