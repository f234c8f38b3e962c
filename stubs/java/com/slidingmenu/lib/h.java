// Stand-in for SlidingMenu's OnCloseListener (com.slidingmenu.lib), which is not served.
package com.slidingmenu.lib;

public interface h {
    /** Called when the menu has closed. */
    void a();
}
