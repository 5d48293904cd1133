/*
 * Shows short messages through one shared Toast, optionally with an image added to the toast's own
 * layout and at a chosen screen position. Every initToast overload fills in defaults and ends in
 * the six-argument form, which reuses the held toast when there is one. The release methods cancel
 * and drop the toast so the next call builds a fresh one.
 */
package com.zalvoza.baseKit.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ToastUtil {
    private final     String                  TAG                    = this.getClass().getSimpleName();
    private final     String                  PACKAGE_FULL_PATH      = this.getClass().getPackage().getName()   + "." + TAG;

    private static volatile ToastUtil         instance               = null;

    private           Context                 context                = null;
    private           Toast                   toast                  = null;
    /**
     * Reused across calls, so one toast shows at most one added image.
     */
    private           ImageView               imageView              = null;

    public ToastUtil(Context context) {
        this.context                                                                = context;
    }

    /**
     * Keeps the first context; the public constructor also allows separate instances, each with
     * its own toast.
     */
    public static ToastUtil getInstance(Context context) {
        //DCL double lock
        if (instance == null) {
            synchronized (ToastUtil.class) {
                if (instance == null) {
                    instance = new ToastUtil(context);
                }
            }
        }

        return instance;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public Toast getToast() {
        return toast;
    }

    public void initToast(String message) {
        try {
            initToast(message, 0, Toast.LENGTH_SHORT, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseImageView() {
        try {
            if (getImageView() != null) {
                setImageView(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toast is cancelled before the static reference is dropped, so the next getInstance
     * starts with no toast.
     */
    public void releaseInstance() {
        try {
            releaseToast();
            releaseImageView();

            if (instance != null) {
                instance                                                            = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The image view is dropped with the toast because it is still attached to the cancelled
     * toast's layout and could not be added to a new one.
     */
    public void releaseToast() {
        try  {
            if (getToast() != null) {
                getToast().cancel();

                setToast(null);
                setImageView(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageView(ImageView imageView) {
        this.imageView                                                              = imageView;
    }

    public void setToast(Toast toast) {
        this.toast                                                                  = toast;
    }

    public void initToast(String message, int imageRes) {
        try {
            initToast(message, imageRes, Toast.LENGTH_SHORT, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initToast(String message, int imageRes, int duration) {
        try {
            initToast(message, imageRes, duration, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initToast(String message, int imageRes, int duration, int gravity) {
        try {
            initToast(message, imageRes, duration, gravity, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero for imageRes or gravity means leave that part unchanged. makeText runs only when no
     * toast is held, so a reused toast takes the new text but keeps its first duration. The
     * shorter overloads pass Toast.LENGTH_SHORT.
     */
    public void initToast(String message, int imageRes, int duration, int gravity, int offsetX, int offsetY) {
        try {
            if (getToast() != null) {
                getToast().setText(message);   // don't recall new instance
            } else {
                toast = Toast.makeText(context, message, duration);
            }

            if (imageRes != 0) {
                // The view is cast to LinearLayout. A null view skips the image, and any other
                // layout type throws, which leaves the toast unshown.
                ViewGroup                               linearLayout                = (LinearLayout) getToast().getView();

                if (linearLayout != null) {
                    if (getImageView() == null) {
                        setImageView(new ImageView(context));
                    }

                    if (getImageView() != null) {
                        int                             childCount                  = linearLayout.getChildCount();

                        // The text is child 0, and a second child is the image added by an earlier
                        // call. It is removed so that re-adding leaves two children, not three.
                        if (childCount != 1) {
                            linearLayout.removeViewAt(1);
                        }

                        getImageView().setImageResource(imageRes);
                        linearLayout.addView(getImageView());
                    }
                }
            }

            if (gravity != 0) {
                // offsetX and offsetY apply only here, so they are ignored when gravity is 0.
                getToast().setGravity(gravity, offsetX, offsetY);
            }

            // Runs on every call, including reuse, so a repeated call shows the new text in the
            // same toast.
            getToast().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
