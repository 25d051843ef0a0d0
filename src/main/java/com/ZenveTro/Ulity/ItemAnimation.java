package com.ZenveTro.Ulity;

import android.view.View;

/**
 * Entry animation for list rows: the row fades in while sliding up. Rows get a short delay by
 * position; a position of -1 (the list has been scrolled) plays at once.
 */
public class ItemAnimation {

    public static void animate(View view, int position, int type) {
        // Each row waits 50 ms per position, so position 4 starts after 200 ms. The 50L keeps the
        // product a long.
        long delay = position < 0 ? 0 : position * 50L;
        view.setAlpha(0f);
        view.setTranslationY(100f);
        view.animate().alpha(1f).translationY(0f).setStartDelay(delay).setDuration(300).start();
    }
}
