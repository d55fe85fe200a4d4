package com.quadevio.cliplizer.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter;
import com.drasazo.vivuvideo.visualizer.painters.Painter;
import com.drasazo.vivuvideo.visualizer.painters.misc.SimpleIcon;
import com.drasazo.vivuvideo.visualizer.views.VisualizerView;
import com.ixvovik.dialog.picker.TestMediaStore;
import com.quadevio.cliplizer.MainActivity;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.model.MediaPlayer;
import com.quadevio.cliplizer.model.VideoPlayer;
import com.quadevio.cliplizer.util.PermissionUtils;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.quadevio.cliplizer.view.timepicker.RangeSeekBarView;
import com.squareup.picasso.PicassoProvider;
import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app up to the video maker for the maker tests: MainActivity with a 1 s 360x360 clip (the preview takes its size) and 3 s of
 * music made with ffmpeg in its cache folders, photos in a media store, and open(), which takes
 * DialogPrepare's "Next step" to DialogVideoMaker; then taps on the sheets and menus it opens.
 */
public class MakerInsertsFixture {
    public final MainActivity activity;
    public final TestMediaStore store;
    public DialogVideoMaker maker;
    public Dialog dialog;

    public MakerInsertsFixture() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        store = TestMediaStore.register();
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(activity.getApplication()).grantPermissions(PermissionUtils.getListPermission());
        shadowOf(activity.getApplication()).grantPermissions(PermissionUtils.getListPermissionImages());
        idle(200);
        // as in a new process: the first spectrum, no players kept from an earlier test's activity
        CliplizerVariable.spectrumPosition = 0;
        ReflectionHelpers.setStaticField(MediaPlayer.class, "instance", null);
        ReflectionHelpers.setStaticField(VideoPlayer.class, "instance", null);
        PrepareVariables.reset();
        PrepareVariables.videoPath = PrepareVariables.videoPathOriginal = ffmpeg(CacheDirUtils.getPathVideoParent(activity), "clip.mp4", "-f", "lavfi", "-i", "color=c=blue:s=360x360:d=1:r=10", "-pix_fmt", "yuv420p");
        PrepareVariables.audioPath = PrepareVariables.audioPathOriginal = ffmpeg(CacheDirUtils.getPathMusicParent(activity), "music.mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=3");
        new File(CacheDirUtils.getPathPhotoParent(activity)).mkdirs();
        // MediaMetadataRetriever and MediaPlayer read nothing from files here: the values ffmpeg made
        DataSource source = DataSource.toDataSource(PrepareVariables.videoPath);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "360");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PrepareVariables.audioPath), new ShadowMediaPlayer.MediaInfo(3030, 0));
    }

    /** DialogPrepare's "Next step" opens the maker, which starts playing (auto play). */
    public MakerInsertsFixture open() throws InterruptedException {
        DialogPrepare prepare = new DialogPrepare();
        prepare.show(activity.getSupportFragmentManager(), "DialogPrepare");
        idle(100);
        prepare.getDialog().findViewById(R.id.bt_next_step).performClick();
        idle(1000);
        maker = (DialogVideoMaker) activity.getSupportFragmentManager().findFragmentByTag("DialogVideoMaker");
        dialog = maker.getDialog();
        return this;
    }

    public <T extends View> T view(int id) {
        return dialog.findViewById(id);
    }

    /** Audio position as the maker's seek bar shows it. */
    public int position() {
        return ((SeekBar) view(R.id.seek_bar)).getProgress();
    }

    /** The centre photo the spectrum on screen draws (its SimpleIcon's bitmap). */
    public Bitmap centrePhoto() {
        return icon(((VisualizerView) view(R.id.visualizer_view)).getPainterList());
    }

    private static Bitmap icon(List<Painter> painters) {
        for (Painter painter : painters) {
            Bitmap bitmap = painter instanceof SimpleIcon ? ((SimpleIcon) painter).getBitmap()
                    : painter instanceof ModifierPainter ? icon(((ModifierPainter) painter).getPainters()) : null;
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    /** A photo in DCIM/Camera made with ffmpeg from a lavfi source, in the media store. */
    public File photo(String name, String lavfi) throws Exception {
        File file = TestMediaStore.make("DCIM/Camera/" + name, "-f", "lavfi", "-i", lavfi, "-frames:v", "1");
        store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, "image/png", new ContentValues());
        return file;
    }

    /** Answers the photo picker that is showing: the only folder, then its first photo. */
    public static void pick() throws InterruptedException {
        MakerFixture.waitFor(() -> {
            RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        TestMediaStore.click(picker, 0);
        TestMediaStore.click(picker, 0);
        idle(300);
    }

    /** Opens Insert (ib_insert) and taps its row: 0 text, 1 photo, 2 count time, 3 progress bar, 4 falling effect. */
    public void insert(int row) throws InterruptedException {
        view(R.id.ib_insert).performClick();
        idle(100);
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle(100);
    }

    /** Opens Adjust (ib_adjust) and its "Center photo" choices. */
    public void centrePhotoChoices() throws InterruptedException {
        view(R.id.ib_adjust).performClick();
        idle(100);
        click("Center photo");
    }

    /** Picks the item of the latest android.widget.PopupMenu that shows title. */
    public static void menu(String title) throws InterruptedException {
        PopupMenu popupMenu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popupMenu.getMenu().size(); i++) {
            if (popupMenu.getMenu().getItem(i).getTitle().equals(title)) {
                shadowOf(popupMenu).getOnMenuItemClickListener().onMenuItemClick(popupMenu.getMenu().getItem(i));
            }
        }
        idle(100);
    }

    /** Clicks the row, cell or button of the latest dialog whose text is text. */
    public static void click(String text) throws InterruptedException {
        click(ShadowDialog.getLatestDialog(), text);
    }

    /** Clicks the row, cell or button of dialog whose text is text (waiting for it to be built). */
    public static void click(Dialog dialog, String text) throws InterruptedException {
        View[] target = {null};
        MakerFixture.waitFor(() -> (target[0] = withText(dialog, text)) != null);
        if (target[0] == null) {
            throw new AssertionError("no " + text);
        }
        target[0].performClick();
        idle(300);
    }

    public static View withText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                while (!v.hasOnClickListeners()) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        return null;
    }

    /** Clicks the view with this id in the latest dialog. */
    public static void click(int id) throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(300);
    }

    /** Closes the latest dialog (a sheet without a close row, as a tap outside does). */
    public static void dismiss() throws InterruptedException {
        ShadowDialog.getLatestDialog().dismiss();
        idle(100);
    }

    /** Clicks cell index of the latest ActionSheetGrid (waiting for it to be built). */
    public static void cell(int index) throws InterruptedException {
        MakerFixture.waitFor(() -> {
            ViewGroup grid = ShadowDialog.getLatestDialog().findViewById(R.id.flow_layout);
            return grid != null && grid.getChildCount() > index;
        });
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.flow_layout)).getChildAt(index).performClick();
        idle(300);
    }

    /** The first view of the type in the latest dialog. */
    public static <T extends View> T find(Class<T> type) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A finger down on the view's centre, moved by dx, dy on the screen and lifted (0, 0 is a tap),
     * through its parent, which hands the view the points in its own moving coordinates.
     */
    public static void touch(View view, float dx, float dy) throws InterruptedException {
        ViewGroup parent = (ViewGroup) view.getParent();
        long now = SystemClock.uptimeMillis();
        float x = view.getLeft() + view.getWidth() / 2f + view.getTranslationX(), y = view.getTop() + view.getHeight() / 2f + view.getTranslationY();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) {
            parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
            parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle(100);
    }

    /** In the time picker that is showing: the music is ready, the start moves to the middle, done. */
    public static void pickSecondHalf() throws Exception {
        Dialog picker = ShadowDialog.getLatestDialog();
        android.media.MediaPlayer music = new android.media.MediaPlayer();
        music.setDataSource(PrepareVariables.audioPath);
        music.prepare();
        // VideoView prepares nothing here: its player is handed over as it would be when ready
        shadowOf((VideoView) picker.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(music);
        RangeSeekBarView range = picker.findViewById(R.id.range_seek_bar_view);
        float thumb = 16 * range.getResources().getDisplayMetrics().density;
        float middle = range.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        range.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, thumb, 10, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, middle, 10, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, middle, 10, 0));
        picker.findViewById(R.id.iv_right).performClick();
        idle(100);
    }

    /** Runs the crop the app started (UCrop, a working stand-in) and hands its result to MainActivity. */
    public void crop() throws InterruptedException {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        MakerFixture.waitFor(crop::isFinishing);
        shadowOf(activity).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle(300);
    }

    /** Each channel within 8 (colours through JPEG or ffmpeg come near, not exact). */
    public static void assertColor(int expected, int actual) {
        if (Math.abs(Color.alpha(expected) - Color.alpha(actual)) > 8 || Math.abs(Color.red(expected) - Color.red(actual)) > 8
                || Math.abs(Color.green(expected) - Color.green(actual)) > 8 || Math.abs(Color.blue(expected) - Color.blue(actual)) > 8) {
            throw new AssertionError("expected " + Integer.toHexString(expected) + " but was " + Integer.toHexString(actual));
        }
    }

    /** Moves the fake clock in 10 ms steps, letting worker threads post back. */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(1);
        }
    }

    private static String ffmpeg(String folder, String name, String... args) throws Exception {
        new File(folder).mkdirs();
        return MakerFixture.ffmpeg(new File(folder, name), args);
    }
}
