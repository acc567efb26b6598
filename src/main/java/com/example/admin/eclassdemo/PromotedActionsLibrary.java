package com.example.admin.eclassdemo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.admin.eclassdemo.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Floating action menu in the bottom-right corner of a FrameLayout: a main button and a column of
 * item buttons above it. openPromotedActions / closePromotedActions build the animation that
 * slides the items out of or back into the main button and turns the main button; the caller
 * starts it and keeps isMenuOpened. Each addItem* method adds one item button and keeps it in its
 * field (a second call of the same method replaces the field); the item's tag is the given string.
 */
public class PromotedActionsLibrary {
    private static final int ANIMATION_TIME = 200;
    private static final float MAIN_ROTATION = 45f;

    private Context context;
    private FrameLayout frameLayout;
    /**
     * Holds the item buttons, first added at the bottom; GONE while the menu is closed.
     */
    private LinearLayout itemsLayout;
    private List<ImageButton> promotedActions;
    private Animator currentAnimator;
    private int buttonSize;
    private int margin;
    private int spacing;

    public ImageButton mainImageButton;
    public ImageButton menuEditButton;
    public ImageButton menuCameraButton;
    public ImageButton menuLockButton;
    public ImageButton menuLimitAllButton;
    public ImageButton menuFileButton;
    public ImageButton menuClearButton;

    public boolean isMenuOpened;

    public void setup(Context activityContext, FrameLayout layout) {
        context = activityContext;
        frameLayout = layout;
        promotedActions = new ArrayList<>();
        buttonSize = DensityUtil.dip2px(context, 44);
        margin = DensityUtil.dip2px(context, 12);
        spacing = DensityUtil.dip2px(context, 8);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        params.rightMargin = margin;
        params.bottomMargin = margin + buttonSize;
        itemsLayout.setVisibility(View.GONE);
        frameLayout.addView(itemsLayout, params);
    }

    /**
     * Adds the camera item.
     */
    public void addItemCamera(Drawable drawable, View.OnClickListener onClickListener, String tag) {
        menuCameraButton = createItem(drawable, onClickListener, tag);
    }

    public void addItemEdit(Drawable drawable, View.OnClickListener onClickListener, String tag) {
        menuEditButton = createItem(drawable, onClickListener, tag);
    }

    public void addItemFile(Drawable drawable, View.OnClickListener onClickListener, String tag) {
        menuFileButton = createItem(drawable, onClickListener, tag);
    }

    public void addItemClear(Drawable drawable, View.OnClickListener onClickListener, String tag) {
        menuClearButton = createItem(drawable, onClickListener, tag);
    }

    public void addItemLock(Drawable drawable, View.OnClickListener onClickListener, String tag) {
        menuLockButton = createItem(drawable, onClickListener, tag);
    }

    public void addItemLimitAll(Drawable drawable, View.OnClickListener onClickListener, String tag) {
        menuLimitAllButton = createItem(drawable, onClickListener, tag);
    }

    private ImageButton createItem(Drawable drawable, View.OnClickListener onClickListener, String tag) {
        ImageButton button = createButton(drawable);
        button.setTag(tag);
        button.setOnClickListener(onClickListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        params.bottomMargin = spacing;
        // index 0 is the top, so the first item added stays next to the main button
        itemsLayout.addView(button, 0, params);
        promotedActions.add(button);
        return button;
    }

    /**
     * Adds the main button, which the caller gives its click listener.
     */
    public void addMainItem(Drawable drawable) {
        mainImageButton = createButton(drawable);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonSize, buttonSize,
                Gravity.BOTTOM | Gravity.RIGHT);
        params.rightMargin = margin;
        params.bottomMargin = margin;
        frameLayout.addView(mainImageButton, params);
    }

    private ImageButton createButton(Drawable drawable) {
        ImageButton button = new ImageButton(context);
        button.setImageDrawable(drawable);
        button.setBackgroundColor(0x00000000);
        button.setPadding(0, 0, 0, 0);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return button;
    }

    /**
     * Shows the items and slides them up out of the main button while it turns.
     */
    public Animator openPromotedActions() {
        cancelRunning();
        List<Animator> animators = new ArrayList<>();
        if (mainImageButton != null) {
            animators.add(ObjectAnimator.ofFloat(mainImageButton, "rotation", mainImageButton.getRotation(), MAIN_ROTATION));
        }
        for (int i = 0; i < promotedActions.size(); i++) {
            ImageButton button = promotedActions.get(i);
            float offset = (i + 1) * (buttonSize + spacing);
            button.setTranslationY(offset);
            button.setAlpha(0f);
            animators.add(ObjectAnimator.ofFloat(button, "translationY", offset, 0f));
            animators.add(ObjectAnimator.ofFloat(button, "alpha", 0f, 1f));
        }
        itemsLayout.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(ANIMATION_TIME);
        currentAnimator = set;
        return set;
    }

    /**
     * Slides the items back into the main button and turns it back; the items are hidden at the
     * end unless the menu has been opened again meanwhile.
     */
    public Animator closePromotedActions() {
        cancelRunning();
        List<Animator> animators = new ArrayList<>();
        if (mainImageButton != null) {
            animators.add(ObjectAnimator.ofFloat(mainImageButton, "rotation", mainImageButton.getRotation(), 0f));
        }
        for (int i = 0; i < promotedActions.size(); i++) {
            ImageButton button = promotedActions.get(i);
            float offset = (i + 1) * (buttonSize + spacing);
            animators.add(ObjectAnimator.ofFloat(button, "translationY", button.getTranslationY(), offset));
            animators.add(ObjectAnimator.ofFloat(button, "alpha", button.getAlpha(), 0f));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(ANIMATION_TIME);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isMenuOpened) {
                    itemsLayout.setVisibility(View.GONE);
                }
            }
        });
        currentAnimator = set;
        return set;
    }

    private void cancelRunning() {
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
        currentAnimator = null;
    }
}
