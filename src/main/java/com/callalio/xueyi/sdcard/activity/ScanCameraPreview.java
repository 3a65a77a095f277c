/*
 * Camera preview surface for the answer-scan screen. The constructor opens the camera and
 * registers itself as the surface callback, and surfaceCreated attaches the display. Once the
 * activity has cameraOpened set, surfaceChanged chooses a picture size of the wanted ratio, sets
 * scaleFactor, and starts the preview and the first focus round. Results are written into shared
 * activity fields (previewWidth, previewHeight, scaleFactor, has4to3Size) instead of being
 * returned. The focus and capture gates read scanActive and flashOn on the activity, so this view
 * and the listeners must agree on those flags.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.callalio.kg.toollibrary.log.Logger;

import java.io.IOException;
import java.util.List;

/**
 * Owns the camera opened in the constructor. surfaceChanged picks the picture size and
 * scaleFactor. Autofocus and capture are driven through flags on the activity.
 */
class ScanCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * The single camera opened in the constructor. ScanHandler also restarts its preview directly
     * through this field.
     */
    Camera           camera;
    SurfaceHolder    surfaceHolder;
    /**
     * Made once per view and reused for every capture. takePicture passes it as the third argument
     * of Camera.takePicture, which is the JPEG callback.
     */
    private Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);
    /**
     * The owning scan activity, whose fields carry all size, focus and scan state between this
     * view, its callbacks and the listeners.
     */
    final TopicAnswerScanAty activity;

    /**
     * The Context goes to the SurfaceView superclass, and the activity is kept only for its
     * fields.
     */
    @SuppressWarnings("deprecation")
    public ScanCameraPreview(TopicAnswerScanAty paramContext, Context context) {
        super(context);
        activity = paramContext;
        Logger.logWarn("生命周期","01");
        this.surfaceHolder = this.getHolder();
        this.surfaceHolder.addCallback(this);
        // This setType call is deprecated API, hence the suppressed deprecation warning on the
        // constructor.
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The camera is opened before the surface exists, so surfaceCreated only has to attach the
        // display to it.
        this.camera = Camera.open();
    }

    /**
     * Only an IOException releases the camera. Any other exception returns with the camera still
     * open, and both failure paths skip the orientation step.
     */
    @SuppressWarnings("deprecation")
    public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
        Logger.logPrint("surfaceCreated 开始执行");
        try {
            this.camera.setPreviewDisplay(paramSurfaceHolder);
        } catch (IOException localIOException) {
            Logger.logWarn("生命周期","03");
            this.camera.release();
            return;
        }catch (Exception e){
            Logger.logWarn("null","03");
            return;
        }
        // Rotates the preview for portrait use, matching the portrait lock applied in
        // surfaceChanged.
        this.camera.setDisplayOrientation(90);
        Logger.logPrint("surfaceCreated 执行结束");
    }

    /**
     * Nothing is released in this method, and with scanActive false the preview is left running.
     */
    @SuppressWarnings("deprecation")
    public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
        Logger.logPrint("surfaceDestroyed 开始执行");
        // The preview is only stopped while scanning is active.
        if(activity.scanActive){
            Logger.logWarn("生命周期","04");
            this.camera.stopPreview();
        }
        Logger.logPrint("surfaceDestroyed 执行结束");
    }

    @SuppressWarnings("deprecation")
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Does nothing until the activity reports the camera as opened.
        if (activity.cameraOpened) {
            Logger.logPrint("surfaceChanged 开始执行" + width + "  " + height);

            try {
                // Locks the activity to portrait before sizing, because the size search below
                // treats the camera's landscape sizes as portrait shots.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Camera.Parameters localParameters = this.camera.getParameters();
                localParameters.getSupportedPreviewSizes();
                // Only picture sizes are chosen. No preview size is set anywhere in this method.
                List<Camera.Size> list_pic  =  localParameters.getSupportedPictureSizes();
                // Reset so the scan below starts from zero, and so a fallback exists when no ratio
                // matches.
                activity.previewHeight = 0;
                activity.previewWidth = 0;

                // Sizes come in landscape, so the largest height becomes the portrait width. For
                // example, 4000x3000 gives previewWidth 3000 and previewHeight 4000.
                for(int i=0; i <  list_pic.size(); i++){
                    Logger.logPrint("Pic第 "+i+" 个height："+ list_pic.get(i).height);
                    Logger.logPrint("Pic第 "+i+" 个width："+ list_pic.get(i).width);
                    Logger.logPrint("   ");
                    // The strict comparison keeps the first of several sizes that share the
                    // largest height.
                    if(activity.previewWidth < list_pic.get(i).height){
                        //目前默认竖屏拍摄
                        activity.previewWidth = list_pic.get(i).height;
                        activity.previewHeight = list_pic.get(i).width;
                    }
                }
                // Starts from whichever end holds the larger width, so the first size accepted is
                // the largest that fits.
                if(list_pic.get(0).width >= list_pic.get(list_pic.size()-1).width){
                    for(int i=0; i <  list_pic.size(); i++){
                        // The helper's true result ends the scan at the first size that falls
                        // inside its bounded window.
                        if(selectPictureSize(list_pic, i)){
                            break;
                        }
                    }
                }else {
                    for(int i = list_pic.size() - 1 ; i >= 0; i--){
                        if(selectPictureSize(list_pic, i)){
                            break;
                        }
                    }
                }

                // When nothing matched, the screen closes and the shared cameraPending flag is
                // cleared. There is no return, so the steps below still run with the fallback size
                // from the first scan.
                if(!activity.has4to3Size) {
                    Logger.logPrint("没有4:3的分辨率");
                    activity.showToast("没有4:3的分辨率");
                    TopicAnswerFreePresentAty.cameraPending = false;
                    activity.finish();

                }

                list_pic.clear();
                Logger.logWarn("生命周期", "05H = " + activity.previewWidth
                        + "  W = " + activity.previewHeight
                        +"//倍数"+activity.scaleFactor);

                // setPictureSize takes width then height, and previewHeight holds the landscape
                // width here, hence the swapped order.
                localParameters.setPictureSize(activity.previewHeight, activity.previewWidth);
                // Every chosen parameter is applied in one setParameters call before startPreview,
                // so the preview opens with the picture size already set.
                this.camera.setParameters(localParameters);
                this.camera.startPreview();
                activity.previewFrame.invalidate();
                // Reads the size back after setParameters, so the tip shows what the camera
                // actually accepted.
                activity.tipView.setText("拍摄大小:"+String.valueOf(this.camera.getParameters().getPictureSize().width)+" x "+String.valueOf(this.camera.getParameters().getPictureSize().height));

                // Restarts the focus-attempt counter before the first autofocus round.
                activity.pendingCount = 0;
                // Focus is requested only if scanActive is already true at this point.
                startAutoFocus();
            } catch (Exception e) {

                // Any failure is only printed, and the remaining steps of the try block are
                // skipped.
                e.printStackTrace();
            }
            Logger.logPrint("surfaceChanged 执行结束");
        }
    }

    /**
     * Tests one size against ratioMode 1 (4:3) or 2 (16:9). It returns true only when the size
     * also lies under the upper bound. A larger size sets values but the search goes on, so a
     * later size can overwrite them.
     */
    private boolean selectPictureSize(List<Camera.Size> list_pic, int position){
        // Exact integer ratio test. 4000x3000 passes because 4000*3 and 3000*4 are both 12000,
        // while 1920x1080 fails with 5760 against 4320.
        if((activity.ratioMode == 1)
                &&(list_pic.get(position).width * 3 == list_pic.get(position).height * 4)) {
            // These locals are named the other way round from the activity fields: the local
            // previewWidth is the landscape width and is stored into activity.previewHeight.
            int previewHeight = list_pic.get(position).height;
            int previewWidth = list_pic.get(position).width;
            // With screenWidth 1080, a 4:3 width of 1440 or more passes here. The bounded branch
            // below also needs it to be at most 4320.
            if (previewWidth >= (activity.screenWidth * 4 / 3)){
                activity.previewWidth = previewHeight;
                activity.previewHeight = previewWidth;
                Logger.logPrint("Pic第 " + position + " 个height：" + list_pic.get(position).height);
                Logger.logPrint("Pic第 " + position + " 个width：" + list_pic.get(position).width);
                // Always ends as 4 or 8. For example, with previewHeight 4000 and screenWidth 720,
                // 12000/2880 = 4, which gives 4.
                activity.scaleFactor = (activity.previewHeight * 3) / (activity.screenWidth * 4);

                // For example, previewHeight 8000 on a 720 screen gives 24000/2880 = 8, which is
                // above 5, so 8 is kept and the next test leaves it.
                if (activity.scaleFactor > 5) {
                    activity.scaleFactor = 8;
                }

                if (activity.scaleFactor <= 5) {
                    activity.scaleFactor = 4;
                }

                Logger.logPrint(activity.scaleFactor + "//////");
                activity.has4to3Size = true;
                Logger.logPrint(activity.previewWidth + "-------" + activity.screenWidth);
            }

            // With screenWidth 720 the window is 960 to 2880. A 4000 width misses it and the loop
            // moves on, while a 2592 width ends the search.
            if((previewWidth <= (activity.screenWidth * 4)) && (previewWidth >= (activity.screenWidth * 4 / 3))) {
                activity.previewWidth = previewHeight;
                activity.previewHeight = previewWidth;
                Logger.logPrint("Pic第 " + position + " 个height：" + list_pic.get(position).height);
                Logger.logPrint("Pic第 " + position + " 个width：" + list_pic.get(position).width);

                // For positive sizes only the quotient decides: 2 or more gives 4, otherwise 2.
                // For example, width 4000 on a 1080 screen: 12000/4320 = 2, which gives 4.
                if (((activity.previewHeight * 3) % (activity.screenWidth * 4 * 2) >= 0)
                        &&((activity.previewHeight * 3) / (activity.screenWidth * 4) >= 2)) {
                    activity.scaleFactor = 4;
                } else {
                    activity.scaleFactor = 2;
                }
                Logger.logPrint(activity.scaleFactor + "//////");
                activity.has4to3Size = true;
                Logger.logPrint(activity.previewWidth + "-------" + activity.screenWidth);
                return true;
            }

        } else if ((activity.ratioMode == 2)
                &&(list_pic.get(position).width * 9 == list_pic.get(position).height * 16)){

            // Unlike mode 1, the activity fields are written for every 16:9 size tested, even one
            // that then fails both size checks below.
            activity.previewWidth = list_pic.get(position).height;
            activity.previewHeight = list_pic.get(position).width;

            // The bound uses integer division. On a 1080 screen, 1080*16/9 is 1920, so a 1920-wide
            // size is not above it.
            if (activity.previewHeight > (activity.screenWidth * 16 / 9)){
                Logger.logPrint("Pic第 " + position + " 个height：" + list_pic.get(position).height);
                Logger.logPrint("Pic第 " + position + " 个width：" + list_pic.get(position).width);
                // Uses previewWidth, the landscape height. For example, 3840x2160 on a 1080
                // screen: 19440/17280 = 1, which gives 4.
                activity.scaleFactor = (activity.previewWidth * 9) / (activity.screenWidth * 16);

                if (activity.scaleFactor > 5) {
                    activity.scaleFactor = 8;
                }

                if (activity.scaleFactor <= 5) {
                    activity.scaleFactor = 4;
                }

                Logger.logPrint(activity.scaleFactor + "*******");
                // Also set for 16:9, so it marks any accepted ratio.
                activity.has4to3Size = true;
            }

            // On a 1080 screen the window is above 1920 and at most 5760, so 3840 fits and ends
            // the search.
            if((activity.previewHeight <= (activity.screenWidth * 16 / 3))
                    && (activity.previewHeight > (activity.screenWidth * 16 / 9))) {
                Logger.logPrint("Pic第 " + position + " 个height：" + list_pic.get(position).height);
                Logger.logPrint("Pic第 " + position + " 个width：" + list_pic.get(position).width);

                // 4 is chosen only for an odd quotient of 3 or more. For example, 3840 on a 720
                // screen: 34560/11520 = 3, which gives 4; on a 1080 screen the quotient is 2,
                // which gives 2.
                if (((activity.previewHeight * 9) / (activity.screenWidth * 16) >= 2)
                        && ((activity.previewHeight * 9) / (activity.screenWidth * 16) % 2 > 0)) {
                    activity.scaleFactor = 4;
                } else {
                    activity.scaleFactor = 2;
                }

                Logger.logPrint(activity.scaleFactor + "//////");
                activity.has4to3Size = true;
                return true;
            }

            // small sizes give a zero ratio, so the remainder is only taken when it is defined
            int ratio = list_pic.get(position).height * 9 / (activity.screenWidth * 8);
            // The ratio value is only logged and has no effect on the chosen size.
            Logger.logPrint("16:9的" + ratio
            + "  " + (ratio != 0 ? list_pic.get(position).height % ratio : 0));
        }

        // Reached for a size of the wrong ratio, for a match outside the bounded window, and for
        // any ratioMode other than 1 or 2.
        return false;
    }

    /**
     * Each round redraws the frame and, only while scanning, asks for focus. A failed focus comes
     * back here through CameraAutoFocusCallback.
     */
    public void startAutoFocus(){

        Logger.logPrint("PicAutoFocus 开始执行");
        // The redraw happens on every call, even when scanActive is false and no focus is
        // requested.
        activity.previewFrame.invalidate();
        if (activity.scanActive){
            Logger.logWarn("生命周期", "06" + "??????" + activity.pendingCount);
            // A fresh callback object holding this view is created for each focus round.
            this.camera.autoFocus(new CameraAutoFocusCallback(this));
        }
        Logger.logPrint("PicAutoFocus 执行结束");
    }

    public void takePicture(){
        Logger.logWarn("生命周期", "07");
        // flashOn is the ready-to-shoot flag set by the autofocus callback. Clearing it first
        // stops a second call from starting another capture.
        if(activity.flashOn){
            activity.flashOn = false;
            this.camera.takePicture(null, null, pictureCallback);
        }
    }


}
