/*
 * Builds the bottom popup menus that edit three overlay elements of a project: the count-time
 * chronometer, the falling-particle effect and the circular progress bar. Each public method makes
 * a fresh PopupMenu whose title row toggles a flag in ProjectInfo and enables or disables the
 * action rows, by index, to match that flag. Most actions hide the menu and open an action sheet,
 * dialog or shared helper, and that child's onDismiss calls showAfterHide, so the menu reappears
 * when the child closes. Edits go live as the user drags or picks: to the view itself for the
 * chronometer and progress bar, and to particleInfo followed by onUpdateBackground for particles.
 * The timer style lives in the static CliplizerVariable.currentTimerStyle rather than in
 * ProjectInfo.
 */
package com.quadevio.cliplizer.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.setup.OnSetSpectrumListener;
import com.quadevio.cliplizer.dialog.setting.progressbar.DialogSetProgressBarColor;
import com.quadevio.cliplizer.dialog.setting.progressbar.DialogSetProgressBarWidth;
import com.quadevio.cliplizer.dialog.setting.text.DialogSetTextShadow;
import com.quadevio.cliplizer.model.ProjectInfo;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.quadevio.cliplizer.view.CircularProgressBar;
import com.quadevio.cliplizer.view.helper.FallingViewHelper;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.view.ViewHelper;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.view.actionsheet.ActionSheet;
import com.ixvovik.view.actionsheet.ActionSheetColorPicker;
import com.ixvovik.view.actionsheet.ActionSheetGrid;
import com.ixvovik.view.actionsheet.ActionSheetSeekBar;
import com.ixvovik.view.actionsheet.callback.OnColorPickedListener;
import com.ixvovik.view.actionsheet.callback.OnSeekBarActionListener;
import com.ixvovik.view.colorpicker.callback.OnColorChangedListener;
import com.ixvovik.view.popup.PopupMenu;

/**
 * Only static methods and no fields, so all state a menu needs is captured by its listeners from
 * the method arguments; nothing carries over between calls except ProjectInfo, the passed views
 * and CliplizerVariable.
 */
public class InsertHelper {

    /**
     * Opens the count-time menu: a toggle title plus seven actions, in the order count type, size,
     * font, color, shadow, angle and opacity, each editing chrCountTime directly. The caller's
     * onAnyScreenActionListener is attached to the menu itself, not to the child sheets.
     */
    public static void onClickCountTime(Activity activity, FragmentManager fragmentManager, int paddingBottom, ProjectInfo projectinfo, Chronometer chrCountTime, OnAnyScreenActionListener onAnyScreenActionListener) {
        PopupMenu popupMenu = new PopupMenu(activity);
        // The same position, padding and transparency setup is used by all three menus, so they
        // open in the same place above the caller's bottom padding.
        popupMenu.setPosition(2);
        popupMenu.setPaddingBottom(paddingBottom);
        popupMenu.setTransparent();

        // Built before addTitle because the title needs the listener up front; it captures
        // popupMenu so it can re-enable rows after the toggle.
        View.OnClickListener onEnableCountTimeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first and every later line reads it back, so the icon,
                // visibility and row states all follow the new value.
                projectinfo.enableCountTime(!projectinfo.enableCountTime());
                ((ImageView) ((RelativeLayout) ((ViewGroup) view).getChildAt(0)).getChildAt(1)).setImageResource(projectinfo.enableCountTime() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
                if (projectinfo.enableCountTime()) {
                    // Width is reset to WRAP_CONTENT before showing so the next measure reflects
                    // the text itself, not a width widened by an earlier toggle.
                    chrCountTime.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    chrCountTime.setVisibility(View.VISIBLE);
                    // Waits for the first layout pass after becoming visible, because getWidth()
                    // is 0 until the view has been measured.
                    chrCountTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed at once so it runs a single time; requestLayout below
                            // triggers another global layout, and a listener left attached would
                            // widen the view by 1.3 on every pass.
                            chrCountTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Widens the measured wrap width by 30 percent, for example 200 px
                            // becomes 260 px, leaving room for the text as the digits change.
                            chrCountTime.getLayoutParams().width = (int) (1.3f * chrCountTime.getWidth());
                            chrCountTime.requestLayout();
                        }
                    });
                    AnimationHelper.startAnimation(activity, chrCountTime, R.anim.zoom_enter);
                } else {
                    AnimationHelper.startAnimation(activity, chrCountTime, R.anim.zoom_exit);
                    chrCountTime.setVisibility(View.GONE);
                }
                // Indices 1 to 7 line up with the seven actions added after the title, in the
                // order they are added, so adding, removing or reordering an action means changing
                // this list too.
                popupMenu.setEnableAtIndex(1, projectinfo.enableCountTime());
                popupMenu.setEnableAtIndex(2, projectinfo.enableCountTime());
                popupMenu.setEnableAtIndex(3, projectinfo.enableCountTime());
                popupMenu.setEnableAtIndex(4, projectinfo.enableCountTime());
                popupMenu.setEnableAtIndex(5, projectinfo.enableCountTime());
                popupMenu.setEnableAtIndex(6, projectinfo.enableCountTime());
                popupMenu.setEnableAtIndex(7, projectinfo.enableCountTime());
            }
        };

        // The title icon starts from the current flag, ic_circle_dot when enabled and ic_circle
        // when not, the same rule the toggle listener applies later.
        popupMenu.addTitle(projectinfo.enableCountTime() ? R.drawable.ic_circle_dot : R.drawable.ic_circle, activity.getString(R.string.count_time), onEnableCountTimeClickListener);

        // The fourth argument is the project's enable flag, so every action row starts greyed out
        // when count time is off; the toggle listener keeps that in step afterwards.
        popupMenu.addAction(R.drawable.ic_timer, activity.getString(R.string.count_type), projectinfo.enableCountTime(), false, new View.OnClickListener() {
            public void onClick(View view) {
                // Hidden rather than dismissed, so the onDismiss of the sheet can bring the same
                // menu back with showAfterHide.
                popupMenu.hide();
                ActionSheet actionSheet = new ActionSheet(activity);
                actionSheet.setTitle(activity.getString(R.string.count_type));
                actionSheet.hideActionCancel();
                actionSheet.setTransparent();

                // The third argument disables whichever option is already the current style. The
                // option labelled countdown writes 1 and count up writes 2 into the shared static,
                // and each click swaps which of sheet rows 1 and 2 is enabled.
                actionSheet.addAction(activity.getString(R.string.countdown), false, CliplizerVariable.currentTimerStyle != 1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CliplizerVariable.currentTimerStyle = 1;
                        actionSheet.setEnableAtIndex(activity, 1, false);
                        actionSheet.setEnableAtIndex(activity, 2, true);
                    }
                });
                actionSheet.addAction(activity.getString(R.string.count_up), false, CliplizerVariable.currentTimerStyle != 2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CliplizerVariable.currentTimerStyle = 2;
                        actionSheet.setEnableAtIndex(activity, 1, true);
                        actionSheet.setEnableAtIndex(activity, 2, false);
                    }
                });
                // Only onDismiss matters here: closing the sheet in any way restores the popup
                // menu.
                actionSheet.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });

                actionSheet.show();
            }
        });

        // Size is a percentage of the view scale, limited to 50 to 300, that is 0.5x to 3x.
        popupMenu.addAction(R.drawable.ic_text_scale, activity.getString(R.string.size), projectinfo.enableCountTime(), false, new View.OnClickListener() {
            public void onClick(View view) {
                popupMenu.hide();
                ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
                actionSheetSeekBar.setTitle(activity.getString(R.string.size));
                actionSheetSeekBar.setMinProgress(50);
                actionSheetSeekBar.setMaxProgress(300);
                // Starts the slider at the current scale, truncated, for example a scaleX of 1.257
                // gives 125.
                actionSheetSeekBar.setDefaultProgress((int) (chrCountTime.getScaleX() * 100));
                actionSheetSeekBar.setTransparent();
                actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
                    @Override
                    public void onProgressChanged(int progress) {
                        // Scales both axes by the same factor, for example progress 150 gives 1.5
                        // on X and Y, so the text keeps its proportions.
                        chrCountTime.setScaleX(progress / 100f);
                        chrCountTime.setScaleY(progress / 100f);
                    }

                    @Override
                    public void onStopTrackingTouch(int progress) {

                    }

                    @Override
                    public void onPickSuccess(int progress) {

                    }

                    @Override
                    public void onPickCancel(int progress) {
                        // On cancel the progress value the sheet passes in is written back to the
                        // view, since onProgressChanged has already applied every intermediate
                        // value.
                        chrCountTime.setScaleX(progress / 100f);
                        chrCountTime.setScaleY(progress / 100f);
                    }
                });

                actionSheetSeekBar.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });

                actionSheetSeekBar.show();
            }
        });

        popupMenu.addAction(R.drawable.ic_font, activity.getString(R.string.font), projectinfo.enableCountTime(), false, new View.OnClickListener() {
            public void onClick(View view) {
                // Unlike the other actions, the menu is not hidden here; the popup menu itself is
                // handed to TextHelper.changeFont along with the chronometer.
                TextHelper.changeFont(activity, popupMenu, chrCountTime);
            }
        });

        popupMenu.addAction(R.drawable.ic_color, activity.getString(R.string.color), projectinfo.enableCountTime(), false, new View.OnClickListener() {
            public void onClick(View view) {
                popupMenu.hide();
                ActionSheetColorPicker actionSheetColorPicker = new ActionSheetColorPicker(activity);
                // The picker starts from the chronometer's current text color, and onColorChanged
                // recolors the text live while the user picks.
                actionSheetColorPicker.setDefaultColor(chrCountTime.getCurrentTextColor());
                actionSheetColorPicker.setTransparent();
                actionSheetColorPicker.setOnColorChangeListener(new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        chrCountTime.setTextColor(color);
                    }
                });
                actionSheetColorPicker.setOnColorPickedListener(new OnColorPickedListener() {
                    @Override
                    public void onPickSuccess(int color) {

                    }

                    @Override
                    public void onPickCancel(int color) {
                        // On cancel the color the picker passes in is applied again, overriding
                        // the live preview set in onColorChanged.
                        chrCountTime.setTextColor(color);
                    }
                });
                actionSheetColorPicker.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });

                actionSheetColorPicker.show();
            }
        });

        popupMenu.addAction(R.drawable.ic_shadow, activity.getString(R.string.shadow), projectinfo.enableCountTime(), false, new View.OnClickListener() {
            public void onClick(View view) {
                popupMenu.hide();
                // The same tag string is used for the check and for show, so both refer to the
                // same fragment; if the check fails no dialog opens.
                if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogSetTextShadow")) {
                    // The dialog gets the chronometer and edits its shadow itself; this code only
                    // supplies the onDismiss that restores the menu.
                    DialogSetTextShadow dialogSetTextShadow = new DialogSetTextShadow(chrCountTime, new OnAnyScreenActionListener() {
                        @Override
                        public void anyAction() {

                        }

                        @Override
                        public void onDismiss() {
                            popupMenu.showAfterHide();
                        }
                    });
                    dialogSetTextShadow.show(fragmentManager, "DialogSetTextShadow");
                }
            }
        });

        popupMenu.addAction(R.drawable.ic_rotate, activity.getString(R.string.angle), projectinfo.enableCountTime(), false, new View.OnClickListener() {
            public void onClick(View view) {
                popupMenu.hide();
                // Angle and opacity are delegated to ViewHelper, which receives the view and a
                // listener whose onDismiss restores the menu, the same pattern as the sheets.
                ViewHelper.setAngle(activity, chrCountTime, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
            }
        });

        popupMenu.addAction(R.drawable.ic_opacity, activity.getString(R.string.opacity), projectinfo.enableCountTime(), false, new View.OnClickListener() {
            public void onClick(View view) {
                popupMenu.hide();
                ViewHelper.changeOpacity(activity, chrCountTime, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
            }
        });

        // Set last so the caller hears about the menu only, and its listener replaces no child
        // listener defined above.
        popupMenu.setOnAnyScreenActionListener(onAnyScreenActionListener);
        popupMenu.show();
    }

    /**
     * Opens the falling-effect menu: a toggle title plus nine actions. All of them write to
     * projectinfo.particleInfo() and then call onUpdateBackground, since the particles are drawn
     * in the background rather than held as a view here.
     */
    public static void onClickFallingView(Activity activity, int paddingBottom, ProjectInfo projectinfo, OnSetSpectrumListener onSetSpectrumListener, OnAnyScreenActionListener onAnyScreenActionListener) {
        PopupMenu popupMenu = new PopupMenu(activity);
        popupMenu.setPosition(2);
        popupMenu.setPaddingBottom(paddingBottom);
        popupMenu.setTransparent();

        View.OnClickListener onEnableFallingViewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the effect on the shared particle info; unlike count time there is no
                // view to show or hide, so the redraw request at the end of this listener is what
                // makes the change visible.
                projectinfo.particleInfo().enable(!projectinfo.particleInfo().enable());
                ((ImageView) ((RelativeLayout) ((ViewGroup) view).getChildAt(0)).getChildAt(1)).setImageResource(projectinfo.particleInfo().enable() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
                // Indices 1 to 9 match the nine actions added below in order (object, orientation,
                // size, color, speed, quantity, rotate, blink, beats).
                popupMenu.setEnableAtIndex(1, projectinfo.particleInfo().enable());
                popupMenu.setEnableAtIndex(2, projectinfo.particleInfo().enable());
                popupMenu.setEnableAtIndex(3, projectinfo.particleInfo().enable());
                popupMenu.setEnableAtIndex(4, projectinfo.particleInfo().enable());
                popupMenu.setEnableAtIndex(5, projectinfo.particleInfo().enable());
                popupMenu.setEnableAtIndex(6, projectinfo.particleInfo().enable());
                popupMenu.setEnableAtIndex(7, projectinfo.particleInfo().enable());
                popupMenu.setEnableAtIndex(8, projectinfo.particleInfo().enable());
                popupMenu.setEnableAtIndex(9, projectinfo.particleInfo().enable());
                onSetSpectrumListener.onUpdateBackground();
            }
        };

        popupMenu.addTitle(projectinfo.particleInfo().enable() ? R.drawable.ic_circle_dot : R.drawable.ic_circle, activity.getString(R.string.falling_effect), onEnableFallingViewClickListener);

        popupMenu.addAction(R.drawable.ic_flower, activity.getString(R.string.falling_object), projectinfo.particleInfo().enable(), false, new View.OnClickListener() {
            public void onClick(View view) {
                popupMenu.hide();
                // The falling-object picker receives the particle info and the spectrum listener,
                // so it can update and redraw on its own; here it only gets the onDismiss that
                // restores the menu.
                FallingViewHelper.setFallingObjects(activity, projectinfo.particleInfo(), onSetSpectrumListener, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
            }
        });

        popupMenu.addAction(R.drawable.ic_orientation, activity.getString(R.string.orientation), projectinfo.particleInfo().enable(), false, new View.OnClickListener() {
            public void onClick(View view) {
                popupMenu.hide();
                ActionSheetGrid actionSheetGrid = new ActionSheetGrid(activity);
                // Nine positions in four columns lay out as rows of 4, 4 and 1.
                actionSheetGrid.setColumnCount(4);
                // Positions 1 to 9 each pair one orientation icon with the value stored in
                // particleInfo().position().
                addParticlePosition(actionSheetGrid, projectinfo, R.drawable.ic_30_orientation_from_top, 1, onSetSpectrumListener);
                addParticlePosition(actionSheetGrid, projectinfo, R.drawable.ic_30_orientation_from_bottom, 2, onSetSpectrumListener);
                addParticlePosition(actionSheetGrid, projectinfo, R.drawable.ic_30_orientation_from_left, 3, onSetSpectrumListener);
                addParticlePosition(actionSheetGrid, projectinfo, R.drawable.ic_30_orientation_from_right, 4, onSetSpectrumListener);
                addParticlePosition(actionSheetGrid, projectinfo, R.drawable.ic_30_orientation_from_top_left, 5, onSetSpectrumListener);
                addParticlePosition(actionSheetGrid, projectinfo, R.drawable.ic_30_orientation_from_bottom_left, 6, onSetSpectrumListener);
                addParticlePosition(actionSheetGrid, projectinfo, R.drawable.ic_30_orientation_from_top_right, 7, onSetSpectrumListener);
                addParticlePosition(actionSheetGrid, projectinfo, R.drawable.ic_30_orientation_from_bottom_right, 8, onSetSpectrumListener);
                addParticlePosition(actionSheetGrid, projectinfo, R.drawable.ic_30_orientation_from_mid, 9, onSetSpectrumListener);
                actionSheetGrid.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
                actionSheetGrid.show();
            }
        });

        popupMenu.addAction(R.drawable.ic_resize, activity.getString(R.string.size), projectinfo.particleInfo().enable(), false, new View.OnClickListener() {
            public void onClick(View view) {
                popupMenu.hide();
                ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
                actionSheetSeekBar.setTitle(activity.getString(R.string.size));
                // Slider values 1 to 20 are tenths of the particle size, so size runs from 0.1 to
                // 2.0.
                actionSheetSeekBar.setMinProgress(1);
                actionSheetSeekBar.setMaxProgress(20);
                // Size 0.75 times 10 gives 7.5, which the cast truncates to 7, so the slider can
                // start one step below a size that is not a whole tenth.
                actionSheetSeekBar.setDefaultProgress((int) (projectinfo.particleInfo().size() * 10));
                actionSheetSeekBar.setTransparent();
                actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
                    @Override
                    public void onProgressChanged(int progress) {
                        // Each drag step stores the size and asks the background to redraw at
                        // once, so the preview follows the slider.
                        projectinfo.particleInfo().size(progress / 10f);
                        onSetSpectrumListener.onUpdateBackground();
                    }

                    @Override
                    public void onStopTrackingTouch(int progress) {

                    }

                    @Override
                    public void onPickSuccess(int progress) {

                    }

                    @Override
                    public void onPickCancel(int progress) {
                        // The progress value passed on cancel is written back and redrawn,
                        // replacing whatever the live drag left.
                        projectinfo.particleInfo().size(progress / 10f);
                        onSetSpectrumListener.onUpdateBackground();
                    }
                });
                actionSheetSeekBar.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });

                actionSheetSeekBar.show();
            }
        });

        popupMenu.addAction(R.drawable.ic_color, activity.getString(R.string.color), projectinfo.particleInfo().enable(), false, new View.OnClickListener() {
            public void onClick(View view) {
                popupMenu.hide();
                ActionSheetColorPicker actionSheetColorPicker = new ActionSheetColorPicker(activity);
                actionSheetColorPicker.setDefaultColor(projectinfo.particleInfo().color());
                // Opacity is turned off in this picker, unlike the chronometer's color picker, so
                // only the color itself is offered for particles.
                actionSheetColorPicker.disableOpacity();
                actionSheetColorPicker.setTransparent();
                actionSheetColorPicker.setOnColorChangeListener(new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        // Stored on the particle info rather than on a view, so a redraw is needed
                        // after each change.
                        projectinfo.particleInfo().color(color);
                        onSetSpectrumListener.onUpdateBackground();
                    }
                });
                actionSheetColorPicker.setOnColorPickedListener(new OnColorPickedListener() {
                    @Override
                    public void onPickSuccess(int color) {

                    }

                    @Override
                    public void onPickCancel(int color) {
                        projectinfo.particleInfo().color(color);
                        onSetSpectrumListener.onUpdateBackground();
                    }
                });
                actionSheetColorPicker.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });

                actionSheetColorPicker.show();
            }
        });

        popupMenu.addAction(R.drawable.ic_speedometer, activity.getString(R.string.speed), projectinfo.particleInfo().enable(), false, new View.OnClickListener() {
            public void onClick(View view) {
                popupMenu.hide();
                ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
                actionSheetSeekBar.setTitle(activity.getString(R.string.speed));
                // Speed is an integer from 1 to 10 stored unchanged; the cast on the default drops
                // any fraction the stored speed has.
                actionSheetSeekBar.setMinProgress(1);
                actionSheetSeekBar.setMaxProgress(10);
                actionSheetSeekBar.setDefaultProgress((int) projectinfo.particleInfo().speed());
                actionSheetSeekBar.setTransparent();
                actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
                    @Override
                    public void onProgressChanged(int progress) {
                        // The slider value is stored unchanged as the speed and the background
                        // redraws after each step.
                        projectinfo.particleInfo().speed(progress);
                        onSetSpectrumListener.onUpdateBackground();
                    }

                    @Override
                    public void onStopTrackingTouch(int progress) {

                    }

                    @Override
                    public void onPickSuccess(int progress) {

                    }

                    @Override
                    public void onPickCancel(int progress) {
                        projectinfo.particleInfo().speed(progress);
                        onSetSpectrumListener.onUpdateBackground();
                    }
                });
                actionSheetSeekBar.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });

                actionSheetSeekBar.show();
            }
        });

        popupMenu.addAction(R.drawable.ic_density, activity.getString(R.string.quantity), projectinfo.particleInfo().enable(), false, new View.OnClickListener() {
            public void onClick(View view) {
                popupMenu.hide();
                ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
                actionSheetSeekBar.setTitle(activity.getString(R.string.quantity));
                // Quantity is stored unchanged, from 10 to 300 particles, with no scaling.
                actionSheetSeekBar.setMinProgress(10);
                actionSheetSeekBar.setMaxProgress(300);
                actionSheetSeekBar.setDefaultProgress(projectinfo.particleInfo().num());
                actionSheetSeekBar.setTransparent();
                actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
                    @Override
                    public void onProgressChanged(int progress) {
                        // Each step changes the particle count and asks the background to redraw.
                        projectinfo.particleInfo().num(progress);
                        onSetSpectrumListener.onUpdateBackground();
                    }

                    @Override
                    public void onStopTrackingTouch(int progress) {

                    }

                    @Override
                    public void onPickSuccess(int progress) {

                    }

                    @Override
                    public void onPickCancel(int progress) {
                        projectinfo.particleInfo().num(progress);
                        onSetSpectrumListener.onUpdateBackground();
                    }
                });
                actionSheetSeekBar.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });

                actionSheetSeekBar.show();
            }
        });

        // Rotate is a plain toggle with no sheet: the menu stays open and the row icon switches
        // between ic_done (on) and ic_compact_disc (off).
        popupMenu.addAction(projectinfo.particleInfo().rotate() ? R.drawable.ic_done : R.drawable.ic_compact_disc, activity.getString(R.string.rotate), projectinfo.particleInfo().enable(), false, new View.OnClickListener() {
            public void onClick(View view) {
                projectinfo.particleInfo().rotate(!projectinfo.particleInfo().rotate());
                // The redraw is requested before the icon update, both after the flag is flipped.
                onSetSpectrumListener.onUpdateBackground();
                ((ImageView) ((RelativeLayout) ((ViewGroup) view).getChildAt(0)).getChildAt(0)).setImageResource(projectinfo.particleInfo().rotate() ? R.drawable.ic_done : R.drawable.ic_compact_disc);
            }
        });

        // Blink works like rotate: the flag is flipped in place, the background is redrawn and the
        // icon shows ic_done when on, ic_sparkles when off.
        popupMenu.addAction(projectinfo.particleInfo().blink() ? R.drawable.ic_done : R.drawable.ic_sparkles, activity.getString(R.string.blink), projectinfo.particleInfo().enable(), false, new View.OnClickListener() {
            public void onClick(View view) {
                projectinfo.particleInfo().blink(!projectinfo.particleInfo().blink());
                onSetSpectrumListener.onUpdateBackground();
                ((ImageView) ((RelativeLayout) ((ViewGroup) view).getChildAt(0)).getChildAt(0)).setImageResource(projectinfo.particleInfo().blink() ? R.drawable.ic_done : R.drawable.ic_sparkles);
            }
        });

        popupMenu.addAction(R.drawable.ic_loud_speaker, activity.getString(R.string.beats), projectinfo.particleInfo().enable(), false, new View.OnClickListener() {
            public void onClick(View view) {
                popupMenu.hide();
                ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
                actionSheetSeekBar.setTitle(activity.getString(R.string.beats));
                // Beats is the only slider here that can reach 0; values 0 to 20 map to an
                // amplifier of 0.0 to 2.0, so 0 sets the amplifier to zero.
                actionSheetSeekBar.setMinProgress(0);
                actionSheetSeekBar.setMaxProgress(20);
                // The stored amplifier times 10 is truncated, for example 1.25 gives 12.
                actionSheetSeekBar.setDefaultProgress((int) (projectinfo.particleInfo().onBeatAmplifier() * 10));
                actionSheetSeekBar.setTransparent();
                actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
                    @Override
                    public void onProgressChanged(int progress) {
                        projectinfo.particleInfo().onBeatAmplifier(progress / 10f);
                        onSetSpectrumListener.onUpdateBackground();
                    }

                    @Override
                    public void onStopTrackingTouch(int progress) {

                    }

                    @Override
                    public void onPickSuccess(int progress) {

                    }

                    @Override
                    public void onPickCancel(int progress) {
                        projectinfo.particleInfo().onBeatAmplifier(progress / 10f);
                        onSetSpectrumListener.onUpdateBackground();
                    }
                });
                actionSheetSeekBar.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });

                actionSheetSeekBar.show();
            }
        });

        popupMenu.setOnAnyScreenActionListener(onAnyScreenActionListener);
        popupMenu.show();
    }

    /**
     * Adds one grid cell per position. The cell is disabled when it holds the current position, so
     * the active orientation cannot be picked again. A click stores pos and redraws, but other
     * cells' enabled states are not changed here.
     */
    private static void addParticlePosition(ActionSheetGrid actionSheetGrid, ProjectInfo projectinfo, int res, int pos, OnSetSpectrumListener onSetSpectrumListener) {
        actionSheetGrid.addAction(res, "", false, true, projectinfo.particleInfo().position() != pos, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectinfo.particleInfo().position(pos);
                onSetSpectrumListener.onUpdateBackground();
            }
        });
    }

    /**
     * Opens the progress-bar menu: a toggle title plus five actions (orientation, roundness, size,
     * width, color) that edit the CircularProgressBar passed in; only the enable flag is kept in
     * ProjectInfo.
     */
    public static void onClickProgressBar(Activity activity, FragmentManager fragmentManager, int paddingBottom, ProjectInfo projectinfo, CircularProgressBar circularProgressbar, OnAnyScreenActionListener onAnyScreenActionListener) {
        PopupMenu popupMenu = new PopupMenu(activity);
        popupMenu.setPosition(2);
        popupMenu.setPaddingBottom(paddingBottom);
        popupMenu.setTransparent();

        View.OnClickListener onEnableProgressBarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first and the icon, visibility and row states below all read
                // the new value.
                projectinfo.enableProgressBar(!projectinfo.enableProgressBar());
                ((ImageView) ((RelativeLayout) ((ViewGroup) view).getChildAt(0)).getChildAt(1)).setImageResource(projectinfo.enableProgressBar() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
                if (projectinfo.enableProgressBar()) {
                    // Made visible before the enter animation starts; on disable, the exit
                    // animation is started and the view is set to GONE straight after.
                    circularProgressbar.setVisibility(View.VISIBLE);
                    AnimationHelper.startAnimation(activity, circularProgressbar, R.anim.zoom_enter);
                } else {
                    AnimationHelper.startAnimation(activity, circularProgressbar, R.anim.zoom_exit);
                    circularProgressbar.setVisibility(View.GONE);
                }

                // Indices 1 to 5 match the five actions added after the title.
                popupMenu.setEnableAtIndex(1, projectinfo.enableProgressBar());
                popupMenu.setEnableAtIndex(2, projectinfo.enableProgressBar());
                popupMenu.setEnableAtIndex(3, projectinfo.enableProgressBar());
                popupMenu.setEnableAtIndex(4, projectinfo.enableProgressBar());
                popupMenu.setEnableAtIndex(5, projectinfo.enableProgressBar());
            }
        };

        popupMenu.addTitle(projectinfo.enableProgressBar() ? R.drawable.ic_circle_dot : R.drawable.ic_circle, activity.getString(R.string.progress_bar), onEnableProgressBarClickListener);

        // The row icon reflects the current direction: ic_orientation_from_left for TO_RIGHT,
        // ic_orientation_from_right otherwise.
        popupMenu.addAction(circularProgressbar.getProgressDirection() == CircularProgressBar.ProgressDirection.TO_RIGHT ? R.drawable.ic_orientation_from_left : R.drawable.ic_orientation_from_right, activity.getString(R.string.orientation), projectinfo.enableProgressBar(), false, new View.OnClickListener() {
            public void onClick(View view) {
                popupMenu.hide();
                ActionSheet actionSheet = new ActionSheet(activity);
                actionSheet.setTitle(activity.getString(R.string.orientation));
                actionSheet.hideActionCancel();
                actionSheet.setTransparent();

                // Each option is disabled while it is the current direction, and a click swaps
                // which of sheet rows 1 and 2 is enabled.
                actionSheet.addAction(activity.getString(R.string.orientation_left_to_right), false, circularProgressbar.getProgressDirection() != CircularProgressBar.ProgressDirection.TO_RIGHT, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        circularProgressbar.setProgressDirection(CircularProgressBar.ProgressDirection.TO_RIGHT);
                        actionSheet.setEnableAtIndex(activity, 1, false);
                        actionSheet.setEnableAtIndex(activity, 2, true);
                        ((ImageView) ((RelativeLayout) ((ViewGroup) view).getChildAt(0)).getChildAt(0)).setImageResource(circularProgressbar.getProgressDirection() == CircularProgressBar.ProgressDirection.TO_RIGHT ? R.drawable.ic_orientation_from_left : R.drawable.ic_orientation_from_right);
                    }
                });
                actionSheet.addAction(activity.getString(R.string.orientation_right_to_left), false, circularProgressbar.getProgressDirection() != CircularProgressBar.ProgressDirection.TO_LEFT, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        circularProgressbar.setProgressDirection(CircularProgressBar.ProgressDirection.TO_LEFT);
                        actionSheet.setEnableAtIndex(activity, 1, true);
                        actionSheet.setEnableAtIndex(activity, 2, false);
                        ((ImageView) ((RelativeLayout) ((ViewGroup) view).getChildAt(0)).getChildAt(0)).setImageResource(circularProgressbar.getProgressDirection() == CircularProgressBar.ProgressDirection.TO_RIGHT ? R.drawable.ic_orientation_from_left : R.drawable.ic_orientation_from_right);
                    }
                });

                actionSheet.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });

                actionSheet.show();
            }
        });

        // Roundness toggles in place without hiding the menu; the icon shows ic_done when the
        // border is round and ic_circle when it is not.
        popupMenu.addAction(circularProgressbar.getRoundBorder() ? R.drawable.ic_done : R.drawable.ic_circle, activity.getString(R.string.roundness), projectinfo.enableProgressBar(), false, new View.OnClickListener() {
            public void onClick(View view) {
                // The icon below is set from getRoundBorder() after the change, so it shows what
                // the bar reports rather than the value just requested.
                circularProgressbar.setRoundBorder(!circularProgressbar.getRoundBorder());
                ((ImageView) ((RelativeLayout) ((ViewGroup) view).getChildAt(0)).getChildAt(0)).setImageResource(circularProgressbar.getRoundBorder() ? R.drawable.ic_done : R.drawable.ic_circle);
            }
        });

        popupMenu.addAction(R.drawable.ic_resize, activity.getString(R.string.size), projectinfo.enableProgressBar(), false, new View.OnClickListener() {
            public void onClick(View view) {
                popupMenu.hide();
                ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
                actionSheetSeekBar.setTitle(activity.getString(R.string.size));
                // The progress bar allows 50 to 150 percent scale, a narrower range than the
                // chronometer's 50 to 300.
                actionSheetSeekBar.setMinProgress(50);
                actionSheetSeekBar.setMaxProgress(150);
                // Starts from the current X scale truncated to a whole percent, for example 0.8
                // gives 80.
                actionSheetSeekBar.setDefaultProgress((int) (circularProgressbar.getScaleX() * 100));
                actionSheetSeekBar.setTransparent();
                actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
                    @Override
                    public void onProgressChanged(int progress) {
                        // Applies the same factor to both axes so the circle stays round.
                        circularProgressbar.setScaleX(progress / 100f);
                        circularProgressbar.setScaleY(progress / 100f);
                    }

                    @Override
                    public void onStopTrackingTouch(int progress) {

                    }

                    @Override
                    public void onPickSuccess(int progress) {

                    }

                    @Override
                    public void onPickCancel(int progress) {
                        // The progress passed on cancel is reapplied to both axes, replacing the
                        // live preview.
                        circularProgressbar.setScaleX(progress / 100f);
                        circularProgressbar.setScaleY(progress / 100f);
                    }
                });

                actionSheetSeekBar.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });

                actionSheetSeekBar.show();
            }
        });

        popupMenu.addAction(R.drawable.ic_stroke_width, activity.getString(R.string.width), projectinfo.enableProgressBar(), false, new View.OnClickListener() {
            public void onClick(View view) {
                popupMenu.hide();
                // The tag checked is the same string later used in show, so the check applies to
                // this dialog.
                if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogSetProgressBarWidth")) {
                    // The dialog receives the progress bar and changes its stroke width itself;
                    // this code only supplies the onDismiss that restores the menu.
                    DialogSetProgressBarWidth dialogSetProgressBarWidth = new DialogSetProgressBarWidth(circularProgressbar, new OnAnyScreenActionListener() {
                        @Override
                        public void anyAction() {

                        }

                        @Override
                        public void onDismiss() {
                            popupMenu.showAfterHide();
                        }
                    });
                    dialogSetProgressBarWidth.show(fragmentManager, "DialogSetProgressBarWidth");
                }
            }
        });

        popupMenu.addAction(R.drawable.ic_color, activity.getString(R.string.color), projectinfo.enableProgressBar(), false, new View.OnClickListener() {
            public void onClick(View view) {
                popupMenu.hide();
                if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogSetProgressBarColor")) {
                    // Color goes through a dialog on the progress bar, not the
                    // ActionSheetColorPicker used for the chronometer and the particles.
                    DialogSetProgressBarColor dialogSetProgressBarColor = new DialogSetProgressBarColor(circularProgressbar, new OnAnyScreenActionListener() {
                        @Override
                        public void anyAction() {

                        }

                        @Override
                        public void onDismiss() {
                            popupMenu.showAfterHide();
                        }
                    });
                    dialogSetProgressBarColor.show(fragmentManager, "DialogSetProgressBarColor");
                }
            }
        });

        // The caller's listener is attached to the top-level menu just before showing it, as in
        // the other two menus.
        popupMenu.setOnAnyScreenActionListener(onAnyScreenActionListener);
        popupMenu.show();
    }
}
