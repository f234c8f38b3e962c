// Stand-in for SlidingMenu's OnOpenListener (com.slidingmenu.lib), which is not served.
package com.slidingmenu.lib;

public interface j {
    /** Called when the menu has opened. */
    void a();
}
