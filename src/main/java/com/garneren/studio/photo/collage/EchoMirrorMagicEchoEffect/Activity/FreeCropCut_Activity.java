/*
 * Lets the user trace a freehand outline over a picture and cut that shape out. onCreate takes
 * MainActivity.croppedBitmap, scales it in 10% steps to fit the screen, sizes cropLayout to it and
 * places a CropView there. findViews must run before setUpCropView, resetCropView and any touch,
 * since they all use the views it stores. CropView collects touch points into its static points
 * list, draws them as a dashed outline and feeds the static magnifier views. cropImage then turns
 * that same list into a mask over sourceBitmap and writes the static croppedBitmap. Rotate, reset,
 * close, done, back, save and ad events go to listener and runnable objects built with this
 * activity.
 */
package com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.R;
import com.garneren.studio.photo.collage.EchoMirrorMagicEchoEffect.Views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import lal.adhish.gifprogressbar.GifView;

import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.CloseClickListener;
import unnamed.DoneClickListener;
import unnamed.SaveRunnable;
import unnamed.BannerAdListener;
import unnamed.InterstitialAdListener;
import unnamed.PrefsHelper;
import unnamed.ResetClickListener;
import unnamed.RotateClickListener;

public class FreeCropCut_Activity extends BaseActivity {
    /**
     * Replaced by each cropImage call that gets as far as creating the bitmap; static so other
     * classes can read the cut result.
     */
    public static Bitmap croppedBitmap;
    /**
     * Working picture, already scaled in onCreate and turned by rotate; resetCropView and
     * cropImage both read it.
     */
    public static Bitmap sourceBitmap;
    public static Bitmap previewBitmap;
    /**
     * Static so the nested static CropView can reach the magnifier through getMagnifierImage and
     * getMagnifierLayout; both are null until findViews runs.
     */
    public static CircleImageView magnifierImage;
    public static RelativeLayout magnifierLayout;
    /**
     * Holds the stored "CloseView1" flag as read in onCreate, so it is false only on the first
     * launch.
     */
    public Boolean seenBefore;
    public LinearLayout bannerBottom;
    public RelativeLayout cropLayout;
    public LinearLayout resetButton;
    public LinearLayout doneButton;
    public RelativeLayout closeViewLayout;
    public ImageView showImage;
    public CropView img;
    public ImageView ourImage;
    public LinearLayout rotateButton;
    public RelativeLayout rootRelative;
    public ImageView closeImage;
    /**
     * Display size in pixels; cropImage sizes its output to this rather than to the bitmap.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Fitted size found by the scaling loops in onCreate.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    public int rotation = 0;
    public AdView bannerAdView;
    public InterstitialAd interstitialAd;
    public String manufacturer;
    public ProgressDialog progressDialog;
    public AlertDialog adDialog;

    /**
     * Static pass-through to rotate for code that only holds a reference to the activity.
     */
    public static void rotateImage(FreeCropCut_Activity activity) {
        activity.rotate();
    }

    /**
     * Null until showSaveProgress has run.
     */
    public static ProgressDialog getProgressDialog(FreeCropCut_Activity activity) {
        return activity.progressDialog;
    }

    public static InterstitialAd getInterstitialAd(FreeCropCut_Activity activity) {
        return activity.interstitialAd;
    }

    public static RelativeLayout getMagnifierLayout() {
        return magnifierLayout;
    }

    public static CircleImageView getMagnifierImage() {
        return magnifierImage;
    }

    @SuppressLint({"WrongViewCast"})
    public final void findViews() {
        this.cropLayout = (RelativeLayout) findViewById(R.id.crop_it);
        this.resetButton = (LinearLayout) findViewById(R.id.reset);
        this.doneButton = (LinearLayout) findViewById(R.id.done);
        this.closeViewLayout = (RelativeLayout) findViewById(R.id.closeView);
        this.showImage = (ImageView) findViewById(R.id.show);
        this.ourImage = (ImageView) findViewById(R.id.our_image);
        this.rotateButton = (LinearLayout) findViewById(R.id.rotate);
        this.rootRelative = (RelativeLayout) findViewById(R.id.rootRelative);
        this.closeImage = (ImageView) findViewById(R.id.CloseView);
        magnifierImage = (CircleImageView) findViewById(R.id.imageMag);
        magnifierLayout = (RelativeLayout) findViewById(R.id.relMag);
    }

    /**
     * Only request code 123 with RESULT_OK passes success back to the caller and closes this
     * screen; any other result leaves it open.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == 123 && resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
        }
    }

    /**
     * Called once from onCreate after img is built; later resets swap the view but keep these
     * listeners.
     */
    public final void setUpCropView() {
        this.cropLayout.addView(this.img);
        this.rotateButton.setOnClickListener(new RotateClickListener(this));
        this.resetButton.setOnClickListener(new ResetClickListener(this));
        this.closeImage.setOnClickListener(new CloseClickListener(this));
        this.doneButton.setOnClickListener(new DoneClickListener(this));
    }

    /**
     * Drops the traced outline by replacing the CropView, whose constructor starts a new empty
     * static points list. cropLayout is resized to sourceBitmap first, so after a rotation, where
     * width and height swap, the frame matches the turned picture.
     */
    public void resetCropView() {
        this.ourImage.setImageBitmap(null);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.cropLayout.getLayoutParams();
        params.height = sourceBitmap.getHeight();
        params.width = sourceBitmap.getWidth();
        this.cropLayout.setLayoutParams(params);
        this.cropLayout.removeView(this.img);
        this.img = new CropView(this, sourceBitmap);
        this.cropLayout.addView(this.img);
    }

    public final void rotate() {
        try {
            this.rotation += 90;
            // rotation cycles through 0, 90, 180 and 270 as the picture's total turn. sourceBitmap
            // is already turned, so each press turns it by 90 degrees more.
            if (this.rotation == 360) {
                this.rotation = 0;
            }
            // A 90 degree turn swaps the bitmap's width and height, for example 600x900 becomes
            // 900x600; resetCropView then resizes the frame and discards points that fit the old
            // orientation.
            sourceBitmap = rotateBitmap(sourceBitmap, 90);
            resetCropView();
        } catch (Exception e) {
            Toast.makeText(this, "Check now Rotation Required or not", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds croppedBitmap at screen size. The points are joined with straight lines into one
     * filled, soft-edged shape, and sourceBitmap is then drawn at the origin through that shape.
     * Point coordinates match bitmap pixels because CropView draws the bitmap at 0,0.
     */
    public void cropImage(boolean keepInside) {
        try {
            System.out.println("ImageCrop=-=-=-=-=-");
            croppedBitmap = Bitmap.createBitmap(this.screenWidth, this.screenHeight, sourceBitmap.getConfig());
            Canvas canvas = new Canvas(croppedBitmap);
            Paint paint = new Paint();
            // A blur radius of 50 feathers the mask, so the cut fades out over a band around the
            // outline instead of ending at a hard edge.
            paint.setMaskFilter(new BlurMaskFilter(50.0f, BlurMaskFilter.Blur.NORMAL));
            paint.setAntiAlias(true);
            Path path = new Path();
            // Every point is joined with lineTo here, while onDraw builds curves from alternate
            // points, so the cut edge can differ slightly from the dashed line on screen.
            for (int i = 0; i < CropView.points.size(); i++) {
                if (i == 0) {
                    path.moveTo(CropView.points.get(i).x, CropView.points.get(i).y);
                } else {
                    path.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
                }
            }
            System.out.println("points" + CropView.points.size());
            // Painting the shape first leaves an alpha mask in the destination, which the transfer
            // mode chosen below reads when the picture is drawn.
            canvas.drawPath(path, paint);
            // Keep the area inside the traced path, or everything outside it
            if (keepInside) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            } else {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            }
            canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, paint);
        } catch (Exception | Error e) {
        }

    }

    /**
     * Touch view that shows the picture and records an outline. While drawing is true, each touch
     * event adds a point. Once the outline closes, drawing turns false and later touches only
     * pinch-zoom. points is static, so the newest CropView owns the list that cropImage reads.
     */
    public static class CropView extends View implements View.OnTouchListener {
        public static List<Point> points;
        public boolean started = false;
        public boolean drawing = true;
        /**
         * Kept within 0.1 to 5 by ScaleListener and used only by onDraw; touch coordinates are not
         * divided by it.
         */
        public float scaleFactor = 1.0f;
        public Bitmap image;
        public ScaleGestureDetector scaleDetector;
        public Point firstPoint = null;
        public Point lastPoint = null;
        public Paint paint;
        public ViewGroup.LayoutParams layoutParam;
        public Context context;
        public int imageWidth;
        public int imageHeight;
        public int screenWidth;
        public int screenHeight;
        /**
         * Set to the difference between screen and image size only on an axis where the image
         * fits; otherwise it stays 0.
         */
        public int leftOffset;
        public int topOffset;

        public CropView(Context context, Bitmap bitmap) {
            super(context);
            try {
                this.image = bitmap;
                this.imageWidth = this.image.getWidth();
                this.imageHeight = this.image.getHeight();
                System.out.println("img_width" + this.imageWidth + "img_height" +
                        this.imageHeight);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                this.screenWidth = dm.widthPixels;
                this.screenHeight = dm.heightPixels;
                if (this.imageWidth <= this.screenWidth) {
                    this.leftOffset = this.screenWidth - this.imageWidth;
                }
                if (this.imageHeight <= this.screenHeight) {
                    this.topOffset = this.screenHeight - this.imageHeight;
                }
                this.context = context;
                setFocusable(true);
                setFocusableInTouchMode(true);
                this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.paint.setStyle(Paint.Style.STROKE);
                // Dashes of 10 px with gaps of 20 px, shifted by 5, give the dotted outline.
                this.paint.setPathEffect(new DashPathEffect(new float[]{10.0f, 20.0f}, 5.0f));
                this.paint.setStrokeWidth(5.0f);
                this.paint.setColor(Color.WHITE);
                // A software layer lets the shadow set below be drawn for a path;
                // hardware-accelerated drawing does not render it on some platform versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, this.paint);
                }
                // Integer.MIN_VALUE as a colour is 0x80000000, a half-transparent black shadow
                // offset 6 px down and right.
                this.paint.setShadowLayer(5.5f, 6.0f, 6.0f, Integer.MIN_VALUE);
                this.layoutParam = new ViewGroup.LayoutParams(this.image.getWidth(), this.image.getHeight());
                setOnTouchListener(this);
                points = new ArrayList<>();
                this.started = false;
                this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            } catch (Exception | Error e) {
            }

        }

        /**
         * Walks points two at a time. The first point starts the path, each later even index is
         * the control point of a quadratic curve that ends at the next point, and a final unpaired
         * point is joined with a straight line. For example, with 5 points: moveTo p0, quadTo p2
         * to p3, lineTo p4, so p1 is never used.
         */
        @Override
        public void onDraw(Canvas canvas) {
            // The scale applies to both the picture and the outline, so zoom enlarges them
            // together about the top-left corner.
            canvas.scale(this.scaleFactor, this.scaleFactor);
            canvas.drawBitmap(this.image, 0.0f, 0.0f, null);
            Path aPath = new Path();
            boolean first = true;
            for (int i = 0; i < points.size(); i += 2) {
                Point point = points.get(i);
                if (first) {
                    first = false;
                    aPath.moveTo(point.x, point.y);
                } else if (i < points.size() - 1) {
                    Point next = points.get(i + 1);
                    aPath.quadTo(point.x, point.y, next.x, next.y);
                } else {
                    this.lastPoint = points.get(i);
                    aPath.lineTo(point.x, point.y);
                }
            }
            canvas.drawPath(aPath, this.paint);
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Point point = new Point();
            point.x = (int) motionEvent.getX();
            // Coordinates are truncated to whole pixels.
            point.y = (int) motionEvent.getY();

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                getMagnifierLayout().setVisibility(VISIBLE);
            }
            // Show a 100x100 area around the finger in the magnifier
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                try {
                    // The drawing cache holds what this view last drew, so the magnifier shows the
                    // picture with the outline and current zoom.
                    setDrawingCacheEnabled(true);
                    buildDrawingCache();
                    Bitmap bit = getDrawingCache();
                    // Despite the names, these are the left and top of a square centred on the
                    // finger. A touch at (200, 300) copies x 150 to 249 and y 250 to 349. Within
                    // 50 px of an edge the square leaves the cache, createBitmap throws, and the
                    // catch prints the trace and leaves the magnifier unchanged.
                    float width = point.x - 50;
                    float height = point.y - 50;
                    Matrix m = new Matrix();
                    // A unit scale copies the pixels without resizing them.
                    m.postScale(1, 1);

                    Bitmap croppedBmp = Bitmap.createBitmap(bit, Math.round(width), Math.round(
                            height), 100, 100, m, true);

                    getMagnifierImage().setImageBitmap(croppedBmp);
                    getMagnifierImage().invalidate();
                    destroyDrawingCache();
                    setDrawingCacheEnabled(false);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The first event always sets firstPoint, even when it lay beyond the image and was
            // not added.
            if (this.drawing) {
                if (!this.started) {
                    // Points past the image's right or bottom edge are dropped.
                    if (point.x <= this.imageWidth && point.y <= this.imageHeight) {
                        points.add(point);
                    }
                } else if (isClosingPoint(this.firstPoint, point)) {
                    points.add(this.firstPoint);
                    this.drawing = false;
                    canClose();
                } else {
                    if (point.x <= this.imageWidth && point.y <= this.imageHeight) {
                        points.add(point);
                    }
                }
                if (!this.started) {
                    this.firstPoint = point;
                    this.started = true;
                }
            } else {
                // With the outline closed, touches only drive pinch zoom; starting a new outline
                // needs resetCropView.
                this.scaleDetector.onTouchEvent(motionEvent);
            }

            invalidate();

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                getMagnifierLayout().setVisibility(GONE);
                lastPoint = point;
                // Close the path automatically once enough points were drawn
                if (this.drawing && points.size() > 12 && !isClosingPoint(this.firstPoint, this
                        .lastPoint)) {
                    this.drawing = false;
                    points.add(this.firstPoint);
                    canClose();
                }
            }
            return true;
        }

        /**
         * Strict 3 px window: offsets of -2 to +2 on each axis count, while ±3 do not. The size
         * check reads the static points list, not the arguments.
         */
        public final boolean isClosingPoint(Point point, Point point2) {
            return point2.x - 3 < point.x && point.x < point2.x + 3 && point2.y - 3 < point.y && point.y < point2.y + 3 && points.size() >= 10;
        }

        public static boolean canClose() {
            return true;
        }

        private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            public ScaleListener() {
            }

            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                // Multiplies in each gesture step, then clamps: 4.0 pinched by 1.5 gives 6.0,
                // which is held at 5.0.
                CropView.this.scaleFactor = CropView.this.scaleFactor * scaleGestureDetector.getScaleFactor();
                CropView.this.scaleFactor = Math.max(0.1f, Math.min(CropView.this.scaleFactor, 5.0f));
                CropView.this.invalidate();
                return true;
            }
        }
    }

    /**
     * createBitmap with a rotation matrix returns a new bitmap sized to the turned bounds and
     * placed from 0,0; the source itself is not changed.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix,
                true);
    }

    /**
     * A connection that is still being set up counts as available; with no active network at all
     * it returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Called only when a network is present; the 50 dp banner is placed in banner_container before
     * it loads, and onDestroy releases it.
     */
    public final void initBannerAd() {
        this.bannerAdView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb),
                AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.bannerAdView);
        this.bannerAdView.setAdListener(new BannerAdListener(this));
        this.bannerAdView.loadAd();
    }

    public final void loadInterAd() {
        this.interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        this.interstitialAd.setAdListener(new InterstitialAdListener(this));
        this.interstitialAd.loadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freecrop);

        bannerBottom = (LinearLayout) findViewById(R.id.baannnerbottom);

        if (isNetworkAvailable()) {
            initBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }
        // The interstitial is requested whether or not a network was found.
        loadInterAd();
        // Must come before the cropLayout and rootRelative use below.
        findViews();
        findViewById(R.id.iv_Back).setOnClickListener(new BackClickListener(this));
        try {
            manufacturer = Build.MANUFACTURER;
            System.out.println("manufacturer" + manufacturer);
            seenBefore = PrefsHelper.getBoolean(this, "CloseView1", false);
            if (!this.seenBefore) {
                PrefsHelper.putBoolean(getApplicationContext(), "CloseView1", true);
            }
            // rootRelative starts hidden.
            rootRelative.setVisibility(View.INVISIBLE);
            // MainActivity must have set croppedBitmap; if it is null, getWidth below throws and
            // the outer catch leaves the screen without a crop view.
            sourceBitmap = MainActivity.croppedBitmap;
            // Two manufacturer names, matched case-sensitively, get a hint to check the picture's
            // orientation.
            if (manufacturer.equals("samsung")) {
                Toast.makeText(this, "Check now Rotation Required or not", Toast.LENGTH_SHORT).show();
            }
            else if (manufacturer.equals("Sony"))
            {
                Toast.makeText(this, "Check now Rotation Required or not", Toast.LENGTH_SHORT).show();
            }
            bitmapWidth = sourceBitmap.getWidth();
            bitmapHeight = sourceBitmap.getHeight();
            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
            screenWidth = displaymetrics.widthPixels;
            screenHeight = displaymetrics.heightPixels;

            float density = getResources().getDisplayMetrics().density;
            // The width margin is only density pixels (about 1 dp), while 60 dp of height is kept
            // free. On a 1080x1920 screen at density 3.0 the target is 1077x1740.
            int targetWidth = screenWidth - ((int) density);
            int targetHeight = screenHeight - ((int) (density * 60.0f));

            // Scale the bitmap in 10% steps until it fits the available area
            if (bitmapWidth < targetWidth && bitmapHeight < targetHeight) {
                // Growth stops once the width reaches targetWidth - 20 or the height reaches
                // targetHeight, so the last 10% step can pass the target. Against 1077x1740,
                // 500x400 grows through 550x440, 605x484 and so on to 1069x854.
                while (bitmapWidth < targetWidth - 20 && bitmapHeight < targetHeight) {
                    bitmapWidth = (int) (bitmapWidth * 1.1d);
                    bitmapHeight = (int) (bitmapHeight * 1.1d);
                }
                sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, bitmapWidth, bitmapHeight, true);
            } else {
                // Repeats until both sides fit. Against 1077x1740, 2000x1500 goes 1800x1350,
                // 1620x1215, 1458x1093, 1312x983, 1180x884 and ends at 1062x795; truncation keeps
                // the aspect ratio only approximately.
                while (bitmapWidth > targetWidth || bitmapHeight > targetHeight) {
                    bitmapWidth = (int) (bitmapWidth * 0.9d);
                    bitmapHeight = (int) (bitmapHeight * 0.9d);
                }
                sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, bitmapWidth, bitmapHeight, true);
            }
            // The frame takes the scaled bitmap's exact size, so CropView coordinates and bitmap
            // pixels line up.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropLayout.getLayoutParams();
            params.height = sourceBitmap.getHeight();
            params.width = sourceBitmap.getWidth();
            cropLayout.setLayoutParams(params);
            try {
                img = new CropView(this, sourceBitmap);
            } catch (Exception | Error e) {
            }
            // setUpCropView adds this view, then resetCropView at once replaces it with a fresh
            // one and resizes the frame again.
            setUpCropView();
            resetCropView();
        } catch (Exception | Error e) {
        }
    }

    /**
     * Both ads are released before the activity is torn down; either may be null if onCreate
     * stopped early.
     */
    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Draws rootRelative into an ARGB_8888 bitmap at its measured size after clearing its
     * background, so areas outside the cut stay transparent. An unmeasured view has size 0, so
     * createBitmap throws; the failure is logged and null is returned. The background stays
     * transparent after the call.
     */
    public Bitmap captureScreen() {
        Bitmap returnedBitmap = null;
        RelativeLayout rootLayout;
        try {
            rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            returnedBitmap = Bitmap.createBitmap(rootLayout.getMeasuredWidth(), rootLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            rootLayout.draw(new Canvas(returnedBitmap));
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return returnedBitmap;
    }

    /**
     * The 100 ms delay gives the dialog a chance to appear before SaveRunnable runs on the calling
     * thread's looper.
     */
    public void showSaveProgress() {
        try {
            progressDialog = ProgressDialog.show(this, "Please Wait", "Image is saving");
            new Handler().postDelayed(new SaveRunnable(this), 100L);
        } catch (Exception | Error e) {
        }
    }

    /**
     * Cannot be cancelled by the user, so it stays until adDialog is dismissed. The transparent
     * window background leaves only the inflated layout and its animated image visible.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.dialog_ad, null);
        builder.setView(layout);
        builder.setCancelable(false);
        GifView gifView = (GifView) layout.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        adDialog = builder.create();
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.setCancelable(false);
        adDialog.show();
    }
}
