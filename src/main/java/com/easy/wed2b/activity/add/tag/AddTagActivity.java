/*
 * Lets the user place text tags on an image and saves the image with its tags as a new JPEG.
 * Releasing a touch on the image stores the point in mPointX/mPointY and opens EditTagActivity;
 * when it returns with result 1, editTagInfo turns the text into a TagInfo, picks a side from the
 * half of the screen that was touched, clamps the tag inside the image and addTagInfo adds a
 * draggable TagView to the root layout. Clicking a tag opens a dialog that can remove it. The
 * finish button snapshots the root layout to a file under the crop path and passes that path,
 * together with the newly created tag names, to EditCommunRecordActivity if it implements
 * UpdatePicListener.
 */
package com.easy.wed2b.activity.add.tag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.itf.UpdatePicListener;
import com.easy.wed2b.activity.plods.CropActivity;
import com.easy.wed2b.activity.plods.EditCommunRecordActivity;
import com.easy.wed2b.activity.view.DeleteDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.TextMeasureUtil;
import unnamed.UpdateState;

public class AddTagActivity extends Activity implements View.OnClickListener,
        TagView.TagViewListener {
    private DisplayOptions options = null;
    @SuppressWarnings("unused")
    private String TAG = "AddTagActivity";
    private TextView btnBack = null;
    private TextView txtTitle = null;
    /**
     * Last release point inside the image view; it is read again when the editor result comes
     * back, to place the tag and choose its side.
     */
    private float mPointX = 0;
    private float mPointY = 0;
    private RelativeLayout add_tag_notice;
    /**
     * True while EditTagActivity is open; showTagLinearLayout flips it on each call.
     */
    private Boolean isTagLayShow = false;
    private RelativeLayout mImageRootLayout;
    private List<TagView> tagViews = new ArrayList<TagView>();
    private List<TagInfo> tagInfoList = new ArrayList<TagInfo>();
    private List<String> tagList = new ArrayList<String>();
    /**
     * Text size in dp; it is multiplied by the screen density before the tag width is measured.
     */
    private static final int TEXTSIZE = 12;
    private final Handler mHandler = new Handler();
    private DeleteDialog deleteDialog;

    /**
     * Static, so one successful lookup is shared by every instance; a value of 0 means it has not
     * been found yet.
     */
    private static int statusBarHeight;

    /**
     * Tag waiting for deletion, stored when it is clicked and removed only if the dialog is
     * confirmed.
     */
    private View viewDelete = null;
    private TagInfo infoDelete = null;
    private TextView mFinishBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_tag);
        options = ImageOptionsFactory.create(0, 0, 0);
        mImagePath = getIntent().getStringExtra("imagePath");
        mImageUri = Uri.parse(mImagePath);
        initView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Loads the new image and rebuilds the views; the tag lists are not cleared here, so tags
        // already added stay listed.
        mImagePath = intent.getStringExtra("imagePath");
        mImageUri = Uri.parse(mImagePath);
        initView();
    }

    private ImageView mImageView;

    /**
     * Screen position of the root layout, taken in editTagInfo and used to turn raw drag
     * coordinates into layout margins.
     */
    private int parent_x;
    private int parent_y;
    /**
     * Touch offset inside the dragged tag, subtracted while dragging so the tag does not jump to
     * put its left edge under the finger.
     */
    private float xInView;
    private float yInView;
    private float xInScreen;
    private float yInScreen;
    /**
     * Position at touch-down, compared on release to tell a drag from a click.
     */
    private float x1;
    private float y1;

    private float xDownInScreen;
    private float yDownInScreen;
    private Uri mImageUri;
    private String mImagePath;

    private void initView() {
        mImageView = (ImageView) this.findViewById(R.id.at_image);
        btnBack = (TextView) this.findViewById(R.id.navigation_btn_back);
        txtTitle = (TextView) this.findViewById(R.id.navigation_txt_title);
        add_tag_notice = (RelativeLayout) this
                .findViewById(R.id.notice_bg_rel);
        txtTitle.setText("编辑照片");
        btnBack.setOnClickListener(this);
        // Only the release opens the editor; returning true for every action consumes the
        // touch-down, which is needed for the release to reach this listener at all.
        mImageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;

                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        mPointX = event.getX();
                        mPointY = event.getY();
                        showTagLinearLayout(mPointX, mPointY);
                        break;
                }
                return true;
            }
        });
        mImageRootLayout = (RelativeLayout) this
                .findViewById(R.id.at_image_layout);
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) mImageRootLayout
                .getLayoutParams();
        // The root layout is sized to the same UpdateState image size that the tag positions are
        // clamped against.
        lps.width = UpdateState.imageWidth;
        lps.height = UpdateState.imageHeight;
        mImageRootLayout.setLayoutParams(lps);

        if (mImageUri != null)
            ImageLoader.getInstance().displayImage("file://" + mImageUri,
                    mImageView, options);
        mFinishBtn = (TextView) findViewById(R.id.activity_add_tag_ok);
        mFinishBtn.setOnClickListener(this);
        // Confirming removes the stored tag from the layout and from both lists, and shows the
        // hint again once no tags remain.
        deleteDialog = new DeleteDialog(this, "确认要删除当前标签吗？", "确认", "取消", new DeleteDialog.OnInputMileageChanged() {
            @Override
            public void onConfim() {
                mImageRootLayout.removeView(viewDelete);
                tagViews.remove(viewDelete);
                tagInfoList.remove(infoDelete);
                if (tagInfoList.size() == 0) {
                    add_tag_notice.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_add_tag_ok:
                // Cleared first so a repeated finish does not report names twice.
                tagList.clear();
                // Runs before the names are collected and before the callback, because it replaces
                // mImagePath with the path of the saved composite that the listener receives.
                saveImageAndFinish();
                Activity activity =
                        ActivityStack.getInstance().findActivity(EditCommunRecordActivity.class.getName());
                for (TagInfo tagInfo : tagInfoList) {
                    // Only tags whose isnew flag is "1" are reported; the equals call written this
                    // way also handles a null flag.
                    if ("1".equals(tagInfo.isnew)) {
                        tagList.add(tagInfo.bname);
                    }
                }
                if (activity instanceof UpdatePicListener) {
                    UpdatePicListener listener = (UpdatePicListener) activity;
                    listener.onUpdatePic(mImagePath, tagList);
                }
                finish();
                break;
            case R.id.navigation_btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Stops each tag's animation through clearAnim before the layout is captured into the saved
     * file.
     */
    private void saveImageAndFinish() {
        for (int n = 0; n < tagViews.size(); n++) {
            TagView tagView = tagViews.get(n);
            tagView.clearAnim();
        }
        mImagePath = getBitmap();
    }

    private void addPoint(float pointx, float pointy) {
        Bitmap mBackgroundBm = BitmapFactory.decodeFile(mImagePath);
        Bitmap mForegroundBm = BitmapFactory.decodeResource(getResources(),
                R.drawable.brand_tag_point_white_bg);
        mImageView.setImageBitmap(createBitmap(mBackgroundBm, mForegroundBm,
                pointx, pointy));
        mBackgroundBm.recycle();
        mForegroundBm.recycle();
    }

    /**
     * Draws the foreground centred on the point, for example a 20 by 20 marker at (100, 50) is
     * drawn from (90, 40); a null background returns null and nothing is drawn.
     */
    private Bitmap createBitmap(Bitmap mBackgroundBm, Bitmap mForegroundBm,
                               float pointx, float pointy) {
        Bitmap bitmap = null;
        if (mBackgroundBm != null) {
            int mForegroundBmWidth = mForegroundBm.getWidth();
            int mForegroundBmHeight = mForegroundBm.getHeight();
            int mBackgroundBmWidth = mBackgroundBm.getWidth();
            int mBackgroundBmHeight = mBackgroundBm.getHeight();

            // create
            bitmap = Bitmap.createBitmap(mBackgroundBmWidth,
                    mBackgroundBmHeight, Bitmap.Config.ARGB_8888);
            Canvas graphic = new Canvas(bitmap);

            Paint painter = null;
            graphic.drawBitmap(mBackgroundBm, 0, 0, painter);
            graphic.drawBitmap(mForegroundBm, pointx - mForegroundBmWidth / 2,
                    pointy - mForegroundBmHeight / 2, painter);
            graphic.save(Canvas.ALL_SAVE_FLAG);
            graphic.restore();
            mForegroundBm.recycle();
        }
        return bitmap;
    }

    /**
     * The layout's screen position is captured here, before the tag exists, and is later used by
     * the drag handler to convert raw coordinates.
     */
    private void editTagInfo(String tag, String isNew) {
        int[] location = new int[2];
        mImageRootLayout.getLocationOnScreen(location);
        parent_x = location[0];
        parent_y = location[1];
        // Called while isTagLayShow is true, so this reloads the image, clears the flag and
        // enables the existing tags again.
        showTagLinearLayout(0.0f, 0.0f);
        TagInfo info = new TagInfo();
        info.bid = 2;
        info.bname = tag;
        info.isnew = isNew;
        info.direct = getDirection();
        // The point is stored as a fraction of the screen size, for example x 540 on a
        // 1080-pixel-wide screen gives 0.5.
        info.pic_x = mPointX / UpdateState.screenWidth;
        info.pic_y = mPointY / UpdateState.screenHeight;
        info.type = TagInfo.Type.CustomPoint;
        int infoWidth = (int) getTagViewWidth(info.bname);
        int tagHeight = (int) getTagViewHeight(info.bname);

        // Left tags start at the point; right tags end at it, for example point x 300 with a width
        // of 120 gives a left margin of 180.
        switch (info.direct) {
            case Left:
                info.leftMargin = (int) (mPointX);
                info.topMargin = (int) mPointY;
                info.rightMargin = 0;
                info.bottomMargin = 0;

                break;
            case Right:
                info.leftMargin = (int) (mPointX) - infoWidth;
                info.topMargin = (int) mPointY;
                info.rightMargin = 0;
                info.bottomMargin = 0;
                break;
        }
        // Keeps the tag inside the image, for example image width 720, left margin 650 and width
        // 120 clamps the margin to 600.
        if (info.leftMargin < 0) {
            info.leftMargin = 0;
        } else if (info.leftMargin + infoWidth > UpdateState.imageWidth) {
            info.leftMargin = UpdateState.imageWidth - infoWidth;
        }
        if (info.topMargin < 0) {
            info.topMargin = 0;
        } else if (info.topMargin + tagHeight > UpdateState.imageHeight) {
            info.topMargin = UpdateState.imageHeight - tagHeight;
        }

        addTagInfo(info);
    }

    private void addTagInfo(final TagInfo info) {
        TagView tagView = null;
        // The side decides which TagView subclass is created.
        switch (info.direct) {
            case Left:
                tagView = new TagViewLeft(this, null);
                break;
            case Right:
                tagView = new TagViewRight(this, null);
                break;
        }

        tagView.setData(info);
        tagView.setTagViewListener(this);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.setMargins(info.leftMargin, info.topMargin,
                info.rightMargin, info.bottomMargin);
        tagView.setLayoutParams(tvParams);
        mImageRootLayout.addView(tagView);

        // Returning false for touch-down and move lets the view's own touch handling still receive
        // them, so a release that is not consumed can count as a click on the tag.
        tagView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isMove = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        xInView = event.getX();
                        yInView = event.getY();
                        xDownInScreen = event.getRawX();
                        // Raw coordinates are taken relative to the area below the status bar so
                        // they match the layout's screen offset.
                        yDownInScreen = event.getRawY() - getStatusBarHeight();
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY() - getStatusBarHeight();
                        x1 = event.getRawX();
                        y1 = event.getRawY() - getStatusBarHeight();
                        break;

                    case MotionEvent.ACTION_MOVE: {
                        xInScreen = event.getRawX();
                        yInScreen = event.getRawY() - getStatusBarHeight();
                        // Each move recomputes the margins from the current finger position and
                        // reapplies them to the tag.
                        updateTagViewPosition(v, info);
                        xDownInScreen = xInScreen;
                        yDownInScreen = yInScreen;
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                        // a drag of 5px or more consumes the event, a shorter one counts as a click
                        if (Math.abs(x1 - xInScreen) >= 5
                                || Math.abs(y1 - yInScreen) >= 5) {
                            isMove = true;
                        }
                        break;
                }
                return isMove;
            }
        });

        tagInfoList.add(info);
        tagViews.add(tagView);

        // Hides the hint as soon as a tag exists; the confirm path of the delete dialog shows it
        // again.
        if (tagInfoList.size() > 0) {
            add_tag_notice.setVisibility(View.INVISIBLE);
        }
    }

    private void updateTagViewPosition(View v, TagInfo info) {
        int infoWidth = (int) getTagViewWidth(info.bname);
        switch (info.direct) {
            case Left:
                // New left margin is the finger's screen x minus the layout's x minus the grab
                // offset, for example 400 minus 0 minus 30 gives 370, then it is clamped to the
                // image width.
                info.leftMargin = (int) (xInScreen - parent_x - xInView);
                info.topMargin = (int) (yInScreen - parent_y);
                if (info.leftMargin < 0) {
                    info.leftMargin = 0;
                } else if (info.leftMargin + infoWidth > UpdateState.imageWidth) {
                    info.leftMargin = UpdateState.imageWidth - infoWidth;
                }

                break;
            case Right:
                info.leftMargin = (int) (xInScreen - parent_x - xInView);
                info.topMargin = (int) (yInScreen - parent_y);
                if (info.leftMargin < 0) {
                    info.leftMargin = 0;
                } else if (info.leftMargin + infoWidth > UpdateState.imageWidth) {
                    info.leftMargin = UpdateState.imageWidth - infoWidth;
                }
                info.rightMargin = 0;
                break;
        }
        // Vertical clamping uses the view's measured height, not the estimate from
        // getTagViewHeight.
        if (info.topMargin < 0) {
            info.topMargin = 0;
        } else if (info.topMargin + v.getHeight() > UpdateState.imageHeight) {
            info.topMargin = UpdateState.imageHeight - v.getHeight();
        }

        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.setMargins(info.leftMargin, info.topMargin,
                info.rightMargin, info.bottomMargin);
        v.setLayoutParams(tvParams);
    }

    public void showDeleteDialog(final View v, final TagInfo tag) {

    }

    @Override
    public void onTagViewClicked(View v, TagInfo tag) {
        viewDelete = v;
        infoDelete = tag;
        deleteDialog.show();
    }

    /**
     * Estimated width is the text width plus 46 dp of padding, for example density 2 and 100
     * pixels of text give 100 + 92 = 192.
     */
    private float getTagViewWidth(String tag) {
        float width = TextMeasureUtil.measureTextWidth(tag, TEXTSIZE
                * UpdateState.density);
        return (width + 46 * UpdateState.density);
    }

    /**
     * Height is a fixed 30 dp whatever the text is.
     */
    private float getTagViewHeight(String tag) {
        return 30 * UpdateState.density;
    }

    /**
     * Taps on the right half get a right-side tag, so the tag extends toward the centre; for
     * example x 600 on a 1080-pixel-wide screen gives Right.
     */
    private TagInfo.Direction getDirection() {
        return (mPointX > (UpdateState.screenWidth / 2)) ? TagInfo.Direction.Right
                : TagInfo.Direction.Left;
    }

    /**
     * Each call toggles the state: opening the editor disables the tags so they ignore touches,
     * and the next call reloads the image and enables them again; the coordinates are not used.
     */
    private void showTagLinearLayout(float x, float y) {
        if (isTagLayShow) {
            ImageLoader.getInstance().displayImage("file://" + mImageUri,
                    mImageView, options);
            isTagLayShow = false;
            setTagViewEnable(true);
        } else {
            isTagLayShow = true;
            setTagViewEnable(false);
            Intent intent = new Intent(this, EditTagActivity.class);
            // Request code 0 is the one onActivityResult handles.
            startActivityForResult(intent, 0);
        }
    }

    private void setTagViewEnable(Boolean isEnable) {
        for (TagView tagView : tagViews) {
            tagView.setEnabled(isEnable);
        }
    }

    /**
     * Reads the internal status_bar_height resource id by reflection and converts it to pixels; if
     * that fails the value stays 0, the lookup is retried on the next call and drag math uses no
     * offset.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Names the file after the current time in milliseconds and writes it as a quality-100 JPEG
     * into the crop directory, creating the directory when needed; if no snapshot is taken, the
     * name stays empty and only the directory path is returned.
     */
    private String getBitmap() {
        String fileName = "";
        Bitmap bitmap = takeScreenShot();

        if (bitmap != null) {
            try {
                fileName = System.currentTimeMillis() + ".jpg";
                File folderFile = new File(CropActivity.getCropPath());
                if (!folderFile.exists()) {
                    folderFile.mkdirs();
                }
                File file = new File(CropActivity.getCropPath() + fileName);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file); // 向此文件输出
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                bitmap.recycle();
            }
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        return CropActivity.getCropPath() + fileName;
    }

    /**
     * The drawing cache of the root layout includes its children, so the captured bitmap has the
     * photo with every tag view drawn over it.
     */
    private Bitmap takeScreenShot() {
        // View是你需要截图的View
        mImageRootLayout.setDrawingCacheEnabled(true);
        mImageRootLayout.buildDrawingCache();
        Bitmap b = mImageRootLayout.getDrawingCache();

        return b;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent paramIntent) {
        super.onActivityResult(requestCode, resultCode, paramIntent);
        switch (requestCode) {
            case 0:
                // Result 1 carries the chosen tag text and its isnew flag; any other result only
                // toggles back out of the editor state.
                if (resultCode == 1) {
                    String tag = paramIntent.getStringExtra("tag");
                    String isNew = paramIntent.getStringExtra("isnew");
                    editTagInfo(tag, isNew);
                } else {
                    showTagLinearLayout(0.0f, 0.0f);
                }
                break;
        }
    }
}
