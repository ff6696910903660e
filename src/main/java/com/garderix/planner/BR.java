package com.garderix.planner;

/**
 * Each name maps to a distinct int from 0 to 25, assigned in alphabetical name order after _all at
 * 0. Keep them distinct, since a duplicate would make two variables indistinguishable to code that
 * switches on these ints.
 */
public class BR {
    public static final int _all = 0;
    public static final int actionOptionsAdapter = 1;
    public static final int adapter = 2;
    public static final int bindingsAdapter = 3;
    public static final int clickHandler = 4;
    public static final int codeNotesAdapter = 5;
    public static final int flightsLayoutManager = 6;
    public static final int flightsMenuAdapter = 7;
    public static final int fragment = 8;
    public static final int handler = 9;
    public static final int imageSrc = 10;
    public static final int instructionsAdapter = 11;
    public static final int item = 12;
    public static final int mapMissionOverlayHandler = 13;
    public static final int onClickListener = 14;
    public static final int onCloseClick = 15;
    public static final int onDownloadClick = 16;
    public static final int onGotItClick = 17;
    public static final int onSendEmailClick = 18;
    public static final int onStartSimulationClick = 19;
    public static final int onSubmitCodeClick = 20;
    public static final int paramName = 21;
    public static final int paramValue = 22;
    public static final int selectionState = 23;
    public static final int text = 24;
    public static final int viewModel = 25;
}
