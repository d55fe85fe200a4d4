/*
 * Carries one mutable set of spectrum-visualizer settings: switches, sizes, shake and beat
 * amounts, slide speed and orientation, rotation, colors, gradient and shadow values, bar shape, a
 * side string, and xR, yR, angle and scale. The constructor fills every field at once, in
 * declaration order. After that, each field is read or replaced through a same-named overloaded
 * pair: the no-argument form returns it and the one-argument form overwrites it. Many values have
 * a companion ...ChangeEnable boolean, but the class only stores these flags and no setter
 * consults them, so callers must enforce them. No method validates ranges or relations between
 * fields.
 */
package com.quadevio.cliplizer.model;

import com.drasazo.vivuvideo.visualizer.painters.modifier.Slide;

/**
 * Setters return void, so calls can't be chained. Every field is mutable, so an instance passed to
 * several users is shared state: a change made through one reference is seen through all of them.
 */
public class SpectrumInfo {
    private boolean hasIcon;      // sử dụng icon giữa để tạo 2 loại vòng tròn trong và ngoài
    private boolean discIcon;       // sử dụng hình sync cho Icon

    /**
     * Plain float with no bounds, so zero or a negative amount is stored as given.
     */
    private float amplification;
    private boolean amplificationChangeEnable;
    /**
     * Two separate radii, one for the spectrum and one for the center photo. A single
     * radiusChangeEnable flag sits beside both, and nothing here keeps either radius above or
     * below the other.
     */
    private float radiusSpectrum;
    private float radiusCenterPhoto;

    private boolean radiusChangeEnable;

    private boolean mirror;
    private boolean mirrorChangeEnable;

    /**
     * Shake amounts are stored as long while the beat amounts below are float, so code that moves
     * a value between the two must convert it. Each shake amount also has its own Inclined switch.
     */
    private long shakeBackground;
    private boolean shakeBackgroundInclined;    // lắc nghiêng để xác định random theo X hay Y
    private long shakeSpectrum;
    private boolean shakeSpectrumInclined;      // lắc nghiêng để xác định random theo X hay Y

    private float  beatBackground;
    private float beatSpectrum;

    /**
     * slideSpeed is an int with no sign check. slideOrientation is a reference that holds null if
     * the constructor or setter was given null; nothing here supplies a default.
     */
    private int slideSpeed;
    private Slide.Orientation slideOrientation;

    /**
     * Glitch and flash are plain switches with no ChangeEnable companion, unlike mirror, gradient
     * and the bar switches.
     */
    private boolean glitchBackground;
    private boolean glitchSpectrum;

    private boolean flash;

    /**
     * Spectrum rotation and icon rotation each have their own switch and ChangeEnable flag, so one
     * can be on while the other is off.
     */
    private boolean rotateSpectrum;
    private boolean rotateSpectrumChangeEnable;

    private boolean rotateIcon;
    private boolean rotateIconChangeEnable;

    /**
     * rotateAuto and rotatePM are stored side by side with no check between them; rotatePM is kept
     * even while rotateAuto is false.
     */
    private boolean rotateAuto;
    private float rotatePM;

    /**
     * Four independent int colors with no ordering or uniqueness rule; two or more slots may hold
     * the same value.
     */
    private int color;
    private int color2;
    private int color3;
    private int color4;

    private boolean gradient;
    private boolean gradientChangeEnable;
    private int gradientColor;
    private int gradientColor2;
    private int gradientColor3;

    /**
     * Shadow color and radius are stored apart from the gradient and main colors, with no check
     * that the radius is non-negative.
     */
    private int shadowColor;
    private float shadowRadius;

    /**
     * barChangeEnable is stored beside the per-property bar flags below, and no method derives one
     * from the others. For example, barChangeEnable can be false while barNumChangeEnable stays
     * true.
     */
    private boolean barChangeEnable;

    /**
     * barNumMin and barNum are separate ints, and the class does not keep barNum at or above
     * barNumMin.
     */
    private int barNumMin;
    private int barNum;
    private boolean barNumChangeEnable;

    /**
     * barWidth is a float with no lower bound, so zero or negative widths are stored unchanged.
     */
    private float barWidth;
    private boolean barWidthChangeEnable;

    private boolean barRound;
    private boolean barRoundChangeEnable;

    private boolean barDiscrete;
    private boolean barDiscreteChangeEnable;

    private boolean barFill;
    private boolean barFillChangeEnable;

    /**
     * side is the only String setting. Its companion sideChangeEnable is stored like the other
     * flags and is not consulted here.
     */
    private String side;
    private boolean sideChangeEnable;



    /**
     * These four floats come from the last four constructor arguments and are not tied to the
     * radius or rotation fields above.
     */
    private float xR;
    private float yR;
    private float angle;
    private float scale;

    /**
     * Takes one argument per field, in declaration order, and copies each one straight across.
     * Many neighbours share a type, such as color through color4 or the three gradientColor ints,
     * so two values given in swapped order still compile but land in the wrong fields. A new
     * setting needs a field, a parameter here and an accessor pair.
     */
    public SpectrumInfo(boolean hasIcon, boolean discIcon, float amplification, boolean amplificationChangeEnable, float radiusSpectrum, float radiusCenterPhoto, boolean radiusChangeEnable, boolean mirror, boolean mirrorChangeEnable, long shakeBackground, boolean shakeBackgroundInclined, long shakeSpectrum, boolean shakeSpectrumInclined, float beatBackground, float beatSpectrum, int slideSpeed, Slide.Orientation slideOrientation, boolean glitchBackground, boolean glitchSpectrum, boolean flash, boolean rotateSpectrum, boolean rotateSpectrumChangeEnable, boolean rotateIcon, boolean rotateIconChangeEnable, boolean rotateAuto, float rotatePM, int color, int color2, int color3, int color4, boolean gradient, boolean gradientChangeEnable, int gradientColor, int gradientColor2, int gradientColor3, int shadowColor, float shadowRadius,boolean barChangeEnable, int barNumMin, int barNum, boolean barNumChangeEnable, float barWidth, boolean barWidthChangeEnable, boolean barRound, boolean barRoundChangeEnable, boolean barDiscrete, boolean barDiscreteChangeEnable, boolean barFill, boolean barFillChangeEnable,String side, boolean sideChangeEnable, float xR, float yR, float angle, float scale) {
        this.hasIcon = hasIcon;
        this.discIcon = discIcon;
        this.amplification = amplification;
        this.amplificationChangeEnable = amplificationChangeEnable;
        this.radiusSpectrum = radiusSpectrum;
        this.radiusCenterPhoto = radiusCenterPhoto;
        this.radiusChangeEnable = radiusChangeEnable;
        this.mirror = mirror;
        this.mirrorChangeEnable = mirrorChangeEnable;
        this.shakeBackground = shakeBackground;
        this.shakeBackgroundInclined = shakeBackgroundInclined;
        this.shakeSpectrum = shakeSpectrum;
        this.shakeSpectrumInclined = shakeSpectrumInclined;
        this.beatBackground = beatBackground;
        this.beatSpectrum = beatSpectrum;
        this.slideSpeed = slideSpeed;
        this.slideOrientation = slideOrientation;
        this.glitchBackground = glitchBackground;
        this.glitchSpectrum = glitchSpectrum;
        this.flash = flash;
        this.rotateSpectrum = rotateSpectrum;
        this.rotateSpectrumChangeEnable = rotateSpectrumChangeEnable;
        this.rotateIcon = rotateIcon;
        this.rotateIconChangeEnable = rotateIconChangeEnable;
        this.rotateAuto = rotateAuto;
        this.rotatePM = rotatePM;

        this.color = color;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;

        this.gradient = gradient;
        this.gradientChangeEnable = gradientChangeEnable;
        this.gradientColor = gradientColor;
        this.gradientColor2 = gradientColor2;
        this.gradientColor3 = gradientColor3;

        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;

        this.barChangeEnable = barChangeEnable;
        this.barNumMin = barNumMin;
        this.barNum = barNum;
        this.barNumChangeEnable = barNumChangeEnable;
        this.barWidth = barWidth;
        this.barWidthChangeEnable = barWidthChangeEnable;
        this.barRound = barRound;
        this.barRoundChangeEnable = barRoundChangeEnable;
        this.barDiscrete = barDiscrete;
        this.barDiscreteChangeEnable = barDiscreteChangeEnable;
        this.barFill = barFill;
        this.barFillChangeEnable = barFillChangeEnable;

        this.side = side;
        this.sideChangeEnable = sideChangeEnable;
        this.xR = xR;
        this.yR = yR;
        this.angle = angle;
        this.scale = scale;
    }

    /**
     * Returns amplification as last set by the constructor or amplification(float); it is not
     * scaled or clamped on the way out.
     */
    public float amplification() {
        return amplification;
    }

    /**
     * Overwrites amplification whatever amplificationChangeEnable holds. Callers that honour the
     * flag must test amplificationChangeEnable() before calling this.
     */
    public void amplification(float amplification) {
        this.amplification = amplification;
    }

    public void amplificationChangeEnable(boolean amplificationChangeEnable){
        this.amplificationChangeEnable = amplificationChangeEnable;
    }

    public boolean amplificationChangeEnable(){
        return this.amplificationChangeEnable;
    }

    public float angle() {
        return angle;
    }

    /**
     * The angle is stored as given and not wrapped into a range, so 370 stays 370 rather than
     * becoming 10.
     */
    public void angle(float angle) {
        this.angle = angle;
    }

    /**
     * Only stores the flag; the bar values and their own flags keep their current settings.
     */
    public void barChangeEnable(boolean barChangeEnable) {
        this.barChangeEnable = barChangeEnable;
    }
    public boolean barChangeEnable() {
        return this.barChangeEnable;
    }

    public void barDiscrete(boolean barDiscrete) {
        this.barDiscrete = barDiscrete;
    }
    public boolean barDiscrete() {
        return this.barDiscrete;
    }

    public void barDiscreteChangeEnable(boolean barDiscreteChangeEnable) {
        this.barDiscreteChangeEnable = barDiscreteChangeEnable;
    }

    public boolean barDiscreteChangeEnable() {
        return this.barDiscreteChangeEnable;
    }

    public void barFill(boolean barFill) {
        this.barFill = barFill;
    }
    public boolean barFill() {
        return this.barFill;
    }

    public void barFillChangeEnable(boolean barFillChangeEnable) {
        this.barFillChangeEnable = barFillChangeEnable;
    }

    public boolean barFillChangeEnable() {
        return this.barFillChangeEnable;
    }

    public int barNum() {
        return barNum;
    }

    /**
     * Replaces the bar count without reading barNumMin. A caller that wants the minimum kept must
     * compare against barNumMin() first, e.g. raise 4 to 10 when barNumMin is 10.
     */
    public void barNum(int barNum) {
        this.barNum = barNum;
    }

    public void barNumChangeEnable(boolean barNumChangeEnable) {
        this.barNumChangeEnable = barNumChangeEnable;
    }
    public boolean barNumChangeEnable() {
        return this.barNumChangeEnable;
    }

    public int barNumMin() {
        return barNumMin;
    }

    /**
     * Changing the minimum leaves the current barNum alone, so after barNumMin(12) an existing
     * barNum of 8 stays 8.
     */
    public void barNumMin(int barNumMin) {
        this.barNumMin = barNumMin;
    }

    public void barRound(boolean barRound) {
        this.barRound = barRound;
    }
    public boolean barRound() {
        return this.barRound;
    }

    public void barRoundChangeEnable(boolean barRoundChangeEnable) {
        this.barRoundChangeEnable = barRoundChangeEnable;
    }

    public boolean barRoundChangeEnable() {
        return this.barRoundChangeEnable;
    }

    public float barWidth() {
        return barWidth;
    }

    public void barWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void barWidthChangeEnable(boolean barWidthChangeEnable) {
        this.barWidthChangeEnable = barWidthChangeEnable;
    }

    public boolean barWidthChangeEnable() {
        return this.barWidthChangeEnable;
    }

    public float beatBackground() {
        return beatBackground;
    }

    public void beatBackground(float beatBackground) {
        this.beatBackground = beatBackground;
    }

    public float beatSpectrum() {
        return beatSpectrum;
    }

    public void beatSpectrum(float beatSpectrum) {
        this.beatSpectrum = beatSpectrum;
    }

    public int color() {
        return color;
    }

    /**
     * Replaces only the first color slot; color2 through color4 are unaffected.
     */
    public void color(int color) {
        this.color = color;
    }

    public int color2() {
        return color2;
    }

    public void color2(int color2) {
        this.color2 = color2;
    }

    public int color3() {
        return color3;
    }

    public void color3(int color3) {
        this.color3 = color3;
    }

    public int color4() {
        return color4;
    }

    public void color4(int color4) {
        this.color4 = color4;
    }

    public void discIcon(boolean discIcon) {
        this.discIcon = discIcon;
    }
    public boolean discIcon() {
        return this.discIcon;
    }

    public void flash(boolean flash) {
        this.flash = flash;
    }
    public boolean flash() {
        return this.flash;
    }

    public void glitchBackground(boolean glitchBackground) {
        this.glitchBackground = glitchBackground;
    }
    public boolean glitchBackground() {
        return this.glitchBackground;
    }

    public void glitchSpectrum(boolean glitchSpectrum) {
        this.glitchSpectrum = glitchSpectrum;
    }
    public boolean glitchSpectrum() {
        return this.glitchSpectrum;
    }

    /**
     * Switching gradient off keeps the three gradient colors, so switching it back on restores the
     * same colors.
     */
    public void gradient(boolean gradient) {
        this.gradient = gradient;
    }
    public boolean gradient() {
        return this.gradient;
    }

    public void gradientChangeEnable(boolean gradientChangeEnable) {
        this.gradientChangeEnable = gradientChangeEnable;
    }

    public boolean gradientChangeEnable() {
        return this.gradientChangeEnable;
    }

    public int gradientColor() {
        return gradientColor;
    }

    public void gradientColor(int gradientColor) {
        this.gradientColor = gradientColor;
    }

    public int gradientColor2() {
        return gradientColor2;
    }

    public void gradientColor2(int gradientColor2) {
        this.gradientColor2 = gradientColor2;
    }

    public int gradientColor3() {
        return gradientColor3;
    }

    public void gradientColor3(int gradientColor3) {
        this.gradientColor3 = gradientColor3;
    }

    /**
     * hasIcon is independent of discIcon, so discIcon may stay true while hasIcon is false.
     */
    public void hasIcon(boolean hasIcon) {
        this.hasIcon = hasIcon;
    }
    public boolean hasIcon() {
        return this.hasIcon;
    }

    public void mirror(boolean mirror) {
        this.mirror = mirror;
    }
    public boolean mirror() {
        return this.mirror;
    }

    public void mirrorChangeEnable(boolean mirrorChangeEnable) {
        this.mirrorChangeEnable = mirrorChangeEnable;
    }
    public boolean mirrorChangeEnable() {
        return this.mirrorChangeEnable;
    }

    public float radiusCenterPhoto() {
        return radiusCenterPhoto;
    }

    public void radiusCenterPhoto(float radiusCenterPhoto) {
        this.radiusCenterPhoto = radiusCenterPhoto;
    }

    public void radiusChangeEnable(boolean radiusChangeEnable) {
        this.radiusChangeEnable  = radiusChangeEnable;
    }
    public boolean radiusChangeEnable() {
        return this.radiusChangeEnable;
    }

    public float radiusSpectrum() {
        return radiusSpectrum;
    }

    public void radiusSpectrum(float radiusSpectrum) {
        this.radiusSpectrum = radiusSpectrum;
    }

    /**
     * Turning rotateAuto on or off leaves rotatePM and the rotateSpectrum and rotateIcon switches
     * as they are.
     */
    public void rotateAuto(boolean rotateAuto) {
        this.rotateAuto = rotateAuto;
    }

    public boolean rotateAuto() {
        return this.rotateAuto;
    }

    public void rotateIcon(boolean rotateIcon) {
        this.rotateIcon = rotateIcon;
    }
    public boolean rotateIcon() {
        return this.rotateIcon;
    }

    public void rotateIconChangeEnable(boolean rotateIconChangeEnable) {
        this.rotateIconChangeEnable = rotateIconChangeEnable;
    }
    public boolean rotateIconChangeEnable() {
        return this.rotateIconChangeEnable;
    }

    public float rotatePM() {
        return rotatePM;
    }

    public void rotatePM(float rotatePM) {
        this.rotatePM = rotatePM;
    }

    public void rotateSpectrum(boolean rotateSpectrum) {
        this.rotateSpectrum = rotateSpectrum;
    }
    public boolean rotateSpectrum() {
        return this.rotateSpectrum;
    }

    public void rotateSpectrumChangeEnable(boolean rotateSpectrumChangeEnable) {
        this.rotateSpectrumChangeEnable = rotateSpectrumChangeEnable;
    }
    public boolean rotateSpectrumChangeEnable() {
        return this.rotateSpectrumChangeEnable;
    }

    public float scale() {
        return scale;
    }

    /**
     * scale is overwritten as given, so a zero or negative scale is kept.
     */
    public void scale(float scale) {
        this.scale = scale;
    }

    public int shadowColor() {
        return shadowColor;
    }

    public void shadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public float shadowRadius() {
        return shadowRadius;
    }

    public void shadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public long shakeBackground() {
        return shakeBackground;
    }

    /**
     * Stores the background shake amount as a long. A float amount from elsewhere must be cast,
     * which drops its fraction, e.g. 2.7f becomes 2.
     */
    public void shakeBackground(long shakeBackground) {
        this.shakeBackground = shakeBackground;
    }

    /**
     * Toggles only the inclined mode; the shake amount itself is kept.
     */
    public void shakeBackgroundInclined(boolean shakeBackgroundInclined) {
        this.shakeBackgroundInclined  = shakeBackgroundInclined;
    }
    public boolean shakeBackgroundInclined() {
        return this.shakeBackgroundInclined;
    }

    public long shakeSpectrum() {
        return shakeSpectrum;
    }

    public void shakeSpectrum(long shakeSpectrum) {
        this.shakeSpectrum = shakeSpectrum;
    }

    public void shakeSpectrumInclined(boolean shakeSpectrumInclined) {
        this.shakeSpectrumInclined  = shakeSpectrumInclined;
    }

    public boolean shakeSpectrumInclined() {
        return this.shakeSpectrumInclined;
    }

    public String side() {
        return side;
    }

    /**
     * Accepts any string, null included; the class never compares it with a set of allowed values.
     */
    public void side(String side) {
        this.side = side;
    }

    public void sideChangeEnable(boolean sideChangeEnable) {
        this.sideChangeEnable  = sideChangeEnable;
    }

    public boolean sideChangeEnable() {
        return this.sideChangeEnable;
    }

    public Slide.Orientation slideOrientation() {
        return slideOrientation;
    }

    /**
     * Accepts null as well as any Slide.Orientation value, and leaves slideSpeed as it is.
     */
    public void slideOrientation(Slide.Orientation slideOrientation) {
        this.slideOrientation = slideOrientation;
    }

    public int slideSpeed() {
        return slideSpeed;
    }

    public void slideSpeed(int slideSpeed) {
        this.slideSpeed = slideSpeed;
    }

    public float xR() {
        return xR;
    }

    public void xR(float xR) {
        this.xR = xR;
    }

    public float yR() {
        return yR;
    }

    public void yR(float yR) {
        this.yR = yR;
    }

}
