// Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview), not served.
package com.bigkoo.pickerview;

public interface b_2 {
    /** The options picked on the three wheels (0 for a wheel the picker does not have). */
    void a(int option1, int option2, int option3);
}
