/*
 * Receives true when a drag starts and false when it ends.
 */
package com.norvetec.elife.wedgit.areapicker;

public interface OnScrollCallback {
    public void onScroll(boolean scrolling);
}
