/*
 * Builds a fixed catalogue of 41 SpectrumInfo presets by calling one 55-argument constructor with
 * literal values, and returns them in a single ArrayList. The only method is static and holds no
 * state. Each call allocates a fresh list and fresh SpectrumInfo objects, so a caller that edits,
 * sorts or trims the result never changes what a later call returns. Colors are either
 * android.graphics.Color constants or hex strings run through Color.parseColor, and both become
 * packed ARGB ints while the list is built. Nothing here reads the values back; what each position
 * means is decided inside SpectrumInfo.
 */
package com.quadevio.cliplizer.list;

import android.graphics.Color;

import com.drasazo.vivuvideo.visualizer.painters.modifier.Slide;
import com.quadevio.cliplizer.model.SpectrumInfo;

import java.util.ArrayList;

/**
 * Has no fields and no instance methods, so the static factory below is its only entry point and
 * creating an instance gives nothing extra.
 */
public class ListSpectrumInfo {
    // Built-in spectrum presets, in display order
    public static ArrayList<SpectrumInfo> getListSpectrumInfoDefault() {
        // Entries keep insertion order, so each preset's index is its position among the add calls
        // below. Inserting or deleting a preset anywhere shifts the index of every preset after
        // it.
        ArrayList<SpectrumInfo> listSpectrumInfo = new ArrayList<>();

        // Arguments are purely positional; the row breaks only group them loosely and the grouping
        // differs between presets. Counting from one, this call passes 55 values, and every later
        // call keeps that count. For example, the fifth and sixth values here are 0.3f and 0.3f,
        // the seventeenth is Slide.Orientation.RTL and the fiftieth is "a". Compare presets by
        // position, not by row.
        SpectrumInfo spectrumInfo1 = new SpectrumInfo(
                true,false,1.0f,true,0.3f,0.3f,
                true, true,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                true, false,
                5,Color.BLACK,Color.parseColor("#0aff9f"), Color.parseColor("#ff69ff"),Color.parseColor("#50ffff"),
                false,false,1000,1000,
                1000,Color.parseColor("#50ffff"),20,
                true
                ,8,250, true, 9.0f,
                false,false,false,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        // First add, so this preset sits at index 0. The three Color.parseColor calls above run on
        // every call of the method; a malformed hex string would throw IllegalArgumentException
        // and abort the whole list, not just this entry.
        listSpectrumInfo.add(spectrumInfo1);

        // Matches the first preset except at two positions. Position 43 is true instead of false,
        // and position 48 is false instead of true.
        SpectrumInfo spectrumInfo2 = new SpectrumInfo(
                true,false,1.0f,true,0.3f,0.3f,
                true, true,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                true, false,
                5,Color.BLACK,Color.parseColor("#0aff9f"), Color.parseColor("#ff69ff"),Color.parseColor("#50ffff"),
                false,false,1000,1000,
                1000,Color.parseColor("#50ffff"),20,
                true
                ,8,250, true, 9.0f,
                true,false,false,false,false,
                false,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo2);

        // Differs from the second preset in four places. Position 37 drops from 20 to 0, position
        // 40 from 250 to 102, and position 42 rises from 9.0f to 10.0f. Position 48 goes back to
        // true.
        SpectrumInfo spectrumInfo3 = new SpectrumInfo(
                true,false,1.0f,true,0.3f,0.3f,
                true, true,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                true, false,
                5,Color.BLACK,Color.parseColor("#0aff9f"), Color.parseColor("#ff69ff"),Color.parseColor("#50ffff"),
                false,false,1000,1000,
                1000,Color.parseColor("#50ffff"),0,
                true
                ,8,102, true, 10.0f,
                true,false,false,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo3);

        // Equals the first preset except at positions 28 to 30 and 36. There Color.WHITE, the int
        // 1000 twice, and Color.RED take the place of the parsed hex colors.
        SpectrumInfo spectrumInfo4 = new SpectrumInfo(
                true,false,1.0f,true,0.3f,0.3f,
                true, true,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                true, false,
                5,Color.BLACK,Color.WHITE, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,250, true, 9.0f,
                false,false,false,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo4);

        // Same color run as the fourth preset, with 108 at position 40 and true at position 43.
        SpectrumInfo spectrumInfo5 = new SpectrumInfo(
                true,false,1.0f,true,0.3f,0.3f,
                true, true,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                true, false,
                5,Color.BLACK,Color.WHITE, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,108, true, 9.0f,
                true,false,false,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo5);

        // Opens a block of three presets that move the color run by one slot. Position 27 becomes
        // Color.WHITE and positions 28 to 30 all hold 1000. Apart from that, this one equals the
        // fourth preset.
        SpectrumInfo spectrumInfo6 = new SpectrumInfo(
                true,false,1.0f,true,0.3f,0.3f,
                true, true,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                true, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,250, true, 9.0f,
                false,false,false,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo6);

        // Uses the sixth preset's color run with the third preset's numeric tail: 102 at position
        // 40, 10.0f at 42, and true at 43 and 48.
        SpectrumInfo spectrumInfo7 = new SpectrumInfo(
                true,false,1.0f,true,0.3f,0.3f,
                true, true,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                true, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,102, true, 10.0f,
                true,false,false,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo7);

        // Uses the sixth preset's color run with the second preset's flag pattern: true at
        // position 43 and false at 48.
        SpectrumInfo spectrumInfo8 = new SpectrumInfo(
                true,false,1.0f,true,0.3f,0.3f,
                true, true,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                true, false,
                5,Color.WHITE, 1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,250, true, 9.0f,
                true,false,false,false,false,
                false,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo8);

        // Opens a group of four presets that set positions 5 and 6 to 0.18f, position 32 to true,
        // position 51 to true and position 53 to 0.3f. In this group positions 33 to 35 carry the
        // three parsed hex colors and position 36 is Color.RED. The row break right after position
        // 32 makes this layout look different from the earlier presets, but the count and order
        // are unchanged.
        SpectrumInfo spectrumInfo12_01 = new SpectrumInfo(
                true,false,1.0f,true,0.18f,0.18f,
                false, true,
                false,4,
                false,0,
                false,0,1.0f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                false,true,
                true, true,
                5,Color.WHITE, 1000, 1000,1000,
                false,true,Color.parseColor("#ff69ff"), Color.parseColor("#c936f6"),Color.parseColor("#50ffff"),
                Color.RED,20,
                true
                ,8,200, true, 6.0f,
                true,true,false,false,false,
                true,true,
                "a",
                true,0f,0.3f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo12_01);

        // Identical to the previous preset except position 2, which is true here.
        SpectrumInfo spectrumInfo12_02 = new SpectrumInfo(
                true,true,1.0f,true,0.18f,0.18f,
               false, true,
                false,4,
                false,0,
                false,0,1.0f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                false,true,
                true, true,
                5,Color.WHITE,1000, 1000,1000,
                false,true,Color.parseColor("#ff69ff"), Color.parseColor("#c936f6"),Color.parseColor("#50ffff"),
                Color.RED, 20,
                 true
                ,8,200, true, 6.0f,
                true,true,false,false,false,
                true,true,
                "a",
                true,0f,0.3f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo12_02);

        // Keeps true at position 2. Changes position 40 to 116 and the run at 43 to 47 to true,
        // false, true, false, true. Position 49 becomes false and the string at position 50
        // becomes "ab".
        SpectrumInfo spectrumInfo12_03 = new SpectrumInfo(
                true,true,1.0f,true,0.18f,0.18f,
                false, true,
                false,4,
                false,0,
                false,0,1.0f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                false,true,
                true, true,
                5,Color.WHITE,1000, 1000,1000,
                false,true,Color.parseColor("#ff69ff"), Color.parseColor("#c936f6"),Color.parseColor("#50ffff"),
                Color.RED, 20,
                true
                ,8,116, true, 6.0f,
                true,false,true,false,true,
                true,false,
                "ab",
                true,0f,0.3f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo12_03);

        // Identical to the previous preset except position 2, which is false. This pair differs
        // the same way as the first two presets of the group.
        SpectrumInfo spectrumInfo12_04 = new SpectrumInfo(
                true,false,1.0f,true,0.18f,0.18f,
                false, true,
                false,4,
                false,0,
                false,0,1.0f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                false,true,
                true, true,
                5,Color.WHITE,1000, 1000,1000,
                false,true,Color.parseColor("#ff69ff"), Color.parseColor("#c936f6"),Color.parseColor("#50ffff"),
                Color.RED, 20,
                true
                ,8,116, true, 6.0f,
                true,false,true,false,true,
                true,false,
                "ab",
                true,0f,0.3f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo12_04);

        // Begins three families of four presets each, one family per value at position 5: 0.27f
        // here, then 0.25f, then 0.2f. Matching members of the families agree in every other
        // position, except that the third and fourth members use different values at position 40
        // (45, 42 and 35).
        SpectrumInfo spectrumInfo9 = new SpectrumInfo(
                true,false,1.0f,true,0.27f,0.3f,
                true, false,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,97, true, 6.0f,
                true,true,false,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo9);

        // Second member of the family. Position 42 rises to 7.0f, position 45 becomes true and
        // position 48 becomes false.
        SpectrumInfo spectrumInfo51 = new SpectrumInfo(
                true,false,1.0f,true,0.27f,0.3f,
                true, false,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,97, true, 7.0f,
                true,true,true,false,false,
                false,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo51);

        // Third member of the family. Position 40 drops to 45 and positions 43 to 45 read true,
        // false, true, with position 48 back to true.
        SpectrumInfo spectrumInfo53 = new SpectrumInfo(
                true,false,1.0f,true,0.27f,0.3f,
                true, false,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,45, true, 6.0f,
                true,false,true,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo53);

        // Passes exactly the same literals as the previous call. The list therefore holds two
        // separately allocated SpectrumInfo objects built from identical arguments, at consecutive
        // indexes.
        SpectrumInfo spectrumInfo13_05 = new SpectrumInfo(
                true,false,1.0f,true,0.27f,0.3f,
                true, false,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,45, true, 6.0f,
                true,false,true,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo13_05);

        // Second family, with 0.25f at position 5. Otherwise it has the same arguments as the
        // first member of the first family.
        SpectrumInfo spectrumInfo13_01_03 = new SpectrumInfo(
                true,false,1.0f,true,0.25f,0.3f,
                true, false,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,97, true, 6.0f,
                true,true,false,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo13_01_03);

        // Second member of the 0.25f family: 7.0f at position 42, true at 45 and false at 48.
        SpectrumInfo spectrumInfo13_02 = new SpectrumInfo(
                true,false,1.0f,true,0.25f,0.3f,
                true, false,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,97, true, 7.0f,
                true,true,true,false,false,
                false,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo13_02);

        // Third member of the 0.25f family. It puts 42 at position 40 where the first family used
        // 45.
        SpectrumInfo spectrumInfo13_03 = new SpectrumInfo(
                true,false,1.0f,true,0.25f,0.3f,
                true, false,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,42, true, 6.0f,
                true,false,true,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo13_03);

        // Repeats the previous call's arguments exactly, the same way the fourth member repeats
        // the third in the first family.
        SpectrumInfo spectrumInfo13_06 = new SpectrumInfo(
                true,false,1.0f,true,0.25f,0.3f,
                true, false,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,42, true, 6.0f,
                true,false,true,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo13_06);

        // Third family, with 0.2f at position 5. Otherwise it matches the first member of each
        // earlier family.
        SpectrumInfo spectrumInfo13_07 = new SpectrumInfo(
                true,false,1.0f,true,0.2f,0.3f,
                true, false,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,97, true, 6.0f,
                true,true,false,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo13_07);

        // Second member of the 0.2f family: 7.0f at position 42, true at 45 and false at 48.
        SpectrumInfo spectrumInfo13_08 = new SpectrumInfo(
                true,false,1.0f,true,0.2f,0.3f,
                true, false,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,97, true, 7.0f,
                true,true,true,false,false,
                false,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo13_08);

        // Third member of the 0.2f family, with 35 at position 40.
        SpectrumInfo spectrumInfo13_09 = new SpectrumInfo(
                true,false,1.0f,true,0.2f,0.3f,
                true, false,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,35, true, 6.0f,
                true,false,true,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo13_09);

        // Same literals as the previous call, completing the 0.2f family with a repeated entry.
        SpectrumInfo spectrumInfo13_10 = new SpectrumInfo(
                true,false,1.0f,true,0.2f,0.3f,
                true, false,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,35, true, 6.0f,
                true,false,true,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo13_10);

        // Position 21 is true here for the first time in the list. Other changes: 0.32f at
        // position 5, position 24 true, 50 at position 40 and 12.0f at 42.
        SpectrumInfo spectrumInfo10 = new SpectrumInfo(
                true,false,1.0f,true,0.32f,0.3f,
                true, false,
                true,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,true,
                true,false,
                true, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,50, true, 12.0f,
                true,true,true,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo10);

        // Reassigning the variable after the add is harmless. The list already holds a reference
        // to the earlier object, and this line points the local at a newly built one. This preset
        // sets positions 4, 9 and 41 false, positions 5 and 6 to 0.42f, position 15 to 0f and
        // position 51 to true.
        spectrumInfo10 = new SpectrumInfo(
                true,false,1.0f,false,0.42f,0.42f,
                true, false,
                false,4,
                false,0,
                false,0,0f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                false,true,
                true, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,80, false, 9.0f,
                true,false,false,false,false,
                true,false,
                "a",
                true,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo10);

        // Position 27 also becomes 1000, so positions 27 to 30 are all 1000. Position 37 is 0,
        // position 38 is false, position 40 is 4 and positions 43 to 47 are all false.
        spectrumInfo10 = new SpectrumInfo(
                true,false,1.0f,false,0.3f,0.3f,
                false, false,
                false,4,
                false,0,
                false,0,1.4f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true,false,
                false, false,
                5,1000,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,0,
                false
                ,8,4, false, 6.0f,
                false,false,false,false,false,
                true,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo10);

        // From this preset to the end of the list, position 1 is false; every earlier preset
        // passes true there. This one also has 0.0f at position 6, 1.5f at position 15, true at
        // position 21 and the string "b".
        SpectrumInfo spectrumInfo11 = new SpectrumInfo(
                false,false,1.0f,true,0.3f,0.0f,
                true, false,
                true,4,
                false,0,
                false,0,1.5f, 0, Slide.Orientation.RTL,
                false,false,false,true,
                true,false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,250, true, 8.0f,
                true,false,false,false,false,
                true,false,
                "b",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo11);

        // Brings back the three parsed hex colors at positions 28 to 30 and the parsed color at
        // 36, with Color.YELLOW at position 27. Position 15 is 0f, position 48 is false and
        // position 51 is true.
        spectrumInfo11 = new SpectrumInfo(
                false,false,1.0f,true,0.3f,0.0f,
                true, false,
                true,4,
                false,0,
                false,0,0f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true, false,
                false, false,
                5,Color.YELLOW,Color.parseColor("#0aff9f"), Color.parseColor("#ff69ff"),Color.parseColor("#50ffff"),
                false,false,1000,1000,
                1000,Color.parseColor("#50ffff"),20,
                true
                ,8,250, true, 9.0f,
                true,false,false,false,false,
                false,false,
                "a",
                true,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo11);

        // Same as the previous preset except for the color run. It goes back to Color.WHITE
        // followed by three 1000 values, with Color.RED at position 36.
        spectrumInfo11 = new SpectrumInfo(
                false,false,1.0f,true,0.3f,0.0f,
                true, false,
                true,4,
                false,0,
                false,0,0f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true, false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
               false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,250, true, 9.0f,
                true,false,false,false,false,
                false,false,
                "a",
                true,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo11);

        // Compared with the previous preset: 50 at position 40, 12f at 42, true at positions 43 to
        // 45, and position 48 back to true.
        spectrumInfo11 = new SpectrumInfo(
                false,false,1.0f,true,0.3f,0.0f,
                true, false,
                true,4,
                false,0,
                false,0,0f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true, false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,50, true, 12f,
                true,true,true,false,false,
                true,false,
                "a",
                true,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo11);

        // Position 8 is true again, with 30 at position 40, 9.0f at 42 and the string "b".
        spectrumInfo11 = new SpectrumInfo(
                false,false,1.0f,true,0.3f,0.0f,
                true, true,
                true,4,
                false,0,
                false,0,0f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true, false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,false,1000,1000,
                1000,Color.RED,20,
                true
                ,8,30, true, 9.0f,
                true,false,false,false,false,
                true,false,
                "b",
                true,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo11);

        // Switches to the group layout with true at position 32 and parsed colors at 33 to 35.
        // Position 6 is back to 0.3f and position 53 is 0.3f. Positions 43 to 47 read true, true,
        // true, false, true, and position 40 is 84.
        spectrumInfo11 = new SpectrumInfo(
                false,false,1.0f,true,0.3f,0.3f,
                false, true,
                true,4,
                false,0,
                false,0,0f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true, false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,true,Color.parseColor("#ff69ff"), Color.parseColor("#c936f6"),Color.parseColor("#50ffff"),
                Color.RED,20,
                true
                ,8,84, true, 9.0f,
                true,true,true,false,true,
                true,false,
                "a",
                true,0f,0.3f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo11);

        // Keeps the previous color layout, with 40 at position 40, 12f at 42 and true, true, false
        // at positions 43 to 45.
        spectrumInfo11 = new SpectrumInfo(
                false,false,1.0f,true,0.3f,0.3f,
                false, true,
                true,4,
                false,0,
                false,0,0f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true, false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,true,Color.parseColor("#ff69ff"), Color.parseColor("#c936f6"),Color.parseColor("#50ffff"),
                Color.RED,20,
                true
                ,8,40, true, 12f,
                true,true,false,false,false,
                true,false,
                "a",
                true,0f,0.3f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo11);

        // Sets positions 8 and 9 false and position 15 to 1f. Uses 97 and 8.0f at positions 40 and
        // 42, false at 48 and the string "ab".
        spectrumInfo11 = new SpectrumInfo(
                false,false,1.0f,true,0.3f,0.3f,
                false, false,
                false,4,
                false,0,
                false,0,1f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true, false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,true,Color.parseColor("#ff69ff"), Color.parseColor("#c936f6"),Color.parseColor("#50ffff"),
                Color.RED,20,
                true
                ,8,97, true, 8.0f,
                true,false,false,false,false,
                false,false,
                "ab",
                true,0f,0.3f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo11);

        // Position 51 is false here while its neighbours pass true. It also has 80 at position 40,
        // 9.0f at 42 and the string "ab".
        spectrumInfo11 = new SpectrumInfo(
                false,false,1.0f,true,0.3f,0.3f,
                false, true,
                true,4,
                false,0,
                false,0,0f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true, false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                false,true,Color.parseColor("#ff69ff"), Color.parseColor("#c936f6"),Color.parseColor("#50ffff"),
                Color.RED,20,
                true
                ,8,80, true, 9.0f,
                true,true,false,false,false,
                true,false,
                "ab",
                false,0f,0.3f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo11);


        // Position 11 and position 31 are true here for the first time in the list. Position 42
        // gets 20f, the largest value that slot takes in any preset.
        spectrumInfo11 = new SpectrumInfo(
                false,false,1.0f,true,0.3f,0.3f,
                false, true,
                true,4,
                true,0,
                false,0,0f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true, false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                true,true,Color.parseColor("#ff69ff"), Color.parseColor("#c936f6"),Color.parseColor("#50ffff"),
                Color.RED,20,
                true
                ,8,40, true, 20f,
                true,false,true,true,true,
                true,false,
                "a",
                true,0f,0.3f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo11);


        // Keeps true at positions 11 and 31, with 12f at position 42, the string "ab" and 0.0f at
        // position 53.
        spectrumInfo11 = new SpectrumInfo(
                false,false,1.0f,true,0.3f,0.3f,
                false, true,
                true,4,
                true,0,
                false,0,0f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true, false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                true,true,Color.parseColor("#ff69ff"), Color.parseColor("#c936f6"),Color.parseColor("#50ffff"),
                Color.RED,20,
                true
                ,8,40, true, 12f,
                true,true,false,false,false,
                true,false,
                "ab",
                true,0f,0.0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo11);

        // Sets positions 8 and 9 false, position 15 to 1f, position 40 to 10 and position 42 to
        // 8f, with false at position 48.
        spectrumInfo11 = new SpectrumInfo(
                false,false,1.0f,true,0.3f,0.3f,
                false, false,
                false,4,
                true,0,
                false,0,1f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true, false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                true,true,Color.parseColor("#ff69ff"), Color.parseColor("#c936f6"),Color.parseColor("#50ffff"),
                Color.RED,20,
                true
                ,8,10, true, 8f,
                true,false,false,false,false,
                false,false,
                "ab",
                true,0f,0.3f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo11);

        // Same flag layout as the preset before last, but with 80 at position 40, 9f at 42 and
        // false at position 51.
        spectrumInfo11 = new SpectrumInfo(
                false,false,1.0f,true,0.3f,0.3f,
                false, true,
                true,4,
                true,0,
                false,0,0f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                true, false,
                false, false,
                5,Color.WHITE,1000, 1000,1000,
                true,true,Color.parseColor("#ff69ff"), Color.parseColor("#c936f6"),Color.parseColor("#50ffff"),
                Color.RED,20,
                true
                ,8,80, true, 9f,
                true,true,false,false,false,
                true,false,
                "ab",
                false,0f,0.3f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo11);


        // Final entry at index 40. It is the only preset with 0.0f at position 3; every other
        // passes 1.0f. Every color slot, including position 36, holds 1000, and positions 43 to 49
        // are all false, with 1.0f at position 42.
        spectrumInfo11 = new SpectrumInfo(
                false,false,0.0f,false,0.3f,0.3f,
                false, false,
                false,4,
                false,0,
                false,0,0f, 0, Slide.Orientation.RTL,
                false,false,false,false,
                false, false,
                false, false,
                5,1000,1000, 1000,1000,
                false,false,1000,1000,
                1000,1000,0,
                false
                ,8,10, false, 1.0f,
                false,false,false,false,false,
                false,false,
                "a",
                false,0f,0f,0,1.0f);
        listSpectrumInfo.add(spectrumInfo11);

        // Returns the list built in this call, with all 41 presets in insertion order.
        return listSpectrumInfo;
    }
}
