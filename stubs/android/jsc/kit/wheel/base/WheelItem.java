/*
 * Stand-in for jsc.kit.wheel.base.WheelItem (not served here): one entry of a wheel, its text.
 */
package jsc.kit.wheel.base;

public class WheelItem {
    private final String showText;

    public WheelItem(String showText) {
        this.showText = showText;
    }

    public String getShowText() {
        return showText;
    }
}
