/*
 * Holds constant integer arrays of attribute ids, and @JvmField exposes each one as a static field
 * of the nested styleable object. Every array lists its ids in ascending numeric order. Several
 * ids recur in more than one array at different positions. Nothing here is computed.
 */
package com.google.android.material

@Suppress("unused")
object R {
    /**
     * Attribute id arrays of the Material component styleables.
     */
    object styleable {
        /**
         * An attribute's index is its position in its array. When an array is passed to
         * obtainStyledAttributes, the returned TypedArray follows this order, so inserting or
         * reordering ids shifts every later index.
         */
        @JvmField val AppBarLayout_Layout = intArrayOf(
            2130969128,
            2130969129
        )

        /**
         * 2130969332 sits at index 11 here but at index 0 in MaterialShape, so an index valid for
         * one array cannot be reused with another.
         */
        @Suppress("unused") @JvmField val BottomSheetBehavior_Layout = intArrayOf(
            16843840,
            2130968650,
            2130968661,
            2130968662,
            2130968663,
            2130968664,
            2130968665,
            2130968667,
            2130968668,
            2130968669,
            2130968985,
            2130969332,
            2130969335
        )

        /**
         * The pair held by MaterialShape also appears here, at indices 37 and 38.
         */
        @Suppress("unused") @JvmField val Chip = intArrayOf(
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968715,
            2130968716,
            2130968719,
            2130968720,
            2130968722,
            2130968723,
            2130968724,
            2130968726,
            2130968727,
            2130968728,
            2130968729,
            2130968730,
            2130968731,
            2130968732,
            2130968737,
            2130968738,
            2130968739,
            2130968741,
            2130968750,
            2130968751,
            2130968752,
            2130968753,
            2130968754,
            2130968755,
            2130968756,
            2130968915,
            2130968996,
            2130969008,
            2130969013,
            2130969313,
            2130969332,
            2130969335,
            2130969342,
            2130969458,
            2130969462
        )

        /**
         * Shares 2130969330 and 2130969351 with MaterialButtonToggleGroup, at indices 4 and 6 here
         * but 1 and 2 there.
         */
        @Suppress("unused") @JvmField val ChipGroup = intArrayOf(
            2130968714,
            2130968733,
            2130968734,
            2130968735,
            2130969330,
            2130969349,
            2130969351
        )

        @Suppress("unused") @JvmField val ClockFaceView = intArrayOf(
            2130968746, 2130968749
        )

        /**
         * The id at index 1 is also the only entry of RadialViewGroup.
         */
        @Suppress("unused") @JvmField val ClockHandView = intArrayOf(
            2130968747,
            2130969193,
            2130969331
        )

        @Suppress("unused") @JvmField val ExtendedFloatingActionButton_Behavior_Layout = intArrayOf(
            2130968659, 2130968660
        )

        /**
         * Its single id matches index 0 of ExtendedFloatingActionButton_Behavior_Layout. Each
         * intArrayOf call builds its own array, so editing one leaves the other unchanged.
         */
        @Suppress("unused") @JvmField val FloatingActionButton_Behavior_Layout = intArrayOf(
            2130968659
        )

        @Suppress("unused") @JvmField val FlowLayout = intArrayOf(
            2130969050, 2130969134
        )

        @Suppress("unused") @JvmField val ForegroundLinearLayout = intArrayOf(
            16843017,
            16843264,
            2130968981
        )

        @Suppress("unused") @JvmField val MaterialAutoCompleteTextView = intArrayOf(
            16843296
        )

        /**
         * Indices 6 and 7 hold the same two ids that SnackbarLayout keeps at indices 4 and 5.
         */
        @Suppress("unused") @JvmField val MaterialButton = intArrayOf(
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968650,
            2130968651,
            2130968830,
            2130968902,
            2130969007,
            2130969009,
            2130969010,
            2130969011,
            2130969014,
            2130969015,
            2130969313,
            2130969332,
            2130969335,
            2130969379,
            2130969380
        )

        @Suppress("unused") @JvmField val MaterialButtonToggleGroup = intArrayOf(
            2130968713,
            2130969330,
            2130969351
        )

        @Suppress("unused") @JvmField val MaterialCalendar = intArrayOf(
            16843277,
            2130968854,
            2130968855,
            2130968856,
            2130968857,
            2130969238,
            2130969303,
            2130969548,
            2130969549,
            2130969550
        )

        /**
         * Begins with the four ids that MaterialButton holds at indices 1 to 4, so each array
         * reads those values at different positions.
         */
        @Suppress("unused") @JvmField val MaterialCalendarItem = intArrayOf(
            16843191,
            16843192,
            16843193,
            16843194,
            2130969034,
            2130969043,
            2130969044,
            2130969051,
            2130969052,
            2130969056
        )

        @Suppress("unused") @JvmField val MaterialCheckBox = intArrayOf(
            2130968700, 2130969524
        )

        /**
         * Has the same contents as MaterialCheckBox but is a separate array, so keeping them equal
         * means editing both.
         */
        @Suppress("unused") @JvmField val MaterialRadioButton = intArrayOf(
            2130968700, 2130969524
        )

        @Suppress("unused") @JvmField val MaterialShape = intArrayOf(
            2130969332, 2130969335
        )

        @Suppress("unused") @JvmField val MaterialTextAppearance = intArrayOf(
            16843958, 16844159, 2130969133
        )

        /**
         * Differs from MaterialTextAppearance only in its first id, and indices 1 and 2 hold the
         * same values in both arrays.
         */
        @JvmField val MaterialTextView = intArrayOf(
            16842804, 16844159, 2130969133
        )

        @Suppress("unused") @JvmField val RadialViewGroup = intArrayOf(
            2130969193
        )

        @JvmField val MaterialToolbar = intArrayOf(
            2130969233
        )

        @Suppress("unused") @JvmField val ScrollingViewBehavior_Layout = intArrayOf(
            2130968666
        )

        /**
         * Ids run from 2130968825 to 2130968835 with 2130968830 absent. From index 5 on, an index
         * is one less than the id's offset from the start, so index 5 holds 2130968831.
         */
        @Suppress("unused") @JvmField val ShapeAppearance = intArrayOf(
            2130968825,
            2130968826,
            2130968827,
            2130968828,
            2130968829,
            2130968831,
            2130968832,
            2130968833,
            2130968834,
            2130968835
        )

        /**
         * 2130968902 at index 6 also appears in MaterialButton at index 9.
         */
        @Suppress("unused") @JvmField val SnackbarLayout = intArrayOf(
            16843039,
            2130968608,
            2130968627,
            2130968647,
            2130968650,
            2130968651,
            2130968902,
            2130969199
        )

        /**
         * Shares 16842901 and 16842904 with Chip, at indices 0 and 3 here but 1 and 2 there.
         */
        @Suppress("unused") @JvmField val TextAppearance = intArrayOf(
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130968971,
            2130968979,
            2130969433,
            2130969461
        )

        @Suppress("unused") @JvmField val TextInputEditText = intArrayOf(
            2130969459
        )

        /**
         * The largest array here, built mostly from consecutive runs: 2130968676 through
         * 2130968686 fill indices 3 to 13, and 2130969332 sits at index 53.
         */
        @Suppress("unused") @JvmField val TextInputLayout = intArrayOf(
            16842766,
            16842906,
            16843088,
            2130968676,
            2130968677,
            2130968678,
            2130968679,
            2130968680,
            2130968681,
            2130968682,
            2130968683,
            2130968684,
            2130968685,
            2130968686,
            2130968836,
            2130968837,
            2130968838,
            2130968839,
            2130968840,
            2130968841,
            2130968907,
            2130968908,
            2130968909,
            2130968910,
            2130968911,
            2130968912,
            2130968918,
            2130968919,
            2130968920,
            2130968921,
            2130968922,
            2130968923,
            2130968924,
            2130968927,
            2130968991,
            2130968992,
            2130968993,
            2130968994,
            2130968999,
            2130969000,
            2130969001,
            2130969002,
            2130969261,
            2130969262,
            2130969263,
            2130969264,
            2130969265,
            2130969275,
            2130969276,
            2130969277,
            2130969293,
            2130969294,
            2130969295,
            2130969332,
            2130969335,
            2130969365,
            2130969366,
            2130969367,
            2130969368,
            2130969369,
            2130969387,
            2130969388,
            2130969389
        )

        /**
         * 16842804 at index 0 also opens Chip and MaterialTextView.
         */
        @Suppress("unused") @JvmField val ThemeEnforcement = intArrayOf(
            16842804,
            2130968913,
            2130968914
        )
    }
}
